package com.seltafen.xiaoyin.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.os.Looper;

import app.data.AppDatabase;
import app.model.util.VipUtils;
import app.sync2.AppRefresher;
import app.util.SettingsStore;
import backend.BackendServer;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.edit.history.EditHistoryActivity;
import com.seltafen.xiaoyin.view.edit.history.EditHistoryPreviewActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A note's version history from the editor's more sheet: the versions kept on the server and those only
 * on this install are listed together; a VIP opens one in the read-only preview, which fetches a version this
 * install no longer has from the server, and each screen's back closes it; a non-VIP's tap opens the VIP screen
 * instead.
 */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryTest {

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void vipSeesServerAndLocalVersionsAndPreviewsOne() throws Exception {
        BackendServer.start(0);
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.presenter.registerWithPhone("13800138000", "secret123", "");
        waitFor(register::isFinishing);
        String guid = SettingsStore.getInstance().getUser().getGuid();
        UserRecordHook.setField(guid, "isVip", "1");
        HomeActivity home = EditorSteps.openHome(guid);
        waitFor(VipUtils::isCurrentUserVip);
        assertTrue(VipUtils.isCurrentUserVip());

        EditActivity edit = EditorSteps.newNote(home);
        EditorSteps.type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        String localId = edit.presenter.note.getLocalId();
        // The sync uploads the first version; then this install loses its history, as after a reinstall.
        AppRefresher.requestSync();
        waitFor(() -> AppDatabase.getInstance().countRows("HistoryNote", "noteId=? and status=0", localId) == 1);
        AppDatabase.getInstance().clearTable("HistoryNote");
        EditorSteps.type(EditorSteps.openFromList(home, localId), "Day one", "<p>Rain</p>", "Rain");

        EditHistoryActivity history = openHistory(home, localId);
        assertEquals(2, history.adapter.getDataCount());
        // The first version is now only on the server.
        int first = AppDatabase.getInstance().countRows("HistoryNote", "localId=?", history.adapter.getItem(0).getLocalId()) == 0 ? 0 : 1;
        EditHistoryPreviewActivity preview = (EditHistoryPreviewActivity) start(click(history, first));
        // The page has loaded: the WebView tells its client so.
        shadowOf(preview.binding.webView).getWebViewClient().onPageFinished(preview.binding.webView, "xy_detail.html");
        for (int i = 0; i < 100 && preview.binding.webView.content == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals("<p>Sunny</p>", preview.binding.webView.content.getHtml());
        assertEquals("Day one", preview.binding.webView.header.getTitle());
        // Each screen's back icon closes it.
        preview.binding.coverImage.performClick();
        assertTrue(preview.isFinishing());
        history.binding.imageFirst.performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void nonVipTapOpensTheVipScreen() {
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        HomeActivity home = EditorSteps.openHome("guid-1");
        EditActivity edit = EditorSteps.newNote(home);
        EditorSteps.type(edit, "Day one", "<p>Sunny</p>", "Sunny");

        EditHistoryActivity history = openHistory(home, edit.presenter.note.getLocalId());
        assertEquals(1, history.adapter.getDataCount());
        Intent next = click(history, 0);
        assertEquals("com.seltafen.xiaoyin.view.vip.VIPActivity", next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("payFrom", 0));
    }

    /** A local version no longer in this install's history still opens, showing the version passed to it. */
    @Test
    public void localVersionGoneFromHistoryStillPreviews() throws Exception {
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        Note version = new Note();
        version.setLocalId("gone-1");
        version.setUserGuid("guid-1");
        version.setStatus(1);
        version.setTitle("Day one");
        version.setContent("<p>Sunny</p>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditHistoryPreviewActivity.class).putExtra("diary", version);
        EditHistoryPreviewActivity preview = Robolectric.buildActivity(EditHistoryPreviewActivity.class, intent).setup().get();
        shadowOf(preview.binding.webView).getWebViewClient().onPageFinished(preview.binding.webView, "xy_detail.html");
        for (int i = 0; i < 100 && preview.binding.webView.content == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals("<p>Sunny</p>", preview.binding.webView.content.getHtml());
    }

    /** Opens the note from Home's list, then the more sheet's history entry (headerPanel). */
    private static EditHistoryActivity openHistory(HomeActivity home, String localId) {
        EditActivity edit = EditorSteps.openFromList(home, localId);
        edit.binding.moreImage.performClick();
        ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding.headerPanel.performClick();
        EditHistoryActivity history = (EditHistoryActivity) start(shadowOf(edit).getNextStartedActivity());
        waitFor(() -> history.adapter.getDataCount() > 0);
        return history;
    }

    private static Intent click(EditHistoryActivity history, int position) {
        EditorSteps.layout(history.binding.recyclerView);
        history.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(history).getNextStartedActivity();
    }
}
