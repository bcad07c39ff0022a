/*
 * Shows one entry of the personal-information collection list. start packs a PersonalInfo into the
 * launching Intent under the key "info", and initViews reads it back. initViews then fills the
 * name, collection status, detail, scene and purpose texts, and loads the avatar image only when
 * one is given.
 */
package com.seltafen.xiaoyin.view.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.activity.BaseActivity;

import app.binding.ProfileBinding;
import androidx.viewbinding.ViewBinding;

public class PersonalDetailActivity extends BaseActivity implements View.OnClickListener {
    public ProfileBinding binding;
    public PersonalInfo info;

    public static void start(Context context, PersonalInfo info) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        // The key must match the one read in initViews, and the object travels as a Serializable
        // extra.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        // The binding is stored here, and initViews reads it, so this must run before initViews.
        binding = ProfileBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {
        // 获取用户信息
        info = (PersonalInfo) getIntent().getSerializableExtra("info");
        // Without an entry there is nothing to show, so the screen closes and skips the code that
        // would dereference info.
        if (info == null) {
            finish();
            return;
        }

        binding.badge.setOnClickListener(this);
        binding.textFive.setText(info.getName());
        binding.textOne.setText(info.getCollect());
        binding.textTwo.setText(info.getDetail());
        binding.textThree.setText(info.getScene());
        binding.textFour.setText(info.getTarget());

        // A null or empty avatar, as in entries built by openBasicInfo, hides the image view
        // instead of loading it.
        if (TextUtils.isEmpty(info.getAvatar())) {
            binding.avatar.setVisibility(View.GONE);
        } else {
            binding.avatar.setVisibility(View.VISIBLE);
            XYApplication.glideManager.asBitmap()
                    .load(info.getAvatar())
                    .into(binding.avatar);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            finish();
        }
    }
}
