/*
 * Screen that receives WeChat payment results. initViews makes the window full size, creates the
 * API and hands it the launch intent. onNewIntent replaces the intent and hands over the new one.
 * onResp shows a toast for success, failure or cancel, posts an Event for success and cancel, and
 * then finishes. It does not finish when the activity is already destroyed.
 */
package com.seltafen.xiaoyin.wxapi;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.util.ToastUtils;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.binding.RootOnlyBinding;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public IWXAPI api;
    public RootOnlyBinding binding;

    @Override
    public ViewBinding getViewBinding() {
        return binding = RootOnlyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        this.setSwipeBackEnabled(false);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // This uses the api created in initViews, so initViews must have run before a new intent
        // arrives.
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (this.isDestroyed()) {
            return;
        }
        // Only success (0) and cancel (-2) post an Event, each with its own code; failure (-1)
        // only shows a toast. Any other code shows nothing but still finishes.
        if (baseResp.errCode == 0) {
            ToastUtils.showTextToastLong(this, "支付成功");
            EventBus.getDefault().post(new Event(1029103120));
        }
        if (baseResp.errCode == -1) {
            ToastUtils.showTextToastLong(this, "支付失败");
        }
        if (baseResp.errCode == -2) {
            EventBus.getDefault().post(new Event(1029101231));
            ToastUtils.showTextToastLong(this, "取消支付");
        }
        // Reached for every response code once the destroyed check passes, so the screen never
        // stays open after a result.
        finish();
    }
}
