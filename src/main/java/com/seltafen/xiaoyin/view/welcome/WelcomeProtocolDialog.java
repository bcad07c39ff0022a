/*
 * A non-cancelable protocol dialog for WelcomeActivity, sized to the screen width on a transparent
 * window. Its rich text has two highlighted ranges that open the terms page or the privacy page in
 * WebActivity. Clicks on ids theme and first_text run the optional disagree or agree callback and
 * then dismiss the dialog.
 */
package com.seltafen.xiaoyin.view.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.ItemPanelBinding;

public class WelcomeProtocolDialog extends Dialog implements View.OnClickListener{
    public final ItemPanelBinding binding;
    public final Activity activity;
    public WelcomeButtonListener agreeListener;
    public WelcomeButtonListener disagreeListener;

    public WelcomeProtocolDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);

        // This needs an Activity context; any other context throws ClassCastException here.
        this.activity = (Activity) context;
        this.binding = ItemPanelBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        Window window = getWindow();
        if(window != null){
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            // 设置宽度
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(wl);
            // 设置窗口背景透明
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // This is called after setContentView and the window setup because it reads the inflated
        // binding.
        setupViews();
    }

    private void openLink(int index, String link) {
        // Any index other than 0 opens the privacy page.
        if(index == 0){
            WebActivity.startWithUrlAndTitle(activity, "http://www.app.example/terms_xy.html", "用户条款");
        }
        else{
            WebActivity.startWithUrlAndTitle(activity, "http://www.app.example/policy_xy.html", "隐私政策");
        }
    }

    public void setupViews(){
        // Back presses and outside touches will not close the dialog, so it closes only through
        // the click handler or an explicit dismiss.
        setCancelable(false);
        binding.tvSubtitle.setOnClickListener(this);
        binding.tvLabel.setOnClickListener(this);
        // The spec string has two ';'-separated entries, each with two numbers and a '#' color,
        // and both colors come from the current theme's highlight.
        binding.tvContent.setClickRange(String.format("25,31,#%s;32,38,#%s", ThemeUtils.getCurrentTheme().getHighlightColor(), ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.tvContent.setClickSpanListener((index, link) -> openLink(index, link));
    }
    @Override
    public void onClick(View v){
        // A view with neither id runs no callback and leaves the dialog open.
        switch(v.getId()){
            case R.id.theme:{
                if(disagreeListener != null)
                    disagreeListener.onClick(v);
                this.dismiss();
            } break;
            case R.id.first_text:{
                if(agreeListener != null)
                    agreeListener.onClick(v);
                this.dismiss();
            } break;
        }
    }

    public WelcomeProtocolDialog setAgreeListener(WelcomeButtonListener listener){
        agreeListener = listener;
        return this;
    }

    public WelcomeProtocolDialog setDisagreeListener(WelcomeButtonListener listener){
        disagreeListener = listener;
        return this;
    }

    public interface WelcomeButtonListener{
        void onClick(View v);
    }

}
