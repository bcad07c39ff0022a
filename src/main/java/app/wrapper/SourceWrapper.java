/*
 * Presents a StreamSink as a StreamSource by holding it as its delegate; it adds no methods.
 */
package app.wrapper;

import app.stream.StreamSink;
import app.stream.StreamSource;

public class SourceWrapper implements StreamSource {
    public final StreamSink delegate;

    public SourceWrapper(StreamSink sink) {
        this.delegate = sink;
    }
}
