/*
 * Wraps runtime permission requests around one static request code. requestPermissions stores the
 * code before asking the system, and onRequestPermissionsResult answers only that code through a
 * PermissionCallback. Because the code is shared static state, a newer request replaces the
 * pending one.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    public static int requestCode;

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults,
                                                  PermissionCallback callback) {
        int expectedCode = PermissionUtils.requestCode;
        // Only the most recent request is answered
        if (expectedCode != requestCode) {
            return;
        }

        // Only grantResults[0] decides, so with several permissions the others are not checked; an
        // empty array, as from a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted(expectedCode);
        } else {
            callback.onPermissionDenied(expectedCode);
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Stored before the request because the result arrives later and is matched against this
        // value.
        PermissionUtils.requestCode = requestCode;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
