/*
 * Drives the membership purchase screen. It fetches the price, runs a per-second discount
 * countdown, creates payment or signing orders and checks their status, reporting each step
 * through VipView. Each request encrypts a small JSON body with AesCipher and signs the user guid
 * into a cookie. Each reply's result is decrypted and parsed before the view is told what to show.
 * loadAmount must succeed first, since the countdown and refreshAmountView read the amount it
 * stores; the countdown re-posts this Runnable every second through DeviceUtils until the seconds
 * reach zero.
 */
package ui.vip;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;

import app.model.util.ApiClient;
import app.model.util.DeviceInfo;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Amount;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.vip.AlipayOrder;
import com.seltafen.xiaoyin.view.vip.AlipaySign;
import com.seltafen.xiaoyin.view.vip.PayResult;
import com.seltafen.xiaoyin.view.vip.wxpay.WxPayResult;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VipPayPresenter implements VipPresenter, Runnable {

    /**
     * Starts as the constructor's flag, and after a tick is true only while another tick is
     * scheduled. For an announcement entry it decides whether a price without seconds is still
     * shown as a countdown.
     */
    public boolean countingDown;
    public final VipView view;
    /**
     * Entry code sent with each order and mapped to an analytics label in start; 10 marks entry
     * from the announcement.
     */
    public final int payFrom;
    public Amount amount;
    /**
     * Counts status replies received; queryOrderStatus sends nothing more once this reaches 5.
     */
    public int checkCount;
    public User user;
    /**
     * Set once a price has been parsed and not cleared anywhere in this class.
     */
    public boolean amountLoaded;
    /**
     * Set only on the order path that receives a WxPayResult.
     */
    public Order pendingOrder;

    /**
     * Sent with every order request. With 2, createAlipayOrder expects a WxPayResult body; with
     * any other value the body goes to showAlipayPayment.
     */
    public int payType = 1;

    public boolean isSubscription() {
        return amount != null && amount.isSub();
    }

    /**
     * Compares the amount's payForSign with "-2", ignoring case; false until an amount is loaded.
     */
    public boolean isSignAmount() {
        return amount != null && "-2".equalsIgnoreCase(amount.getPayForSign());
    }

    /**
     * Reads the current user from UserHolder and registers with the view; no request is sent until
     * loadAmount or an order call.
     */
    public VipPayPresenter(VipView view,
                           boolean countingDown,
                           int payFrom) {
        this.view = view;
        this.user = UserHolder.getUser();
        this.countingDown = countingDown;
        this.payFrom = payFrom;
        view.setPresenter(this);
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    /**
     * On success it stores the decrypted Amount and picks the display. Positive seconds show the
     * countdown and start ticking. Otherwise an announcement entry that is still counting down
     * also gets the countdown view, and anything else gets the plain amount. An empty body, a
     * failure flag or a null parse result shows the amount error.
     */
    public void loadAmount() {

        final JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");

        final String keyValue = AesCipher.encryptString(obj.toString());
        // RequestSigner gets the user guid for both arguments, so a user must be stored before
        // this call.
        final String cookie = RequestSigner.signWithString(user.getGuid(), user.getGuid());

        ApiClient.fetchAmount(keyValue, cookie, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {

                ResultBean<String> result = response.body();

                if (result != null && result.isSuccess()) {
                    String params = AesCipher.decryptString(result.getResult());
                    amount = JsonUtils.fromJson2(params, Amount.class);
                    if (amount == null) {
                        getView(VipPayPresenter.this).showErrorRes(R.string.get_amount_failure);
                    } else {
                        amountLoaded = true;
                        if (amount.getSeconds() > 0) {
                            // 倒数计费
                            getView(VipPayPresenter.this).showCountdown(amount);

                            if (amount.getSeconds() > 0) {
                                tickCountdown(VipPayPresenter.this);
                            }
                        } else if (!isFromAnnouncement() || !isCountingDownOf(VipPayPresenter.this)) {
                            // 普通金额
                            getView(VipPayPresenter.this).showAmount(amount);
                        } else {
                            // 跳转到公告的价格
                            getView(VipPayPresenter.this).showCountdown(amount);
                        }
                    }
                } else {
                    getView(VipPayPresenter.this).showErrorRes(R.string.get_amount_failure);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                getView(VipPayPresenter.this).showErrorRes(R.string.vip);
            }
        });
    }

    /**
     * Needs a loaded amount, because it reads amount without a null check. It repeats the choice
     * made in loadAmount but reads the countingDown field directly.
     */
    public void refreshAmountView() {
        if (amount.getSeconds() > 0) {
            view.showCountdown(amount);
        } else if (isFromAnnouncement() && countingDown) {
            view.showCountdown(amount);
        } else {
            view.showAmount(amount);
        }
    }

    /**
     * One tick takes a second off, refreshes the text, then either stops or re-posts itself.
     * Example: 61 seconds become 60, shown as "", "01", "00", and the next tick is posted one
     * second later.
     */
    @Override
    public void run() {
        amount.setSeconds(amount.getSeconds() - 1);
        updateCountdownText();
        scheduleCountdown();
    }

    /**
     * Splits the remaining seconds into padded parts and leaves the hour slot, then the minute
     * slot, empty when it would be zero. Example: 3725 gives 1 hour with 125 left, which is 2
     * minutes and 5 seconds, shown as "01", "02", "05"; 45 gives "", "", "45".
     */
    public final void updateCountdownText() {
        // 获取当前时间总秒数
        int seconds = amount.getSeconds();

        // 如果总秒数小于等于0，直接返回（不更新界面）
        if (seconds <= 0) return;

        // 如果总秒数超过一小时
        if (seconds >= 3600) {
            // 计算小时部分
            int hour = seconds / 3600;
            // 计算剩余的分钟和秒
            int minuteRemainder = seconds % 3600;
            // 计算分钟部分
            int minute = minuteRemainder / 60;
            // 计算剩余的秒
            int secondRemainder = minuteRemainder % 60;
            // 更新界面显示（小时、分钟、秒各自补零）
            view.showCountdownTime(twoDigits(hour), twoDigits(minute), twoDigits(secondRemainder));
        } else if (seconds >= 60) {
            // 如果总秒数超过一分钟
            // 计算分钟部分
            int minute = seconds / 60;
            // 计算剩余的秒
            int secondRemainder = seconds % 60;
            // 更新界面显示（只显示分钟和秒，补零）
            view.showCountdownTime("", twoDigits(minute), twoDigits(secondRemainder));
        } else {
            // 如果总秒数小于一分钟
            // 更新界面显示（只显示秒，补零）
            view.showCountdownTime("", "", twoDigits(seconds));
        }
    }

    /**
     * Reports the entry point to analytics each time start runs; a payFrom with no mapping sends
     * an empty label.
     */
    @Override
    public void start() {
        String from = "";

        if (payFrom == 1) {
            from = "侧抽屉";
        } else if (payFrom == 2) {
            from = "多设备";
        } else if (payFrom == 10) {
            from = "公告";
        } else if (payFrom == 9) {
            from = "新用户";
        } else if (payFrom == 3) {
            from = "插入2张";
        } else if (payFrom == 4) {
            from = "插入30张";
        } else if (payFrom == 5) {
            from = "长图导出";
        } else if (payFrom == 14) {
            from = "移除二维码";
        } else if (payFrom == 8) {
            from = "导出";
        } else if (payFrom == 11) {
            from = "统计";
        } else if (payFrom == 6) {
            from = "下载纸张";
        } else if (payFrom == 7) {
            from = "下载文字颜色";
        } else if (payFrom == 12) {
            from = "查看历史版本";
        } else if (payFrom == 13) {
            from = "更换主题";
        } else if (payFrom == 15) {
            from = "会员过期";
        }else if (payFrom == 16) {
            //更换字体
            from = "更换字体";
        }

        AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "vip_from", from);
    }

    /**
     * Returns false without a request once five replies have been counted; otherwise it sends the
     * check and returns true. A reply is counted before it is examined, so a failed reply also
     * uses up an attempt, while a call that ends in onFailure does not. Sign orders go out as
     * orderType 2, all others as 1.
     */
    public boolean queryOrderStatus(final Order order) {
        if (checkCount >= 5) {
            return false;
        }

        final JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("orderId", order.getOrderId());
        obj.addProperty("orderType", order.isSign() ? 2 : 1);

        final String keyParams = AesCipher.encryptString(obj.toString());
        final String cookie = RequestSigner.signWithString(user.getGuid(), user.getGuid());

        ApiClient.checkAliPayOrder(keyParams, cookie, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ++checkCount;

                ResultBean<String> resultBean = response.body();
                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        PayResult result = JsonUtils.fromJson2(AesCipher.decryptString(resultBean.getResult()), PayResult.class);
                        if (result == null) {
                            getView(VipPayPresenter.this).showPayFailed(resultBean.getMessage(), order);
                        } else {
                            getView(VipPayPresenter.this).showPayResult(result);
                        }
                    } else {
                        getView(VipPayPresenter.this).showPayFailed(resultBean.getMessage(), order);
                    }
                } else {
                    getView(VipPayPresenter.this).showPayFailed("网络异常", order);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                getView(VipPayPresenter.this).showPayFailed("网络异常", order);
            }
        });

        return true;
    }

    /**
     * At zero seconds the countdown ends: the flag clears, the plain amount is shown and
     * DeviceUtils drops its pending callbacks. Otherwise the flag is set, the text is refreshed
     * and run is posted again after 1000 ms.
     */
    public final void scheduleCountdown() {
        if (amount.getSeconds() <= 0) {
            countingDown = false;
            view.showAmount(amount);
            DeviceUtils.clearCallbacks();
        } else {
            countingDown = true;
            updateCountdownText();
            DeviceUtils.postDelayed(this, 1000L);
        }
    }

    /**
     * Renders a number with at least one integer digit and two decimals: "9.9" becomes "9.90" and
     * "12" becomes "12.00". Input that does not parse, null included, is returned unchanged.
     */
    public final String formatAmount(String amount) {
        try {
            float a = Float.parseFloat(amount);
            DecimalFormat format = new DecimalFormat("#0.00");
            return format.format(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * vipType goes out as orderType. A successful reply is decrypted into an AlipayOrder whose
     * order id fills an unsigned Order. When payType is 2 the pay body is parsed as a WxPayResult
     * and the order is kept as pendingOrder; otherwise the body is passed through as payment
     * content. A server failure shows the server message; a missing body or null parse shows the
     * order failure text.
     */
    public void createAlipayOrder(final int vipType) {

        JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("phoneModel", DeviceUtils.getManufacturerName());
        obj.addProperty("platForm", DeviceInfo.getPlatformType());
        obj.addProperty("orderType", vipType);
        obj.addProperty("payFrom", payFrom);
        obj.addProperty("payType", payType);

        final String keyValue = AesCipher.encryptString(obj.toString());
        final String cookie = RequestSigner.signWithString(user.getGuid(), user.getGuid());

        ApiClient.createAliPayV2Order(keyValue, cookie, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        Order order = new Order();
                        AlipayOrder alipayOrder = JsonUtils.fromJson2(AesCipher.decryptString(result.getResult()), AlipayOrder.class);
                        if (alipayOrder == null) {
                            getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
                        } else {
                            order.setVipType(vipType);
                            order.setSign(false);
                            order.setOrderId(alipayOrder.getOrderId());
                            if (payType == 2) {
                                WxPayResult wxPayResult = JsonUtils.fromJson2(alipayOrder.getPayBodyValue(), WxPayResult.class);
                                if (wxPayResult == null) {
                                    getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
                                } else {
                                    pendingOrder = order;
                                    getView(VipPayPresenter.this).showWxPayment(wxPayResult, order);
                                }
                            } else {
                                getView(VipPayPresenter.this).showAlipayPayment(alipayOrder.getPayBodyValue(), order);
                            }
                        }
                    } else {
                        getView(VipPayPresenter.this).showError(result.getMessage());
                    }
                } else {
                    getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
            }
        });
    }

    /**
     * vipType goes out as signType, and the resulting Order is marked as signed, so a later status
     * check sends orderType 2. A sign type of "PayToSign" sends the body to showAlipayPayment; any
     * other value sends it to showSignPage.
     */
    public void createSignOrder(final int vipType) {
        JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("phoneModel", DeviceUtils.getManufacturerName());
        obj.addProperty("platForm", DeviceInfo.getPlatformType());
        obj.addProperty("signType", vipType);
        obj.addProperty("payFrom", payFrom);
        obj.addProperty("payType", payType);

        final String keyValue = AesCipher.encryptString(obj.toString());
        final String cookie = RequestSigner.signWithString(user.getGuid(), user.getGuid());

        ApiClient.signAliPay(keyValue, cookie, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        AlipaySign sign = JsonUtils.fromJson2(AesCipher.decryptString(result.getResult()), AlipaySign.class);
                        if (sign == null) {
                            getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
                        } else {
                            Order order = new Order();
                            order.setOrderId(sign.getOrderId());
                            order.setVipType(vipType);
                            order.setSign(true);
                            if ("PayToSign".equals(sign.getSignType())) {
                                getView(VipPayPresenter.this).showAlipayPayment(sign.getSignBodyValue(), order);
                            } else {
                                getView(VipPayPresenter.this).showSignPage(sign.getSignBodyValue(), order);
                            }
                        }
                    } else {
                        getView(VipPayPresenter.this).showError(result.getMessage());
                    }
                } else {
                    getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                getView(VipPayPresenter.this).showError(AppResources.getStringById(R.string.get_order_failure));
            }
        });
    }

    /**
     * Builds "¥ " plus the formatted amount, as in "¥ 12.50". The currency sign is set to 16dp,
     * the space at index 1 keeps the view's size, and everything from index 2 on is 24dp.
     */
    @NonNull
    public SpannableStringBuilder buildPriceSpan(String amount) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("¥ %s", formatAmount(amount)));
        ssb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(XYApplication.getInstance(), 16.0F)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(XYApplication.getInstance(), 24.0F)), 2, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Same text without the space. Only the currency sign is resized to 16dp, and the digits keep
     * the TextView's own size.
     */
    @NonNull
    public SpannableStringBuilder buildSmallPriceSpan(String amount, int textSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("¥%s", formatAmount(amount)));
        ssb.setSpan(new AbsoluteSizeSpan(
                        DeviceUtils.dpToPx(XYApplication.getInstance(), 16.0F)),
                0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    public boolean isFromAnnouncement() {
        return payFrom == 10;
    }

    /**
     * Returns "¥" plus the formatted amount with no size spans.
     */
    @NonNull
    public SpannableStringBuilder buildPriceText(String amount, int textSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("¥%s", formatAmount(amount)));
        return ssb;
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07" and 12 stays "12".
     */
    public static String twoDigits(int n) {
        return n >=10 ? String.valueOf(n) : String.format("0%s", n);
    }

    public static VipView getView(VipPayPresenter presenter) {
        return presenter.view;
    }

    /**
     * Starts the countdown loop. The first call shows the current time at once, before the first
     * one-second wait.
     */
    public static void tickCountdown(VipPayPresenter presenter) {
        presenter.scheduleCountdown();
    }

    public static boolean isCountingDownOf(VipPayPresenter presenter) {
        return presenter.countingDown;
    }

    /**
     * Adds count to checkCount and returns the new total, which queryOrderStatus compares with 5.
     */
    public static int addCheckCount(VipPayPresenter presenter, int count) {
        return presenter.checkCount += count;
    }
}
