/*
 * Callbacks the payment presenter drives: countdown and amount display, errors given as text or a
 * resource id, and handing payment content, a sign page or a check result to the screen along with
 * the Order.
 */
package ui.vip;

import com.seltafen.xiaoyin.model.Amount;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.view.vip.PayResult;
import com.seltafen.xiaoyin.view.vip.wxpay.WxPayResult;

import app.base.BaseView;

public interface VipView extends BaseView<VipPresenter> {

    void showCountdownTime(String hour, String min, String sec);

    void showErrorRes(int resId);

    void showCountdown(Amount amount);
    void showAmount(Amount amount);
    void showError(String message);

    void showPayResult(PayResult result);
    void showAlipayPayment(String content, Order order);
    void showWxPayment(WxPayResult payParams, Order order);
    void showPayFailed(String message, Order order);
    void showSignPage(String url, Order order);
}
