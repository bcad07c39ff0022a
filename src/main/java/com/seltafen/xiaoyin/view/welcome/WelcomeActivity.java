/*
 * First-use landing screen that puts protocol dialogs in front of login and registration while a
 * stored first-use flag is set. On start it shows WelcomeProtocolDialog when the flag is set. That
 * dialog's disagree action clears the flag and reports consent to MobSDK, and its agree action
 * opens IntroduceCancelProtocolDialog, whose disagree reopens the first dialog and whose agree
 * finishes the activity. Once the flag is cleared, the login and register labels open their
 * screens directly with a shared-element transition, and an EventBus event of type 10 also
 * finishes the activity.
 */
package com.seltafen.xiaoyin.view.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;
import com.mob.MobSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.setup.VersionChecker;

import app.binding.LottieFrameBinding;

import app.base.BaseView;

/**
 * 欢迎页面
 * 首次使用时展示协议弹窗，并提供登录注册入口
 */
public class WelcomeActivity extends BaseActivity implements BaseView, View.OnClickListener{
    public LottieFrameBinding binding;

    /**
     * 重新显示协议弹窗
     */
    private void returnToWelcomeDialog(View v){
        showWelcomeDialog();
    }

    /**
     * 关闭欢迎页面
     */
    private void closeWelcome(View v){
        finish();
    }

    private void onWelcomeCancelClick(View v) {
        showIntroduceDialog();
    }

    private void onRegisterClick(View v) {
        // Clearing the flag before the launch means later taps skip the dialog and take the
        // transition path.
        SettingsStore.getInstance().setOscFirstUsingV2(false);
        RegisterActivity.launch(this);
        MobSDK.submitPolicyGrantResult(true);
    }

    private void onLoginClick(View v){
        SettingsStore.getInstance().setOscFirstUsingV2(false);
        LoginActivity.start4(this);
        MobSDK.submitPolicyGrantResult(true);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static helper used as a dialog callback: it clears the first-use flag and reports consent
     * but opens no screen.
     */
    public static void onGuestClick(View view) {
        SettingsStore.getInstance().setOscFirstUsingV2(false);
        MobSDK.submitPolicyGrantResult(true);
    }

    public static void onEmptyClickA(View view) {
    }

    public static void onEmptyClickB(View view) {
    }

    /**
     * Disagree loops back to the first dialog, so the two dialogs can alternate until one of the
     * other actions is taken.
     */
    public final void showIntroduceDialog() {
        new IntroduceCancelProtocolDialog(this)
                .setDisagreeListener(v -> returnToWelcomeDialog(v))
                .setAgreeListener(v -> closeWelcome(v))
                .show();
    }

    public final void showWelcomeDialog(){
        new WelcomeProtocolDialog(this)
                .setDisagreeListener(
                    v -> onGuestClick(v))
                .setAgreeListener(v -> onWelcomeCancelClick(v))
                .show();
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void initData(){
        setImmersive(true);
        if (SettingsStore.getInstance().isOscFirstUsingV2()) {
            showWelcomeDialog();
        }
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.tv_format) {
            // While the flag is set, the dialog's disagree action performs the login and its agree
            // action does nothing; otherwise login opens directly with labelOne and labelTwo as
            // the shared views.
            if (SettingsStore.getInstance().isOscFirstUsingV2()) {
                new WelcomeProtocolDialog(this)
                        .setDisagreeListener(v1 -> onLoginClick(v1))
                        .setAgreeListener(v1 -> onEmptyClickA(v1))
                        .show();
            } else {
                LoginActivity.startWithTransition(this, binding.labelOne, binding.labelTwo);
            }
        }
        if(id == R.id.text_fifth) {
            if (SettingsStore.getInstance().isOscFirstUsingV2()) {
                new WelcomeProtocolDialog(this)
                        .setDisagreeListener(v1 -> onRegisterClick(v1))
                        .setAgreeListener(v1 -> onEmptyClickB(v1))
                        .show();
            } else {
                RegisterActivity.startWithTransition(this, binding.labelOne, binding.labelThree);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        // Events are skipped once the activity is destroyed; type 10 finishes the screen, and all
        // other types are ignored.
        if (isDestroyed()) return;

        switch (event.getType()) {
            case 10:{
                finish();
            } break;
        }
    }

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    public void initViews() {
        // This registration pairs with the unregister in onDestroy, and EventBus throws if the
        // same instance registers twice.
        EventBus.getDefault().register(this);
        setStatusBarDark(false);
        VersionChecker.checkVersionInBackground();

        binding.labelTwo.setOnClickListener(this);
        binding.labelThree.setOnClickListener(this);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = LottieFrameBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void applyStatusBarTheme() {
        setNavigationBarColor(Color.WHITE);
    }
}
