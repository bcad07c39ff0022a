/*
 * Callback that draws onto a canvas given a touch-down position and an index.
 */
package app.callback;

import android.graphics.Canvas;

public interface CanvasPainter {
	void draw(Canvas canvas, float downX, float downY, int index);
}
