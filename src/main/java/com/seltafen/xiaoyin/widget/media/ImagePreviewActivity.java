/*
 * Previews the first picked image and lets the user confirm the selection or open the image
 * editor. startForResult passes options through a static field and starts this activity from a
 * fragment with request code 9. Confirming hands every path to the options' callback and returns
 * RESULT_OK. A result under request code 5 carrying an existing crop_path file delivers that
 * single path instead.
 */
package com.seltafen.xiaoyin.widget.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.binding.LinearImageBinding2;
import app.model.util.VipUtils;
import app.util.AnalyticsUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;

import java.io.File;

@SuppressLint("NonConstantResourceId")
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    public static PickerOptions options;
    public LinearImageBinding2 binding;

    public static void startForResult(Fragment fragment, PickerOptions options) {
        ImagePreviewActivity.options = options;
        Intent mIntent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        fragment.startActivityForResult(mIntent, 9);
    }


    @Override
    public ViewBinding getViewBinding() {
        return binding = LinearImageBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        setStatusBarDark(false);
        setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        binding.icon.setOnClickListener(this);
        binding.badge.setOnClickListener(this);
        binding.labelText.setOnClickListener(this);
        // Needs at least one path in the options, and only the first one is shown.
        getGlideRequestManager()
                .load(options.getPaths().get(0))
                .into(binding.icon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5) {
            // The result is used only with RESULT_OK, non-null data and an existing file at
            // crop_path. The callback then receives that path alone.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String path = data.getStringExtra("crop_path");
                if (!new File(path).exists()) {
                    return;
                }
                options.getCallback().onResult(new String[]{data.getStringExtra("crop_path")});
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_two:
                // Every picked path goes to the callback, and RESULT_OK is returned to the
                // starting fragment.
                options.getCallback().onResult(options.getPaths().toArray(new String[0]));
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.badge:
                // 图片编辑
                AnalyticsUtils.trackEventWithLabel(this, "edit_picture_cut", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
                ImageEditActivity.start(this, options);
                break;
        }
    }
}
