/*
 * Membership purchase sheet that slides up from the bottom, shows prices supplied by
 * VipPayPresenter and starts a payment when a price row is tapped. initViews builds the presenter
 * from the launch extras, asks it to load prices and shows a loading state; the presenter later
 * answers through the VipView callbacks, which dismiss loading and fill in the views. The chosen
 * channel lives on the presenter as payType and the sign choice on presenter.amount through
 * setPayForSign, and clicks change both. Payment completion arrives as EventBus events, which
 * after a one-second delay grant membership on the local user and ask the presenter to query the
 * order. Most callbacks return early once the activity is destroyed, because they can arrive after
 * the page has closed.
 */
package com.seltafen.xiaoyin.view.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import alipay.AlipayHelper;
import app.binding.MainPageBinding;
import app.model.util.VipUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Amount;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.vip.wxpay.WxPayResult;

import ui.vip.GridSpacingDecoration;
import ui.vip.VipFeatureAdapter;
import ui.vip.VipPayPresenter;
import ui.vip.VipPresenter;
import ui.vip.VipView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.viewbinding.ViewBinding;

import wxpay.WxPayHelper;

public class VIPActivity extends BaseActivity implements VipView, View.OnClickListener {
    /**
     * Assigned in getViewBinding, so it is null until that runs; every view access in this class
     * goes through it.
     */
    public MainPageBinding binding;
    /**
     * Created in initViews; it holds the user, pendingOrder, amount and payType that the click
     * handlers and payment callbacks read and write.
     */
    public VipPayPresenter presenter;

    /**
     * Set once the exit slide starts and never cleared, so further back presses neither start a
     * second animation nor call finish twice.
     */
    public boolean isExiting;

    /**
     * Runs from a post in initViews. Grid spacing is half the screen width in dp converted to px,
     * so a 360dp-wide screen passes dpToPx(180) to the decoration. The bottom panel's margin is
     * then the navigation bar height plus 8dp, which keeps it above the system bar.
     */
    private void initLayout() {
        float screenWidthDp = DeviceUtils.getScreenWidthDp(this);
        binding.noteView.addItemDecoration(new GridSpacingDecoration(DeviceUtils.dpToPx(getApplicationContext(), screenWidthDp * 0.5F)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutAdd.getLayoutParams();
        layoutParams.bottomMargin = DeviceUtils.getNavigationBarHeight(this) + DeviceUtils.dpToPx(this, 8);
        binding.layoutAdd.setLayoutParams(layoutParams);
    }

    /**
     * Reached from the generic Event subscriber after its one-second delay. It needs
     * presenter.pendingOrder to be non-null, because it reads the vip type from there. It clears a
     * per-user flag keyed by the user's guid and grants membership on the local user object. Then
     * it shows loading while the presenter confirms the same order with queryOrderStatus.
     */
    private void onPaySuccess() {
        if (isDestroyed()) {
            return;
        }
        verifyLoginSession(presenter.user);
        SettingsStore.getInstance().disableFlag(presenter.user.getGuid());
        VipUtils.grantVip(presenter.user, presenter.pendingOrder.getVipType());
        showLoading2();
        presenter.queryOrderStatus(presenter.pendingOrder);
    }

    /**
     * Same sequence as onPaySuccess, but the vip type and the order to query come from the Order
     * delivered on the bus instead of the presenter's pending order.
     */
    private void onOrderPaid(Order order) {
        if (isDestroyed()) {
            return;
        }
        verifyLoginSession(presenter.user);
        SettingsStore.getInstance().disableFlag(presenter.user.getGuid());
        VipUtils.grantVip(presenter.user, order.getVipType());
        showLoading2();
        presenter.queryOrderStatus(order);
    }

    /**
     * Negative action of the lifetime-member dialog; it creates an order with the tipType of the
     * row that was tapped, which is 4, 2 or 3.
     */
    private void onTipConfirm(int tipType, View view) {
        showLoading2();
        presenter.createAlipayOrder(tipType);
    }

    /**
     * Negative action of the pay-result dialog.
     */
    private void onRefreshClick(View view) {
        refreshLoginSession(presenter.user);
    }

    /**
     * Both extras are read back in initViews, which falls back to false and 0 when the activity is
     * started without them.
     */
    public static void launch(Context context, boolean isReduce, int payFrom) {
        Intent intent = new Intent(context, VIPActivity.class);
        intent.putExtra("isReduce", isReduce);
        intent.putExtra("payFrom", payFrom);
        context.startActivity(intent);
    }

    /**
     * A translucent theme keeps the previous screen visible behind the sheet; initViews also turns
     * off the window transition with overridePendingTransition(0, 0).
     */
    @Override
    public void applyTheme() {
        setTheme(R.style.Theme_Dialog_Light_NoTitle_Translucent);
    }

    @Override
    public void onUserLoaded(User user) {
        super.onUserLoaded(user);
        if (isDestroyed()) {
            return;
        }
        // Stores the user on the presenter, where checkLifetimeVip, the pay handlers and
        // initViews' channel setup read it.
        this.presenter.user = user;
    }

    /**
     * Loading is dismissed on a fixed two-second timer rather than when the page finishes loading.
     * The HTML is loaded as UTF-8 text/html with a null base URL, so relative URLs in it resolve
     * against about:blank.
     */
    @Override
    public void showSignPage(String htmlCode, Order order) {
        if (isDestroyed()) {
            return;
        }
        showLoading2();
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 2000);
        binding.webviewLeft.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
    }

    /**
     * Shows the result in a dialog with an empty message line; its negative action refreshes the
     * login session through onRefreshClick.
     */
    @Override
    public void showPayResult(PayResult result) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        new MsgDialog(this).setDescription(result.getTitle()).setTitle(result.getContent()).setNegativeListener(view -> onRefreshClick(view)).setMessage("").setPositiveText(AppResources.getStringById(R.string.sure)).show();
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
        setNavigationBarColor(AppResources.getColorById(R.color.light_special_background));
    }

    /**
     * Resets translation to 0 so the slide always starts from the resting position, then moves the
     * root down by its own height over 200ms. finish is posted 20ms after the animation ends.
     */
    public final void exitWithAnimation() {
        if (isExiting) {
            return;
        }
        isExiting = true;
        rootView.setTranslationY(0);
        rootView.animate().translationY(rootView.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.postDelayed(() -> closePage(), 20);
            }

            private void closePage() {
                VIPActivity.this.finish();
            }

        }).start();
    }

    /**
     * Price display used outside a countdown. The three countdown-only rows are hidden first.
     * Subscription amounts force the sign option on and fill the rows with month and year sign
     * prices; other amounts use the half-year and year prices. The last row shows getForeverPrice
     * in both cases, and each row passes its own index (2, 3 or 4) to the presenter's formatter.
     */
    @Override
    public void showAmount(Amount amount) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        binding.layoutCpd.setVisibility(View.GONE);
        binding.layoutPme3.setVisibility(View.GONE);
        binding.layoutCpme.setVisibility(View.GONE);
        if (amount.isSub()) {
            selectSignPay();
            binding.tvCpme.setText("月会员");
            setSubscriptionViews(true);
            binding.tvJg.setText(presenter.buildSmallPriceSpan(amount.getMonthSignPrice(), 2));
            binding.tvPme3.setText(presenter.buildSmallPriceSpan(amount.getYearSignPrice(), 3));
            binding.tvJp.setText(presenter.buildSmallPriceSpan(amount.getForeverPrice(), 4));
        } else {
            setSubscriptionViews(false);
            binding.tvCpme.setText("半年会员");
            binding.tvJg.setText(presenter.buildSmallPriceSpan(amount.getHalfYearPrice(), 2));
            binding.tvPme3.setText(presenter.buildSmallPriceSpan(amount.getYearPrice(), 3));
            binding.tvJp.setText(presenter.buildSmallPriceSpan(amount.getForeverPrice(), 4));
        }
    }

    /**
     * Shows or hides the four subscription-only views together; GONE frees their space in the
     * layout.
     */
    public final void setSubscriptionViews(boolean isSub) {
        binding.tvReader.setVisibility(isSub ? View.VISIBLE: View.GONE);
        binding.tvPme4.setVisibility(isSub ? View.VISIBLE: View.GONE);
        binding.tvRj.setVisibility(isSub ? View.VISIBLE: View.GONE);
        binding.layoutPme.setVisibility(isSub ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setPresenter(VipPresenter presenter) {

    }

    @Override
    public void showError(String errorMsg) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this, errorMsg);
        dismissLoading();
    }

    /**
     * Lifetime members are offered a tip instead of a purchase.
     *
     * @return true if the tip dialog was shown
     */
    public final boolean checkLifetimeVip(int tipType) {
        // Reads presenter.user, so it depends on onUserLoaded having stored it. The tipType is
        // captured by the dialog's negative listener and reaches onTipConfirm unchanged.
        if ((VipUtils.isLifetimeVip(presenter.user))) {
            new MsgDialog(this).setGradientVisible(true).setDescription("打赏一下").setTitle("您已是小隐永久会员，要打赏辛苦的开发团队嘛~").setPositiveText("去打赏").setMessage("手滑了").setNegativeListener(view -> onTipConfirm(tipType, view)).show();
            return true;
        }
        return false;
    }

    /**
     * Countdown price display, the counterpart of showAmount. The get...Price values are drawn
     * with a strike line, while the get...PrePrice values become the main row text, so the
     * lifetime row shows getForeverPrePrice under a struck getForeverPrice. Subscription amounts
     * use the month and year sign values and force the sign option on. Other amounts use the
     * half-year and year values and keep the countdown-only rows hidden.
     */
    @Override
    public void showCountdown(Amount amount) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        binding.layoutCpms.setVisibility(View.VISIBLE);
        binding.tvJh.setText(presenter.buildPriceText(amount.getForeverPrice(), 4));
        // The strike line uses the muted text colour and a 2dp stroke converted to px.
        binding.tvJh.drawStrikeLine(AppResources.getColorById(R.color.light_text_quinary_color), DeviceUtils.dpToPx(this, 2));
        binding.tvJp.setText(presenter.buildPriceSpan(amount.getForeverPrePrice()));
        if (amount.isSub()) {
            // While getSeconds() is positive, the countdown-only rows are shown; at zero or below
            // they are hidden.
            if (amount.getSeconds() > 0) {
                binding.layoutCpd.setVisibility(View.VISIBLE);
                binding.layoutPme3.setVisibility(View.VISIBLE);
            } else {
                binding.layoutCpd.setVisibility(View.GONE);
                binding.layoutPme3.setVisibility(View.GONE);
            }
            selectSignPay();
            setSubscriptionViews(true);
            binding.tvCpme.setText("月会员");
            // tvP and layoutCpme swap, so exactly one of them is visible depending on whether
            // seconds remain.
            if (amount.getSeconds() > 0) {
                binding.tvP.setVisibility(View.GONE);
                binding.layoutCpme.setVisibility(View.VISIBLE);
            } else {
                binding.tvP.setVisibility(View.VISIBLE);
                binding.layoutCpme.setVisibility(View.GONE);
            }
            binding.tvJg.setText(presenter.buildPriceText(amount.getMonthSignPrePrice(), 2));
            binding.tvPme3.setText(presenter.buildPriceText(amount.getYearSignPrePrice(), 3));
            // Layout params must be set back on the view for the 8dp top margin, converted to px,
            // to take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutJh.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dpToPx(this, 8);
            binding.layoutJh.setLayoutParams(layoutParams);
            binding.tvCpms.setText(presenter.buildPriceText(amount.getMonthSignPrice(), 4));
            binding.tvCpms.drawStrikeLine(AppResources.getColorById(R.color.light_text_quinary_color), DeviceUtils.dpToPx(this, 2));
            binding.tvPme.setText(presenter.buildPriceText(amount.getYearSignPrice(), 4));
            binding.tvPme.drawStrikeLine(AppResources.getColorById(R.color.light_text_quinary_color), DeviceUtils.dpToPx(this, 2));
        } else {
            binding.layoutCpd.setVisibility(View.GONE);
            binding.layoutPme3.setVisibility(View.GONE);
            setSubscriptionViews(false);
            binding.tvCpme.setText("半年会员");
            // Same swap as in the subscription branch: tvP shows only when no seconds remain.
            if (amount.getSeconds() > 0) {
                binding.tvP.setVisibility(View.GONE);
                binding.layoutCpme.setVisibility(View.VISIBLE);
            } else {
                binding.tvP.setVisibility(View.VISIBLE);
                binding.layoutCpme.setVisibility(View.GONE);
            }
            binding.tvJg.setText(presenter.buildPriceText(amount.getHalfYearPrePrice(), 2));
            binding.tvPme3.setText(presenter.buildPriceText(amount.getYearPrePrice(), 3));
            binding.tvJp.setText(presenter.buildPriceSpan(amount.getForeverPrePrice()));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutJh.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dpToPx(this, 8);
            binding.layoutJh.setLayoutParams(layoutParams);
            binding.tvCpms.setText(presenter.buildPriceText(amount.getHalfYearPrice(), 4));
            binding.tvCpms.drawStrikeLine(AppResources.getColorById(R.color.light_text_quinary_color), DeviceUtils.dpToPx(this, 2));
            binding.tvPme.setText(presenter.buildPriceText(amount.getYearPrice(), 4));
            binding.tvPme.drawStrikeLine(AppResources.getColorById(R.color.light_text_quinary_color), DeviceUtils.dpToPx(this, 2));
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing day hides both the day value and
     * its neighbouring view. The hour view is toggled the same way, and the minute text is always
     * written as given.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showCountdownTime(String day, String hour, String minute) {
        if (isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(day)) {
            binding.tvCp.setVisibility(View.GONE);
            binding.tvCpd.setVisibility(View.GONE);
        } else {
            binding.tvCp.setVisibility(View.VISIBLE);
            binding.tvCpd.setVisibility(View.VISIBLE);
        }
        binding.tvCp.setText(day);
        if (TextUtils.isEmpty(hour)) {
            binding.tvJpme.setVisibility(View.GONE);
            binding.tvJpme.setVisibility(View.GONE);
        } else {
            binding.tvJpme.setVisibility(View.VISIBLE);
            binding.tvJpme.setVisibility(View.VISIBLE);
        }
        binding.tvJpme.setText(hour);
        binding.tvJs.setText(minute);
    }

    /**
     * Marks the sign option as chosen, both on screen and in presenter.amount with
     * setPayForSign("1"); the toggle in onClick writes "0" when it is deselected. It is called
     * from showAmount and showCountdown for subscription amounts, so presenter.amount must already
     * be set.
     */
    public final void selectSignPay() {
        binding.ivTitleRD.setImageResource(R.mipmap.icon_choose);
        binding.ivTitleRD.setSelected(true);
        binding.ivTitleRD.setFollowThemeAlpha("ff");
        presenter.amount.setPayForSign("1");
    }

    /**
     * Dismisses loading and hands the order string to AlipayHelper together with this activity and
     * the order.
     */
    @Override
    public void showAlipayPayment(String orderInfo, Order order) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        new AlipayHelper(this, order).pay(orderInfo);
    }

    /**
     * Inflates and keeps the binding; it must run before initViews, which reads binding
     * throughout.
     */
    @Override
    public ViewBinding getViewBinding() {
        binding = MainPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Places the root view one screen height below its resting spot and slides it to 0 over 200ms,
     * the reverse of exitWithAnimation.
     */
    @Override
    public void initData() {
        rootView.setTranslationY(DeviceUtils.getScreenHeight(this));
        rootView.animate().translationY(0).setDuration(200).start();
    }

    /**
     * Dismisses loading and passes the prepared result to WxPayHelper.
     */
    @Override
    public void showWxPayment(WxPayResult wxPayResult, Order order) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        new WxPayHelper(this).pay(wxPayResult);
    }

    /**
     * The presenter has to exist before loadAmount runs and before presenter.user is read below.
     * The extras default to false and 0 when they are absent.
     */
    @Override
    public void initViews() {
        // Colour 0 is fully transparent, so the WebView paints no opaque block over the sheet.
        binding.webviewLeft.setBackgroundColor(0);
        // Registered here and unregistered in onDestroy; the @Subscribe methods receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        overridePendingTransition(0, 0);
        setSwipeBackEnabled(false);
        int payFrom = getIntent().getIntExtra("payFrom", 0);
        presenter = new VipPayPresenter(this, getIntent().getBooleanExtra("isReduce", false), payFrom);
        presenter.start();
        presenter.loadAmount();
        showLoading2();
        binding.noteView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.noteView.setAdapter(new VipFeatureAdapter(this));
        binding.ivLogo.setOnClickListener(this);
        // Deferred with post so initLayout runs after the current layout pass and can rewrite
        // layout params safely.
        binding.layoutCp.post(() -> initLayout());
        binding.layoutJs.setOnClickListener(this);
        binding.layoutJpme.setOnClickListener(this);
        binding.layoutP.setOnClickListener(this);
        binding.tvWd.setOnClickListener(this);
        binding.tvXm.setOnClickListener(this);
        // Without a loaded user, the channel defaults below are skipped and payType keeps whatever
        // the presenter set.
        if (presenter.user == null) {
            return;
        }
        // getPayShowType picks the channel setup. A value of 0 preselects payType 1, with the same
        // indicator state the ali click sets, and 1 preselects payType 2, as the wx click does. A
        // value of 2 hides layoutJg and forces payType 2; any other value hides it and forces
        // payType 1. The last two cases also give layoutJp a 32dp bottom margin.
        if (presenter.user.getPayShowType() == 0) {
            presenter.payType = 1;
            binding.ivTitleMid.setImageResource(0);
            binding.ivTitleMid.setFollowThemeAlpha("33");
            binding.ivTitleLD.setImageResource(R.mipmap.icon_choose);
            binding.ivTitleLD.setFollowThemeAlpha("FF");
        } else if (presenter.user.getPayShowType() == 1) {
            presenter.payType = 2;
            binding.ivTitleMid.setImageResource(R.mipmap.icon_choose);
            binding.ivTitleMid.setFollowThemeAlpha("FF");
            binding.ivTitleLD.setImageResource(0);
            binding.ivTitleLD.setFollowThemeAlpha("33");
        } else if (presenter.user.getPayShowType() == 2) {
            binding.layoutJg.setVisibility(View.GONE);
            presenter.payType = 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutJp.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils.dpToPx(this, 32);
            binding.layoutJp.setLayoutParams(layoutParams);
        } else {
            binding.layoutJg.setVisibility(View.GONE);
            presenter.payType = 1;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutJp.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils.dpToPx(this, 32);
            binding.layoutJp.setLayoutParams(layoutParams);
        }

    }

    /**
     * One listener dispatches every registered click by view id. Each price row first checks for
     * lifetime membership, then shows loading and asks for an order whose code depends on the row,
     * the countdown state and whether the amount is a subscription.
     */
    @Override
    public void onClick(View v2) {
        if (v2.getId() == R.id.icon) {
            onBackPressed();
        } else if (v2.getId() == R.id.row_nine) {
            if (checkLifetimeVip(4)) {
                return;
            }
            showLoading2();
            // Lifetime row: code 4, or 41 while counting down.
            presenter.createAlipayOrder(presenter.isCountingDown() ? 41 : 4);
        } else if (v2.getId() == R.id.row_eight) {
            if (checkLifetimeVip(2)) {
                return;
            }
            showLoading2();
            // Subscriptions create a sign order with code 1, or 11 during a countdown; other
            // amounts create a one-off order with code 2, or 21.
            if (presenter.isSubscription()) {
                presenter.createSignOrder(presenter.isCountingDown() ? 11 : 1);
            } else {
                presenter.createAlipayOrder(!presenter.isCountingDown() ? 2 : 21);
            }
        } else if (v2.getId() == R.id.row_ten) {
            if (checkLifetimeVip(3)) {
                return;
            }
            showLoading2();
            // Subscriptions create a sign order with code 2, or 21 during a countdown; other
            // amounts create a one-off order with code 3, or 31.
            if (presenter.isSubscription()) {
                presenter.createSignOrder(!presenter.isCountingDown() ? 2 : 21);
            } else {
                presenter.createAlipayOrder(presenter.isCountingDown() ? 31 : 3);
            }
        } else if (v2.getId() == R.id.tv_agree_action_vip) {
            // These three ids open fixed pages in WebActivity, each with its own title.
            WebActivity.startWithUrlAndTitle(this, "http://www.vendor.example/VipAgreement_xy.html", "小隐会员服务协议");
        } else if (v2.getId() == R.id.tv_agree_action_privacy) {
            WebActivity.startWithUrlAndTitle(this, "http://www.vendor.example/policy_xy.html", "隐私政策");
        } else if (v2.getId() == R.id.tv_agree_action_user) {
            WebActivity.startWithUrlAndTitle(this, "http://www.vendor.example/terms_xy.html", "用户条款");
        } else if (v2.getId() == R.id.select_pay_sign) {
            // Ignored until prices are loaded, and also while isSignAmount() is true. Otherwise it
            // flips the selected state, writes "0" or "1" through setPayForSign and asks the
            // presenter to refresh the price views.
            if (presenter.amount == null) {
                return;
            }
            if (presenter.isSignAmount()) {
                return;
            }
            if (binding.ivTitleRD.isSelected()) {
                binding.ivTitleRD.setImageResource(0);
                binding.ivTitleRD.setSelected(false);
                binding.ivTitleRD.setFollowThemeAlpha("33");
                presenter.amount.setPayForSign("0");
            } else {
                binding.ivTitleRD.setImageResource(R.mipmap.icon_choose);
                binding.ivTitleRD.setSelected(true);
                binding.ivTitleRD.setFollowThemeAlpha("ff");
                presenter.amount.setPayForSign("1");
            }
            presenter.refreshAmountView();
        } else if (v2.getId() == R.id.layout_pay_channel_wx) {
            // The channel buttons keep payType and the two indicators in step: payType 2 goes with
            // ivTitleMid chosen, and payType 1 with ivTitleLD chosen.
            presenter.payType = 2;
            binding.ivTitleMid.setImageResource(R.mipmap.icon_choose);
            binding.ivTitleMid.setFollowThemeAlpha("FF");
            binding.ivTitleLD.setImageResource(0);
            binding.ivTitleLD.setFollowThemeAlpha("33");
        } else if (v2.getId() == R.id.layout_pay_channel_ali) {
            presenter.payType = 1;
            binding.ivTitleMid.setImageResource(0);
            binding.ivTitleMid.setFollowThemeAlpha("33");
            binding.ivTitleLD.setImageResource(R.mipmap.icon_choose);
            binding.ivTitleLD.setFollowThemeAlpha("FF");
        }
    }

    /**
     * Unregisters from EventBus so payment events stop reaching this activity once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null events and any type other than the fixed value below are dropped. The rest run
     * onPaySuccess one second later through the root view's handler, which puts it on the main
     * thread, and onPaySuccess checks isDestroyed again because the page can close during the
     * wait.
     */
    @Subscribe
    public void onEventMainThread(Event event) {
        if (isDestroyed()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getType() != 1029103120) {
            return;
        }
        binding.getRoot().postDelayed(() -> onPaySuccess(), 1000);
    }

    /**
     * Any Order posted on the bus is passed to onOrderPaid after one second, and that method
     * rechecks isDestroyed before granting membership.
     */
    @Subscribe
    public void onEventMainThread(Order event) {
        if (isDestroyed()) {
            return;
        }
        binding.getRoot().postDelayed(() -> onOrderPaid(event), 1000);
    }

    /**
     * Back navigation runs the slide-down exit, and finish is called only after the animation
     * ends.
     */
    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    public void showErrorRes(int resourceId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showToastLong(this, resourceId);
    }

    /**
     * Clears any loading indicator when the page leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
    }

    /**
     * Clears any loading indicator when the page returns, for example after coming back from
     * another app.
     */
    @Override
    public void onResume() {
        super.onResume();
        dismissLoading();
    }

    /**
     * Waits three seconds and, if the activity still exists, asks the presenter to query the
     * order. Loading is dismissed here only when queryOrderStatus returns false; when it returns
     * true, the loading is left showing.
     */
    @Override
    public void showPayFailed(String payBody, Order order) {
        if (isDestroyed()) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isDestroyed()){
                    return;
                }
                if (!presenter.queryOrderStatus(order)) {
                    dismissLoading();
                }
            }
        }, 3000);
    }
}
