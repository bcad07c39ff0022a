/*
 * Spinning arc: in the first half of each cycle startTrim moves up to 288 degrees past the
 * previous start, and in the second half endTrim moves up to 288 degrees past the previous end.
 * The arc is drawn from startTrim across their difference, with the canvas rotated by
 * groupRotation. On each repeat the listener stores the trims, moves to the next color index and
 * steps rotationCount. updateCurrentColor blends currentColor toward the next color in the last
 * fifth of a cycle, while draw may set the paint color to the theme highlight color.
 */
package com.seltafen.xiaoyin.widget.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Interpolator;

import app.util.AppResources;

import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class MaterialLoadingRenderer extends LoadingRenderer {
	public final static Interpolator interpolator = new FastOutSlowInInterpolator();
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public float strokeWidth;
	public float strokeInset;
	public float minInset;
	public int[] colors;
	public int currentColor;
	public float startTrim;
	public float endTrim;
	public float rotationCount;
	public float groupRotation;
	public float sweepAngle;
	public float previousEndTrim;
	public float previousStartTrim;
	public final RectF arcBounds = new RectF();
	public int colorIndex;
	public boolean useHighlightColor = true;
	public static final int[] defaultColors = new int[]{0xffff0000, 0xff00ff00, 0xff0000ff};

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void setUseHighlightColor(boolean usage) {
		useHighlightColor = usage;
	}

	@Override
	public void setProgress(float ratio) {
		updateCurrentColor(ratio);
		if (ratio <= 0.5f) {
			// Example: ratio 0.25 becomes 0.5 before interpolation, and the FastOutSlowIn output
			// times 288 degrees is added to previousStartTrim; at ratio 0.5 the full 288 degrees
			// is added.
			startTrim = previousStartTrim + interpolator.getInterpolation(ratio / 0.5f) * 288f;
		}
		if (ratio > 0.5f) {
			endTrim = previousEndTrim + interpolator.getInterpolation((ratio - 0.5f) / 0.5f) * 288f;
		}
		// When the two trims are equal, sweepAngle keeps its last value instead of becoming zero.
		if (Math.abs(endTrim - startTrim) > 0) {
			sweepAngle = endTrim - startTrim;
		}
		// Example: rotationCount 2 and ratio 0.5 give 108 + 432 = 540 degrees; each count adds 216
		// degrees, up to 864 at count 4.
		groupRotation = ratio * 216f + rotationCount / 5f * 1080f;
	}

	public static class Builder {
		public Context context;

		public Builder(Context context) {
			this.context = context;
		}
	}

	public MaterialLoadingRenderer(Context context) {
		super(context);
		initDefaults(context);
		setupPaint();
		addAnimatorListener(animatorListener);
	}

	public final void initDefaults(Context context) {
		strokeWidth = dp(context, 12f);
		minInset = dp(context, 30f);
		colors = defaultColors;
		setColorIndex(0);
		// The width and height used here were already set by the base constructor.
		setupStrokeInset(width, height);
	}

	public final void setupStrokeInset(float width, float height) {
		// Example at density 1: a 96dp box with a 30dp minInset gives 48 - 30 = 18, and a 12dp
		// stroke gives a floor of ceil(6) = 6, so the inset is 18.
		float inset = Math.min(width, height) / 2f - minInset;
		float minInset = (float) Math.ceil(strokeWidth / 2f);
		this.strokeInset = inset < minInset ? minInset : inset;
	}


	public final void resetTrims() {
		this.startTrim = previousEndTrim = previousStartTrim = endTrim = 0f;
	}

	public final void setColorIndex(int index) {
		this.colorIndex = index;
		this.currentColor = colors[colorIndex];
	}

	public final void setupPaint() {
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationRepeat(Animator animation) {
			super.onAnimationRepeat(animation);
			storeTrims();
			advanceColor();
			startTrim = endTrim;
			// rotationCount steps through 0 to 4 and wraps, so the count part of groupRotation
			// repeats every five cycles.
			rotationCount = (rotationCount + 1) % 5f;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			super.onAnimationStart(animation);
			rotationCount = 0;
		}
	};

	public final void storeTrims() {
		previousStartTrim = endTrim;
		previousEndTrim = endTrim;

	}

	public final void updateCurrentColor(float ratio) {
		// blend toward the next color during the last fifth of the cycle
		if (ratio > 0.8f) {
			// Dividing by about 0.2 maps ratios 0.8 to 1 onto roughly 0 to 1; for example, ratio
			// 0.9 gives about 0.5. The start color is read from the colors array rather than from
			// currentColor, so each frame blends again from the base color.
			currentColor = interpolateColor((ratio - 0.8f) / 0.19999999f, getCurrentColor(), getNextColor());
		}

	}

	public final int interpolateColor(float ratio, int startValue, int endValue) {
		// Each channel is unpacked as an 8-bit value and blended linearly; for example, red going
		// from 0xff to 0x00 at 0.5 gives 255 + (int)(-127.5) = 128, because the cast truncates
		// toward zero.
		int startA = (startValue >> 24) & 0xff;
		int startR = (startValue >> 16) & 0xff;
		int startG = (startValue >> 8) & 0xff;
		int startB = startValue & 0xff;

		int endA = (endValue >> 24) & 0xff;
		int endR = (endValue >> 16) & 0xff;
		int endG = (endValue >> 8) & 0xff;
		int endB = endValue & 0xff;

		return (startA + (int) (ratio * (endA - startA))) << 24 |
				(startR + (int) (ratio * (endR - startR))) << 16 |
				(startG + (int) (ratio * (endG - startG))) << 8 |
				(startB + (int) (ratio * (endB - startB)));
	}

	@Override
	public void draw(Canvas canvas) {
		// Restoring to saveCount undoes the rotation, so later drawing on the same canvas is not
		// rotated.
		int saveCount = canvas.save();
		arcBounds.set(bounds);
		arcBounds.inset(strokeInset, strokeInset);
		canvas.rotate(groupRotation, arcBounds.centerX(), arcBounds.centerY());
		// Nothing is drawn while sweepAngle is zero, as on a new instance before any progress.
		if (sweepAngle != 0) {
			if (useHighlightColor) {
				paint.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
			}
			canvas.drawArc(arcBounds, startTrim, sweepAngle, false, paint);
		}
		canvas.restoreToCount(saveCount);
	}

	public final int getNextColor() {
		return colors[getNextColorIndex()];
	}

	public final int getNextColorIndex() {
		return (colorIndex + 1) % (colors.length);
	}

	public final int getCurrentColor() {
		return colors[colorIndex];
	}

	public final void advanceColor() {
		setColorIndex(getNextColorIndex());
	}

	@Override
	public void reset() {
		resetTrims();
	}

}
