/*
 * Drives LoginActivity through its bound views and judges each outcome by three things:
 * SettingsStore's user, the latest toast, and the next activity Robolectric recorded as started.
 * Server answers arrive asynchronously, so each check polls a condition with waitFor, which
 * returns a boolean rather than throwing, and the result is wrapped in assertTrue. register()
 * signs an account up through RegisterActivity and leaves it signed in, so a test that needs a
 * signed-out start logs out afterwards. register, latestToastText and PASSWORD are public static
 * because SessionCheckTest and PrivacyLockTest reuse them.
 */
package com.seltafen.xiaoyin.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import app.util.SettingsStore;
import backend.BackendServer;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Login from LoginActivity's own views (a wrong password, then the right one; an email with no account) and the session
 * check HomeActivity runs for a signed-in account the backend no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    private static final String EMAIL = "login@example.com";
    /**
     * Every account register() creates gets this password, so any test that registers an account
     * can later log in with it.
     */
    public static final String PASSWORD = "secret123";

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void loginChecksThePassword() throws Exception {
        // register() leaves the new user signed in; logging out first means the assertNull below
        // proves the wrong password did not sign anyone in.
        register(EMAIL);
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        // The toggle is clicked only when drawableImage is not yet selected, so the step ends in
        // the same state whatever the screen starts with; register() and PrivacyLockTest use the
        // same guard.
        if (!login.binding.drawableImage.isSelected()) {
            login.binding.frameContainer.performClick();
        }
        login.binding.inputSecond.setText(EMAIL);
        login.binding.inputThird.setText("wrong123");
        // textFifth submits the form.
        login.binding.textFifth.performClick();
        assertTrue("wrong password refused", waitFor(() -> "账号或密码错误".equals(latestToastText())));
        assertNull(SettingsStore.getInstance().getUser());

        // The same screen is reused: the email is still in inputSecond, and only the password is
        // replaced.
        login.binding.inputThird.setText(PASSWORD);
        login.binding.textFifth.performClick();
        assertTrue("logged in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        assertEquals(EMAIL, SettingsStore.getInstance().getUser().getEmail());
        // getNextStartedActivity pops the recorded intent, and register() already drained its own
        // intents, so this one comes from the login.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void unregisteredEmailIsToldSo() {
        // This test registers no account, so the server has no record of the email typed below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!login.binding.drawableImage.isSelected()) {
            login.binding.frameContainer.performClick();
        }
        login.binding.inputSecond.setText("nobody@example.com");
        login.binding.inputThird.setText(PASSWORD);
        login.binding.textFifth.performClick();
        assertTrue("server's answer shown", waitFor(() -> "账号未注册，请先注册".equals(latestToastText())));
        // The loading dialog is checked only after the toast has appeared, so the error path is
        // known to have finished and dismissed it.
        assertFalse(login.loadingDialog.isShowing());
    }

    @Test
    public void accountUnknownToTheServerGoesToWelcome() throws Exception {
        register(EMAIL);
        // Restarting the server loses the account just registered, while the device still holds it
        // as signed in; start(0) may pick a new port, so the base URL is pointed at port() again.
        BackendServer.stop();
        BackendServer.start(0);
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("signed out", waitFor(() -> SettingsStore.getInstance().getUser() == null));
        // The boolean is ignored: this wait only gives Home time to finish, and the assertions on
        // the started intent do the checking.
        waitFor(() -> home.get().isFinishing());
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        home.destroy();
    }

    /** Registers the email on RegisterActivity's email tab with PASSWORD; the new user stays signed in. */
    public static void register(String email) throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        if (!screen.get().binding.drawableImage.isSelected()) {
            screen.get().binding.frameContainer.performClick();
        }
        screen.get().binding.inputSecond.setText(email);
        screen.get().binding.inputThird.setText(PASSWORD);
        screen.get().binding.textFifth.performClick();
        // The wait ends once the server has answered and the user has been stored as signed in.
        assertTrue("registered", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        screen.destroy();
        // Drops the screens registration opened, so callers see only their own.
        while (shadowOf(screen.get()).getNextStartedActivity() != null) {
        }
    }

    /**
     * Reads the text from R.id.toast_text in the toast's custom view, and returns null when no
     * toast has been shown yet, which keeps it usable inside a waitFor condition.
     */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
