package app.base;

/**
 * The view side of the app's MVP pairs. A presenter hands itself to its view through
 * {@link #setPresenter}; views that keep no presenter need not override it.
 *
 * @param <P> the presenter type the view talks to
 */
public interface BaseView<P> {

    /**
     * Called by the presenter, usually from its constructor, with itself.
     */
    default void setPresenter(P presenter) {
    }
}
