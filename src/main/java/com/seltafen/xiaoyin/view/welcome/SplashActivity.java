/*
 * Entry screen that routes the user by saved login state and then finishes itself. Model setup
 * runs on an RxJava io thread; any error there is only printed, and the emitted value is ignored.
 * Routing reads the stored user: no user or an empty guid goes to WelcomeActivity, a stored
 * privacy password goes to PrivacyActivity, and anything else goes to HomeActivity.
 */
package com.seltafen.xiaoyin.view.welcome;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.setup.ModelConfigurator;

import app.setup.EditorAssetInstaller;

import app.util.SettingsStore;

import app.binding.ConstraintBinding;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity{
    public ConstraintBinding binding;

    @Override
    public void applyTheme() {
    }

    @Override
    public void applyStatusBarTheme() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(){
        // 在后台线程中完成初始化
        Observable.<String>create((e) -> {
            ModelConfigurator.init();
            ModelConfigurator.configure();
            e.onNext("");
            e.onComplete();
        }).subscribeOn(Schedulers.io())
            .subscribe(new Observer<String>(){
                @Override
                public void onSubscribe(Disposable d){

                }

                @Override
                public void onNext(String s){

                }

                @Override
                public void onError(Throwable e){
                    e.printStackTrace();
                }

                @Override
                public void onComplete(){

                }
            });
    }

    @Override
    public void onBackPressed(){
        // 不做任何操作，闪屏页不返回
    }

    @Override
    public void initViews(){
        EditorAssetInstaller.startInstall();
        User loginUser = SettingsStore.getInstance().getUser();
        setStatusBarDark(false);
        // 是否登录
        if(loginUser == null || TextUtils.isEmpty(loginUser.getGuid())){
            WelcomeActivity.start(this);
        }
        else{
            // 是否已经设置隐私密码
            if(!TextUtils.isEmpty(loginUser.getPrivacyPwd())){
                PrivacyActivity.start(this, false, true);
            }
            else{
                HomeActivity.startNormal(this);
            }
        }
        // Finishing here removes the splash from the back stack in every branch.
        finish();
    }

    @Override
    public ViewBinding getViewBinding(){
        binding = ConstraintBinding.inflate(getLayoutInflater());
        return binding;
    }
}
