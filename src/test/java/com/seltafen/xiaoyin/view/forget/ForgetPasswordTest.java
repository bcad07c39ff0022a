/*
 * Runs the email password reset end to end. register creates and signs in the account; it is
 * logged out so LoginActivity opens signed out. Its link starts ForgetCodeActivity, where
 * titleText asks for a code and subtitleText checks the typed one. A wrong code must be refused,
 * and the code held by EmailCodeBackend must open ResetActivity. After the reset, the still-open
 * LoginActivity's presenter logs in with the new password. Waits use waitFor, and the controllers
 * are destroyed at the end.
 */
package com.seltafen.xiaoyin.view.forget;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.forget.reset.ResetActivity;
import com.seltafen.xiaoyin.view.login.LoginActivity;

import backend.EmailCodeBackend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Forgotten password by email code: from LoginActivity's link to ForgetCodeActivity (a wrong code
 * first, then the one the backend stand-in wrote to stdout) and ResetActivity; the new password
 * then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * The one address used to register, to ask for the code and to log in again.
     */
    private static final String EMAIL = "forget@example.com";

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void passwordIsResetByEmailCode() throws Exception {
        register(EMAIL);
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        // textFourth is the login screen's forgotten-password link.
        login.binding.textFourth.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetCodeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ForgetCodeActivity> forgetScreen = Robolectric.buildActivity(ForgetCodeActivity.class, next).setup();
        ForgetCodeActivity forget = forgetScreen.get();
        forget.binding.usernameInput.setText(EMAIL);
        forget.binding.titleText.performClick();
        // codeFor stays null until the backend holds a code for the address, so this waits for the
        // send to finish.
        assertTrue("code sent", waitFor(() -> backend.codeFor(EMAIL) != null));

        // Types a six-digit code sure to be wrong: "000001" if the real code is "000000", else
        // "000000".
        forget.binding.passwordInput.setText(backend.codeFor(EMAIL).equals("000000") ? "000001" : "000000");
        forget.binding.subtitleText.performClick();
        String error = forget.getString(R.string.error_code_verify);
        assertTrue("wrong code refused", waitFor(() -> error.equals(latestToastText())));
        forget.binding.passwordInput.setText(backend.codeFor(EMAIL));
        forget.binding.subtitleText.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        assertTrue("code accepted", waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null));
        next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<ResetActivity> resetScreen = Robolectric.buildActivity(ResetActivity.class, next).setup();
        ResetActivity reset = resetScreen.get();
        reset.binding.firstInput.setText("reset123");
        reset.binding.secondInput.setText("reset123");
        reset.binding.titleText.performClick();
        // The reset screen finishes itself once the new password is accepted.
        assertTrue("reset", waitFor(reset::isFinishing));

        // The login screen built before the reset is still alive, and its presenter logs in
        // without the form.
        login.presenter.loginWithAccount(EMAIL, "reset123");
        assertTrue("new password logs in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        resetScreen.destroy();
        forgetScreen.destroy();
        loginScreen.destroy();
    }
}
