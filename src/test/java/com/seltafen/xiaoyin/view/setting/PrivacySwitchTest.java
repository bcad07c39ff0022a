package com.seltafen.xiaoyin.view.setting;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.bind.phone.BindPhoneActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyPwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 24: the privacy lock password turned on and off from the settings switch, and the
 * verification dialog an account with neither phone nor email gets instead (its phone row opens the phone binding); with two lock
 * screens alive, the SMS code one of them asks for leaves the other alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySwitchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchSetsAndClearsTheLockPassword() {
        signIn("lock@example.com");
        SettingActivity setting = openSettings();
        assertFalse(setting.binding.switchView.isChecked());

        setting.binding.switchView.performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PrivacyActivity> lockScreen = Robolectric.buildActivity(PrivacyActivity.class, next).setup();
        for (int position : new int[]{0, 1, 2, 3, 0, 1, 2, 3}) {
            // Keypad positions 0-3 are the digits 1-4 (the grid lays out no children here).
            lockScreen.get().onItemClick(null, position, position);
        }
        assertEquals("1234", SettingsStore.getInstance().getUser().getPrivacyPwd());
        assertTrue(lockScreen.get().isFinishing());
        assertTrue(setting.binding.switchView.isChecked());
        lockScreen.destroy();

        setting.binding.switchView.performClick();
        assertEquals("", SettingsStore.getInstance().getUser().getPrivacyPwd());
        assertFalse(setting.binding.switchView.isChecked());
    }

    @Test
    public void accountWithoutPhoneOrEmailIsAskedToBindOne() {
        signIn(null);
        SettingActivity setting = openSettings();
        setting.binding.switchView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(setting).getNextStartedActivity());
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).binding.textOne.performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeAskedOnOneLockScreenLeavesTheOtherAlone() {
        signIn("lock@example.com");
        User user = SettingsStore.getInstance().getUser();
        user.setPhone("13900139001");
        user.setPrivacyPwd("1234");
        SettingsStore.getInstance().saveUser(user);
        ActivityController<PrivacyActivity> first = lockScreen();
        ActivityController<PrivacyActivity> second = lockScreen();
        second.get().onItemClick(null, 9, 9);
        ((PrivacyPwdDialog) ShadowDialog.getLatestDialog()).binding.labelTwo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已发送", latestToastText());
        assertFalse(first.get().isFinishing());
        first.destroy();
        second.destroy();
    }

    private static ActivityController<PrivacyActivity> lockScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("isFromSetting", false).putExtra("isFromWelcome", false);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
    }

    private static void signIn(String email) {
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        user.setEmail(email);
        SettingsStore.getInstance().saveUser(user);
    }

    /** Opens settings as the home drawer does. */
    private SettingActivity openSettings() {
        SettingActivity.start(app);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
