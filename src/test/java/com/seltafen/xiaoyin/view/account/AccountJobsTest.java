/*
 * Each test registers a fresh email account, builds AccountActivity and drives one of its rows,
 * waiting with waitFor wherever the job needs a server reply. The password change is confirmed by
 * signing out and logging in with the new password. Logout is checked without waiting, because the
 * dialog's confirm tap clears the user and starts the next screen at once.
 */
package com.seltafen.xiaoyin.view.account;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;

import app.util.SettingsStore;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.base.dialog.EditDialog;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.modify.pwd.ModifyPwdActivity;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account screen's jobs against the backend stand-in: change the nickname, change the login
 * password (a wrong current one first), and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Gives each test a signed-out app pointed at a freshly started local backend.
     */
    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void nicknameIsChanged() throws Exception {
        register("nick@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        // menuItem4 opens an EditDialog for the nickname, and textSecond confirms it.
        account.binding.menuItem4.performClick();
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        dialog.binding.input.setText("小隐");
        dialog.binding.textSecond.performClick();
        // Waits until the stored user carries the new nickname, then checks that the screen's
        // label shows it too.
        assertTrue("saved", waitFor(() -> "小隐".equals(SettingsStore.getInstance().getUser().getNickname())));
        assertEquals("小隐", account.binding.nicknameText.getText().toString());
        screen.destroy();
    }

    @Test
    public void passwordIsChanged() throws Exception {
        register("pwd@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        account.binding.menuItem8.performClick();
        // menuItem8 starts ModifyPwdActivity, which is built from the started Intent so any extras
        // reach it.
        Intent next = shadowOf(account).getNextStartedActivity();
        ActivityController<ModifyPwdActivity> modifyScreen = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup();
        ModifyPwdActivity modify = modifyScreen.get();
        // thirdInput holds the current password, while firstInput and secondInput hold the new one
        // twice. A wrong current password must be refused with the exact server message.
        modify.binding.thirdInput.setText("wrong123");
        modify.binding.firstInput.setText("newpass1");
        modify.binding.secondInput.setText("newpass1");
        modify.binding.title.performClick();
        assertTrue("wrong current password refused", waitFor(() -> "原密码错误".equals(latestToastText())));
        // Only the current password is corrected; the new password stays filled in from the first
        // attempt.
        modify.binding.thirdInput.setText(PASSWORD);
        modify.binding.title.performClick();
        assertTrue("changed", waitFor(modify::isFinishing));

        // Clearing the stored user means only a successful login with newpass1 can set it again.
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().presenter.loginWithAccount("pwd@example.com", "newpass1");
        assertTrue("new password logs in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        login.destroy();
        modifyScreen.destroy();
        screen.destroy();
    }

    @Test
    public void logoutGoesToWelcome() throws Exception {
        register("out@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        account.binding.titleText.performClick();
        MsgDialog dialog = (MsgDialog) ShadowDialog.getLatestDialog();
        // timeText confirms the dialog. The checks that follow run with no wait, so clearing the
        // user, finishing the screen and starting WelcomeActivity all happen within the tap.
        dialog.binding.timeText.performClick();
        assertNull(SettingsStore.getInstance().getUser());
        assertTrue(account.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();
    }
}
