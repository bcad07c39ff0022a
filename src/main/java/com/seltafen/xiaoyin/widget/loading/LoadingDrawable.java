/*
 * Wraps a LoadingRenderer as an animatable Drawable. Bounds, alpha, colour filter, colour and
 * start/stop pass straight to the renderer, and the renderer's invalidate and schedule requests
 * come back through callback to this drawable's own host.
 */
package com.seltafen.xiaoyin.widget.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Drawable that hands drawing, bounds, alpha, colour and animation to a {@link LoadingRenderer},
 * and redraws itself whenever the renderer asks its callback to.
 */
public class LoadingDrawable extends Drawable implements Animatable
{
	public final LoadingRenderer renderer;

	/**
	 * Installed on the renderer in the constructor; each request is re-issued as this drawable's
	 * own, so the view showing the drawable redraws and runs the renderer's scheduled frames.
	 */
	public final Callback callback = new Callback()
	{
		@Override
		public void invalidateDrawable(@NonNull Drawable who)
		{
			invalidateSelf();
		}

		@Override
		public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when)
		{
			scheduleSelf(what, when);
		}

		@Override
		public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what)
		{
			unscheduleSelf(what);
		}
	};

	public LoadingDrawable(LoadingRenderer renderer)
	{
		this.renderer = renderer;
		renderer.setCallback(callback);
	}

	@Override
	protected void onBoundsChange(@NonNull Rect bounds)
	{
		super.onBoundsChange(bounds);
		renderer.setBounds(bounds);
	}

	@Override
	public void draw(@NonNull Canvas canvas)
	{
		// Nothing is drawn until the drawable has been given non-empty bounds.
		if (!getBounds().isEmpty())
		{
			renderer.draw(canvas);
		}
	}

	@Override
	public void setAlpha(int alpha)
	{
		renderer.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		renderer.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		// Reported as translucent regardless of the renderer's colour.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth()
	{
		// The renderer's width is truncated to whole pixels; the height below is handled the same
		// way.
		return (int) renderer.width;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return (int) renderer.height;
	}

	public void setColor(int color)
	{
		renderer.setColor(color);
	}

	@Override
	public void start()
	{
		renderer.start();
	}

	@Override
	public void stop()
	{
		renderer.stop();
	}

	@Override
	public boolean isRunning()
	{
		return renderer.isRunning();
	}
}
