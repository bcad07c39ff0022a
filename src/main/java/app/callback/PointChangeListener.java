/*
 * Callback reporting the new center coordinates of the point at an index.
 */
package app.callback;

public interface PointChangeListener {

	void onPointUpdated(int index, float centerX, float centerY);

}
