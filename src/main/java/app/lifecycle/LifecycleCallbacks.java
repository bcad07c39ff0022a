package app.lifecycle;

/**
 * The screen lifecycle calls LifecycleDispatcher takes and hands on to its listeners.
 */
public interface LifecycleCallbacks {
    void onResume();

    void onPause();

    void onStop();
}
