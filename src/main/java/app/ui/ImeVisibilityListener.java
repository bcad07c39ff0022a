package app.ui;

/**
 * Receives whether the input method shows, as {@link WindowInsetsUtil#reportImeVisibility} reads it.
 */
public interface ImeVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
