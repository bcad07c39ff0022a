package app.sync2;

import android.text.TextUtils;

import app.model.util.UserHolder;
import app.util.DeviceUtils;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The "data changed, sync now" trigger. Each of its names starts one sync pass of the signed-in
 * user's data with the server on a background thread: notes (NoteSync), books (BookSync), pending
 * media (MediaUploader) and the edit history (NoteSyncHelper). Requests made while a pass runs
 * are joined into one more pass after it. When a pass ends, the screens are told on the main
 * thread: {@link Event#TYPE_NETWORK_ERROR} or {@link Event#TYPE_NETWORK_SUCCESS},
 * {@link Event#TYPE_EVENT_REFRESH} when server changes were written locally, then
 * {@link Event#TYPE_EVENT_SYNC_FINISH}.
 */
public final class AppRefresher {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AppRefresher");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicBoolean queued = new AtomicBoolean(false);

    private AppRefresher() {
    }

    public static void refresh() {
        requestSync();
    }

    public static void refreshAll() {
        requestSync();
    }

    public static void notifyNotesChanged() {
        requestSync();
    }

    public static void requestRefresh() {
        requestSync();
    }

    /**
     * Queues a sync pass unless one is already waiting to start.
     */
    public static void requestSync() {
        if (!queued.compareAndSet(false, true)) {
            return;
        }
        EXECUTOR.execute(() -> {
            queued.set(false);
            syncNow();
        });
    }

    private static void syncNow() {
        User user = UserHolder.getUser();
        if (user == null || TextUtils.isEmpty(user.getGuid())) {
            DeviceUtils.post(() -> EventBus.getDefault().post(new Event(Event.TYPE_EVENT_SYNC_FINISH)));
            return;
        }
        AppConfig.dataChanged = false;
        try {
            // NoteSync.startSync clears syncFailed; BookSync does nothing once a step has set it.
            NoteSync.startSync(user);
            BookSync.syncBooks(user);
            MediaUploader.uploadPendingMedia(user);
            NoteSyncHelper.syncHistoryNotes(user);
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = e.getMessage();
        }
        final boolean failed = AppConfig.syncFailed;
        final boolean changed = AppConfig.dataChanged;
        if (!failed) {
            SettingsStore.getInstance().setFirstSync(false);
        }
        DeviceUtils.post(() -> {
            EventBus bus = EventBus.getDefault();
            bus.post(new Event(failed ? Event.TYPE_NETWORK_ERROR : Event.TYPE_NETWORK_SUCCESS));
            if (changed) {
                bus.post(new Event(Event.TYPE_EVENT_REFRESH));
            }
            bus.post(new Event(Event.TYPE_EVENT_SYNC_FINISH));
        });
    }
}
