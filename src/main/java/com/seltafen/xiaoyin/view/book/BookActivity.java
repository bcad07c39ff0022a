/*
 * Activity shell that inflates an ImageFrameBinding as its content and leaves view setup, data
 * loading and click handling empty, so it only displays that layout with no behaviour of its own.
 */
package com.seltafen.xiaoyin.view.book;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.base.BaseView;
import app.binding.ImageFrameBinding;

import com.seltafen.xiaoyin.base.activity.BaseActivity;

public class BookActivity extends BaseActivity implements BaseView, View.OnClickListener {
    @Override
    public ViewBinding getViewBinding() {
        return ImageFrameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
