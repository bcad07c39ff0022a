package com.seltafen.xiaoyin.view.cancellation;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.setup.ModelConfigurator;
import app.util.SettingsStore;
import backend.BackendServer;

import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.view.cancellation.account.LogoffAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cancelling an email account from the account screen: reason, notice, then the email code (a
 * wrong password first) and password; the backend stand-in then lets the email register anew.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest {

    private static final String EMAIL = "leave@example.com";

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startServer() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }
        }, true, "UTF-8"));
        SettingsStore.getInstance().logout();
        ModelConfigurator.init();
        ModelConfigurator.configure();
        BackendServer.start(0);
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
    }

    @After
    public void stopServer() {
        BackendServer.stop();
        System.setOut(stdout);
    }

    @Test
    public void accountIsCancelled() throws Exception {
        register(EMAIL);
        ActivityController<AccountActivity> accountScreen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = accountScreen.get();
        account.binding.menuItem5.performClick();
        ActivityController<LogoffActivity> reasonsScreen = Robolectric.buildActivity(LogoffActivity.class, shadowOf(account).getNextStartedActivity()).setup();
        LogoffActivity reasons = reasonsScreen.get();
        reasons.binding.itemLayoutOne.performClick();
        reasons.binding.titleText.performClick();
        Intent next = shadowOf(reasons).getNextStartedActivity();
        ActivityController<LogoffNextActivity> noticeScreen = Robolectric.buildActivity(LogoffNextActivity.class, next).setup();
        LogoffNextActivity notice = noticeScreen.get();
        notice.binding.btnNext.performClick();
        next = shadowOf(notice).getNextStartedActivity();
        assertEquals(LogoffAccountActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LogoffAccountActivity> verifyScreen = Robolectric.buildActivity(LogoffAccountActivity.class, next).setup();
        LogoffAccountActivity verify = verifyScreen.get();
        verify.binding.labelOne.performClick();
        assertTrue("code sent", waitFor(() -> code() != null));
        verify.binding.inputOne.setText(code());
        verify.binding.inputTwo.setText("wrong123");
        verify.binding.labelTwo.performClick();
        assertTrue("wrong password refused", waitFor(() -> "密码错误".equals(latestToastText())));
        verify.binding.inputTwo.setText(PASSWORD);
        verify.binding.labelTwo.performClick();
        assertTrue("cancelled", waitFor(verify::isFinishing));
        verifyScreen.destroy();
        noticeScreen.destroy();
        reasonsScreen.destroy();
        accountScreen.destroy();

        // The email is free again: it registers a new account.
        register(EMAIL);
    }

    private String code() {
        Matcher m = Pattern.compile("verification code for " + EMAIL + ": (\\d+)").matcher(printed.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
