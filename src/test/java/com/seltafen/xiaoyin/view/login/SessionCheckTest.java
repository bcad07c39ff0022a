/*
 * Each test signs an account up with LoginSessionTest.register, changes its session in one way,
 * then starts HomeActivity and waits for Home's session check to react. The three changes are: a
 * server field set through UserRecordHook, a second login under another device id, or an old
 * last-use date on the stored user. Results are read from SettingsStore's user, the latest toast,
 * the dialogs ShadowDialog recorded, and the next started activity.
 */
package com.seltafen.xiaoyin.view.login;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.app.Dialog;

import app.util.SettingsStore;
import backend.EmailCodeBackend;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The session check HomeActivity runs, for an account the server has banned, for one
 * that has since logged in on another device, and for a session the server doesn't know.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void bannedAccountGoesToWelcome() throws Exception {
        register("ban@example.com");
        // The ban is set only in the server's record, looked up by the user's guid; the copy
        // stored on the device is unchanged, so only Home's server check can notice it.
        UserRecordHook.setField(SettingsStore.getInstance().getUser().getGuid(), "isBan", "1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("signed out", waitFor(() -> SettingsStore.getInstance().getUser() == null));
        // The toast is checked after the wait for sign-out, so by then the check has already run.
        assertEquals("账号已被限制使用", latestToastText());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.destroy();
    }

    @Test
    public void loginOnAnotherDeviceSignsThisOneOut() throws Exception {
        register("two@example.com");
        // This device's user and id are kept so they can be put back after the second login.
        User thisDevice = SettingsStore.getInstance().getUser();
        String thisDeviceId = SettingsStore.getInstance().getAndroidIdValue();
        // A different Android id makes the next login come from another device.
        SettingsStore.getInstance().setAndroidId("other-device");
        ActivityController<LoginActivity> other = Robolectric.buildActivity(LoginActivity.class).setup();
        // The login goes through the presenter directly, skipping the form; the screen finishing
        // is the sign that it has completed.
        other.get().presenter.loginWithAccount("two@example.com", PASSWORD);
        assertTrue("logged in elsewhere", waitFor(() -> other.get().isFinishing()));
        other.destroy();
        // Puts back this device's id and the user captured before the second login, so Home checks
        // the earlier session on this device.
        SettingsStore.getInstance().setAndroidId(thisDeviceId);
        SettingsStore.getInstance().saveUser(thisDevice);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // While the dialog is up the user stays signed in; sign-out happens only once it is
        // confirmed.
        assertTrue("told", waitFor(() -> multiDeviceDialog() != null));
        assertNotNull(SettingsStore.getInstance().getUser());
        // Clicking timeText confirms the dialog, which signs the user out and opens Welcome.
        multiDeviceDialog().binding.timeText.performClick();
        assertNull(SettingsStore.getInstance().getUser());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.destroy();
    }

    /** A session the server doesn't know (or has ended) is answered with 8: signed out, to login. */
    @Test
    public void unknownSessionGoesToLogin() throws Exception {
        register("stale@example.com");
        User user = SettingsStore.getInstance().getUser();
        // An old last-use date makes the stored session one the server does not know; it is saved
        // so that Home reads it on start.
        user.setLastUseDate("2000-01-01 00:00:00.000");
        SettingsStore.getInstance().saveUser(user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("signed out", waitFor(() -> SettingsStore.getInstance().getUser() == null));
        // Unlike the banned and other-device cases, this case leads to LoginActivity rather than
        // Welcome.
        assertEquals(LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.destroy();
    }

    /** The "logged in on another device" dialog, once shown (home may show its pop-ups too). */
    private static MsgDialog multiDeviceDialog() {
        // Every shown dialog is scanned, and a MsgDialog matches only while it is showing and its
        // nameText equals that title; null until then lets waitFor poll it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MsgDialog && dialog.isShowing()
                    && "多设备使用".equals(((MsgDialog) dialog).binding.nameText.getText().toString())) {
                return (MsgDialog) dialog;
            }
        }
        return null;
    }
}
