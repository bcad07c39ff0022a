/*
 * Base for animated loading graphics that a host drawable paints: the constructor sets a 96dp
 * square size and a 1333 ms period, then builds an endlessly repeating, linear 0-to-1 animator. On
 * every frame, updateListener passes the animated value to the subclass's setProgress and then
 * asks the callback to redraw, so setCallback must be called before the animator runs. start and
 * stop reset the subclass state and drive the animator, and draw paints into the rectangle copied
 * in by setBounds.
 */
package com.seltafen.xiaoyin.widget.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LoadingRenderer {

	/**
	 * start removes and then re-adds this same instance, so it is attached once however many times
	 * start runs.
	 */
	public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override public void onAnimationUpdate(@NonNull ValueAnimator animation) {
			setProgress((float) animation.getAnimatedValue());
			invalidateOwner(LoadingRenderer.this);
		}
	};
	public final Rect bounds = new Rect();
	@Nullable public Drawable.Callback callback;

	public float width;
	public float height;
	public long duration;

	public ValueAnimator animator;

	/**
	 * initSize has to run first because setupAnimator reads duration.
	 */
	public LoadingRenderer(Context context) {
		initSize(context);
		setupAnimator();
	}

	public abstract void setAlpha(int alpha);

	public abstract void setColorFilter(ColorFilter colorFilter);

	public abstract void setProgress(float ratio);

	public abstract void reset();

	public final void initSize(Context context) {
		// For example, at a density of 2.0 both width and height become 192 pixels.
		this.width = dp(context, 96);
		this.height = dp(context, 96);
		this.duration = 1333L;
	}

	@SuppressLint("WrongConstant")
	public final void setupAnimator() {
		this.animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(updateListener);
	}


	public static void invalidateOwner(LoadingRenderer renderer) {
		renderer.invalidateSelf();
	}

	public static float dp(Context context, float dp) {
		return context.getResources().getDisplayMetrics().density * dp;
	}

	public void draw(Canvas canvas) {
		drawWithBounds(canvas, bounds);
	}

	/**
	 *
	 * 使用 {@link LoadingRenderer#draw(Canvas)}
	 */
	@Deprecated
	public void drawWithBounds(Canvas canvas, @NonNull Rect bounds) {

	}


	/**
	 * reset runs before the animator starts, so each run begins from the subclass's initial state;
	 * the repeat count and duration are set again because stop sets them to zero.
	 */
	public void start() {
		reset();
		animator.removeUpdateListener(updateListener);
		animator.addUpdateListener(updateListener);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(duration);
		animator.start();
	}

	public void stop() {
		// The listener is removed first, so end(), which jumps the animated value to its final
		// value, does not push one last progress update.
		animator.removeUpdateListener(updateListener);
		animator.setRepeatCount(0);
		animator.setDuration(0);
		animator.end();
	}

	public boolean isRunning() {
		return animator.isRunning();
	}

	/**
	 * The rectangle is copied, so later changes to the caller's Rect do not move the renderer.
	 */
	public void setBounds(@NonNull Rect bounds) {
		this.bounds.set(bounds);
	}

	public void setCallback(@Nullable Drawable.Callback callback) {
		this.callback = callback;
	}

	public void addAnimatorListener(Animator.AnimatorListener listener) {
		animator.addListener(listener);
	}

	public abstract void setColor(int color);

	public abstract void setUseHighlightColor(boolean usage);

	public final void invalidateSelf() {
		callback.invalidateDrawable(null);
	}

}
