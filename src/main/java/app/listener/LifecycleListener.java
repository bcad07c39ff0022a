package app.listener;

/**
 * A listener that LifecycleDispatcher tells when its screen resumes, pauses and stops.
 */
public interface LifecycleListener<T> {
    void onResume();

    void onPause();

    void onStop();
}
