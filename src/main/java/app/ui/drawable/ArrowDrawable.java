/*
 * Draws a downward arrow as one filled path, with a shaft and two 45-degree wings whose thickness
 * scales with width. The path is rebuilt only when the bounds change size.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import drawable.PaintedDrawable;

public class ArrowDrawable extends PaintedDrawable {

    public int lastWidth = 0;
    public int lastHeight = 0;

    public final Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (lastWidth != width || lastHeight != height) {
            // Integer arithmetic runs before the conversion to float: width 225 gives 30, and
            // width 100 gives 13, not 13.33.
            float shadowPadding = width * 30 / 225;
            path.reset();
            float y = height;
            float x = width;
            // 0.70710677 is 1/√2. For p=30: d45≈21.2 is the diagonal offset of a 45-degree edge,
            // and d90≈42.4 is how far the inner corner sits above the tip.
            float d45 = shadowPadding * 0.70710677F;
            float d90 = shadowPadding / 0.70710677F;
            path.moveTo(x / 2, y);
            path.lineTo(0, y / 2);
            path.lineTo(d45, y / 2 - d45);

            // With a 225×225 bound, the shaft spans x 97.5 to 127.5, and its lower inner corners
            // sit at y≈167.6.
            path.lineTo(x / 2 - shadowPadding / 2, y - d90 - shadowPadding / 2);
            path.lineTo(x / 2 - shadowPadding / 2, 0);

            path.lineTo(x / 2 + shadowPadding / 2, 0);
            path.lineTo(x / 2 + shadowPadding / 2, y - d90 - shadowPadding / 2);
            path.lineTo(x - d45, y / 2 - d45);
            path.lineTo(x, y / 2);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }
        // The path is reused, so the inherited paint sets fill or stroke.
        canvas.drawPath(path, paint);
    }

}
