/*
 * Centered message dialog over an ItemGradientTitleBinding, with a title, an optional message and
 * description, a gradient toggle and two clickable text views. Chained setters fill the views, and
 * setMessage and setDescription hide their view when given null or empty text. subtitleText and
 * timeText both send clicks to onClick, which runs the positive or negative listener by view id
 * and then dismisses.
 */
package com.seltafen.xiaoyin.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.ItemGradientTitleBinding;

public class MsgDialog extends Dialog implements View.OnClickListener {
    public final ItemGradientTitleBinding binding;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    @SuppressLint("InflateParams")
    public MsgDialog(Context context) {
        // The night or day style is fixed at construction from the dark-mode state.
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        binding = ItemGradientTitleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attr = window.getAttributes();
            // The width comes from DeviceUtils' screen width instead of MATCH_PARENT.
            attr.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(attr);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        binding.subtitleText.setOnClickListener(this);
        binding.timeText.setOnClickListener(this);
    }

    public MsgDialog setDismissible(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public MsgDialog setMessage(String message) {
        // The text is set before the visibility check, so setMessage("") clears the old text and
        // hides the view.
        binding.subtitleText.setText(message);
        if (TextUtils.isEmpty(message)) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MsgDialog setTitle(String title) {
        binding.titleText.setText(title);
        return this;
    }

    public MsgDialog setGradientVisible(boolean visible) {
        binding.gradientLayout.setShowGradient(visible);
        return this;
    }

    public MsgDialog setPositiveText(String text) {
        binding.timeText.setText(text);
        return this;
    }

    public MsgDialog setPositiveTextColor(int color) {
        binding.timeText.setTextColor(color);
        return this;
    }

    public MsgDialog setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public MsgDialog setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public MsgDialog setDescription(String desc) {
        binding.nameText.setText(desc);
        // Null or empty text hides nameText; any other text makes it visible.
        binding.nameText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the view with id label_three counts as positive, and every other clicked view takes
        // the negative path. Both paths dismiss after the listener; a null listener just
        // dismisses.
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
