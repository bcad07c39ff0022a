/*
 * A custom View that reads its checked and unchecked colors, text color and size, border width and
 * color, and corner radius from the ToggleButton styled attributes. Any attribute left unset falls
 * back to an app color resource or a dp size converted to pixels. Two anti-aliased paints are kept
 * as fields for drawing.
 */
package com.seltafen.xiaoyin.widget.toggle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

public class ToggleButton extends View {

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int checkedColor;
    public int uncheckedColor;
    public int borderWidth;
    public int borderColor;
    public int radius;
    public int textSize;
    public int textColor;

    public ToggleButton(Context context) {
        // With null attrs, every field takes its fallback unless the theme supplies a value.
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numeric indexes below are positions in the R.styleable.ToggleButton array, so each
        // one must match that array's order.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        checkedColor = typedArray.getColor(2, AppResources.getColorById(R.color.light_text_main_color));
        uncheckedColor = typedArray.getColor(5, AppResources.getColorById(R.color.light_text_secondary_color));
        textColor = typedArray.getColor(3, AppResources.getColorById(R.color.white));
        borderColor = typedArray.getColor(6, AppResources.getColorById(R.color.white));
        // The fallback sizes are given in dp and converted to pixels for this context, so they
        // scale with screen density.
        textSize = typedArray.getDimensionPixelSize(4, DeviceUtils.dpToPx(context, 10.0F));
        borderWidth = typedArray.getDimensionPixelSize(1, DeviceUtils.dpToPx(context, 3.0F));
        radius = typedArray.getDimensionPixelSize(0, DeviceUtils.dpToPx(context, 6.0F));
        // The TypedArray is returned to the pool here, so every attribute read has to happen
        // before this call.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

    }
}
