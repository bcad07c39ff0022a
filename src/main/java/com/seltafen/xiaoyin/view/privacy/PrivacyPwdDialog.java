/*
 * A centered, full-width dialog built on a profile-edit layout, used to enter an SMS verification
 * code. It shows the current user's phone, or their email when no phone is set, along with their
 * avatar. labelThree closes the dialog, labelFour submits the trimmed input to the listener, and
 * labelTwo asks for a code. labelTwo also serves as the send-code button that the owning screen
 * counts down. The submit label's color shows whether the input is empty, and show brings up the
 * keyboard.
 */
package com.seltafen.xiaoyin.view.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.binding.ProfileEditBinding;
import app.model.util.UserHolder;
import app.util.DeviceUtils;
import app.util.KeyboardUtils;

import com.bumptech.glide.Glide;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

public class PrivacyPwdDialog extends Dialog implements View.OnClickListener {

    public final ProfileEditBinding binding;
    private PwdDialogListener listener;


    public PrivacyPwdDialog(Context context) {
        // The dark or light dialog style is chosen once, at construction.
        super(context, ThemeUtils.isDarkMode() ? R.style.DialogNoFullscreenDark : R.style.DialogNoFullscreen);
        binding = ProfileEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final Window window = getWindow();
        if(window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            final WindowManager.LayoutParams params = window.getAttributes();
            // The width is set to the full screen width, and the transparent decor leaves only the
            // layout's own background visible.
            params.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(0x0);
        }
        binding.labelThree.setOnClickListener(this);
        binding.labelFour.setOnClickListener(this);
        binding.labelTwo.setOnClickListener(this);
        final User user = UserHolder.getUser();
        // With no logged-in user the click listeners still work, but the text watcher, account
        // label and avatar are never set up.
        if(user == null)
            return;
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input that getTextTrim reports as empty shows the submit label in the subtitle
                // color. Any other input uses the highlight color.
                if(TextUtils.isEmpty(binding.nameInput.getTextTrim())) {
                    binding.labelFour.setTextColor(ThemeUtils.getSubtitleColor());
                }
                else {
                    binding.labelFour.setTextColor(ThemeUtils.getHighlightColor3());
                }
            }
        });
        if(TextUtils.isEmpty(user.getPhone())) {
            binding.labelOne.setText(user.getEmail());
        }
        else {
            binding.labelOne.setText(user.getPhone());
        }
        Glide.with(binding.getRoot()).load(user.getAvatarUrl()).into(binding.avatar);
    }

    private void showKeyboard() {
        KeyboardUtils.requestFocus(binding.nameInput);
        KeyboardUtils.showKeyboard(binding.nameInput);
    }

    @Override
    public void onClick(View v) {
        if(v == binding.labelThree) {
            dismiss();
        }
        else if(v == binding.labelFour) {
            // Empty input is ignored. With no listener, a non-empty submit just closes the dialog.
            if(TextUtils.isEmpty(binding.nameInput.getTextTrim()))
                return;
            if(listener == null || TextUtils.isEmpty(binding.nameInput.getTextTrim())) {
                dismiss();
                return;
            }
            // The dialog does not close itself on submit. The listener decides whether to dismiss
            // it.
            listener.onPasswordEntered(binding.nameInput.getTextTrim());
        }
        else if(v == binding.labelTwo) {
            if(listener == null)
                return;
            listener.onForgotPassword();
        }
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted on the input view, 80 ms after show, instead of being run
        // inside show.
        binding.nameInput.postDelayed(this::showKeyboard, 80);
    }

    /**
     * This exposes labelTwo so the owner can show countdown text and turn the button on or off.
     */
    public AppTextView getSendCodeButton() {
        return binding.labelTwo;
    }

    public void setListener(PwdDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onPasswordEntered receives the trimmed input, and onForgotPassword runs on each labelTwo tap
     * while a listener is set.
     */
    public interface PwdDialogListener {
        void onPasswordEntered(String code);
        void onForgotPassword();
    }
}
