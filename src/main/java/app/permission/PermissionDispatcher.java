/*
 * Lazily creates a single dispatcher, whose construction starts the one BridgeRequestThread that
 * drains its queue. enqueue only appends; that thread processes requests in FIFO order.
 */
package app.permission;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PermissionDispatcher {

    public static PermissionDispatcher instance = null;

    /**
     * Double-checked lock, so concurrent first callers build only one instance and therefore start
     * only one thread.
     */
    public static PermissionDispatcher getInstance() {
        if (instance == null) {
            synchronized (PermissionDispatcher.class) {
                if (instance == null) {
                    instance = new PermissionDispatcher();
                }
            }
        }
        return instance;
    }

    public final BlockingQueue<PermissionRequest> queue = new LinkedBlockingQueue<>();

    public PermissionDispatcher() {
        new BridgeRequestThread(queue).start();
    }

    public void enqueue(PermissionRequest request) {
        // The queue is unbounded, so add does not fail for capacity, and the request is handled
        // later on the worker thread.
        queue.add(request);
    }
}
