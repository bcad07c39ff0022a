/*
 * Hosts a plain frame layout and opens an EditDiaryInfoDialog as soon as its views are
 * initialized. Data loading and click handling do nothing.
 */
package com.seltafen.xiaoyin.view.count;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.FrameBinding;
import app.base.BaseView;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.edit.EditDiaryInfoDialog;

public class CountActivity extends BaseActivity implements View.OnClickListener, BaseView {
    public FrameBinding binding;

    @Override
    public ViewBinding getViewBinding() {
        binding = FrameBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {
        // The dialog uses this activity as its context and is shown every time initViews runs,
        // with no listener attached.
        EditDiaryInfoDialog dialog = new EditDiaryInfoDialog(this);
        dialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
