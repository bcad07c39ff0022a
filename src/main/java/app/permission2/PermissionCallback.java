/*
 * Receives the outcome of a permission request, identified by its request code.
 */
package app.permission2;

public interface PermissionCallback {
    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode);
}
