/*
 * Before each test, registers a phone account through the form, reading its SMS code with smsCode.
 * It then sets the lock on a PrivacyActivity in setting mode and waits until the stored user's
 * privacyPwd is "1234". Each test opens a lock screen through lockScreen, which records the
 * controller in screens so that @After can destroy it. press drives the keypad by calling
 * onItemClick with grid positions. sendForgotCode opens the forgot dialog and waits for a fresh
 * SMS code, told apart from the registration code by inequality.
 */
package com.seltafen.xiaoyin.view.privacy;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.smsCode;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;

import app.util.SettingsStore;
import backend.EmailCodeBackend;
import cn.smssdk.SMSSDK;

import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy lock on a phone account: set on PrivacyActivity's keypad in setting mode, then the
 * start-up lock screen refuses a wrong password and opens home on the right one; forgotten, the
 * SMS code unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLockTest {

    private static final String PHONE = "13900139000";

    private final List<ActivityController<PrivacyActivity>> screens = new ArrayList<>();

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Before
    public void registerAndSetLock() throws Exception {
        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = registerScreen.get();
        if (!register.binding.drawableImage.isSelected()) {
            register.binding.frameContainer.performClick();
        }
        // textFourth switches to the phone form, whose number field is inputFourth.
        register.binding.textFourth.performClick();
        register.binding.inputFourth.setText(PHONE);
        // textThird asks for a code, and the wait lasts until smsCode has one for the number.
        register.binding.textThird.performClick();
        assertTrue("code sent", waitFor(() -> smsCode(PHONE) != null));
        register.binding.inputFirst.setText(smsCode(PHONE));
        register.binding.inputFifth.setText("secret123");
        register.binding.textFifth.performClick();
        assertTrue("registered", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        registerScreen.destroy();
        PrivacyActivity setting = lockScreen(true, false);
        // Positions 0-3 are the digits 1-4, entered twice, and the stored password comes out as
        // "1234".
        press(setting, 0, 1, 2, 3, 0, 1, 2, 3);
        assertTrue("lock set", waitFor(() -> "1234".equals(SettingsStore.getInstance().getUser().getPrivacyPwd())));
        // Drains the intents the setting screen started, so later tests see only their own.
        while (shadowOf(setting).getNextStartedActivity() != null) {
        }
        // The setting screen was the first screen added, so remove(0) takes it out before it is
        // destroyed.
        screens.remove(0).destroy();
    }

    @After
    public void destroyScreens() {
        // Destroyed, so their SMS handlers leave the SDK stand-in.
        for (ActivityController<PrivacyActivity> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void lockScreenChecksThePassword() throws Exception {
        PrivacyActivity lock = lockScreen(false, true);
        // Positions 3,2,1,0 enter 4321, which is wrong; 0,1,2,3 then enter the right 1234.
        press(lock, 3, 2, 1, 0);
        assertTrue("wrong password refused", waitFor(() -> "请输入正确的密码".equals(latestToastText())));
        press(lock, 0, 1, 2, 3);
        // The right password finishes the screen at once, so no wait is needed.
        assertTrue(lock.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenLockPasswordIsVerifiedBySms() throws Exception {
        // Opened in neither setting nor welcome mode; here success shows as RESULT_OK.
        PrivacyActivity lock = lockScreen(false, false);
        PrivacyPwdDialog dialog = sendForgotCode(lock);
        // nameInput takes the new code and labelFour submits it.
        dialog.binding.nameInput.setText(smsCode(PHONE));
        dialog.binding.labelFour.performClick();
        assertTrue("verified", waitFor(lock::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void anotherScreensSmsCodeLeavesTheLock() throws Exception {
        PrivacyActivity lock = lockScreen(false, false);
        sendForgotCode(lock);
        // Another screen checks a code of its own through the same SDK.
        SMSSDK.getVerificationCode("86", "13700137000");
        SMSSDK.submitVerificationCode("86", "13700137000", smsCode("13700137000"));
        // waitFor returns false here, after polling, because the lock screen never finishes.
        assertFalse("lock kept", waitFor(lock::isFinishing));
        // The lock password is unchanged by the other screen's code.
        assertEquals("1234", SettingsStore.getInstance().getUser().getPrivacyPwd());
    }

    /** The lock screen's "forgot" key opens the code dialog, whose send button texts a new code to the phone. */
    private PrivacyPwdDialog sendForgotCode(PrivacyActivity lock) throws Exception {
        // The registration code is captured first, so the new code can be told from it; the wait
        // relies on the two codes differing.
        String registrationCode = smsCode(PHONE);
        // Position 9 is the keypad's forgot key.
        press(lock, 9);
        PrivacyPwdDialog dialog = (PrivacyPwdDialog) ShadowDialog.getLatestDialog();
        // labelTwo is the dialog's send button.
        dialog.binding.labelTwo.performClick();
        assertTrue("code sent", waitFor(() -> !registrationCode.equals(smsCode(PHONE))));
        return dialog;
    }

    private PrivacyActivity lockScreen(boolean fromSetting, boolean fromWelcome) {
        // The two extras choose the screen's mode: setting, from welcome, or neither.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("isFromSetting", fromSetting).putExtra("isFromWelcome", fromWelcome);
        ActivityController<PrivacyActivity> screen = Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Taps keypad keys by position (0-8 are the digits 1-9, 9 is "forgot", 10 is 0), as the
     * keypad's click handler reports them (the grid lays out no children here).
     */
    private static void press(PrivacyActivity activity, int... positions) {
        for (int position : positions) {
            // The view is null and the position is passed as both position and id.
            activity.onItemClick(null, position, position);
        }
    }

}
