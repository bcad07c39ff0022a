/*
 * Callback that receives the new width and height after a size change.
 */
package app.callback;

public interface SizeChangeListener {

	void onSizeChanged(int w, int h);
}
