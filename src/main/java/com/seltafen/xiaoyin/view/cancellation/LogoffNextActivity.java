/*
 * Second step: it takes the reason from the intent and, when the next button is tapped, picks the
 * route from the logged-in user's contacts. A user with neither email nor phone skips verification
 * and goes to LogoffFinalActivity with an empty code and password. Every other user goes to
 * LogoffAccountActivity. Like the first step, it finishes when an Event of type 404 arrives.
 */
package com.seltafen.xiaoyin.view.cancellation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.cancellation.account.LogoffAccountActivity;
import com.seltafen.xiaoyin.view.cancellation.account.LogoffFinalActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.ThemeButtonBinding;
import app.model.util.UserHolder;

/**
 * 注销
 */
public class LogoffNextActivity extends BaseActivity implements View.OnClickListener {

    public ThemeButtonBinding binding;
    public String reason;
    public User user;

    public static void startLogoffNext(Context context, String reason) {
        Intent intent = new Intent(context, LogoffNextActivity.class);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ThemeButtonBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        // Extra put by startLogoffNext. It is carried unchanged to whichever screen comes next.
        reason = getIntent().getStringExtra("reason");
        setSwipeBackEnabled(false);
        binding.ivAddPic.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.ivSendMsg.setColorFilter(ThemeUtils.getHighlightColor3());
        // Read once here. The next-button branch relies on it being set before any click.
        user = UserHolder.getUser();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivAddPic) {
            onBackPressed();
        } else if (v == binding.btnNext) {
            // Example: an empty email and an empty phone lead to LogoffFinalActivity. A phone or
            // an email alone leads to the verification screen.
            if (TextUtils.isEmpty(user.getEmail()) && TextUtils.isEmpty(user.getPhone())) {
                LogoffFinalActivity.startLogoffFinal(this, reason, "","");
                return;
            }
            LogoffAccountActivity.startLogoffAccount(this, reason);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        if (isDestroyed()) {
            return;
        }
        if (event.getType() == 404) {
            finish();
        }
    }
}
