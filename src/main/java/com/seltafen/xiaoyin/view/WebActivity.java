/*
 * Screen that shows one web page in a custom web view under a title bar. Callers open it through
 * one of the two static helpers, which put the url and title into the launch intent. initViews
 * then creates the web view, adds it to the title bar layout and sets the title; initData loads
 * the url, and onDestroy releases the web view. Tapping the icon closes the screen.
 */
package com.seltafen.xiaoyin.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.util.AppResources;

import app.binding.TitleBarBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.widget.TWebView;

public class WebActivity extends BaseActivity implements View.OnClickListener
{
    public TitleBarBinding binding;

    public TWebView webView;

    public static void startWithUrl(Context context, String url) {
        // An empty or null url opens nothing, so these helpers never start the screen without a
        // page to load.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // This helper always uses the same fixed title; use startWithUrlAndTitle for any other
        // title.
        intent.putExtra("title", "用户协议");

        context.startActivity(intent);
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.e("url",url);

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = TitleBarBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
    }

    @Override
    public void applyTheme() {
        setTheme(R.style.FlymeTheme_Light);
    }

    @Override
    public void initViews() {

        // The web view is built in code and added to the binding's container rather than inflated,
        // so it exists only after initViews runs, and initData depends on that order.
        webView = new TWebView(this);
        binding.iconContainer.addView(webView);
        binding.icon.setOnClickListener(this);


        binding.titleText.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {

        setNavigationBarColor(AppResources.getColorById(R.color.theme_red));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the screen being destroyed before initViews created the web view.
        if (webView == null) {
            return;
        }

        webView.release();
    }
}
