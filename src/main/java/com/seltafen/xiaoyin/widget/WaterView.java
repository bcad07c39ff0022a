/*
 * Draws a filled teardrop centred in the view: a round lower half of the given radius, rising to a
 * point 25 px above the radius. buildWavePath builds the shape once around the origin, and onDraw
 * shifts the canvas to the view's centre before drawing it.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.seltafen.xiaoyin.R;

public class WaterView extends View {
    public final Paint paint = new Paint();
    public final Path path = new Path();
    /**
     * Radius in pixels; it is 20 px when the attribute is absent.
     */
    public final float radius;

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaterView);
        paint.setColor(a.getColor(0, 0xFF000000));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        radius = a.getDimension(1, 20);
        a.recycle();
        buildWavePath();
    }

    public final void buildWavePath() {
        path.reset();
        path.lineTo(0, -radius - 25);
        // The standard factor for approximating a quarter circle with a single cubic Bézier curve.
        final float control = 0.5522848f;
        // Each side has two pieces that both return to the origin: a curve from the tip down to
        // the widest point, and a quarter circle from the bottom up to that same point. Example:
        // radius 20 puts the tip at (0, -45), the widest points at x ±20 on y 0, and the bottom at
        // (0, 20).
        path.cubicTo(radius * control, -radius, radius, -control * radius, radius, 0);
        path.lineTo(0, 0);
        path.lineTo(0, radius);
        path.cubicTo(radius * control, radius, radius, control * radius, radius, 0);
        path.lineTo(0, 0);
        path.lineTo(0, -radius - 25);
        path.cubicTo(-radius * control, -radius, -radius, -control * radius, -radius, 0);
        path.lineTo(0, 0);
        path.lineTo(0, radius);
        path.cubicTo(-radius * control, radius, -radius, control * radius, -radius, 0);
        path.lineTo(0, 0);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Integer halves, so an odd width or height centres on the lower pixel.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
