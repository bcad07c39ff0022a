/*
 * Runs one background loop that takes permission requests from a shared queue, one at a time. For
 * each request it registers a PermissionReceiver, opens the matching bridge screen, then waits on
 * its own monitor. When the bridge broadcast arrives, onCallback unregisters the receiver, runs
 * the request's completion callback and wakes the loop, so requests finish in queue order.
 */
package app.permission;

import com.yanzhenjie.permission.bridge.PublicBridgeActivity;

import java.util.concurrent.BlockingQueue;

public final class BridgeRequestThread extends Thread implements PermissionReceiver.BridgeCallback {

    public final BlockingQueue<PermissionRequest> queue;

    public PermissionRequest request;
    public PermissionReceiver receiver;

    public BridgeRequestThread(BlockingQueue<PermissionRequest> queue) {
        this.queue = queue;
    }

    /**
     * Maps the request code to one bridge call: 1 app details, 2 runtime permissions with the
     * request's list, 3 install, 4 overlay, 5 alert window, 6 notify, 7 notification listener, 8
     * write settings. Any other code starts nothing.
     */
    public final void dispatchRequest() {
        switch (request.getRequestCode()) {
            case 1: {
                PublicBridgeActivity.requestAppDetails(request.getSource());
                break;
            }
            case 2: {
                PublicBridgeActivity.requestPermission(request.getSource(), request.getPermissions());
                break;
            }
            case 3: {
                PublicBridgeActivity.requestInstall(request.getSource());
                break;
            }
            case 4: {
                PublicBridgeActivity.requestOverlay(request.getSource());
                break;
            }
            case 5: {
                PublicBridgeActivity.requestAlertWindow(request.getSource());
                break;
            }
            case 6: {
                PublicBridgeActivity.requestNotify(request.getSource());
                break;
            }
            case 7: {
                PublicBridgeActivity.requestNotificationListener(request.getSource());
                break;
            }
            case 8: {
                PublicBridgeActivity.requestWriteSetting(request.getSource());
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCallback() {
        // run holds this monitor from take until wait, so a broadcast that arrives before wait
        // blocks here and its notify cannot be lost.
        synchronized (this) {
            receiver.unregister();
            request.getCallback().onCallback();
            notify();
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                try {
                    // An interrupt during take skips to the next pass of the loop without
                    // dispatching anything.
                    request = queue.take();
                    receiver = new PermissionReceiver(request.getSource().getContext(), this);
                    receiver.register();
                    dispatchRequest();
                    try {
                        // Releases the monitor until onCallback calls notify. An interrupt here
                        // only prints the trace, and the loop moves on to the next request.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
