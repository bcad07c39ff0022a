/*
 * Lets the user change their password through a form with three text fields and a tappable title
 * that acts as the submit control. Each edit to any field checks whether all three trimmed fields
 * are non-empty and switches the title between an enabled and a dimmed color. A tap on the title
 * checks the input, shows a loading indicator and passes the values to a presenter. Its callbacks
 * dismiss the indicator and show the returned message as a toast, and the screen finishes only on
 * success.
 */
package com.seltafen.xiaoyin.view.modify.pwd;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.EditFormBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import password.ModifyPwdPresenter;
import password.ModifyPwdView;
import password.PwdState;

import app.util.ToastUtils;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView, View.OnClickListener {

    /**
     * Title colors are chosen in initData from the dark-mode flag; the dimmed variant keeps the
     * same RGB with alpha 0x66 instead of 0xff.
     */
    private int enabledColor;
    private int disabledColor;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    public EditFormBinding binding;

    @Override
    public ViewBinding getViewBinding() {
        binding = EditFormBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Built in initViews with this activity passed in, and used by onClick to send the password
     * change.
     */
    private ModifyPwdPresenter presenter;

    @Override
    public void onPresenterAttached(PwdState state) {
    }

    @Override
    public void onSuccess(String state) {
        // The presenter can answer after the screen is gone, so returning early keeps the loading
        // dialog and the toast away from a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        dismissLoading();

        ToastUtils.showTextToastLong(this, state);
        // Only success closes the screen; onFailure keeps the form filled so the user can try
        // again.
        finish();
    }

    @Override
    public void onFailure(String state) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showTextToastLong(this, state);
    }

    @Override
    public void initData() {
        enabledColor = ThemeUtils.isDarkMode() ? 0xff333333 : 0xffffffff;
        disabledColor = ThemeUtils.isDarkMode() ? 0x66333333 : 0x66ffffff;
        // The title starts dimmed until the watcher sees all three fields filled.
        binding.title.setTextColor(disabledColor);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty because the trimmed text is checked.
                if (!TextUtils.isEmpty(binding.thirdInput.getTextTrim()) && !TextUtils.isEmpty(binding.firstInput.getTextTrim())
                        && !TextUtils.isEmpty(binding.secondInput.getTextTrim())) {
                    binding.title.setTextColor(enabledColor);
                } else {
                    binding.title.setTextColor(disabledColor);
                }
            }
        };
        // One watcher is shared by all three fields, so the title color reflects their combined
        // state whichever field changed.
        binding.thirdInput.addTextChangedListener(textWatcher);
        binding.firstInput.addTextChangedListener(textWatcher);
        binding.secondInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void initViews() {
        setStatusBarDark(false);
        binding.image.setOnClickListener(this);
        binding.title.setOnClickListener(this);
        presenter = new ModifyPwdPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.image) {
            onBackPressed();
        } else if (v == binding.title) {
            String set = binding.firstInput.getTextTrim();
            String confirm = binding.thirdInput.getTextTrim();
            String verify = binding.secondInput.getTextTrim();
            // Taps on the dimmed title still arrive here, so the empty check is repeated and the
            // tap is ignored without a message.
            if (TextUtils.isEmpty(set) || TextUtils.isEmpty(confirm) || TextUtils.isEmpty(verify)) {
                return;
            }
            // firstInput and secondInput must match after trimming; for example "abc " and "abc"
            // count as equal, while "abc" and "abd" show the mismatch toast and nothing is sent.
            if (!set.equals(verify)) {
                ToastUtils.showTextToastLong(this, "两次新密码不一致");
                return;
            }
            showLoading2();
            // thirdInput's text goes as the first argument and firstInput's as the second; the
            // loading indicator shown above is dismissed in onSuccess or onFailure.
            presenter.modifyPassword(confirm, set);
        }
    }
}
