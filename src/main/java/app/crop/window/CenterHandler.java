package app.crop.window;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handles changes to the position of the cropping window due to sliding only (no resizing).
 */
public class CenterHandler extends EdgeHandler {

    /**
     * Both edges are null, so the inherited edge pair is empty and adjustEdges here moves all four
     * edges itself.
     */
    public CenterHandler() {
        super(null, null);
    }

    /**
     * Updates the crop window by sliding it.
     *
     * @param x
     *            The new x-coordinate of this handler's touch event
     * @param y
     *            The new y-coordinate of this handler's touch event
     */
    @Override
    public void updateEdges(  float x,float y,float aspect,Rect boundary,float snap) {
        // The aspect ratio is ignored because sliding keeps width and height unchanged.
        adjustEdges(x, y, boundary, snap);
    }

    @Override
    public void adjustEdges(float x, float y, Rect boundary,float snap) {
        final float currentCenterX = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
        final float currentCenterY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        // The offsets move the window's center onto the touch point; e.g. left 100 and right 300
        // give center 200, and x 250 gives offset 50, so the edges become 150 and 350.
        final float offsetX = x - currentCenterX;
        final float offsetY = y - currentCenterY;

        // All four edges shift by the same amount so the size never changes.
        Edge.LEFT.offset(offsetX);
        Edge.TOP.offset(offsetY);
        Edge.RIGHT.offset(offsetX);
        Edge.BOTTOM.offset(offsetY);

        // Only move outside the bounding box on a move, and don't resize:

        // Check to see if moving outside the bounds in the horizontal direction:
        if (Edge.LEFT.isOutsideMargin(boundary, snap)) {
            // The opposite edge moves by the amount the snap reports, so the window keeps its
            // width instead of shrinking against the boundary.
            final float offset = Edge.LEFT.snapToRect(boundary);
            Edge.RIGHT.offset(offset);
        } else if (Edge.RIGHT.isOutsideMargin(boundary, snap)) {
            final float offset = Edge.RIGHT.snapToRect(boundary);
            Edge.LEFT.offset(offset);
        }

        // Check to see if moving outside the bounds in the vertical direction:
        if (Edge.TOP.isOutsideMargin(boundary, snap)) {
            final float offset = Edge.TOP.snapToRect(boundary);
            Edge.BOTTOM.offset(offset);
        } else if (Edge.BOTTOM.isOutsideMargin(boundary, snap)) {
            final float offset = Edge.BOTTOM.snapToRect(boundary);
            Edge.TOP.offset(offset);
        }
    }
}
