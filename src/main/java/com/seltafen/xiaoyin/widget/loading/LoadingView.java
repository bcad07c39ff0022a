/*
 * Image view that shows a LoadingDrawable built from a renderer, which is picked by an integer XML
 * attribute. The animation starts when the view is attached or shown and stops when it is detached
 * or hidden. Every control method does nothing while loadingDrawable is null, which it stays until
 * setLoadingRenderer runs.
 */
package com.seltafen.xiaoyin.widget.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.seltafen.xiaoyin.R;

public class LoadingView extends AppCompatImageView
{
	public LoadingDrawable loadingDrawable;

	public LoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFromAttributes(context, attrs);
	}

	/**
	 * This constructor sets no renderer, so animation and color calls do nothing until
	 * setLoadingRenderer is called.
	 */
	public LoadingView(Context context)
	{
		super(context);
	}

	public final void initFromAttributes(Context context, AttributeSet attrs)
	{
		try
		{
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
			// Index 0 is read with a default of 0, so a missing attribute still yields the
			// renderer for type 0.
			setLoadingRenderer(LoadingRendererFactory.createRenderer(context, ta.getInt(0, 0)));
			ta.recycle();
		}
		catch (Exception ignored)
		{
			ignored.printStackTrace();
		}

	}

	public void startAnimation()
	{
		if (loadingDrawable != null)
		{
			loadingDrawable.start();
		}
	}

	public final void stopAnimation()
	{
		if (loadingDrawable != null)
		{
			loadingDrawable.stop();
		}
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		stopAnimation();
	}

	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		// The changed view and this view must both be VISIBLE; for example, a visible parent with
		// this view GONE stops the animation.
		boolean visible = visibility == VISIBLE && getVisibility() == VISIBLE;
		if (visible)
		{
			startAnimation();
		}
		else
		{
			stopAnimation();
		}
	}

	public void setColor(@ColorInt int c)
	{
		if (loadingDrawable == null)
		{
			return;
		}
		loadingDrawable.setColor(c);
	}

	public void setLoadingRenderer(LoadingRenderer ring)
	{
		loadingDrawable = new LoadingDrawable(ring);
		setImageDrawable(loadingDrawable);
	}
}
