package com.seltafen.xiaoyin.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;

import app.util.SettingsStore;
import backend.EmailCodeBackend;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * VIP prompts: a user whose VIP has ended uses the app; Home's announcement check finds none, so
 * NotebookPresenter asks Home for the VIP prompt, VipDialog shows the end date and its button opens VIPActivity
 * with payFrom 15. A newly registered user gets Home's new-user offer, whose buy button opens VIPActivity with
 * payFrom 9.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPromptTest {

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void endedVipIsPromptedToRenew() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.presenter.registerWithPhone("13800138000", "secret123", "");
        assertTrue("registered", waitFor(register::isFinishing));
        UserRecordHook.setField(SettingsStore.getInstance().getUser().getGuid(), "vipEndDate", "2026-01-31");

        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        HomeActivity home = (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
        // Home's session check brings the server's user and the first announcement is shown and marked read; the
        // next announcement check (when the app comes back to the front) finds none and the ended VIP.
        assertTrue(waitFor(() -> "2026-01-31".equals(home.presenter.user.getVipEndDate()) && !home.presenter.requesting));
        Thread.sleep(200);
        home.onAppForeground();
        assertTrue("prompted", waitFor(() -> home.vipDialog != null && home.vipDialog.isShowing()));
        assertTrue(home.vipDialog.binding.textOne.getText().toString().contains("2026-01-31"));

        home.vipDialog.binding.textThree.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VIPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(15, intent.getIntExtra("payFrom", 0));
    }

    @Test
    public void newUserIsOfferedVip() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.presenter.registerWithPhone("13800138000", "secret123", "");
        assertTrue("registered", waitFor(register::isFinishing));
        HomeActivity home = (HomeActivity) start(shadowOf(register).getNextStartedActivity());
        MsgDialog offer = (MsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("新用户优惠", offer.binding.nameText.getText().toString());

        offer.binding.timeText.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VIPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("payFrom", 0));
    }
}
