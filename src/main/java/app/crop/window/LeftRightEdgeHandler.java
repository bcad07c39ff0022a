/*
 * Drags one side edge, then widens or narrows the window evenly on both sides to the width
 * CropMath.heightLimit gives for the current height and aspect, pulling it back inside the
 * boundary when needed.
 */
package app.crop.window;

import android.graphics.Rect;

import app.crop.util.CropMath;

import com.edmodo.cropper.cropwindow.edge.Edge;

public class LeftRightEdgeHandler extends EdgeHandler {
    public Edge edge;
    public LeftRightEdgeHandler(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }


    @Override
    public void updateEdges(float x, float y, float aspect, Rect boundary,float snap) {
        edge.adjustCoordinate(x, y, boundary, snap, aspect);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        // width matching the current height at this aspect ratio
        float targetWidth = CropMath.heightLimit(top, Edge.BOTTOM.getCoordinate(), aspect);
        // Example: a target of 120 against a current width of 100 gives diff 20 and delta 10, so
        // left becomes left−10 and right becomes right+10; a negative diff shrinks both sides.
        float diff = targetWidth - (right - left);
        float delta = diff / 2.0f;
        float newLeft = left - delta;
        Edge.LEFT.setCoordinate(newLeft );
        float newRight = right + delta;
        Edge.RIGHT.setCoordinate(newRight);
        // A side is pulled back only when the resized rectangle would still fit; the opposite edge
        // then shifts by the negated snapToRect result and the dragged edge is re-derived from
        // aspect.
        if (Edge.LEFT.isOutsideMargin(boundary, snap) && !edge.isNewRectangleOutOfBounds(Edge.LEFT, boundary, aspect)) {
            float offset = -Edge.LEFT.snapToRect(boundary);
            Edge.RIGHT.offset(offset);
            edge.adjustCoordinate(aspect);
        }
        if (Edge.RIGHT.isOutsideMargin(boundary, snap) && !edge.isNewRectangleOutOfBounds(Edge.RIGHT, boundary, aspect)) {
            float offset = -Edge.RIGHT.snapToRect(boundary);
            Edge.LEFT.offset(offset);
            edge.adjustCoordinate(aspect);
        }
    }
}
