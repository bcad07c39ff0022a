package alipay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.seltafen.xiaoyin.model.Order;

/**
 * Stand-in for the app's Alipay billing wrapper {@code alipay.AlipayPayment}, which no file holds (the
 * Alipay SDK it wraps is not available here). It never pays: {@link #pay} reports the order as
 * not paid (a log line and a short toast) and posts no paid order.
 */
public class AlipayPayment {

    private final Activity activity;
    private final Order order;

    public AlipayPayment(Activity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    /** Answers "not paid" for the order; {@code orderInfo} is not sent anywhere. */
    public void pay(String orderInfo) {
        Log.i("AlipayPayment", "Alipay is not available here: order " + (order == null ? null : order.getOrderId()) + " not paid");
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
