/*
 * Screen that receives WeChat login callbacks. initData creates the presenter and the WeChat API,
 * shows a loading indicator and hands the launch intent to the SDK, which reports through
 * onReq/onResp. A successful auth response sends its code to WXLoginPresenter. The presenter
 * answers through the WXLoginView callbacks: a failure shows a toast and closes, and loaded user
 * info is posted on the default EventBus before closing. Every other response closes the screen.
 */
package com.seltafen.xiaoyin.wxapi;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.util.AppResources;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.WXUserInfo;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.binding.RootOnlyBinding;

import login.LoginData;
import login.WXLoginPresenter;
import login.WXLoginView;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, WXLoginView {
    /**
     * Receives this activity as its WXLoginView, so the presenter's results arrive through
     * onLoginFailed and onUserInfoLoaded.
     */
    public WXLoginPresenter presenter;
    public IWXAPI api;
    public RootOnlyBinding binding;

    @Override
    public ViewBinding getViewBinding() {
        return binding = RootOnlyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        presenter = new WXLoginPresenter(this);
        // The API is created and registered only once per instance, even if initData runs again.
        if (this.api == null) {
            this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            this.api.registerApp("YOUR_WECHAT_APP_ID");
        }
        this.showLoadingWithResId(AppResources.parseThemeColor(ThemeUtils.createDefaultTheme().getHighlightColor()));
        // If the SDK cannot handle the launch intent, the screen closes at once and the loading
        // indicator goes with it.
        if (!api.handleIntent(this.getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void applyStatusBarTheme() {

    }

    @Override
    public void initViews() {
        this.setSwipeBackEnabled(false);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://用户同意
                if (baseResp instanceof SendAuth.Resp) {
                    Bundle bundle = this.getIntent().getExtras();
                    // The response is rebuilt from the launch intent's extras rather than cast
                    // from baseResp. The code read here comes from those extras.
                    SendAuth.Resp mSendAuth = new SendAuth.Resp(bundle);
                    // The screen stays open with the loading indicator until the presenter calls
                    // back.
                    presenter.loginWithCode(mSendAuth.code);
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝
            // Cancel, deny and any unlisted code all close silently, with no message.
            default:
                finish();
                break;
        }

    }

    @Override
    public void onLoginData(LoginData model) {

    }

    @Override
    public void onLoginFailed(int resId) {
        // A destroyed activity is skipped, so no toast or finish is attempted on it.
        if (this.isDestroyed()) {
            return;
        }
        this.dismissLoading();
        ToastUtils.showToastLong(this, resId);
        this.finish();
    }

    @Override
    public void onUserInfoLoaded(int type, WXUserInfo userInfo) {
        // When rootView is not set, the result is dropped and the screen stays open.
        if (this.rootView == null) {
            return;
        }
        this.dismissLoading();
        // Subscribers receive the WXUserInfo object itself before this screen finishes.
        EventBus.getDefault().post(userInfo);
        this.finish();
    }
}
