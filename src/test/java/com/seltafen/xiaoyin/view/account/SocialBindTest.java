/*
 * Drives the account screen's social bind rows: each test first registers an email user through
 * LoginSessionTest.register, then openWithServerFields writes fields onto that user's server
 * record and runs a session check so the screen shows them. menuItem7 is the WeChat row and
 * menuItem6 the QQ row. Results are read back from three places: the user in SettingsStore, the
 * row labels fansText and followText, and the latest toast. register must come first, because
 * openWithServerFields reads the guid of the user it saved.
 */
package com.seltafen.xiaoyin.view.account;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.latestToastText;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.os.Looper;
import android.text.TextUtils;

import app.util.AppResources;
import app.util.SettingsStore;
import backend.EmailCodeBackend;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the account screen, a WeChat id the server holds for the account is unbound, and
 * refused when it is the only way to log in; the bind entries hand off to WeChat / QQ, which
 * never sign anyone in here.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialBindTest {

    /**
     * JUnit builds a new EmailCodeBackend for each test and applies it around that test method.
     */
    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void weChatIsUnbound() throws Exception {
        register("wx@example.com");
        // The server record gets a union id, so after the session check the WeChat row reads
        // bind_ed, which openWithServerFields waits for.
        ActivityController<AccountActivity> screen = openWithServerFields("wxUnionId", "wx-union-1");
        AccountActivity account = screen.get();
        // With the id bound, tapping the row asks for confirmation in a MsgDialog; timeText is the
        // button that confirms it here.
        account.binding.menuItem7.performClick();
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        // waitFor polls until the success toast appears, as the unbind goes through the backend
        // and its result arrives later.
        assertTrue("unbound", waitFor(() -> "解绑成功".equals(latestToastText())));
        assertTrue(TextUtils.isEmpty(SettingsStore.getInstance().getUser().getWxUnionId()));
        assertEquals(AppResources.getStringById(R.string.no_bind), account.binding.fansText.getText().toString());

        // Now unbound, the same row starts a bind instead of a dialog: the next started activity
        // targets the package checked below.
        account.binding.menuItem7.performClick();
        assertEquals("com.tencent.mm", shadowOf(account).getNextStartedActivity().getComponent().getPackageName());
        // Idling the main looper lets the QQ bind finish; no QQ id is stored afterwards and the
        // row keeps no_bind.
        account.binding.menuItem6.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(SettingsStore.getInstance().getUser().getQqOpenId()));
        assertEquals(AppResources.getStringById(R.string.no_bind), account.binding.followText.getText().toString());
        screen.destroy();
    }

    @Test
    public void onlyLoginMethodIsNotUnbound() throws Exception {
        register("only@example.com");
        // The email field is set empty, so the WeChat id is the account's only way to log in.
        ActivityController<AccountActivity> screen = openWithServerFields("wxUnionId", "wx-union-2", "email", "");
        screen.get().binding.menuItem7.performClick();
        // The refusal toast is read right after the click, without waitFor; no confirm dialog
        // follows and the stored union id is left as it was.
        assertEquals("请至少绑定一种登录方式", latestToastText());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MsgDialog);
        assertEquals("wx-union-2", SettingsStore.getInstance().getUser().getWxUnionId());
        screen.destroy();
    }

    /** A QQ bind the stand-in refuses closes the loading and says so. */
    @Test
    public void failedQqBindClosesTheLoading() throws Exception {
        register("qq@example.com");
        // No server fields are set, so the screen opens with the user as registered and no session
        // check is run.
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        // The QQ bind shows loadingDialog; idling the main looper runs the refused bind through,
        // which must close that dialog and toast qq_auth_failed.
        account.binding.menuItem6.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account.loadingDialog.isShowing());
        assertEquals(AppResources.getStringById(R.string.qq_auth_failed), latestToastText());
        screen.destroy();
    }

    /**
     * Sets fields of the signed-in user's server record, opens the account screen and lets the
     * session check (as on return to the foreground) bring them in.
     */
    private static ActivityController<AccountActivity> openWithServerFields(String... fields) throws Exception {
        // The user saved by register; its guid picks the server record that UserRecordHook edits.
        String guid = SettingsStore.getInstance().getUser().getGuid();
        // fields holds name and value pairs; with an odd count, fields[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            UserRecordHook.setField(guid, fields[i], fields[i + 1]);
        }
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        // setup() alone shows the user as stored locally; this call fetches the edited record into
        // SettingsStore and the rows.
        account.verifyLoginSession(SettingsStore.getInstance().getUser());
        // fansText turning to bind_ed shows the fetched record has reached the screen. Both
        // callers set a wxUnionId, so this wait can succeed for each of them.
        assertTrue("loaded", waitFor(() -> AppResources.getStringById(R.string.bind_ed).equals(account.binding.fansText.getText().toString())));
        return screen;
    }
}
