/*
 * Overlay that dims everything outside the crop rectangle with translucent black and then lets its
 * CropHelper draw on top. The helper receives the rectangle once, on the first draw, and the size
 * setters pass straight through to it.
 */
package com.seltafen.xiaoyin.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

class CropFloatView extends View
{
	public final Rect cropRect = new Rect();
	public boolean initialized;
	public final CropHelper cropper;

	public CropFloatView(Context context)
	{
		super(context);
		cropper = new CropHelper(context, this);
	}

	public final void initCropRect()
	{
		if (initialized)
			return;
		cropper.setRect(cropRect);
		initialized = true;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		initCropRect();

		// dim everything outside the crop rectangle
		canvas.save();
		// DIFFERENCE limits drawing to the area outside cropRect, so only the surrounding area is
		// dimmed.
		canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#a0000000"));
		canvas.restore();

		cropper.draw(canvas);
	}

	public void setCropHeight(int cropHeight)
	{
		cropper.setCropHeight(cropHeight);
	}

	public void setCropWidth(int cropWidth)
	{
		cropper.setCropWidth(cropWidth);
	}
}
