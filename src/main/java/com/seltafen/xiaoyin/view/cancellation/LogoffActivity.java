/*
 * First step of account cancellation: the user picks one of six reasons or types one, and a tap on
 * the title text opens LogoffNextActivity with that reason. Both the row clicks and the input's
 * text watcher go through selectOption. selectOption keeps reason, the marked icon and the title's
 * color in step. The title uses the mask color while reason is empty and the text color otherwise.
 * A tap on the title with no reason only shows a toast. The screen finishes when an Event of type
 * 404 arrives on the EventBus.
 */
package com.seltafen.xiaoyin.view.cancellation;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.ThemeFrameBinding2;

/**
 * 注销
 */
public class LogoffActivity extends BaseActivity implements View.OnClickListener {

    public ThemeFrameBinding2 binding;

    /**
     * Icon of the row that is currently chosen, or null when none is. selectOption clears its
     * image and resets its alpha before it marks another icon.
     */
    public DrawableImageView selectedIcon;
    /**
     * Reason passed to the next step. It holds the chosen row's label text, or the trimmed input
     * text when the label is 其他. A null or empty value blocks moving on.
     */
    public String reason;

    public static void startLogoff(Context context) {
        Intent intent = new Intent(context, LogoffActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null icon or label clears the selection without marking a new one. Example: choosing the
     * 其他 row with an empty input sets reason to "" and masks the title. Typing later fills reason
     * through the text watcher.
     */
    public final void selectOption(DrawableImageView icon, AppTextView reasonText) {
        if (selectedIcon != null) {
            selectedIcon.setImageResource(0);
            selectedIcon.setFollowThemeAlpha("33");
        }
        if (icon != null && reasonText != null) {
            icon.setImageResource(R.mipmap.icon_pop_selected);
            icon.setFollowThemeAlpha("FF");
            selectedIcon = icon;
            reason = reasonText.getText().toString();
            // For this label the typed text becomes the reason instead of the label. So focus
            // moves to the input, the cursor goes to the end and the keyboard opens.
            if ("其他".equals(reason)) {
                binding.inputEdit.requestFocus();
                binding.inputEdit.setFocusable(true);
                binding.inputEdit.moveCursorToEnd();
                KeyboardUtils.showSoftInput(binding.inputEdit, 20);
                reason = binding.inputEdit.getTextTrim();
                if (reason.length() > 0) {
                    binding.titleText.setTextColor(ThemeUtils.getTextColor());
                } else {
                    binding.titleText.setTextColor(ThemeUtils.getMaskColor());
                }
            } else {
                binding.titleText.setTextColor(ThemeUtils.getTextColor());
            }
        } else {
            selectedIcon = null;
        }
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ThemeFrameBinding2.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
        // Nothing is chosen yet, so the title starts in the mask color.
        binding.titleText.setTextColor(ThemeUtils.getMaskColor());
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so the 404 event can close this screen
        // while it is alive.
        EventBus.getDefault().register(this);
        setSwipeBackEnabled(false);
        binding.avatarImage.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.itemLayoutOne.setOnClickListener(this);
        binding.itemLayoutTwo.setOnClickListener(this);
        binding.itemLayoutThree.setOnClickListener(this);
        binding.itemLayoutFour.setOnClickListener(this);
        binding.itemLayoutFive.setOnClickListener(this);
        binding.itemLayoutSix.setOnClickListener(this);
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing marks the sixth row first. The guard avoids reselecting it, and reopening
                // the keyboard, on every keystroke. Reason is then overwritten with the input
                // text. Example: with row one chosen, typing abc moves the mark to row six and
                // sets reason to abc.
                if (selectedIcon != binding.shareIcon) {
                    selectOption(binding.shareIcon, binding.labelSix);
                }
                reason = binding.inputEdit.getTextTrim();
                if (TextUtils.isEmpty(reason)) {
                    binding.titleText.setTextColor(ThemeUtils.getMaskColor());
                } else {
                    binding.titleText.setTextColor(ThemeUtils.getTextColor());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.avatarImage) {
            onBackPressed();
        } else if (v == binding.titleText) {
            // Covers both cases: no row chosen yet (null) and the 其他 row chosen with nothing
            // typed.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showTextToastLong(this, "请选择注销原因");
                return;
            }
            LogoffNextActivity.startLogoffNext(this, reason);
        } else if (v == binding.itemLayoutOne) {
            selectOption(binding.backIcon, binding.labelOne);
        } else if (v == binding.itemLayoutTwo) {
            selectOption(binding.closeIcon, binding.labelTwo);
        } else if (v == binding.itemLayoutThree) {
            selectOption(binding.searchIcon, binding.labelThree);
        } else if (v == binding.itemLayoutFour) {
            selectOption(binding.micIcon, binding.labelFour);
        } else if (v == binding.itemLayoutFive) {
            selectOption(binding.moreIcon, binding.labelFive);
        } else if (v == binding.itemLayoutSix) {
            selectOption(binding.shareIcon, binding.labelSix);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        if (isDestroyed()) {
            return;
        }
        // The later verification and final screens post this type on success, so this screen
        // closes along with them.
        if (event.getType() == 404) {
            finish();
        }
    }
}
