package app.ui;

/**
 * Receives the bottom inset in pixels that {@link WindowInsetsUtil#reportBottomInset} measures:
 * the keyboard height while it shows, otherwise the navigation bar height.
 */
public interface InsetListener {
    void onInset(int inset);
}
