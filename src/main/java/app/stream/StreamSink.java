package app.stream;

/**
 * The sink side of app.wrapper's adapters; it declares no members.
 */
public interface StreamSink {
}
