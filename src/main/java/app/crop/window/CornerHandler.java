/*
 * Moves a crop window corner: of the two edges picked by EdgeHandler.pickEdgePair, the first
 * follows the touch and the second is recomputed from the aspect ratio.
 */
package app.crop.window;

import android.graphics.Rect;

import app.cropwindow.EdgePair;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handles a change in the position of a corner of the crop window.
 */
public class CornerHandler extends EdgeHandler {

    public CornerHandler(Edge edge1, Edge edge2) {
        super(edge1, edge2);
    }

    @Override
    public void updateEdges(float x, float y, float aspect, Rect boundary,  float minRange) {
        EdgePair targetEdges = pickEdgePair(x, y, aspect);
        Edge primaryEdge = targetEdges.start;
        Edge secondaryEdge = targetEdges.end;
        primaryEdge.adjustCoordinate(x, y, boundary, minRange, aspect);
        secondaryEdge.adjustCoordinate(aspect);
        // If that recomputed edge falls outside the margin, it is snapped back and the first edge
        // is recomputed so the ratio still holds.
        if (secondaryEdge.isOutsideMargin(boundary, minRange)) {
            secondaryEdge.snapToRect(boundary);
            primaryEdge.adjustCoordinate(aspect);
        }
    }
}
