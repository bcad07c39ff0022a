/*
 * Drives the invite H5 page from the native side. A newly registered user gets an ActivityInfo,
 * and InviteActivity is built from the intent its start method queues. The test then plays the
 * page's part by calling onPageFinished and the bridge methods itself. Results are read back from
 * the ShadowWebView, which records the loaded URL, the evaluated JavaScript and the registered
 * interface, and from the dialogs the bridge opens on the main looper.
 */
package com.seltafen.xiaoyin.view.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.os.Looper;

import app.invite.JsBridge;
import app.util.SettingsStore;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.base.dialog.EditDialog;
import com.seltafen.xiaoyin.model.ActivityInfo;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import export.share.QqShare;
import export.share.QzoneShare;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The invite page loads the bundled H5 page, which gets the user's invite code once loaded; the page's
 * "fill in a code" call opens the code dialog, which ignores an empty code and hands a typed one to the page; the
 * page's share call opens InviteDialog, whose QQ and Qzone items run the QQ and Qzone shares.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void invitePageTakesCodeAndShares() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.presenter.registerWithPhone("13800138003", "secret123", "");
        assertTrue("registered", waitFor(register::isFinishing));
        User user = SettingsStore.getInstance().getUser();
        ActivityInfo activity = new ActivityInfo();
        // An ActivityInfo whose invite key value is "invite" is attached to the saved user before
        // the activity starts.
        activity.setInviteKeyValue("invite");
        user.setActivityInfo(activity);
        SettingsStore.getInstance().saveUser(user);

        // start only queues an intent on the application; the activity is then built from that
        // intent.
        InviteActivity.start(RuntimeEnvironment.getApplication());
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(invite.webView);
        assertEquals("file:///android_asset/xy/index.html#/invite", web.getLastLoadedUrl());
        // The bundled page must define both functions the native side calls later. Otherwise the
        // evaluated calls checked below would reach nothing in a real WebView.
        try (InputStream page = invite.getAssets().open("xy/index.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("function initInviteInfo(") && html.contains("function inputInviteCode("));
        }
        // ShadowWebView loads no pages, so the client's onPageFinished is called by hand. Idling
        // for 200 ms lets any posted evaluation run.
        web.getWebViewClient().onPageFinished(invite.webView, web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:initInviteInfo("));
        assertTrue(web.getLastEvaluatedJavascript().contains(user.getInviteCode()));

        // The object registered under "nativeInterface" is called directly to play the page's
        // JavaScript calls.
        JsBridge page = (JsBridge) web.getJavascriptInterface("nativeInterface");
        page.showInputInviteCodeDialog();
        // The dialog is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        EditDialog code = (EditDialog) ShadowDialog.getLatestDialog();
        // textSecond is the confirm button; with the input still empty the dialog must stay open.
        code.binding.textSecond.performClick();
        assertTrue("empty code ignored", code.isShowing());
        code.binding.input.setText("AB12CD");
        code.binding.textSecond.performClick();
        // The typed code reaches the page as a quoted string argument.
        assertEquals("javascript:inputInviteCode(\"AB12CD\");", web.getLastEvaluatedJavascript());

        page.showShareInviteDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invite.inviteDialog.isShowing());
        // Adapter items 2 and 3 must be the QQ and Qzone shares.
        assertEquals("QQ", invite.inviteDialog.getShareAdapter().getItem(2).getMessage());
        assertTrue(invite.inviteDialog.getShareAdapter().getItem(2) instanceof QqShare);
        assertTrue(invite.inviteDialog.getShareAdapter().getItem(3) instanceof QzoneShare);
        invite.inviteDialog.binding.imageOne.performClick();
        assertFalse("closed by its close icon", invite.inviteDialog.isShowing());
    }
}
