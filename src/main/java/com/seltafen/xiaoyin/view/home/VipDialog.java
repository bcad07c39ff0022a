/*
 * Shows a centered, full-width modal whose frame drawable and close-icon tint follow the dark-mode
 * flag. The constructor does all of the setup. The two setters return the dialog, so callers can
 * chain a message and a confirm handler before show(). Cancelling is disabled, so the close image
 * is the only built-in way to dismiss it. The confirm handler belongs entirely to the caller and
 * must dismiss the dialog itself if needed.
 */
package com.seltafen.xiaoyin.view.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.LinearImageBinding;

public class VipDialog extends Dialog {

    public final LinearImageBinding binding;

    @SuppressLint("InflateParams")
    public VipDialog(Context context) {
        super(context, R.style.FullScreenDialog);

        binding = LinearImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置对话框宽度
            window.setStatusBarColor(Color.TRANSPARENT); // 设置状态栏透明
            // Writing the params back is what makes the MATCH_PARENT width take effect; changing
            // the returned object alone does not update the window.
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        binding.imageTwo.setOnClickListener(this::onCloseClick);
        binding.frame.setBackgroundResource(ThemeUtils.isDarkMode() ? R.drawable.vip_box_dark : R.drawable.vip_box_light);
        // Dark mode pairs the dark box with a darker gray icon tint, and light mode pairs the
        // light box with a pale gray one.
        if (ThemeUtils.isDarkMode()) {
            binding.frame.setBackgroundResource(R.drawable.vip_box_dark);
            ThemeUtils.tintViews(0xFF555555, binding.imageTwo);
        } else {
            binding.frame.setBackgroundResource(R.drawable.vip_box_light);
            ThemeUtils.tintViews(0xFFCCCCCC, binding.imageTwo);

        }

        // Back presses and touches outside the dialog no longer dismiss it.
        setCancelable(false);
    }

    public VipDialog setMessage(String message) {
        binding.textOne.setText(message);
        return this;
    }

    public VipDialog setConfirmClickListener(View.OnClickListener onClickListener) {
        binding.textThree.setOnClickListener(onClickListener);
        return this;
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
