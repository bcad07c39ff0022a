/*
 * Shows a membership purchase screen that slides up from the bottom, loads prices through a
 * VipPayPresenter and renders them as either a plain price set or a countdown price set. Taps on
 * the price rows ask the presenter to create an order. The presenter answers through the VipView
 * callbacks, which hand off to AlipayPayment, WxPayHandler or an in-page web view. Purchase
 * completion arrives later as EventBus events; the screen then refreshes the login session, calls
 * VipUtils.grantVip and asks the presenter to query the order status. The presenter's user,
 * amount, payType and pendingOrder fields are shared state that both sides read and write.
 */
package com.seltafen.xiaoyin.view.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import alipay.AlipayPayment;

import app.binding.DetailScreenBinding;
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
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.wxpay.WxPayResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.vip.VipPayPresenter;
import ui.vip.VipPresenter;
import ui.vip.VipView;

import wxpay.WxPayHandler;

/**
 * Acts both as the presenter's view and as the single click listener for every wired row. Every
 * view callback except setPresenter returns early once the activity is destroyed, because
 * presenter results can arrive after the screen is gone.
 */
public class VIPMultiActivity extends BaseActivity implements VipView, View.OnClickListener {
    /**
     * Assigned in getViewBinding, so every other method that touches views depends on that call
     * having happened first.
     */
    public DetailScreenBinding binding;
    /**
     * Created in initData; it is null before that call, and every callback dereferences it without
     * a check.
     */
    public VipPayPresenter presenter;

    /**
     * initData reads these two extras back, falling back to 0 for payFrom and false for isReduce
     * when they are absent.
     */
    public static void launch(Activity activity, boolean isReduce, int payFrom) {
        Intent intent = new Intent(activity, VIPMultiActivity.class);
        intent.putExtra("payFrom", payFrom);
        intent.putExtra("isReduce", isReduce);
        activity.startActivity(intent);
    }

    /**
     * Left empty because initData builds its own presenter, so any presenter passed in here is
     * ignored.
     */
    @Override
    public void setPresenter(VipPresenter presenter) {
    }

    @Override
    public ViewBinding getViewBinding() {
        // Assigns and returns in one expression, so the base class receives the binding while this
        // class keeps a typed reference to it.
        return binding = DetailScreenBinding.inflate(getLayoutInflater());
    }

    @Override
    public void applyTheme() { setTheme(R.style.NormalTheme); }

    @Override
    public void onUserLoaded(User user) {
        super.onUserLoaded(user);
        if (isDestroyed()) return;
        // Only stores the user. The pay-method selection in initData reads presenter.user, so a
        // user that arrives here after initData does not change that selection.
        presenter.user = user;
    }

    @Override
    public void showSignPage(String encodeText, Order order) {
        if (isDestroyed()){
            return;
        }
        // The spinner is dismissed after a fixed 2000 ms whether or not the HTML has finished
        // loading, so it never stays up longer than two seconds.
        showLoading2();
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        },2000L);
        // Loads the presenter-supplied HTML string directly with a null base URL, so the page has
        // no origin for resolving relative links.
        binding.webView.loadDataWithBaseURL(null, encodeText, "text/html", "UTF-8", null);
    }

    @Override
    public void showPayResult(PayResult result) {
        if (isDestroyed()) return;
        dismissLoading();
        MsgDialog msgDialog = new MsgDialog(this);
        msgDialog.setDescription(result.getTitle()).setTitle(result.getContent()).setNegativeListener(this::retryPurchase).setMessage("").setPositiveText(AppResources.getStringById(R.string.confirm)).show();
    }

    /**
     * Wired as the dialog's negative action. It only refreshes the login session with the stored
     * user and does not create a new order.
     */
    private void retryPurchase(View v) {
        refreshLoginSession(presenter.user);
    }


    @Override
    public void showAmount(Amount amount) {
        if (isDestroyed()) return;
        dismissLoading();
        // These rows belong to the countdown layout, so the plain price path hides them;
        // showCountdown shows them again.
        binding.rowEight.setVisibility(View.GONE);
        binding.textOne.setVisibility(View.GONE);
        binding.textSeventeen.setVisibility(View.GONE);
        // isSub picks the price set. When true, the rows show month and year sign prices; when
        // false, they show half-year and year prices. Both cases show the forever price in
        // textEleven, with the trailing 2, 3 and 4 passed per row to the presenter.
        if (amount.isSub()) {
            // Ticks the sign checkbox and writes payForSign "1", which requires presenter.amount
            // to be non-null at this point.
            selectSignPay();
            binding.textTwo.setText("月会员");
            setSubscriptionVisible(true);
            binding.textThirteen.setText(presenter.buildSmallPriceSpan(amount.getMonthSignPrice(), 2));
            binding.textFifteen.setText(presenter.buildSmallPriceSpan(amount.getYearSignPrice(), 3));
            binding.textEleven.setText(presenter.buildSmallPriceSpan(amount.getForeverPrice(), 4));
        } else {
            setSubscriptionVisible(false);
            binding.textTwo.setText("半年会员");
            binding.textThirteen.setText(presenter.buildSmallPriceSpan(amount.getHalfYearPrice(), 2));
            binding.textFifteen.setText(presenter.buildSmallPriceSpan(amount.getYearPrice(), 3));
            binding.textEleven.setText(presenter.buildSmallPriceSpan(amount.getForeverPrice(), 4));
        }
    }

    /**
     * Shows or hides the four subscription-only rows together, so they always share one
     * visibility.
     */
    public final void setSubscriptionVisible(boolean visible) {
        binding.rowNine.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rowTen.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rowEleven.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rowTwelve.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the same checked state as the tick branch of the iconThree click handler; change both
     * together so the icon and payForSign stay in step.
     */
    public final void selectSignPay() {
        binding.iconThree.setImageResource(R.drawable.yes);
        binding.iconThree.setSelected(true);
        binding.iconThree.setFollowThemeAlpha("ff");
        presenter.amount.setPayForSign("1");
    }

    public final void finishWithAnimation() {
        // Guards against a second back press while the exit animation runs. The flag is never
        // reset, so finish is reached at most once per instance.
        if (exiting) {
            return;
        }
        exiting = true;
        final View root = rootView;
        // Resets the offset to 0 so the slide always starts from the shown position. The root then
        // moves down by its own height over 200 ms, and finish runs 20 ms after the animation
        // ends.
        root.setTranslationY(0.0F);
        root.animate().translationY(root.getHeight()).setDuration(200L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.postDelayed(() -> finishActivity(), 20L);
            }

            private void finishActivity() {
                VIPMultiActivity.this.finish();

            }
        }).start();
    }

    public boolean exiting;

    @Override
    public void showError(String error) {
        if (isDestroyed()) return;
        ToastUtils.showTextToastLong(this, error);
        dismissLoading();
    }

    @Override
    public void showCountdown(Amount amount) {
        if (isDestroyed()) return;
        // The full forever price goes into textTwelve with a 2 dp strike line, and
        // getForeverPrePrice goes into textEleven.
        dismissLoading();
        binding.rowFour.setVisibility(View.VISIBLE);
        binding.textTwelve.setText(presenter.buildPriceText(amount.getForeverPrice(), 4));
        binding.textTwelve.drawStrikeLine(AppResources.getColorById(R.color.color_price_line), DeviceUtils.dpToPx(this, 2.0F));
        binding.textEleven.setText(presenter.buildPriceSpan(amount.getForeverPrePrice()));
        if (amount.isSub()) {
            setSubscriptionVisible(true);
            selectSignPay();
            // The countdown labels appear only while seconds is positive; for example, seconds 0
            // or a negative value hides textOne and textSeventeen.
            if (amount.getSeconds() > 0) {
                binding.textOne.setVisibility(View.VISIBLE);
                binding.textSeventeen.setVisibility(View.VISIBLE);
            } else {
                binding.textOne.setVisibility(View.GONE);
                binding.textSeventeen.setVisibility(View.GONE);
            }
            binding.textTwo.setText("月会员");
            binding.rowEight.setVisibility(View.VISIBLE);
            binding.textThirteen.setText(presenter.buildPriceText(amount.getMonthSignPrePrice(), 2));
            binding.textFifteen.setText(presenter.buildPriceText(amount.getYearSignPrePrice(), 3));
            // The cast assumes rowSeventeen sits in a LinearLayout and would throw
            // ClassCastException under any other parent. The 8 dp top margin is applied in both
            // branches.
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) binding.rowSeventeen.getLayoutParams();
            params.topMargin = DeviceUtils.dpToPx(this, 8.0F);
            binding.rowSeventeen.setLayoutParams(params);
            // The sign prices are shown struck through under the pre-prices listed above, each
            // passed with 4.
            binding.textFourteen.setText(presenter.buildPriceText(amount.getMonthSignPrice(),4));
            binding.textFourteen.drawStrikeLine(AppResources.getColorById(R.color.color_price_line), DeviceUtils.dpToPx(this, 2.0F));
            binding.textSixteen.setText(presenter.buildPriceText(amount.getYearSignPrice(),4));
            binding.textSixteen.drawStrikeLine(AppResources.getColorById(R.color.color_price_line), DeviceUtils.dpToPx(this, 2.0F));
        } else {
            binding.textOne.setVisibility(View.GONE);
            binding.textSeventeen.setVisibility(View.GONE);
            setSubscriptionVisible(false);
            binding.textTwo.setText("半年会员");
            binding.rowEight.setVisibility(View.VISIBLE);
            binding.textThirteen.setText(presenter.buildPriceText(amount.getHalfYearPrePrice(), 2));
            binding.textFifteen.setText(presenter.buildPriceText(amount.getYearPrePrice(), 3));
            // Writes the same value to textEleven that was already set before the branch.
            binding.textEleven.setText(presenter.buildPriceSpan(amount.getForeverPrePrice()));
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) binding.rowSeventeen.getLayoutParams();
            params.topMargin = DeviceUtils.dpToPx(this, 8.0F);
            binding.rowSeventeen.setLayoutParams(params);
            binding.textFourteen.setText(presenter.buildPriceText(amount.getHalfYearPrice(),4));
            binding.textFourteen.drawStrikeLine(AppResources.getColorById(R.color.color_price_line), DeviceUtils.dpToPx(this, 2.0F));
            binding.textSixteen.setText(presenter.buildPriceText(amount.getYearPrice(),4));
            binding.textSixteen.drawStrikeLine(AppResources.getColorById(R.color.color_price_line), DeviceUtils.dpToPx(this, 2.0F));
        }
    }

    @Override
    public void showAlipayPayment(String payParams, Order order) {
        if (isDestroyed()) return;
        dismissLoading();
        AlipayPayment payHandler = new AlipayPayment(this, order);
        payHandler.pay(payParams);
    }

    @Override
    public void initData() {
        // Extras are read here rather than in launch, so an activity started by other means gets
        // payFrom 0 and isReduce false.
        int payFrom = getIntent().getIntExtra("payFrom", 0);
        presenter = new VipPayPresenter(this, getIntent().getBooleanExtra("isReduce", false), payFrom);
        presenter.start();
        // loadAmount is started before the spinner is shown. Its results come back through
        // showAmount, showCountdown or an error callback, and each of those dismisses the spinner.
        presenter.loadAmount();
        showLoading2();
        final View root = rootView;
        // Starts the root one screen height below its resting place and slides it to 0 in 200 ms,
        // which mirrors finishWithAnimation.
        root.setTranslationY(DeviceUtils.getScreenHeight(this));
        root.animate().translationY(0.0F).setDuration(200L).start();
        // Without a user, payType stays at the presenter's initial value and both pay icons keep
        // their layout state.
        if (presenter.user == null) {
          return;
        }
        // payShowType maps as follows: 0 selects payType 1 with iconOne ticked, 1 selects payType
        // 2 with iconTwo ticked, 2 hides rowSix with payType 2, and any other value hides rowSix
        // with payType 1.
        if (presenter.user.getPayShowType() == 0) {
            presenter.payType = 1;
            binding.iconTwo.setImageResource(0);
            binding.iconTwo.setFollowThemeAlpha("33");
            binding.iconOne.setImageResource(R.drawable.yes);
            binding.iconOne.setFollowThemeAlpha("FF");
        } else if (presenter.user.getPayShowType() == 1) {
            presenter.payType = 2;
            binding.iconTwo.setImageResource(R.drawable.yes);
            binding.iconTwo.setFollowThemeAlpha("FF");
            binding.iconOne.setImageResource(0);
            binding.iconOne.setFollowThemeAlpha("33");
        } else if (presenter.user.getPayShowType() == 2) {
            binding.rowSix.setVisibility(View.GONE);
            presenter.payType = 2;
        } else {
            binding.rowSix.setVisibility(View.GONE);
            presenter.payType = 1;
        }
    }

    @Override
    public void showWxPayment(WxPayResult wxPayResult, Order order) {
        if (isDestroyed()) return;
        dismissLoading();
        WxPayHandler payHandler = new WxPayHandler(this);
        payHandler.handle(wxPayResult);
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
        setNavigationBarColor(AppResources.getColorById(R.color.color_dark_layer));
        binding.avatarImage.setColorFilter(ThemeUtils.getHighlightColor3());
        // Registers for events here and is paired with the unregister in onDestroy. greenrobot
        // EventBus throws if the same subscriber registers twice, so this method must run only
        // once per instance.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initViews() {
        // Swipe-back is turned off so that leaving the screen always goes through onBackPressed
        // and its slide-out animation.
        setSwipeBackEnabled(false);
        binding.headerImage.setOnClickListener(this);
        binding.rowFourteen.setOnClickListener(this);
        binding.rowSeven.setOnClickListener(this);
        binding.rowThirteen.setOnClickListener(this);
        binding.rowFifteen.setOnClickListener(this);
        binding.rowOne.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            onBackPressed();
        } else if (v.getId() == R.id.rowFourteen) {
            presenter.createAlipayOrder(presenter.isCountingDown() ? 41 : 4);
        } else if (v.getId() == R.id.rowSeven) {
            // rowSeven and rowThirteen create a sign order when presenter.isSubscription() is true
            // and an Alipay order otherwise, each with its own code pair.
            if (presenter.isSubscription()) {
                presenter.createSignOrder(presenter.isCountingDown() ? 11 : 1);
            } else {
                presenter.createAlipayOrder(presenter.isCountingDown() ? 21 : 2);
            }
        } else if (v.getId() == R.id.rowThirteen) {
            if (presenter.isSubscription()) {
                presenter.createSignOrder(presenter.isCountingDown() ? 21 : 2);
            } else {
                presenter.createAlipayOrder(presenter.isCountingDown() ? 31 : 3);
            }
        } else if (v.getId() == R.id.tvAgreement) {//用户协议
            WebActivity.startWithUrlAndTitle(this, "http://www.appvendor.example/VipAgreement_xy.html", "小隐会员服务协议");
        } else if (v.getId() == R.id.tvPolicy) {//隐私政策
            WebActivity.startWithUrlAndTitle(this, "http://www.appvendor.example/policy_xy.html", "隐私政策");
        } else if (v.getId() == R.id.tvTerms) {//用户条款
            WebActivity.startWithUrlAndTitle(this, "http://www.appvendor.example/terms_xy.html", "用户条款");
        } else if (v.getId() == R.id.iconThree) {
            // The toggle is ignored when no amount is loaded or when presenter.isSignAmount() is
            // true. Otherwise it flips the icon, the selected flag, the alpha and payForSign
            // between "0" and "1", then asks the presenter to re-render prices.
            if (presenter.amount == null)
                return;
            if (presenter.isSignAmount())
                return;
            if (binding.iconThree.isSelected()) {
                binding.iconThree.setImageResource(0);
                binding.iconThree.setSelected(false);
                binding.iconThree.setFollowThemeAlpha("33");
                presenter.amount.setPayForSign("0");
            } else {
                binding.iconThree.setImageResource(R.drawable.yes);
                binding.iconThree.setSelected(true);
                binding.iconThree.setFollowThemeAlpha("ff");
                presenter.amount.setPayForSign("1");
            }
            presenter.refreshAmountView();
        } else if (v.getId() == R.id.rowXiaoYin) {
            // rowXiaoYin and rowAli act as a radio pair: each sets payType (2 or 1), ticks its own
            // icon at alpha FF and clears the other at alpha 33.
            presenter.payType = 2;
            binding.iconTwo.setImageResource(R.drawable.yes);
            binding.iconTwo.setFollowThemeAlpha("FF");
            binding.iconOne.setImageResource(0);
            binding.iconOne.setFollowThemeAlpha("33");
        } else if (v.getId() == R.id.rowAli) {
            presenter.payType = 1;
            binding.iconTwo.setImageResource(0);
            binding.iconTwo.setFollowThemeAlpha("33");
            binding.iconOne.setImageResource(R.drawable.yes);
            binding.iconOne.setFollowThemeAlpha("FF");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        // Only one event type is acted on, and it is deferred by 1000 ms; all other types are
        // ignored.
        if (isDestroyed() || event == null) {
            return;
        }
        switch (event.getType()) {
            case 1029103120: {
                binding.getRoot().postDelayed(() -> {
                    refreshAfterPurchase();
                }, 1000L);
                break;
            }
        }
    }

    private void refreshAfterPurchase() {
        // Checks again for destruction because this method runs a second after the event arrived.
        if (isDestroyed()) return;
        refreshLoginSession(presenter.user);
        SettingsStore.getInstance().disableFlag(presenter.user.getGuid());
        // Uses the order the presenter is holding as pending. The Order-event handler below
        // performs the same steps but with the posted order instead.
        VipUtils.grantVip(presenter.user, presenter.pendingOrder.getVipType());
        showLoading2();
        presenter.queryOrderStatus(presenter.pendingOrder);
    }

    @Subscribe
    public void onEventMainThread(Order order) {
        if (isDestroyed()) return;
        // The spinner is shown right away, while the session refresh, flag change, grant and
        // status query wait 1000 ms.
        showLoading2();
        binding.getRoot().postDelayed(new Runnable() {
            public void run() {
                if (isDestroyed()) return;
                refreshLoginSession(presenter.user);
                SettingsStore.getInstance().disableFlag(presenter.user.getGuid());
                VipUtils.grantVip(presenter.user, order.getVipType());
                presenter.queryOrderStatus(order);
            }
        }, 1000L);
    }

    public void onPause() {
        super.onPause();
        // Clears any spinner when the screen goes to the background and again when it comes back,
        // so a loading state cannot outlive a trip away from this screen.
        dismissLoading();
    }

    public void onResume() {
        super.onResume();
        dismissLoading();
    }

    @Override
    public void showErrorRes(int resId) {
        if (isDestroyed()) return;
        dismissLoading();
        ToastUtils.showToastLong(this, resId);
    }

    @Override
    public void showPayFailed(String msg, Order order) {
        if (isDestroyed()) return;
        // The failure message is ignored. After 3000 ms the order status is queried, and the
        // spinner is dismissed only when queryOrderStatus returns false; when it returns true the
        // spinner is left as is.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                if (!presenter.queryOrderStatus(order)) {
                    dismissLoading();
                }
            }
        }, 3000);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showCountdownTime(String day, String hour, String minute) {
        if (isDestroyed()) return;
        // An empty day hides both the day value and its label; the hour hides only textSix, and
        // the minute text is always set. For example, day "" with hour "3" and minute "15" shows
        // only the hour and minute fields.
        if (TextUtils.isEmpty(day)) {
            binding.textThree.setVisibility(View.GONE);
            binding.textFour.setVisibility(View.GONE);//day
        } else {
            binding.textThree.setVisibility(View.VISIBLE);
            binding.textFour.setVisibility(View.VISIBLE);//day
        }
        binding.textThree.setText(day);
        if (TextUtils.isEmpty(hour)) {
            binding.textSix.setVisibility(View.GONE);
            binding.textSix.setVisibility(View.GONE);//hour
        } else {
            binding.textSix.setVisibility(View.VISIBLE);
            binding.textSix.setVisibility(View.VISIBLE);//hour
        }
        binding.textSix.setText(hour);
        binding.textNine.setText(minute);
    }
}
