/*
 * Listens for the bridge action broadcast on a given context and hands any delivery to a
 * BridgeCallback. sendBridgeBroadcast sends that same action, so any such broadcast fires every
 * receiver registered at the time.
 */
package app.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PermissionReceiver extends BroadcastReceiver {

    public final Context context;
    public final BridgeCallback callback;

    public PermissionReceiver(Context context, BridgeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static void sendBridgeBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.yanzhenjie.permission.bridge"));
    }

    /**
     * Must be called before unregister; BridgeRequestThread registers before dispatching so the
     * reply is not missed.
     */
    public void register() {
        IntentFilter filter = new IntentFilter("com.yanzhenjie.permission.bridge");
        this.context.registerReceiver(this, filter);
    }

    public void unregister() {
        this.context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the registering context's main thread by default and forwards without inspecting
        // the intent.
        callback.onCallback();
    }

    public interface BridgeCallback {
        void onCallback();
    }
}
