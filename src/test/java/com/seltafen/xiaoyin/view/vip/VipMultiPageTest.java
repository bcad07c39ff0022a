/*
 * Runs the multi-plan VIP page end to end. A registered account is signed out and its device id
 * emptied, then it logs in through LoginActivity, and the test follows the two intents that login
 * records: Home and VIPMultiActivity. On the VIP page it checks that the pay-channel rows set the
 * presenter's payType and that each agreement link opens WebActivity with a matching title. It
 * also checks that a plan row's order is logged as not paid under the AlipayPayment tag and leaves
 * the user non-VIP, and that the header image closes the page.
 */
package com.seltafen.xiaoyin.view.vip;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.model.util.VipUtils;
import app.util.SettingsStore;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * A non-VIP user logs in on a second install: LoginActivity opens Home and the multi-plan VIP page, whose pay-channel
 * rows switch the channel, agreement links open their pages, a plan row places an order the billing stand-in leaves
 * unpaid, and the close icon closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VipMultiPageTest {

    /**
     * Used both to register and to log in, so the login below finds the account.
     */
    private static final String EMAIL = "multi@example.com";

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void secondInstallLoginOpensTheMultiPlanPage() throws Exception {
        register(EMAIL);
        // A second install: signed out, with no device id of its own yet.
        SettingsStore.getInstance().logout();
        // Together with the logout, the empty Android id puts the app in the signed-out,
        // no-device-id state the login is tested from.
        SettingsStore.getInstance().setAndroidId("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The frame click toggles drawableImage, so clicking only when it is not selected makes it
        // end up selected whatever its starting state.
        if (!login.binding.drawableImage.isSelected()) {
            login.binding.frameContainer.performClick();
        }
        login.binding.inputSecond.setText(EMAIL);
        login.binding.inputThird.setText(PASSWORD);
        login.binding.textFifth.performClick();
        assertTrue("logged in", waitFor(login::isFinishing));
        // Login records two started intents. One is kept to start the multi-plan page, and the
        // next is checked to be Home.
        Intent multiPlan = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        VIPMultiActivity vip = (VIPMultiActivity) start(multiPlan);
        // The rows are clicked only after the presenter reports amountLoaded.
        assertTrue("prices loaded", waitFor(() -> vip.presenter.amountLoaded));

        // The two channel rows set payType 2 and 1. Clicking the Ali row after the other shows
        // that a click switches the channel back rather than setting it only once.
        vip.findViewById(R.id.rowXiaoYin).performClick();
        assertEquals(2, vip.presenter.payType);
        vip.findViewById(R.id.rowAli).performClick();
        assertEquals(1, vip.presenter.payType);
        for (int id : new int[] {R.id.tvAgreement, R.id.tvPolicy, R.id.tvTerms}) {
            TextView link = vip.findViewById(id);
            link.performClick();
            Intent page = shadowOf(vip).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // The title extra must end with the link's own text, which ties each link to its page.
            assertTrue(page.getStringExtra("title").endsWith(link.getText().toString()));
        }
        // The plan row places an order. The first AlipayPayment log message must end with an order
        // number of the form XY plus digits, followed by not paid.
        vip.binding.rowSeven.performClick();
        assertTrue("order made and handed to Alipay", waitFor(() -> !ShadowLog.getLogsForTag("AlipayPayment").isEmpty()));
        assertTrue(ShadowLog.getLogsForTag("AlipayPayment").get(0).msg.matches(".*order XY\\d+ not paid"));
        assertFalse(VipUtils.isVip(SettingsStore.getInstance().getUser()));

        vip.binding.headerImage.performClick();
        // The main looper is idled for 500 ms before the finish is checked, so a delayed close has
        // had time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("closed", vip.isFinishing());
    }
}
