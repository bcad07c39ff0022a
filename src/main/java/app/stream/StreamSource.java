package app.stream;

/**
 * The source side of app.wrapper's adapters; it declares no members.
 */
public interface StreamSource {
}
