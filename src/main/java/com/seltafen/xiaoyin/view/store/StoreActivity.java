/*
 * Screen shell that inflates its layout through a view binding and does nothing else. View setup,
 * data loading and click handling are all empty, so the bound views get no behavior from this
 * class.
 */
package com.seltafen.xiaoyin.view.store;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.base.activity.BaseActivity;

import app.binding.ThemeImageBinding;

import app.base.BaseView;

public class StoreActivity extends BaseActivity implements BaseView, View.OnClickListener {

    public ThemeImageBinding binding;

    @Override
    public ViewBinding getViewBinding() {
        binding = ThemeImageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initData() {
    }
}
