/*
 * Presents a StreamSource as a StreamSink by holding it as its delegate; it adds no methods.
 */
package app.wrapper;

import app.stream.StreamSink;
import app.stream.StreamSource;

public class TargetWrapper implements StreamSink {
    public final StreamSource delegate;

    public TargetWrapper(StreamSource source) {
        this.delegate = source;
    }
}
