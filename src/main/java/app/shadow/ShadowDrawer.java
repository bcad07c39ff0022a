/*
 * Paints soft shadows on a Canvas under a given Matrix: a radial gradient for arc shapes and a
 * vertical linear gradient for rectangles. setShadowColors derives three alpha levels of one
 * colour, and each draw copies them into static colour arrays shared by all instances before it
 * builds its shader. drawArcShadow and drawRectShadow both change the RectF passed in.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowDrawer {
    /**
     * Shared static array, refilled with inner, middle and outer colours on each rectangle draw.
     */
    public static final int[] linearColors = new int[3];
    public static final float[] linearStops = new float[]{0f, 0.5f, 1f};
    public final Path path = new Path();
    final public Paint shadowPaint;
    final public Paint rectPaint;
    public Paint clearPaint = new Paint();
    public Paint getPaint() {
        return solidPaint;
    }
    final public Paint solidPaint = new Paint();
    /**
     * Shared static array, refilled on each arc draw in an order that depends on the sweep sign.
     */
    public static final int[] radialColors = new int[4];

    /**
     * Entries 1 and 2 are overwritten on each arc draw from the shadow width.
     */
    public static final float[] radialStops = new float[]{0f, 0f, 0.5f, 1f};

    public int middleColor;

    public int innerColor;

    public int outerColor;

    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rect, int rad, float startAngle, float sweepAngle) {
        // A negative sweep skips building the wedge path and growing the rect, and orders colours
        // inner to outer instead of outer to inner.
        final boolean usePath = sweepAngle < 0;

        final Path path = this.path;
        if (usePath) {
            radialColors[0] = 0;
            radialColors[1] = innerColor;
            radialColors[2] = middleColor;
            radialColors[3] = outerColor;
        } else {
            // Builds a pie wedge from the centre along the arc; it is clipped out later so shadow
            // shows only outside the shape.
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();

            float inset = -rad;
            // A negative inset grows each side by rad, so a 100-wide rect with rad 10 becomes 120
            // wide.
            rect.inset(inset, inset);

            radialColors[0] = 0;
            radialColors[1] = outerColor;
            radialColors[2] = middleColor;
            radialColors[3] = innerColor;
        }

        // A zero or negative radius ends the draw before a gradient is built.
        float radius = rect.width() / 2;
        if (radius <= 0) {
            return;
        }

        // For a 120-wide rect and rad 10, radius is 60, stop 1 is 1 − 10/60 ≈ 0.83 and stop 2 is
        // halfway to 1, about 0.92; the gradient is clear inside stop 1.
        float radMaskPercent = 1 - (rad / radius);
        radialStops[1] = radMaskPercent;
        radialStops[2] = radialStops[1] + ((1f - radialStops[1]) / 2);

        RadialGradient gradient = new RadialGradient(
                rect.centerX(), rect.centerY(),
                radius,
                radialColors,
                radialStops,
                Shader.TileMode.CLAMP
        );

        // Draw the shadow
        shadowPaint.setShader(gradient);
        canvas.save();
        {
            canvas.concat(matrix);
            // The gradient is circular with the width as diameter; scaling y by height/width
            // stretches it to the rect's aspect.
            canvas.scale(1, rect.height() / rect.width());

            if (!usePath) {
                // DIFFERENCE clipping removes the wedge, so only the band around it takes shadow.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, clearPaint);
            }

            // useCenter true fills the whole sector, not just the arc line.
            canvas.drawArc(rect, startAngle, sweepAngle, true, shadowPaint);
        }
        canvas.restore();
    }

    public void drawRectShadow(Canvas canvas, Matrix matrix, RectF rect, int rad) {
        // Together with the offset below, this moves the top up by rad and keeps the bottom: top
        // 0, bottom 20, rad 5 becomes top −5, bottom 20.
        rect.bottom += rad;
        rect.offset(0, -rad);
        linearColors[0] = innerColor;
        linearColors[1] = middleColor;
        linearColors[2] = outerColor;

        final Paint rectPaint = this.rectPaint;
        rectPaint.setShader(new LinearGradient(
                rect.left, rect.top,
                rect.left, rect.bottom,
                linearColors,
                linearStops,
                Shader.TileMode.CLAMP
        ));

        canvas.save();
        {
            canvas.concat(matrix);
            canvas.drawRect(rect, rectPaint);
        }
        canvas.restore();
    }

    public void setShadowColors(int shadowColor) {
        // Alpha is out of 255: outer 68 is about 27% opaque, middle 20 about 8%, inner 0 fully
        // clear; solidPaint takes the outer colour.
        outerColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 68);
        middleColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 20);
        innerColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 0);
        solidPaint.setColor(outerColor);
    }

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    /**
     * Colours are set first; rectPaint then copies shadowPaint's dither flag and fill style.
     */
    public ShadowDrawer(int color) {
        setShadowColors(color);

        clearPaint.setColor(Color.TRANSPARENT);

        shadowPaint = new Paint(Paint.DITHER_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint(shadowPaint);
    }
}
