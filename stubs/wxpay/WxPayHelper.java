package wxpay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.seltafen.xiaoyin.view.vip.wxpay.WxPayResult;

/**
 * Stand-in for the app's WeChat Pay billing wrapper {@code wxpay.WxPayHelper}, which no file holds. It
 * never pays: {@link #pay} reports the order as not paid (a log line and a short toast), sends no
 * request to WeChat and posts no payment success.
 */
public class WxPayHelper {

    private final Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }

    /** Answers "not paid"; the prepared payment is not sent anywhere. */
    public void pay(WxPayResult payment) {
        Log.i("WxPayHelper", "WeChat Pay is not available here: order not paid");
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
