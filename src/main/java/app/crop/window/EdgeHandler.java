/*
 * Base for the crop window drag handlers, holding up to two edges and one EdgePair that is reused
 * across calls. pickEdgePair reorders that shared pair in place and returns it, so getEdgePair and
 * adjustEdges see whatever order the latest pick left. Subclasses implement updateEdges, while
 * adjustEdges moves each non-null edge toward the touch with aspect fixed at 1.
 */
package app.crop.window;

import android.graphics.Rect;

import app.crop.util.CropMath;
import app.cropwindow.EdgePair;

import com.edmodo.cropper.cropwindow.edge.Edge;

public abstract class EdgeHandler {
    public Edge firstEdge;
    public Edge secondEdge;
    public EdgePair edgePair;
    public EdgeHandler(Edge first, Edge second) {
        firstEdge = first;
        secondEdge = second;
        edgePair = new EdgePair(first, second);
    }

    // When the distance exceeds the threshold, the second edge is adjusted first.
    public EdgePair pickEdgePair(float x, float y, float threshold) {
        // Both branches mutate and return the one shared pair, so a caller still holding an
        // earlier result sees the new order.
        if (distanceToCorner(x, y) > threshold) {
            EdgePair pair = edgePair;
            pair.start = secondEdge;
            pair.end = firstEdge;
        } else {
            EdgePair pair = edgePair;
            pair.start = firstEdge;
            pair.end = secondEdge;
        }
        return edgePair;
    }

    // Diagonal of the crop window, with the touch point standing in for the handled edges.
    public final float distanceToCorner(float x, float y) {
        // firstEdge is compared with TOP and BOTTOM, secondEdge with LEFT and RIGHT. For TOP with
        // LEFT, touch (10,20), RIGHT at 110 and BOTTOM at 100, it measures from (10,20) to
        // (110,100).
        Edge vertical = secondEdge;
        Edge left = Edge.LEFT;
        float leftX = vertical == left ? x : left.getCoordinate();
        Edge horizontal = firstEdge;
        Edge top = Edge.TOP;
        float topY = horizontal == top ? y : top.getCoordinate();
        Edge verticalEdge = secondEdge;
        Edge right = Edge.RIGHT;
        if (verticalEdge != right) {
            x = right.getCoordinate();
        }
        Edge horizontalEdge = firstEdge;
        Edge bottom = Edge.BOTTOM;
        if (horizontalEdge != bottom) {
            y = bottom.getCoordinate();
        }
        return CropMath.distance(leftX, topY, x, y);
    }

    public void adjustEdges(float x, float y, Rect boundary,float snap) {
        EdgePair edgePair = getEdgePair();
        Edge primaryEdge = edgePair.start;
        Edge secondaryEdge = edgePair.end;
        // The null checks let handlers built with a single edge, such as LeftRightEdgeHandler,
        // pass through this method.
        if (primaryEdge != null) {
            primaryEdge.adjustCoordinate(x, y, boundary, snap,  1F);
        }
        if (secondaryEdge != null) {
            secondaryEdge.adjustCoordinate(x, y, boundary, snap,  1F);
        }
    }

    public abstract void updateEdges(
            float x,float y,float aspect,Rect boundary,float snap);

    public EdgePair getEdgePair() {
        return edgePair;
    }
}
