/*
 * Centered dialog over an ItemRadiusGradientBinding, with two clickable text views and an icon
 * tinted in the theme's second color. Clicks on timeText and dateText go to onClick, which picks
 * the positive or negative listener by view id and then dismisses. Clicking the icon copies a
 * fixed string to the clipboard and shows a long toast. setActive turns the gradient layout on or
 * off.
 */
package com.seltafen.xiaoyin.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DeviceUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.ItemRadiusGradientBinding;

public class WxMsgDialog extends Dialog implements View.OnClickListener {
    public final ItemRadiusGradientBinding binding;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    @SuppressLint("InflateParams")
    public WxMsgDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        binding = ItemRadiusGradientBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(attr);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        binding.timeText.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);
        binding.dateText.setTextColor(ThemeUtils.getThemeColor2());


        // A single state set with no required states matches every view state, so the icon has the
        // same tint in all states.
        int[][] states = new int[][] {
                new int[] {} // 默认状态
        };

        int[] colors = new int[] {
                ThemeUtils.getThemeColor2(),
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        binding.icon.setImageTintList(colorStateList);

        // Clicking the icon leaves the dialog open.
        binding.icon.setOnClickListener(view -> {
            DeviceUtils.copyToClipboard(context, "example-contact");
            ToastUtils.showTextToastLong(context, "已复制到剪切板");
        });
    }

    public WxMsgDialog setGradientEnabled(boolean enable) {
        if (enable) {
            activate();
        } else {
            deactivate();
        }
        return this;
    }
    public WxMsgDialog setActive(boolean active) {
        binding.gradientLayout.setShowGradient(active);
        return this;
    }

    public final void deactivate() {

    }

    public final void activate() {

    }

    public WxMsgDialog setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // No setter exists for positiveListener, so unless the public field is assigned, the
        // positive path only dismisses.
        if (v.getId() == R.id.label_three) {
            if (null != positiveListener) {
                positiveListener.onClick(v);
            }
            dismiss();
        } else {
            if (null != negativeListener) {
                negativeListener.onClick(v);
            }
            dismiss();
        }
    }
}
