/*
 * Drives the home screen's pop-ups end to end under Robolectric. Each test registers a new account
 * through RegisterActivity, follows the launcher intent through to HomeActivity, and then walks
 * the queued announcements one at a time. Announcements are queued as JSON objects under the
 * "announcements" key of MessagesHook before Home opens. The first one shows on start; each later
 * one shows only after the test waits for the presenter to stop requesting and then calls
 * onAppForeground. Clicks are checked through the next intent Home started, through dialog
 * visibility or through the latest toast.
 */
package com.seltafen.xiaoyin.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.SettingsStore;
import backend.BackendServer;
import backend.EmailCodeBackend;
import backend.MessagesHook;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.view.register.RegisterActivity;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home pop-ups: three announcements of different types on the stand-in are shown one per announcement
 * check, each in the dialog its type calls for (plain type 0: AnnouncementDialog whose button opens VIPActivity;
 * type 1: GuideAnnouncementDialog whose button opens its link; type 3: MsgDialog whose button opens its link);
 * after a first diary Home asks for a rating and "去好评" opens the store. Type 2 and image-only announcements too.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    /**
     * Kept as a JUnit rule field so it runs around each test; registration and the announcement
     * checks happen while it is active.
     */
    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void announcementsShowByTypeAndRatingOpensStore() throws Exception {
        // Only types 1 and 3 are queued here, and the type-0 dialog checked first is not added by
        // this test. The later dialogs are expected in the order they are added, id 2 before id 3.
        MessagesHook.add("announcements", announcement(2, 1, "https://example.com/guide.html"));
        MessagesHook.add("announcements", announcement(3, 3, "https://example.com/msg.html"));
        HomeActivity home = registerAndOpenHome();

        // waitFor polls until the field is set and showing; reading isShowing alone would throw
        // while the field is still null before the first check returns.
        assertTrue("type 0", waitFor(() -> home.announcementDialog != null && home.announcementDialog.isShowing()));
        home.announcementDialog.binding.rightText.performClick();
        // getNextStartedActivity removes the oldest recorded intent, so each later call sees only
        // what the next click started.
        Intent vip = shadowOf(home).getNextStartedActivity();
        assertEquals(VIPActivity.class.getName(), vip.getComponent().getClassName());
        // The announcement button must pass payFrom 10; the default 0 makes a missing extra fail
        // this check.
        assertEquals(10, vip.getIntExtra("payFrom", 0));

        // Later announcements are fetched only through onAppForeground. The test first waits until
        // the presenter is no longer requesting, so that call starts a new check rather than
        // arriving while the previous one is still running.
        assertTrue(waitFor(() -> !home.presenter.requesting));
        home.onAppForeground();
        assertTrue("type 1", waitFor(() -> home.guideAnnouncementDialog != null && home.guideAnnouncementDialog.isShowing()));
        home.guideAnnouncementDialog.binding.third.performClick();
        // The guide dialog's third button starts an intent whose data is the announcement's url
        // field.
        assertEquals("https://example.com/guide.html", shadowOf(home).getNextStartedActivity().getDataString());

        assertTrue(waitFor(() -> !home.presenter.requesting));
        home.onAppForeground();
        assertTrue("type 3", waitFor(() -> home.announcementMsgDialog != null && home.announcementMsgDialog.isShowing()));
        // In MsgDialog the timeText view is the button that opens the link.
        home.announcementMsgDialog.binding.timeText.performClick();
        assertEquals("https://example.com/msg.html", shadowOf(home).getNextStartedActivity().getDataString());

        // Counting one new diary and posting event 1000 is the trigger this test uses for the
        // rating prompt. Idling the main looper for 100 ms lets the posted work run before
        // polling.
        SettingsStore.getInstance().incrementNewDiaryCount();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.seltafen.xiaoyin.model.Event(1000));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The rating dialog is told apart from the earlier announcement MsgDialog by its title,
        // which starts with "知音如不赏".
        assertTrue("rating", waitFor(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog
                && ((MsgDialog) ShadowDialog.getLatestDialog()).binding.titleText.getText().toString().startsWith("知音如不赏")));
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        // Its button opens the store page for the app's own package through a market: URI.
        assertEquals("market://details?id=com.seltafen.xiaoyin", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * A type-2 announcement's button asks WeChat for customer service (no WeChat here: the code's toast); one without
     * button texts shows as an image whose close icon closes it; one with a picture keeps both buttons on screen,
     * and its picture opens the VIP page.
     */
    @Test
    public void serviceAndImageAnnouncements() throws Exception {
        // Type 2 with an empty url: its button is expected to end in a toast rather than a started
        // activity.
        MessagesHook.add("announcements", announcement(4, 2, ""));
        // Blank button texts turn a plain type-0 announcement into the image-only dialog checked
        // later.
        JsonObject image = announcement(5, 0, "");
        image.addProperty("leftButtonText", "");
        image.addProperty("rightButtonText", "");
        MessagesHook.add("announcements", image);
        JsonObject picture = announcement(6, 0, "");
        // The picture is fetched over HTTP from the local BackendServer on its current port. The
        // icon gets a drawable only once that download is done, which is why the later wait also
        // checks the drawable.
        picture.addProperty("imgUrl", "http://127.0.0.1:" + BackendServer.port() + "/files/preview_kaiti.png");
        MessagesHook.add("announcements", picture);
        HomeActivity home = registerAndOpenHome();
        assertTrue(waitFor(() -> home.announcementDialog != null && home.announcementDialog.isShowing()));
        // Clicks the first announcement's left button before moving on; no intent is checked for
        // it.
        home.announcementDialog.binding.leftText.performClick();

        assertTrue(waitFor(() -> !home.presenter.requesting));
        home.onAppForeground();
        assertTrue("type 2", waitFor(() -> home.guideAnnouncementDialog != null && home.guideAnnouncementDialog.isShowing()));
        home.guideAnnouncementDialog.binding.third.performClick();
        // The toast carries a custom view, so its text is read from the toast_text view inside it.
        // The expected message says the current version cannot open WeChat customer service.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.seltafen.xiaoyin.R.id.toast_text);
        assertEquals("当前版本不支持唤起微信客服", toast.getText().toString());

        assertTrue(waitFor(() -> !home.presenter.requesting));
        home.onAppForeground();
        assertTrue("image", waitFor(() -> home.imageAnnouncementDialog != null && home.imageAnnouncementDialog.isShowing()));
        home.imageAnnouncementDialog.binding.rightIcon.performClick();
        // Checked right after the click with no looper idling, so rightIcon must dismiss the image
        // dialog synchronously.
        assertFalse(home.imageAnnouncementDialog.isShowing());

        assertTrue(waitFor(() -> !home.presenter.requesting));
        home.onAppForeground();
        // The picture announcement reuses announcementDialog, so showing alone is not enough: the
        // wait also needs the icon's drawable, meaning the image has arrived and been set.
        assertTrue("picture", waitFor(() -> home.announcementDialog.isShowing()
                && home.announcementDialog.binding.icon.getDrawable() != null));
        // A button counts as fully on screen only if its global visible rectangle is as wide and
        // as tall as the view. A button pushed partly or wholly off the dialog gives a smaller
        // rectangle or a false result.
        for (View button : new View[]{home.announcementDialog.binding.leftText, home.announcementDialog.binding.rightText}) {
            Rect shown = new Rect();
            assertTrue("button on screen", button.getGlobalVisibleRect(shown)
                    && shown.width() == button.getWidth() && shown.height() == button.getHeight());
        }
        // Clicking the picture must both start VIPActivity and dismiss the dialog.
        home.announcementDialog.binding.icon.performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.announcementDialog.isShowing());
    }

    /**
     * Registers phone 13800138002 and waits for RegisterActivity to finish. It then starts the
     * launcher activity and builds whatever activity that one started next, which must be
     * HomeActivity or the cast throws.
     */
    private static HomeActivity registerAndOpenHome() throws InterruptedException {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.presenter.registerWithPhone("13800138002", "secret123", "");
        assertTrue("registered", waitFor(register::isFinishing));
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        return (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Builds the fields the announcement check reads. Title and content are made from the id,
     * imgUrl is empty, and the buttons are "关闭" and "去看看"; callers overwrite fields to get the
     * other dialog kinds.
     */
    private static JsonObject announcement(int id, int type, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("type", type);
        a.addProperty("title", "公告" + id);
        a.addProperty("content", "内容" + id);
        a.addProperty("url", url);
        a.addProperty("imgUrl", "");
        a.addProperty("leftButtonText", "关闭");
        a.addProperty("rightButtonText", "去看看");
        return a;
    }
}
