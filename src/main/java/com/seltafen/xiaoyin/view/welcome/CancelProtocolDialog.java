/*
 * A modal agreement dialog that fills the screen width over a transparent window and cannot be
 * closed with back or an outside touch. Callers attach optional agree and disagree callbacks
 * through the chaining setters and then call show(). A click on a view with id first_text runs the
 * agree callback and one with id theme runs the disagree callback, each followed by dismiss. The
 * two highlighted spans in the rich text open either the terms page or the privacy page in
 * WebActivity.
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

import app.binding.RadiusFrameBinding;

public class CancelProtocolDialog extends Dialog implements View.OnClickListener{
    public final RadiusFrameBinding binding;
    public final Activity activity;
    public CancelButtonListener agreeListener;
    public CancelButtonListener disagreeListener;

    public CancelProtocolDialog(Context context){
        // 根据深色模式选择弹窗样式
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // kept so that link taps can launch WebActivity from it.
        this.activity = (Activity) context;
        this.binding = RadiusFrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 设置窗口属性
        Window window = getWindow();
        if(window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            // 设置宽度
            WindowManager.LayoutParams wl = window.getAttributes();
            // The width is the full screen width from DeviceUtils. The decor background is made
            // transparent below, so only the layout's own background shows.
            wl.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(wl);
            // 设置窗口背景透明
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // This runs last because it reads the binding assigned above.
        setupViews();
    }

    /**
     * 处理隐私政策或者用户协议的跳转
     */
    private void openLink(int index, String link){
        // Index 0 opens the terms page, and every other index opens the privacy page; the link
        // argument plays no part in the choice.
        if(index == 0){
            WebActivity.startWithUrlAndTitle(activity, "http://www.app.example/terms_xy.html", "用户条款");
        }
        else{
            WebActivity.startWithUrlAndTitle(activity, "http://www.app.example/policy_xy.html", "隐私政策");
        }
    }

    public void setupViews(){
        setCancelable(false); // 设置为不可点击外部关闭弹窗
        binding.secondText.setOnClickListener(this);
        binding.firstText.setOnClickListener(this);
        // The spec string holds two ';'-separated entries, both colored with the current theme's
        // highlight color, so the two tappable ranges look the same.
        binding.richText.setClickRange(String.format("5,9,#%s;10,14,#%s", ThemeUtils.getCurrentTheme().getHighlightColor(), ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.richText.setClickSpanListener((index,link) -> openLink(index, link));
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View v){
        // The callback runs before dismiss, and a null callback still dismisses; clicks from views
        // with any other id are ignored.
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

    public CancelProtocolDialog setAgreeListener(CancelButtonListener listener){
        agreeListener = listener;
        return this;
    }

    public CancelProtocolDialog setDisagreeListener(CancelButtonListener listener){
        disagreeListener = listener;
        return this;
    }

    public interface CancelButtonListener{
        void onClick(View v);
    }
}
