/*
 * Shows a screen whose only working control is the back icon. initViews() uses the binding created
 * in getViewBinding() to register this activity as that icon's listener, and turns swipe-back off.
 */
package com.seltafen.xiaoyin.view.feedback;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;

import app.binding.ThemeViewBinding;

import app.base.BaseView;

public class FeedbackActivity extends BaseActivity implements BaseView, View.OnClickListener {
    public ThemeViewBinding binding;

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        binding.iconImage.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewBinding getViewBinding() {
        // Must run before initViews(), which reads binding.
        binding = ThemeViewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled. Any other clicked view does nothing.
        if(v == binding.iconImage) {
            onBackPressed();
        }
    }
}
