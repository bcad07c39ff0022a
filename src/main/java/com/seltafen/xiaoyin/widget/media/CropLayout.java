/*
 * Stacks a zoomable image under the crop overlay, with both filling the layout, and sends every
 * crop-size change to both children so they agree. The cropped bitmap comes from the image view,
 * and recenterLater centers the crop area within this layout's size.
 */
package com.seltafen.xiaoyin.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropLayout extends FrameLayout
{
	public ZoomImageView imageView;
	/**
	 * These defaults are used for centering until a setter runs; they are not sent to the
	 * children.
	 */
	public int cropWidth = 500;
	public int cropHeight = 500;
	public CropFloatView floatView;

	public CropLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		imageView = new ZoomImageView(context);
		floatView = new CropFloatView(context);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(imageView, params);
		addView(floatView, params);
	}

	// centers the crop area inside this layout
	private void updateOffsets()
	{
		int width  = getWidth();
		int height = getHeight();

		// Example: a 1080-pixel-wide layout with cropWidth 500 gives a horizontal offset of 290; a
		// crop wider than the layout gives a negative offset.
		int hOffset = (width  - cropWidth) / 2;
		int vOffset = (height - cropHeight) / 2;

		imageView.setHOffset(hOffset);
		imageView.setVOffset(vOffset);
	}

	public void setCropHeight(int height)
	{
		this.cropHeight = height;
		floatView.setCropHeight(height);
		imageView.setCropHeight(height);
	}

	public void setCropWidth(int width)
	{
		this.cropWidth = width;
		floatView.setCropWidth(width);
		imageView.setCropWidth(width);
	}

	public Bitmap getCroppedBitmap()
	{
		return imageView.getCropBitmap();
	}

	public void recenterLater()
	{
		// Posting runs the centering later on the UI thread, so it reads the size the layout has
		// at that point rather than during construction.
		post(() -> updateOffsets());
	}

	public ZoomImageView getImageView()
	{
		return imageView;
	}
}
