/*
 * Holds one permission request: the source it is launched from, the request code, the permission
 * list and the completion callback.
 */
package app.permission;

import com.yanzhenjie.permission.source.Source;

public final class PermissionRequest {
    public final Source source;
    /**
     * Selects the bridge call in BridgeRequestThread.dispatchRequest; values outside 1 to 8,
     * including the default 0, start nothing.
     */
    public int requestCode;
    /**
     * Read only for request code 2; it has no setter, so it is assigned directly.
     */
    public String[] permissions;
    public CompletionCallback callback;

    public PermissionRequest(Source source) {
        this.source = source;
    }

    public CompletionCallback getCallback() {
        return callback;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public Source getSource() {
        return source;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public interface CompletionCallback {
        void onCallback();
    }
}
