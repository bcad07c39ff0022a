/*
 * Callback that receives a Throwable when an operation fails.
 */
package app.callback;

public interface ErrorListener {
	void onError(Throwable error);

}
