package app.base;

/**
 * The presenter side of the app's MVP pairs.
 */
public interface BasePresenter {

    /**
     * Starts the presenter's work once its view is attached; presenters with nothing to start
     * keep this no-op.
     */
    default void start() {
    }
}
