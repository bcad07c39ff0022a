/*
 * Callback reporting a float progress value for the task with an id.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int id, float progress);
}
