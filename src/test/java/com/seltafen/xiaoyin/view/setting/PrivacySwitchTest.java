/*
 * Tests the privacy lock under Robolectric. Started activities are only recorded as intents, so
 * each test builds the next screen by hand from the intent the previous one started. The first
 * test registers and syncs a user against BackendServer through SignedInUser.start; the other two
 * store a user straight into SettingsStore. PIN entry goes through PrivacyActivity.onItemClick
 * with keypad positions, and toast texts are read with LoginSessionTest.latestToastText.
 */
package com.seltafen.xiaoyin.view.setting;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.util.SettingsStore;
import backend.BackendServer;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.bind.phone.BindPhoneActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyPwdDialog;
import com.seltafen.xiaoyin.view.store.SignedInUser;
import com.seltafen.xiaoyin.view.welcome.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy lock password turned on from the settings switch asks at every start
 * and return to the foreground, past Home's session check, until it is switched off; and the
 * verification dialog an account with neither phone nor email gets instead (its phone row opens the phone binding); with two lock
 * screens alive, the SMS code one of them asks for leaves the other alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySwitchTest {

    /**
     * Serves as the context for SettingActivity.start, and its shadow records the intent that
     * openSettings builds from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        // Runs after each test, so a server started by one test does not outlive it.
        BackendServer.stop();
    }

    @Test
    public void lockSetInSettingsAsksAtEveryStartUntilSwitchedOff() throws Exception {
        // Registers a non-member phone user and runs the full sync before any screen opens.
        User user = SignedInUser.start("13900139002", false);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // With the lock off, a click on the switch starts PrivacyActivity as a setting screen
        // instead of toggling right away.
        settings.get().binding.switchView.performClick();
        ActivityController<PrivacyActivity> leave = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        // Leaves without setting a code, so the next click on the switch has to open a fresh
        // setting screen.
        leave.get().binding.icon1.performClick();
        assertTrue("back icon closes the setting screen", leave.get().isFinishing());
        leave.destroy();
        settings.get().binding.switchView.performClick();
        ActivityController<PrivacyActivity> setting = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        // Keypad positions 0-3 are the digits 1-4 (the grid lays out no children here).
        press(setting.get(), 0, 1, 2, 3, 0, 1, 2, 3);
        assertTrue("lock set", waitFor(setting.get()::isFinishing));
        // The switch shows the lock as on once the setting screen has finished.
        assertTrue(settings.get().binding.switchView.isChecked());
        setting.close();
        settings.close();

        // startAgain returns the intent the splash starts; with the lock set, this is
        // PrivacyActivity.
        ActivityController<PrivacyActivity> lock = Robolectric.buildActivity(PrivacyActivity.class, startAgain()).setup();
        // Positions 3, 2, 1, 0 enter 4321, which is not the stored code, so the error toast
        // appears and the screen stays open.
        press(lock.get(), 3, 2, 1, 0);
        assertEquals("请输入正确的密码", latestToastText());
        // The correct code makes the lock screen start Home, whose intent is read below.
        press(lock.get(), 0, 1, 2, 3);
        // Marks the server's user, to see when Home's session check has stored it.
        UserRecordHook.setField(user.getGuid(), "nickname", "checked");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(lock.get()).getNextStartedActivity()).setup();
        lock.close();
        // Only once the server's marked nickname reaches local storage is Home known to have run
        // its session check, and the later asserts show the lock survives it.
        assertTrue("session checked", waitFor(() -> "checked".equals(SettingsStore.getInstance().getUser().getNickname())));
        // A background and foreground cycle makes Home start the lock screen again.
        home.pause().stop().start().resume();
        ActivityController<PrivacyActivity> again = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        press(again.get(), 0, 1, 2, 3);
        assertTrue(again.get().isFinishing());
        again.close();
        home.close();
        // With every screen closed, a fresh launch still goes to the lock.
        assertEquals(PrivacyActivity.class.getName(), startAgain().getComponent().getClassName());

        SettingActivity switchOff = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With the lock set, a click clears it; the switch updates later, which is why the check
        // waits.
        switchOff.binding.switchView.performClick();
        assertTrue("lock cleared", waitFor(() -> !switchOff.binding.switchView.isChecked()));
        // Once the lock is off, the splash starts Home directly.
        assertEquals(HomeActivity.class.getName(), startAgain().getComponent().getClassName());
    }

    @Test
    public void accountWithoutPhoneOrEmailIsAskedToBindOne() {
        // A null email together with no phone is the case that gets the dialog instead of the
        // setting screen.
        signIn(null);
        SettingActivity setting = openSettings();
        setting.binding.switchView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity was started, only the dialog; its textOne row is the one that opens phone
        // binding.
        assertNull(shadowOf(setting).getNextStartedActivity());
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).binding.textOne.performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeAskedOnOneLockScreenLeavesTheOtherAlone() {
        // Gives the user an email, a phone and a stored code 1234, so both lock screens ask for
        // the code.
        signIn("lock@example.com");
        User user = SettingsStore.getInstance().getUser();
        user.setPhone("13900139001");
        user.setPrivacyPwd("1234");
        SettingsStore.getInstance().saveUser(user);
        ActivityController<PrivacyActivity> first = lockScreen();
        ActivityController<PrivacyActivity> second = lockScreen();
        // Position 9 on the second screen shows PrivacyPwdDialog, whose labelTwo asks for an SMS
        // code.
        second.get().onItemClick(null, 9, 9);
        ((PrivacyPwdDialog) ShadowDialog.getLatestDialog()).binding.labelTwo.performClick();
        // Runs the pending main-looper tasks so the send result and its toast appear before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已发送", latestToastText());
        // The first lock screen must stay open while the second asks for the code.
        assertFalse(first.get().isFinishing());
        first.destroy();
        second.destroy();
    }

    /** Starts the app from its launcher again; returns the screen it opens. */
    private static Intent startAgain() {
        // The splash is closed after its next intent is read, so it does not stay alive into later
        // steps.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.close();
        return next;
    }

    private static void press(PrivacyActivity activity, int... positions) {
        for (int position : positions) {
            // The keypad position is passed both as position and as id, with no parent view.
            activity.onItemClick(null, position, position);
        }
    }

    private static ActivityController<PrivacyActivity> lockScreen() {
        // Both extras are false, which marks the screen as opened neither from settings nor from
        // the launcher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("isFromSetting", false).putExtra("isFromWelcome", false);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
    }

    /**
     * Stores guid-1 without a phone; the email may be null.
     */
    private static void signIn(String email) {
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        user.setEmail(email);
        SettingsStore.getInstance().saveUser(user);
    }

    /** Opens settings as the home drawer does. */
    private SettingActivity openSettings() {
        // The start call records the drawer's intent on the application shadow, and the next line
        // builds settings from that intent.
        SettingActivity.start(app);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
