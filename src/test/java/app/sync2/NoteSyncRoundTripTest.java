/*
 * A single test runs the whole path end to end. It registers through RegisterActivity's views,
 * logs out and back in through LoginActivity's presenter, and saves a note through EditActivity's
 * web interface. It then counts finished syncs by an EventBus subscription. syncsFinished is
 * shared between onEvent and the waitFor checks. It is the only signal that a sync pass has ended.
 */
package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppSteps.waitFor;

import android.content.Intent;

import app.data.AppDatabase;
import app.util.SettingsStore;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.edit.EditActivity;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Register by email on RegisterActivity, log out and log in again through LoginActivity's
 * presenter, save a note in EditActivity the way its editor page does, let the app's sync upload
 * it; then the local row is removed and the next sync pulls it back from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteSyncRoundTripTest {

    private static final String EMAIL = "reader@example.com";
    private static final String PASSWORD = "secret123";

    /**
     * Only onEvent raises it; it counts TYPE_EVENT_SYNC_FINISH events since the register call at
     * the save step.
     */
    private int syncsFinished;

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void noteIsUploadedAndPulledBack() throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        register.binding.frameContainer.performClick();
        // Email goes into inputSecond and password into inputThird; textFifth's click sends the
        // form, and success shows up as a saved user.
        register.binding.inputSecond.setText(EMAIL);
        register.binding.inputThird.setText(PASSWORD);
        register.binding.textFifth.performClick();
        assertTrue("registered", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        screen.destroy();

        // logout clears the saved user, so the next waitFor only passes once the login itself
        // saves one.
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().presenter.loginWithAccount(EMAIL, PASSWORD);
        assertTrue("logged in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        assertEquals(EMAIL, SettingsStore.getInstance().getUser().getEmail());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        ActivityController<EditActivity> screenEditor = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity editor = screenEditor.get();
        String localId = editor.presenter.note.getLocalId();
        // Subscribing before onSave means the sync that the save starts is counted as the first.
        EventBus.getDefault().register(this);
        editor.binding.webView.getInterface().onSave(true, false, "Sync title", "<p>Sync body</p>", "Sync body", "Sync body", "");
        assertTrue("sync ran", waitFor(() -> syncsFinished == 1));
        // A syncTimestamp above 0 on this localId marks the row as uploaded; the count must be
        // exactly 1.
        assertEquals("uploaded", 1, AppDatabase.getInstance().count(Note.class, "localId=? and syncTimestamp>?", localId, "0"));

        // Only the local row goes; the backend keeps its copy, so the second sync must bring back
        // a row with the same localId and title.
        AppDatabase.getInstance().delete(Note.class, "localId=?", localId);
        AppRefresher.refresh();
        assertTrue("sync ran again", waitFor(() -> syncsFinished == 2));
        EventBus.getDefault().unregister(this);
        assertEquals("pulled back", 1, AppDatabase.getInstance().count(Note.class, "localId=? and title=?", localId, "Sync title"));
        // The database outlives the test in this JVM.
        AppDatabase.getInstance().delete(Note.class, "localId=?", localId);
        // The editor and login screens are destroyed only after all the database checks.
        screenEditor.destroy();
        login.destroy();
    }

    @Subscribe
    public void onEvent(Event event) {
        // Every other event type is ignored, so only finished syncs move the count.
        if (event.getType() == Event.TYPE_EVENT_SYNC_FINISH) {
            syncsFinished++;
        }
    }
}
