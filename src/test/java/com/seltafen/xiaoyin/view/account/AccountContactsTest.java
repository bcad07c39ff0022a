/*
 * Drives AccountActivity's contact rows end to end. Each test registers a user, builds the account
 * screen, taps a row and fills in whatever screen it starts. Asynchronous replies are awaited with
 * waitFor: email codes are scraped by backend.codeFor and SMS codes by smsCode. The helper next
 * turns the queued started Intent into a built activity and records it in opened for teardown.
 * afterPassword first gets past the password dialog. logsIn proves the new contact works by
 * signing out and logging in again with PASSWORD.
 */
package com.seltafen.xiaoyin.view.account;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.smsCode;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.AppResources;
import app.util.SettingsStore;

import backend.EmailCodeBackend;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.EditDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.bind.email.BindEmailActivity;
import com.seltafen.xiaoyin.view.bind.phone.BindPhoneActivity;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.modify.email.ModifyEmailActivity;
import com.seltafen.xiaoyin.view.modify.phone.ModifyPhoneActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's email and phone from AccountActivity against the backend stand-in (email codes
 * read from its output) and the SMS stand-in (codes read from its log): change the email (a wrong
 * code first) and the phone (to a number no account has) after the password check, bind an email
 * to a phone account (and, with the password, to one with neither) and a phone to an email account;
 * each new contact then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountContactsTest {

    /**
     * Before each test the rule signs out, sets up the tables, starts the backend with port 0 and
     * points the base URL at it, and captures stdout so codeFor can read mailed codes.
     */
    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    /**
     * Collects every controller that next builds. JUnit makes a new test instance per test, so the
     * list starts empty each time and is emptied of screens by closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void emailIsChangedWithItsCode() throws Exception {
        register("old@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        // On an account that has an email, menuItem3 leads through the password dialog to
        // ModifyEmailActivity.
        ModifyEmailActivity modify = afterPassword(account, account.binding.menuItem3, ModifyEmailActivity.class);
        modify.binding.phoneEdit.setText("new@example.com");
        modify.binding.titleText.performClick();
        // The backend prints each mailed code. waitFor polls until the captured output holds one
        // for the new address.
        assertTrue("code sent", waitFor(() -> backend.codeFor("new@example.com") != null));
        String code = backend.codeFor("new@example.com");
        // The guess always differs from the real code: 000000, unless the code is 000000, in which
        // case 000001. This guarantees the refusal path runs.
        modify.binding.nameEdit.setText(code.equals("000000") ? "000001" : "000000");
        modify.binding.subtitleText.performClick();
        // The exact toast text is matched, so a changed message breaks this check.
        assertTrue("wrong code refused", waitFor(() -> "验证码错误或已过期".equals(latestToastText())));
        modify.binding.nameEdit.setText(code);
        modify.binding.subtitleText.performClick();
        // The screen finishing shows the server accepted the code. The account screen's infoText
        // is then checked, showing it refreshed from the new user.
        assertTrue("changed", waitFor(modify::isFinishing));
        assertEquals("new@example.com", SettingsStore.getInstance().getUser().getEmail());
        assertEquals("new@example.com", account.binding.infoText.getText().toString());
        logsIn("new@example.com");
        screen.destroy();
    }

    @Test
    public void phoneIsChanged() throws Exception {
        // registerPhone leaves a phone-only account signed in, so the phone row offers a change
        // rather than a bind.
        registerPhone("13900000001");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        ModifyPhoneActivity modify = afterPassword(account, account.binding.menuItem2, ModifyPhoneActivity.class);
        // On this screen codeEdit takes the new number and nameEdit the SMS code.
        modify.binding.codeEdit.setText("13900000002");
        modify.binding.titleText.performClick();
        // Waiting for presenter.codeLimited as well as the logged code ensures the send reply has
        // been handled before the code is submitted.
        assertTrue("code sent", waitFor(() -> smsCode("13900000002") != null && modify.presenter.codeLimited));
        modify.binding.nameEdit.setText(smsCode("13900000002"));
        modify.binding.subtitleText.performClick();
        assertTrue("changed", waitFor(modify::isFinishing));
        assertEquals("13900000002", SettingsStore.getInstance().getUser().getPhone());
        logsIn("13900000002");
        screen.destroy();
    }

    @Test
    public void phoneAccountBindsAnEmail() throws Exception {
        registerPhone("13900000003");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        // A phone-only account has no email, so menuItem3 opens BindEmailActivity directly,
        // without the password dialog.
        account.binding.menuItem3.performClick();
        BindEmailActivity bind = next(account, BindEmailActivity.class);
        bind.binding.phoneEdit.setText("bound@example.com");
        bind.binding.subtitleText.performClick();
        // codeSent is awaited together with the code, so the presenter has processed the send
        // before the bind is tapped.
        assertTrue("code sent", waitFor(() -> backend.codeFor("bound@example.com") != null && bind.presenter.codeSent));
        bind.binding.nameEdit.setText(backend.codeFor("bound@example.com"));
        bind.binding.actionText.performClick();
        assertTrue("bound", waitFor(bind::isFinishing));
        // Besides finishing, a successful bind sets RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("bound@example.com", SettingsStore.getInstance().getUser().getEmail());
        logsIn("bound@example.com");
        screen.destroy();
    }

    /** An account with neither phone nor email (as after a WeChat login) must give its password to bind an email. */
    @Test
    public void accountWithoutPhoneBindsAnEmailWithItsPassword() throws Exception {
        register("gone@example.com");
        User user = SettingsStore.getInstance().getUser();
        // The email is blanked both on the server record and in the stored user, so the client and
        // the backend agree the account has neither contact.
        UserRecordHook.setField(user.getGuid(), "email", "");
        user.setEmail("");
        SettingsStore.getInstance().saveUser(user);
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        account.binding.menuItem3.performClick();
        BindEmailActivity bind = next(account, BindEmailActivity.class);
        bind.binding.phoneEdit.setText("new@example.com");
        bind.binding.subtitleText.performClick();
        assertTrue("code sent", waitFor(() -> backend.codeFor("new@example.com") != null && bind.presenter.codeSent));
        bind.binding.nameEdit.setText(backend.codeFor("new@example.com"));
        bind.binding.actionText.performClick();
        // The toast is checked straight after the tap, without waitFor, so the password demand
        // must appear on the tap itself.
        assertEquals(AppResources.getStringById(R.string.activity_bind_tips_password_need), latestToastText());
        // codeEdit takes the password on this screen. The second tap sends it together with the
        // already filled code.
        bind.binding.codeEdit.setText(PASSWORD);
        bind.binding.actionText.performClick();
        assertTrue("bound", waitFor(bind::isFinishing));
        assertEquals("new@example.com", SettingsStore.getInstance().getUser().getEmail());
        screen.destroy();
    }

    @Test
    public void emailAccountBindsAPhone() throws Exception {
        register("nophone@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        // An email-only account has no phone, so menuItem2 opens BindPhoneActivity directly.
        account.binding.menuItem2.performClick();
        BindPhoneActivity bind = next(account, BindPhoneActivity.class);
        // On this screen passwordEdit takes the phone number.
        bind.binding.passwordEdit.setText("13900000004");
        bind.binding.subtitleText.performClick();
        // Also waits for presenter.alreadyRegistered to turn true before the code is entered.
        assertTrue("code sent", waitFor(() -> smsCode("13900000004") != null && bind.presenter.alreadyRegistered));
        bind.binding.nameEdit.setText(smsCode("13900000004"));
        bind.binding.actionText.performClick();
        assertTrue("bound", waitFor(bind::isFinishing));
        assertEquals("13900000004", SettingsStore.getInstance().getUser().getPhone());
        logsIn("13900000004");
        screen.destroy();
    }

    /** Taps the account screen's item, passes the password dialog and builds the screen it opens. */
    private <T extends Activity> T afterPassword(AccountActivity account, View item, Class<T> type) throws Exception {
        item.performClick();
        // The tap shows an EditDialog, and ShadowDialog returns the most recently shown one.
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        dialog.binding.input.setText(PASSWORD);
        dialog.binding.textSecond.performClick();
        // The password is checked asynchronously. peekNextStartedActivity waits for the next
        // screen to start without removing its Intent, which next then takes.
        assertTrue("password checked", waitFor(() -> shadowOf(account).peekNextStartedActivity() != null));
        return next(account, type);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen is
        // consumed once. Building from that Intent keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Destroys the screens a test opened, so their SMS handlers go too. */
    @After
    public void closeScreens() {
        // Only screens built through next are listed here. Each test destroys its own
        // AccountActivity controller itself.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
    }

    /** The account logs in with PASSWORD, as the server now knows it. */
    private static void logsIn(String account) throws Exception {
        // Logging out clears the stored user, so the waitFor below can only pass once this fresh
        // login stores one.
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The presenter is called directly, skipping the form. The account may be an email or a
        // phone number.
        login.get().presenter.loginWithAccount(account, PASSWORD);
        assertTrue(account + " logs in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        login.destroy();
    }

    /** Registers the phone on RegisterActivity's phone tab with the SMS code and PASSWORD; the user stays signed in. */
    public static void registerPhone(String phone) throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        // These two taps switch the form to the phone tab before the number goes into inputFourth.
        // textThird then asks for the SMS code.
        register.binding.frameContainer.performClick();
        register.binding.textFourth.performClick();
        register.binding.inputFourth.setText(phone);
        register.binding.textThird.performClick();
        assertTrue("code sent", waitFor(() -> smsCode(phone) != null));
        // inputFirst takes the SMS code and inputFifth the password, and textFifth submits the
        // registration.
        register.binding.inputFirst.setText(smsCode(phone));
        register.binding.inputFifth.setText(PASSWORD);
        register.binding.textFifth.performClick();
        assertTrue("registered", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        screen.destroy();
        // Robolectric keeps one queue of started Intents for the whole application. Draining it
        // here means the next call to next reads the account screen's Intent, not one left over
        // from registration.
        while (shadowOf(register).getNextStartedActivity() != null) {
        }
    }

}
