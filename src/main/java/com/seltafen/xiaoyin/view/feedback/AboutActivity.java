/*
 * Shows the about screen. Its rows open a customer service chat through the WeChat open SDK, an
 * external profile page, and the privacy policy and user terms in WebActivity; the version label
 * opens an external site. getViewBinding() stores the binding that initViews() and onClick() use
 * to wire and compare views.
 */
package com.seltafen.xiaoyin.view.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.util.ToastUtils;

import app.binding.MainPanelBinding;

import app.model.util.UserHolder;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.WxMsgDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.WebActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.BaseView;

public class AboutActivity extends BaseActivity implements BaseView, View.OnClickListener {
    public MainPanelBinding binding;

    /**
     * 拉起微信客服接入
     */
    private void openWeChatCustomerService(View view) {
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

        // Below the required SDK support level, a toast is shown instead. Without a logged-in user
        // it returns silently; otherwise the request takes its customer service id and URL from
        // the user record.
        if (api.getWXAppSupportAPI() >= 671090490) {
            User user = UserHolder.getUser();
            if (user == null) {
                return;
            }

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = user.getAppKFId();
            req.url = user.getAppKFUrl();
            api.sendReq(req);
        } else {
            ToastUtils.showTextToastLong(this, "当前版本不支持唤起微信客服");
        }
    }

    @Override
    public ViewBinding getViewBinding() {
        // Must run before initViews(), which dereferences binding.
        binding = MainPanelBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
    }

    @Override
    public void applyTheme() {
        setTheme(R.style.Theme_Design_Light);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        binding.icon.setOnClickListener(this);
        // The label reads v1.1.5.
        binding.myInfoTv.setText("v" + "1.1.5".replace("v ", ""));
        binding.item3.setOnClickListener(this);
        binding.item4.setOnClickListener(this);
        binding.item2.setOnClickListener(this);
        binding.item1.setOnClickListener(this);
        binding.myInfoTv.setOnClickListener(this);
        binding.label.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches on the clicked view. Clicks on label do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.icon) {
            onBackPressed();
        } else if (v == binding.item1) {
            // The chat opens from the dialog's negative button, not from this click.
            new WxMsgDialog(this)
                    .setGradientEnabled(true)
                    .setNegativeListener(this::openWeChatCustomerService)
                    .show();
            WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        } else if (v == binding.item2) {
            openUrl("https://www.xiaohongshu.com/user/profile/000000000000000000000000?xhsshare=CopyLink&appuid=000000000000000000000000&apptime=1680590173");
        } else if (v == binding.item3) {
            WebActivity.startWithUrlAndTitle(this, "http://www.developer.example/policy_xy.html", "隐私政策");
        } else if (v == binding.item4) {
            WebActivity.startWithUrlAndTitle(this, "http://www.developer.example/terms_xy.html", "用户条款");
        } else if (v == binding.label) {

        } else if (v == binding.myInfoTv) {
            openUrl("https://beian.miit.gov.cn");
        }
    }

    /**
     * Starts this screen with an explicit intent from the given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
