/*
 * Collects a new password twice and hands both entries to ResetPresenter. The presenter is built
 * in initData from the "account" and "type" extras that start() puts into the launching Intent.
 * The confirm view, titleText, accepts taps only while both trimmed entries are non-empty and
 * equal. Presenter results come back through the ResetView callbacks. Success shows a toast and
 * finishes the screen, while each failure closes the loading indicator and shows a toast so the
 * user can retry.
 */
package com.seltafen.xiaoyin.view.forget.reset;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import reset.ResetContract;
import reset.ResetPresenter;
import reset.ResetView;

import app.binding.DualInputFormBinding;

import androidx.viewbinding.ViewBinding;

public class ResetActivity extends BaseActivity implements ResetView, View.OnClickListener {
    /**
     * Assigned in getViewBinding before any other method reads it.
     */
    public DualInputFormBinding binding;
    /**
     * Built in initData, so onClick relies on initData having run before the first tap.
     */
    private ResetPresenter presenter;

    @Override
    public ViewBinding getViewBinding() {
        binding = DualInputFormBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * The extra keys written here must match the ones read in initData.
     */
    public static void start(Context context, String username, int type) {
        Intent starter = new Intent(context, ResetActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("account", username);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        binding.titleText.setTextColor(ThemeUtils.getMaskColor());
        // A missing "type" extra defaults to 0; a missing "account" extra yields null.
        presenter = new ResetPresenter(ResetActivity.this, intent.getStringExtra("account"), intent.getIntExtra("type", 0));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // The confirm text turns active only when both trimmed fields are non-empty and
                // equal. onClick uses the same test.
                if (!TextUtils.isEmpty(binding.secondInput.getTextTrim()) && !TextUtils.isEmpty(binding.firstInput.getTextTrim()) && binding.secondInput.getTextTrim().equals(binding.firstInput.getTextTrim())) {
                    binding.titleText.setTextColor(ThemeUtils.getTextColor());
                } else {
                    binding.titleText.setTextColor(ThemeUtils.getMaskColor());
                }
            }
        };
        binding.secondInput.addTextChangedListener(watcher);
        binding.firstInput.addTextChangedListener(watcher);
    }

    @Override
    public void initViews() {
        super.setSwipeBackEnabled(false);
        binding.iconView.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.iconView) {
            onBackPressed();
        } else if (v == binding.titleText) {
            if (!TextUtils.isEmpty(binding.secondInput.getTextTrim()) && !TextUtils.isEmpty(binding.firstInput.getTextTrim()) && binding.secondInput.getTextTrim().equals(binding.firstInput.getTextTrim())) {
                showLoading2();
                // Both arguments are equal at this point, so the presenter receives the same text
                // twice.
                presenter.resetPassword(binding.secondInput.getTextTrim(), binding.firstInput.getTextTrim());
            }
        }
    }

    @Override
    public void onPresenterAttached(ResetContract presenter) {

    }

    @Override
    public void onResetSuccess(int msgId) {
        // Responses that arrive after destruction are dropped; every callback below opens with the
        // same guard.
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showToastLong(this, msgId);
        // Only success finishes the screen; the error callbacks leave both inputs filled in.
        finish();
    }

    @Override
    public void onResetError(int msgId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showToastLong(this, msgId);
    }

    @Override
    public void onSendError(int msgId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showToastLong(this, msgId);
    }

    /**
     * Unlike the other callbacks, this one receives ready text rather than a resource id.
     */
    @Override
    public void onMessageError(String message) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showTextToastLong(this, message);
    }
}
