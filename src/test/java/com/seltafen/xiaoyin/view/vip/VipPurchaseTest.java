/*
 * Tests buying VIP from VIPActivity. Before each test a user registers through RegisterActivity.
 * Each test starts the app from its launcher intent, waits for Home, opens VIP from the drawer and
 * waits for the prices. One test checks the shown prices and an unpaid Alipay order. Another
 * switches billing to paid, hands a successful PayResp to WXPayEntryActivity and follows the grant
 * through to a stored VIP user. A third taps the pay channels, the sign toggle and the agreement
 * links. The opened VIP screen's controller is kept in a field for the teardown, and Activity
 * subscribers left on the EventBus by earlier tests are unregistered first.
 */
package com.seltafen.xiaoyin.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.util.SettingsStore;
import backend.EmailCodeBackend;
import backend.PaidBillingHook;
import backend.UserRecordHook;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;
import com.seltafen.xiaoyin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Buying VIP: a registered non-VIP user starts the app, opens VIPActivity from the drawer, sees the prices
 * the backend stand-in serves and orders; the billing stand-ins answer unpaid and no VIP is granted. With the billing
 * set to paid by test code (PaidBillingHook, WeChat's answer given to WXPayEntryActivity), the app's paid branch
 * makes the user VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /**
     * Set by openVipFromDrawer; it stays null when a test never reached the VIP screen, which the
     * teardown checks.
     */
    private ActivityController<VIPActivity> vipScreen;

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Before
    public void register() throws Exception {
        // Runs before this test builds any activity, so only Activity subscribers left by earlier
        // tests are removed from the EventBus.
        dropActivitiesOfEarlierTests();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.presenter.registerWithPhone("13800138000", "secret123", "");
        assertTrue("registered", waitFor(register::isFinishing));
    }

    @After
    public void destroyVipScreen() {
        // Destroys the VIP screen this test opened so it does not stay live in the shared JVM.
        if (vipScreen != null) {
            vipScreen.destroy();
        }
    }

    @Test
    public void pricesShownAndOrderLeftUnpaid() {
        // The ready check is always true here. Three labels then show the prices in yuan with two
        // decimals.
        VIPActivity vip = openVipFromDrawer(() -> true);
        assertEquals("¥45.00", vip.binding.tvJg.getText().toString());
        assertEquals("¥68.00", vip.binding.tvPme3.getText().toString());
        assertEquals("¥168.00", vip.binding.tvJp.getText().toString());

        // With the default billing, the Alipay helper logs the order number as not paid and a
        // toast is shown. The user is non-VIP both in UserHolder and in SettingsStore.
        vip.binding.layoutJs.performClick();
        assertTrue("order made and handed to Alipay", waitFor(() -> !ShadowLog.getLogsForTag("AlipayHelper").isEmpty()));
        assertTrue(ShadowLog.getLogsForTag("AlipayHelper").get(0).msg.matches(".*order XY\\d+ not paid"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(VipUtils.isVip(UserHolder.getUser()));
        assertFalse(VipUtils.isVip(SettingsStore.getInstance().getUser()));
    }

    @Test
    public void paidWeChatOrderMakesTheUserVip() throws Exception {
        // Billing answers paid from here on, and payShowType is set to 1 in the server's user
        // record. The drawer is opened only once Home holds a user with payShowType 1, after which
        // the page is expected to start with payType 2.
        PaidBillingHook.answerPaid();
        UserRecordHook.setField(SettingsStore.getInstance().getUser().getGuid(), "payShowType", "1");
        VIPActivity vip = openVipFromDrawer(() -> SettingsStore.getInstance().getUser().getPayShowType() == 1);
        assertEquals(2, vip.presenter.payType);

        vip.binding.layoutJs.performClick();
        // pendingOrder is set once the order exists. Only then is the result delivered, by
        // building WXPayEntryActivity and calling onResp with errCode 0, the success code.
        assertTrue("WeChat order made", waitFor(() -> vip.presenter.pendingOrder != null));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        // WeChat's paid answer makes the app grant VIP at once, before the server's answers come in.
        PaidBillingHook.withAnswersHeld(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue("granted", VipUtils.isVip(UserHolder.getUser()));
        });
        // Once the replies flow, the order check ends in a MsgDialog with the success title.
        // Clicking its timeText leads to the stored user becoming VIP with vipType 4.
        assertTrue("paid order checked", waitFor(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog
                && "支付成功".equals(((MsgDialog) ShadowDialog.getLatestDialog()).binding.nameText.getText().toString())));
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        assertTrue("VIP", waitFor(() -> VipUtils.isVip(SettingsStore.getInstance().getUser())));
        assertEquals(4, SettingsStore.getInstance().getUser().getVipType());
    }

    @Test
    public void payChannelSubscriptionAndAgreementsAreTapped() {
        VIPActivity vip = openVipFromDrawer(() -> true);
        // Each channel click is followed by an order, and the WxPayHelper and AlipayHelper log
        // tags show which channel took it.
        vip.findViewById(R.id.layout_pay_channel_wx).performClick();
        vip.binding.layoutJs.performClick();
        assertTrue("WeChat order", waitFor(() -> !ShadowLog.getLogsForTag("WxPayHelper").isEmpty()));
        vip.findViewById(R.id.layout_pay_channel_ali).performClick();
        vip.binding.layoutJs.performClick();
        assertTrue("Alipay order", waitFor(() -> !ShadowLog.getLogsForTag("AlipayHelper").isEmpty()));

        // select_pay_sign toggles payForSign on the presenter's amount between 1 and 0, so two
        // clicks bring it back to 0.
        vip.findViewById(R.id.select_pay_sign).performClick();
        assertEquals("1", vip.presenter.amount.getPayForSign());
        vip.findViewById(R.id.select_pay_sign).performClick();
        assertEquals("0", vip.presenter.amount.getPayForSign());

        // Each link opens WebActivity whose title extra ends with the link's own text.
        for (int id : new int[] {R.id.tv_agree_action_vip, R.id.tv_agree_action_privacy, R.id.tv_agree_action_user}) {
            TextView agreement = vip.findViewById(id);
            agreement.performClick();
            Intent intent = shadowOf(vip).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("title").endsWith(agreement.getText().toString()));
        }
    }

    /** Starts the app from its launcher intent (Splash, then Home) and, once ready, taps the drawer's VIP entry. */
    private VIPActivity openVipFromDrawer(BooleanSupplier ready) {
        // The launcher intent starts Splash, and the activity Splash starts is then started as
        // Home.
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        HomeActivity home = (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
        // The caller's condition lets a test wait for state that Home loads, such as the refreshed
        // user, before the drawer entry is clicked.
        assertTrue("home ready", waitFor(ready));
        home.binding.sectionLinear.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The drawer entry's intent carries payFrom 1. The same intent builds VIPActivity through
        // a controller kept for the teardown.
        assertEquals(1, intent.getIntExtra("payFrom", 0));
        vipScreen = Robolectric.buildActivity(VIPActivity.class, intent).setup();
        VIPActivity vip = vipScreen.get();
        assertTrue("prices loaded", waitFor(() -> vip.presenter.amountLoaded));
        return vip;
    }

    /** Activities that earlier tests in this JVM left behind still listen on the EventBus; they must not get the pay result. */
    @SuppressWarnings("unchecked")
    private static void dropActivitiesOfEarlierTests() throws ReflectiveOperationException {
        // Reads EventBus's private typesBySubscriber map by reflection to find every registered
        // subscriber. The key set is copied first because unregistering changes the map during the
        // loop. Only Activity subscribers are removed.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof Activity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
