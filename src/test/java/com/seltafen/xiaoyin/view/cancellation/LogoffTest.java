/*
 * Walks one email account through cancellation. Each screen is built by Robolectric from the
 * intent the previous screen started: account, then reasons, then notice, then verification. On
 * the verification screen a code is requested first and read back from the backend rule; a wrong
 * password is tried, then the right one, PASSWORD from LoginSessionTest. The screens are then
 * destroyed innermost first. Calling register again with the same email at the end checks that the
 * address can register anew.
 */
package com.seltafen.xiaoyin.view.cancellation;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;

import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.view.cancellation.account.LogoffAccountActivity;

import backend.EmailCodeBackend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cancelling an email account from the account screen: reason, notice, then the email code (a
 * wrong password first) and password; the backend stand-in then lets the email register anew.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest {

    private static final String EMAIL = "leave@example.com";

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void accountIsCancelled() throws Exception {
        register(EMAIL);
        ActivityController<AccountActivity> accountScreen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = accountScreen.get();
        // menuItem5 is the account row that starts the reasons screen, read back as the next
        // started activity.
        account.binding.menuItem5.performClick();
        ActivityController<LogoffActivity> reasonsScreen = Robolectric.buildActivity(LogoffActivity.class, shadowOf(account).getNextStartedActivity()).setup();
        LogoffActivity reasons = reasonsScreen.get();
        reasons.binding.itemLayoutOne.performClick();
        // A reason has to be picked before titleText starts the next screen; the assertNotNull
        // checks that an intent was started.
        reasons.binding.titleText.performClick();
        Intent next = shadowOf(reasons).getNextStartedActivity();
        assertNotNull("a picked reason goes on", next);
        ActivityController<LogoffNextActivity> noticeScreen = Robolectric.buildActivity(LogoffNextActivity.class, next).setup();
        LogoffNextActivity notice = noticeScreen.get();
        notice.binding.btnNext.performClick();
        next = shadowOf(notice).getNextStartedActivity();
        assertEquals(LogoffAccountActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LogoffAccountActivity> verifyScreen = Robolectric.buildActivity(LogoffAccountActivity.class, next).setup();
        LogoffAccountActivity verify = verifyScreen.get();
        verify.binding.labelOne.performClick();
        // labelOne asks for the email code; the backend records the code for each address, so
        // waitFor polls until one is there for EMAIL.
        assertTrue("code sent", waitFor(() -> backend.codeFor(EMAIL) != null));
        verify.binding.inputOne.setText(backend.codeFor(EMAIL));
        verify.binding.inputTwo.setText("wrong123");
        // labelTwo submits the code and password together; this first try uses a wrong password
        // and must be refused.
        verify.binding.labelTwo.performClick();
        assertTrue("wrong password refused", waitFor(() -> "密码错误".equals(latestToastText())));
        verify.binding.inputTwo.setText(PASSWORD);
        verify.binding.labelTwo.performClick();
        // The verification screen finishes itself once the account is cancelled, so that is the
        // state waited for.
        assertTrue("cancelled", waitFor(verify::isFinishing));
        // Destroyed in the reverse of the order the screens were opened.
        verifyScreen.destroy();
        noticeScreen.destroy();
        reasonsScreen.destroy();
        accountScreen.destroy();

        // The email is free again: it registers a new account.
        register(EMAIL);
    }
}
