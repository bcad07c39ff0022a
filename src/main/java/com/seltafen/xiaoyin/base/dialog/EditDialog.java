/*
 * Centered text-input dialog built on a TitleInputBinding. Both textFirst and textSecond send
 * clicks to onClick, which either cancels or submits the input. A text watcher recolors textSecond
 * whenever the input turns empty or non-empty. show() opens the dialog and shortly afterwards
 * focuses the input, shows the keyboard and moves the cursor to the end. Setters return this so
 * they can be chained before show().
 */
package com.seltafen.xiaoyin.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.KeyboardUtils;

import app.binding.TitleInputBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class EditDialog extends Dialog implements View.OnClickListener {

    public final TitleInputBinding binding;
    public View.OnClickListener cancelListener;
    public OnSubmitListener submitListener;

    public interface OnSubmitListener {
        void onSubmit(AppCompatEditText input, String content);
    }

    @SuppressLint("InflateParams")
    public EditDialog(Context context) {
        // The style is chosen once from the dark-mode state; a later theme switch doesn't restyle
        // this dialog.
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        binding = TitleInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attr = window.getAttributes();
            // The width is taken from DeviceUtils' screen width in pixels rather than
            // MATCH_PARENT.
            attr.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(attr);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        binding.textFirst.setOnClickListener(this);
        binding.textSecond.setOnClickListener(this);
        // Starting color for textSecond, built from the theme highlight value with a prefix;
        // onTextChanged replaces it on the first text change.
        binding.textSecond.setTextColor(AppResources.parseThemeColor("33" + ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input gets the quinary text color and any content gets the full highlight
                // color; setText() also fires this watcher.
                if (s.length() == 0) {
                    binding.textSecond.setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_quinary_color : R.color.light_text_quinary_color));
                } else {
                    binding.textSecond.setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void prepareInput() {
        KeyboardUtils.requestFocus(binding.input);
        KeyboardUtils.showKeyboard(binding.input);
        binding.input.moveCursorToEnd();
    }

    /**
     * Replaces all existing input filters with a single length limit; for example,
     * setMaxLength(10) keeps the text at ten characters or fewer.
     */
    public EditDialog setMaxLength(int max) {
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(max)};
        binding.input.setFilters(filters);
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id label_three cancels, running the optional listener and then
        // dismissing; any other registered view takes the submit path.
        if (v.getId() == R.id.label_three) {
            if (null != cancelListener) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else {
            // If getTextTrim() returns null or an empty string, the click does nothing and the
            // dialog stays open.
            if (TextUtils.isEmpty(binding.input.getTextTrim())) return;
            if (null != submitListener) {
                // The listener receives the input view and the same value checked above; the
                // dialog dismisses whether or not a listener is set.
                submitListener.onSubmit(binding.input, binding.input.getTextTrim());
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // prepareInput is posted to the input view to run 80 ms after show() returns, not inside
        // it.
        binding.input.postDelayed(this::prepareInput, 80);
    }

    public EditDialog setDismissible(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public EditDialog setHint(String hint) {
        binding.input.setHint(hint);
        return this;
    }

    public EditDialog setText(String text) {
        binding.input.setText(text);
        return this;
    }

    public EditDialog clearText() {
        binding.input.hidePassword();
        return this;
    }

    public EditDialog setConfirmText(String text) {
        binding.textSecond.setText(text);
        return this;
    }

    public EditDialog setSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
        return this;
    }

    public EditDialog setSubtitle(String subtitle) {
        binding.textThird.setText(subtitle);
        return this;
    }
}
