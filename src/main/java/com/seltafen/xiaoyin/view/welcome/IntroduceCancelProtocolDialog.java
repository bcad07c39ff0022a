/*
 * A second non-cancelable agreement dialog that behaves like CancelProtocolDialog but is built on
 * a card layout binding. It fills the screen width and shows rich text whose two highlighted
 * ranges open the terms page or the privacy page. Clicks on ids theme and first_text go to the
 * optional disagree and agree callbacks, and the dialog is dismissed after either one. The setters
 * return this, so a caller can chain them and call show() in one expression.
 */
package com.seltafen.xiaoyin.view.welcome;

import android.annotation.SuppressLint;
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

import app.binding.RadiusCardBinding;

public class IntroduceCancelProtocolDialog extends Dialog implements View.OnClickListener{
    public final RadiusCardBinding binding;
    public final Activity activity;
    public IntroduceButtonListener agreeListener;
    public IntroduceButtonListener disagreeListener;

    public IntroduceCancelProtocolDialog(Context context) {
        // 根据深色模式选择弹窗样式
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);

        // This throws ClassCastException unless an Activity is passed; WelcomeActivity passes
        // itself.
        this.activity = (Activity) context;
        this.binding = RadiusCardBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        Window window = getWindow();
        if(window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            // 设置宽度
            WindowManager.LayoutParams wl = window.getAttributes();
            // The width is the full screen width from DeviceUtils, and the transparent decor below
            // leaves only the card's own background visible.
            wl.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(wl);
            // 设置窗口背景透明
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        setupViews();
    }

    private void openLink(int index, String link) {
        // Index 0 is treated as the terms link and any other value as the privacy link.
        if(index == 0){
            WebActivity.startWithUrlAndTitle(activity, "http://www.app.example/terms_xy.html", "用户条款");
        }
        else{
            WebActivity.startWithUrlAndTitle(activity, "http://www.app.example/policy_xy.html", "隐私政策");
        }
    }

    public void setupViews(){
        setCancelable(false); // 设置为不可点击外部关闭弹窗

        binding.footerText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        // This uses the same two-entry format as the other dialogs but different offsets, which
        // belong to this layout's text; both entries use the theme highlight color.
        binding.contentText.setClickRange(String.format("5,11,#%s;12,18,#%s", ThemeUtils.getCurrentTheme().getHighlightColor(), ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.contentText.setClickSpanListener((index,link) -> openLink(index, link));
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View v){
        // Only ids theme and first_text act here; the callback runs first if it is set, and the
        // dialog then closes either way.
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

    public IntroduceCancelProtocolDialog setAgreeListener(IntroduceButtonListener listener){
        agreeListener = listener;
        return this;
    }

    public IntroduceCancelProtocolDialog setDisagreeListener(IntroduceButtonListener listener){
        disagreeListener = listener;
        return this;
    }

    public interface IntroduceButtonListener{
        void onClick(View v);
    }
}
