/*
 * Holds two mutable edges, a start and an end, as one public pair.
 */
package app.cropwindow;

import com.edmodo.cropper.cropwindow.edge.Edge;

public class EdgePair {

    public Edge start;
    public Edge end;

    public EdgePair(Edge start, Edge end) {
        this.start = start;
        this.end = end;
    }
}
