/*
 * Runs the password reset of a phone account end to end. registerPhone creates the account, and
 * AccountActivity's menu entry starts ForgetCodeActivity. There titleText asks for a code and
 * subtitleText checks the typed code. The code sent is read back with smsCode, and each request is
 * awaited by polling with waitFor. On success ResetActivity stores the new password. A fresh login
 * with it must then leave a user in SettingsStore. The four activity controllers are destroyed at
 * the end in the reverse order of their creation.
 */
package com.seltafen.xiaoyin.view.forget;

import static com.seltafen.xiaoyin.view.account.AccountContactsTest.registerPhone;
import static start.AppSteps.smsCode;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;

import app.util.SettingsStore;

import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.view.forget.reset.ResetActivity;
import com.seltafen.xiaoyin.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Forgotten password of a phone account, from AccountActivity's entry: an empty account and a
 * wrong SMS code are refused, the code the SMS stand-in logged opens ResetActivity, and the new
 * password then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordBySmsTest {

    /**
     * The one number used to register, to ask for the code and to log in again.
     */
    private static final String PHONE = "13900000009";

    /**
     * JUnit runs this rule around the test method.
     */
    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void passwordIsResetBySmsCode() throws Exception {
        registerPhone(PHONE);
        ActivityController<AccountActivity> accountScreen = Robolectric.buildActivity(AccountActivity.class).setup();
        accountScreen.get().binding.menuItem1.performClick();
        Intent next = shadowOf(accountScreen.get()).getNextStartedActivity();
        ActivityController<ForgetCodeActivity> forgetScreen = Robolectric.buildActivity(ForgetCodeActivity.class, next).setup();
        ForgetCodeActivity forget = forgetScreen.get();
        // Asking for a code with no account typed must be refused at once with a toast.
        forget.binding.titleText.performClick();
        assertEquals("请输入账号", latestToastText());

        forget.binding.usernameInput.setText(PHONE);
        forget.binding.titleText.performClick();
        String sent = forget.getString(R.string.success_login);
        // Waits both for the code to be logged for the number and for the success_login toast;
        // either alone could be left over from an earlier step.
        assertTrue("code sent", waitFor(() -> smsCode(PHONE) != null && sent.equals(latestToastText())));
        // Types a code sure to be wrong: "0001" if the real code is "0000", else "0000".
        forget.binding.passwordInput.setText(smsCode(PHONE).equals("0000") ? "0001" : "0000");
        forget.binding.subtitleText.performClick();
        String error = forget.getString(R.string.error_code_verify);
        assertTrue("wrong code refused", waitFor(() -> error.equals(latestToastText())));
        forget.binding.passwordInput.setText(smsCode(PHONE));
        forget.binding.subtitleText.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        assertTrue("code accepted", waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null));
        next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<ResetActivity> resetScreen = Robolectric.buildActivity(ResetActivity.class, next).setup();
        ResetActivity reset = resetScreen.get();
        reset.binding.firstInput.setText("reset456");
        reset.binding.secondInput.setText("reset456");
        reset.binding.titleText.performClick();
        // The reset screen finishes itself once the new password is accepted.
        assertTrue("reset", waitFor(reset::isFinishing));

        // Clearing the stored user means the non-null user awaited below can only come from the
        // login with the new password.
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Logs in through the presenter directly, skipping the form's fields.
        login.get().presenter.loginWithAccount(PHONE, "reset456");
        assertTrue("new password logs in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        login.destroy();
        resetScreen.destroy();
        forgetScreen.destroy();
        accountScreen.destroy();
    }
}
