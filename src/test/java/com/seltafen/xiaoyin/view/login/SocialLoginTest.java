package com.seltafen.xiaoyin.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.os.Looper;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.view.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The WeChat and QQ entries on the login and register screens. The WeChat entry
 * hands its auth request to the WeChat app, which is not here and never answers; QQ's SDK answers
 * "not signed in". Nobody is signed in and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /** The WeChat app, which the auth request is handed to (it never answers here). */
    private static final String WECHAT = "com.tencent.mm";

    @Before
    public void signedOut() {
        SettingsStore.getInstance().logout();
        SettingsStore.getInstance().setAllowProtocol(true);
        SettingsStore.getInstance().setAllowRegisterProtocol(true);
    }

    @Test
    public void loginScreenEntries() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.imageSixth.performClick();
        assertEquals(WECHAT, shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
        login.binding.imageSeventh.performClick();
        assertTrue("QQ answered", waitFor(() -> !ShadowLog.getLogsForTag("onError").isEmpty()));
        assertNull(SettingsStore.getInstance().getUser());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerScreenEntries() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.binding.imageSixth.performClick();
        assertEquals(WECHAT, shadowOf(register).getNextStartedActivity().getComponent().getPackageName());
        register.binding.imageSeventh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SettingsStore.getInstance().getUser());
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
