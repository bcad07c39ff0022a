package app.crop.window;

import android.graphics.Rect;

import app.crop.util.CropMath;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handles the drag of a single edge, resizing the top and bottom edges to keep the aspect ratio.
 */
public class TopBottomEdgeHandler extends EdgeHandler {

    public Edge edge;

    public TopBottomEdgeHandler(Edge edge) {
        // The edge goes in the second slot and the first stays null.
        super(null, edge);
        this.edge = edge;
    }

    @Override
    public void updateEdges(float x, float y, float aspect, Rect boundary,float snap) {
        // The dragged edge moves first; then top and bottom are re-centered on the height derived
        // from the width.
        edge.adjustCoordinate(x, y, boundary, snap, aspect);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        //resize vertically to match the width at this aspect ratio
        float widthLimit = CropMath.widthLimit(left, right, aspect);
        // For example, top 100 and bottom 200 give height 100; a target of 150 gives delta 25, so
        // top becomes 75 and bottom 225, and the center stays at 150.
        float diff = widthLimit - (bottom - top);
        float delta = diff / 2;
        float newTop = top - delta;
        Edge.TOP.setCoordinate(newTop);
        float newBottom = bottom + delta;
        Edge.BOTTOM.setCoordinate(newBottom);
        //reset in bounds if out
        if (Edge.TOP.isOutsideMargin(boundary,snap) &&  !edge.isNewRectangleOutOfBounds(Edge.TOP, boundary,aspect)) {
            float offset = -Edge.TOP.snapToRect(boundary);
            Edge.BOTTOM.offset(offset);
            edge.adjustCoordinate(aspect);
        }
        if (Edge.BOTTOM.isOutsideMargin(boundary, snap) && !edge.isNewRectangleOutOfBounds(Edge.BOTTOM, boundary,aspect)) {
            float offset = -Edge.BOTTOM.snapToRect(boundary);
            Edge.TOP.offset(offset);
            edge.adjustCoordinate(aspect);
        }
    }
}
