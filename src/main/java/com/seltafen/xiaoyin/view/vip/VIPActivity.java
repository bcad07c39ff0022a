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
    public MainPageBinding binding;
    public VipPayPresenter presenter;

    public boolean isExiting;

    private void initLayout() {
        float screenWidthDp = DeviceUtils.getScreenWidthDp(this);
        binding.rvFeatures.addItemDecoration(new GridSpacingDecoration(DeviceUtils.dp2px(getApplicationContext(), screenWidthDp * 0.5F)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutBottom.getLayoutParams();
        layoutParams.bottomMargin = DeviceUtils.getNavigationBarHeight(this) + DeviceUtils.dp2px(this, 8);
        binding.layoutBottom.setLayoutParams(layoutParams);
    }

    private void onPaySuccess() {
        if (isDestroyed()) {
            return;
        }
        verifyLoginSession(presenter.user);
        SettingsStore.getInstance().disableFlag(presenter.user.getGuid());
        VipUtils.grantVip(presenter.user, presenter.lastOrder.getVipType());
        showLoading2();
        presenter.checkOrder(presenter.lastOrder);
    }

    private void onOrderPaid(Order order) {
        if (isDestroyed()) {
            return;
        }
        verifyLoginSession(presenter.user);
        SettingsStore.getInstance().disableFlag(presenter.user.getGuid());
        VipUtils.grantVip(presenter.user, order.getVipType());
        showLoading2();
        presenter.checkOrder(order);
    }

    private void onTipConfirm(int tipType, View view) {
        showLoading2();
        presenter.createPayOrder(tipType);
    }

    private void onRefreshClick(View view) {
        refreshLoginSession(presenter.user);
    }

    public static void start(Context context, boolean isReduce, int payFrom) {
        Intent intent = new Intent(context, VIPActivity.class);
        intent.putExtra("isReduce", isReduce);
        intent.putExtra("payFrom", payFrom);
        context.startActivity(intent);
    }

    @Override
    public void applyTheme() {
        setTheme(2131952158);
    }

    @Override
    public void onUserLoaded(User user) {
        super.onUserLoaded(user);
        if (isDestroyed()) {
            return;
        }
        this.presenter.user = user;
    }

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
        binding.webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
    }

    @Override
    public void showPayResult(PayResult result) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        new MsgDialog(this).setDescription(result.getTitle()).setTitle(result.getContent()).setNegativeListener(view -> onRefreshClick(view)).setMessage("").setPositiveText(AppResources.getStringById(2131886772)).show();
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
        setNavigationBarColor(AppResources.getColorById(2131099796));
    }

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

    @Override
    public void showAmount(Amount amount) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        binding.layoutCountdown.setVisibility(View.GONE);
        binding.viewCountdownLine.setVisibility(View.GONE);
        binding.layoutCountdownTime.setVisibility(View.GONE);
        if (amount.isSub()) {
            selectSignPay();
            binding.tvFirstPlanName.setText("月会员");
            setSubscriptionViews(true);
            binding.tvFirstPlanPrice.setText(presenter.formatPrice(amount.getMonthSignPrice(), 2));
            binding.tvYearPrice.setText(presenter.formatPrice(amount.getYearSignPrice(), 3));
            binding.tvForeverPrice.setText(presenter.formatPrice(amount.getForeverPrice(), 4));
        } else {
            setSubscriptionViews(false);
            binding.tvFirstPlanName.setText("半年会员");
            binding.tvFirstPlanPrice.setText(presenter.formatPrice(amount.getHalfYearPrice(), 2));
            binding.tvYearPrice.setText(presenter.formatPrice(amount.getYearPrice(), 3));
            binding.tvForeverPrice.setText(presenter.formatPrice(amount.getForeverPrice(), 4));
        }
    }

    public final void setSubscriptionViews(boolean isSub) {
        binding.signLabel.setVisibility(isSub ? View.VISIBLE: View.GONE);
        binding.signDesc.setVisibility(isSub ? View.VISIBLE: View.GONE);
        binding.signNote.setVisibility(isSub ? View.VISIBLE: View.GONE);
        binding.signDivider.setVisibility(isSub ? View.VISIBLE: View.GONE);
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
        if ((VipUtils.isLifetimeVip(presenter.user))) {
            new MsgDialog(this).setGradientVisible(true).setDescription("打赏一下").setTitle("您已是小隐永久会员，要打赏辛苦的开发团队嘛~").setPositiveText("去打赏").setMessage("手滑了").setNegativeListener(view -> onTipConfirm(tipType, view)).show();
            return true;
        }
        return false;
    }

    @Override
    public void showCountdown(Amount amount) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        binding.layoutDiscount.setVisibility(View.VISIBLE);
        binding.tvForeverOriginalPrice.setText(presenter.formatPrePrice(amount.getForeverPrice(), 4));
        binding.tvForeverOriginalPrice.drawStrikeLine(AppResources.getColorById(2131099806), DeviceUtils.dp2px(this, 2));
        binding.tvForeverPrice.setText(presenter.formatForeverPrePrice(amount.getForeverPrePrice()));
        if (amount.isSub()) {
            if (amount.getSeconds() > 0) {
                binding.layoutCountdown.setVisibility(View.VISIBLE);
                binding.viewCountdownLine.setVisibility(View.VISIBLE);
            } else {
                binding.layoutCountdown.setVisibility(View.GONE);
                binding.viewCountdownLine.setVisibility(View.GONE);
            }
            selectSignPay();
            setSubscriptionViews(true);
            binding.tvFirstPlanName.setText("月会员");
            if (amount.getSeconds() > 0) {
                binding.tvPriceTip.setVisibility(View.GONE);
                binding.layoutCountdownTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvPriceTip.setVisibility(View.VISIBLE);
                binding.layoutCountdownTime.setVisibility(View.GONE);
            }
            binding.tvFirstPlanPrice.setText(presenter.formatPrePrice(amount.getMonthSignPrePrice(), 2));
            binding.tvYearPrice.setText(presenter.formatPrePrice(amount.getYearSignPrePrice(), 3));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutPlans.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dp2px(this, 8);
            binding.layoutPlans.setLayoutParams(layoutParams);
            binding.tvFirstPlanOriginalPrice.setText(presenter.formatPrePrice(amount.getMonthSignPrice(), 4));
            binding.tvFirstPlanOriginalPrice.drawStrikeLine(AppResources.getColorById(2131099806), DeviceUtils.dp2px(this, 2));
            binding.tvYearOriginalPrice.setText(presenter.formatPrePrice(amount.getYearSignPrice(), 4));
            binding.tvYearOriginalPrice.drawStrikeLine(AppResources.getColorById(2131099806), DeviceUtils.dp2px(this, 2));
        } else {
            binding.layoutCountdown.setVisibility(View.GONE);
            binding.viewCountdownLine.setVisibility(View.GONE);
            setSubscriptionViews(false);
            binding.tvFirstPlanName.setText("半年会员");
            if (amount.getSeconds() > 0) {
                binding.tvPriceTip.setVisibility(View.GONE);
                binding.layoutCountdownTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvPriceTip.setVisibility(View.VISIBLE);
                binding.layoutCountdownTime.setVisibility(View.GONE);
            }
            binding.tvFirstPlanPrice.setText(presenter.formatPrePrice(amount.getHalfYearPrePrice(), 2));
            binding.tvYearPrice.setText(presenter.formatPrePrice(amount.getYearPrePrice(), 3));
            binding.tvForeverPrice.setText(presenter.formatForeverPrePrice(amount.getForeverPrePrice()));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutPlans.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dp2px(this, 8);
            binding.layoutPlans.setLayoutParams(layoutParams);
            binding.tvFirstPlanOriginalPrice.setText(presenter.formatPrePrice(amount.getHalfYearPrice(), 4));
            binding.tvFirstPlanOriginalPrice.drawStrikeLine(AppResources.getColorById(2131099806), DeviceUtils.dp2px(this, 2));
            binding.tvYearOriginalPrice.setText(presenter.formatPrePrice(amount.getYearPrice(), 4));
            binding.tvYearOriginalPrice.drawStrikeLine(AppResources.getColorById(2131099806), DeviceUtils.dp2px(this, 2));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showCountdownTime(String day, String hour, String minute) {
        if (isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(day)) {
            binding.tvDay.setVisibility(View.GONE);
            binding.tvDayUnit.setVisibility(View.GONE);
        } else {
            binding.tvDay.setVisibility(View.VISIBLE);
            binding.tvDayUnit.setVisibility(View.VISIBLE);
        }
        binding.tvDay.setText(day);
        if (TextUtils.isEmpty(hour)) {
            binding.tvHour.setVisibility(View.GONE);
            binding.tvHour.setVisibility(View.GONE);
        } else {
            binding.tvHour.setVisibility(View.VISIBLE);
            binding.tvHour.setVisibility(View.VISIBLE);
        }
        binding.tvHour.setText(hour);
        binding.tvMinute.setText(minute);
    }

    public final void selectSignPay() {
        binding.ivPaySign.setImageResource(2131624030);
        binding.ivPaySign.setSelected(true);
        binding.ivPaySign.setFollowThemeAlpha("ff");
        presenter.payParams.setPayForSign("1");
    }

    @Override
    public void showAlipayPayment(String orderInfo, Order order) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        new AlipayHelper(this, order).pay(orderInfo);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = MainPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
        rootView.setTranslationY(DeviceUtils.getScreenHeight(this));
        rootView.animate().translationY(0).setDuration(200).start();
    }

    @Override
    public void showWxPayment(WxPayResult wxPayResult, Order order) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        new WxPayHelper(this).pay(wxPayResult);
    }

    @Override
    public void initViews() {
        binding.webView.setBackgroundColor(0);
        EventBus.getDefault().register(this);
        overridePendingTransition(0, 0);
        setFitsSystemWindows(false);
        int payFrom = getIntent().getIntExtra("payFrom", 0);
        presenter = new VipPayPresenter(this, getIntent().getBooleanExtra("isReduce", false), payFrom);
        presenter.start();
        presenter.loadAmount();
        showLoading2();
        binding.rvFeatures.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvFeatures.setAdapter(new VipFeatureAdapter(this));
        binding.btnBack.setOnClickListener(this);
        binding.layoutContent.post(() -> initLayout());
        binding.btnForever.setOnClickListener(this);
        binding.btnFirstPlan.setOnClickListener(this);
        binding.btnYearPlan.setOnClickListener(this);
        binding.btnPayChannel.setOnClickListener(this);
        binding.btnPaySign.setOnClickListener(this);
        if (presenter.user == null) {
            return;
        }
        if (presenter.user.getPayShowType() == 0) {
            presenter.payChannel = 1;
            binding.ivChannelWx.setImageResource(0);
            binding.ivChannelWx.setFollowThemeAlpha("33");
            binding.ivChannelAli.setImageResource(2131624030);
            binding.ivChannelAli.setFollowThemeAlpha("FF");
        } else if (presenter.user.getPayShowType() == 1) {
            presenter.payChannel = 2;
            binding.ivChannelWx.setImageResource(2131624030);
            binding.ivChannelWx.setFollowThemeAlpha("FF");
            binding.ivChannelAli.setImageResource(0);
            binding.ivChannelAli.setFollowThemeAlpha("33");
        } else if (presenter.user.getPayShowType() == 2) {
            binding.layoutPayChannels.setVisibility(View.GONE);
            presenter.payChannel = 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutPurchase.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils.dp2px(this, 32);
            binding.layoutPurchase.setLayoutParams(layoutParams);
        } else {
            binding.layoutPayChannels.setVisibility(View.GONE);
            presenter.payChannel = 1;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutPurchase.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils.dp2px(this, 32);
            binding.layoutPurchase.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v2) {
        if (v2.getId() == R.id.back) {
            onBackPressed();
        } else if (v2.getId() == R.id.purchase_button) {
            if (checkLifetimeVip(4)) {
                return;
            }
            showLoading2();
            presenter.createPayOrder(presenter.isReduce() ? 41 : 4);
        } else if (v2.getId() == R.id.purchase_button_month) {
            if (checkLifetimeVip(2)) {
                return;
            }
            showLoading2();
            if (presenter.isPayForSign()) {
                presenter.createSignOrder(presenter.isReduce() ? 11 : 1);
            } else {
                presenter.createPayOrder(!presenter.isReduce() ? 2 : 21);
            }
        } else if (v2.getId() == R.id.purchase_button_year) {
            if (checkLifetimeVip(3)) {
                return;
            }
            showLoading2();
            if (presenter.isPayForSign()) {
                presenter.createSignOrder(!presenter.isReduce() ? 2 : 21);
            } else {
                presenter.createPayOrder(presenter.isReduce() ? 31 : 3);
            }
        } else if (v2.getId() == R.id.tv_agree_action_vip) {
            WebActivity.startWithUrlAndTitle(this, "http://www.vendor.example/VipAgreement_xy.html", "小隐会员服务协议");
        } else if (v2.getId() == R.id.tv_agree_action_privacy) {
            WebActivity.startWithUrlAndTitle(this, "http://www.vendor.example/policy_xy.html", "隐私政策");
        } else if (v2.getId() == R.id.tv_agree_action_user) {
            WebActivity.startWithUrlAndTitle(this, "http://www.vendor.example/terms_xy.html", "用户条款");
        } else if (v2.getId() == R.id.select_pay_sign) {
            if (presenter.payParams == null) {
                return;
            }
            if (presenter.isSignFixed()) {
                return;
            }
            if (binding.ivPaySign.isSelected()) {
                binding.ivPaySign.setImageResource(0);
                binding.ivPaySign.setSelected(false);
                binding.ivPaySign.setFollowThemeAlpha("33");
                presenter.payParams.setPayForSign("0");
            } else {
                binding.ivPaySign.setImageResource(2131624030);
                binding.ivPaySign.setSelected(true);
                binding.ivPaySign.setFollowThemeAlpha("ff");
                presenter.payParams.setPayForSign("1");
            }
            presenter.refreshAmount();
        } else if (v2.getId() == R.id.layout_pay_channel_wx) {
            presenter.payChannel = 2;
            binding.ivChannelWx.setImageResource(2131624030);
            binding.ivChannelWx.setFollowThemeAlpha("FF");
            binding.ivChannelAli.setImageResource(0);
            binding.ivChannelAli.setFollowThemeAlpha("33");
        } else if (v2.getId() == R.id.layout_pay_channel_ali) {
            presenter.payChannel = 1;
            binding.ivChannelWx.setImageResource(0);
            binding.ivChannelWx.setFollowThemeAlpha("33");
            binding.ivChannelAli.setImageResource(2131624030);
            binding.ivChannelAli.setFollowThemeAlpha("FF");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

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

    @Subscribe
    public void onEventMainThread(Order event) {
        if (isDestroyed()) {
            return;
        }
        binding.getRoot().postDelayed(() -> onOrderPaid(event), 1000);
    }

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

    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissLoading();
    }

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
                if (!presenter.checkOrder(order)) {
                    dismissLoading();
                }
            }
        }, 3000);
    }
}
