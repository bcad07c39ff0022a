/*
 * A WebView for HTML pages that the app drives with JavaScript. Construction enables scripts and
 * file access, and installs a client that hides the page after each finished load and shows it
 * again after a delay. On the first load only, the client pushes the current app font into the
 * page. Script calls go through runScript, which logs them and evaluates them without a result
 * callback. Links other than http or https leave the view as ACTION_VIEW intents. release tears
 * the view down and ends with destroy, so it must be the last call made on the view.
 */
package com.seltafen.xiaoyin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.font.FontManager;
import app.util.DebugLog;

/**
 * description ：交互html
 */
public class H5WebView extends WebView {
    public PageFinishListener pageFinishListener;
    /**
     * When true, long presses are consumed and haptic feedback is turned off.
     */
    public boolean dismissLongClick;
    /**
     * Set on the first finished load, so the font is applied once per view, not once per page
     * load.
     */
    public boolean fontApplied = false;
    public String interfaceName;

    public H5WebView(Context context) {
        super(context);
        initSettings();
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * The name and path are inserted into double-quoted JavaScript string literals, and the page
     * must define setFontFamily.
     */
    public void applyFontFamily(String name, String path) {
        runScript(String.format("javascript:setFontFamily(\"%s\",\"%s\");", name, path));
    }

    private boolean handleLongClick(View v) {
        if (dismissLongClick) {
            setHapticFeedbackEnabled(false);
        }
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        return dismissLongClick;
    }

    public void runScript(String s) {
        DebugLog.log("exec", s);
        evaluateJavascript(s, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSettings() {
        // In the layout editor preview, setup is skipped entirely.
        if (isInEditMode())
            return;
        // A color of 0 is transparent, so the parent shows through the page background.
        setBackgroundColor(0);
        setVerticalScrollBarEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A fixed 100 percent text zoom stops the system font scale from resizing page text.
        settings.setTextZoom(100);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new PageClient());
        setOnLongClickListener(v -> H5WebView.this.handleLongClick(v));
    }

    public void setDismissLongClick(boolean dismissLongClick) {
        this.dismissLongClick = dismissLongClick;
    }

    public void setNoteFontFamily(String name) {
        runScript(String.format("javascript:setNoteFontFamily(\"%s\");", name));
    }

    @SuppressLint("JavascriptInterface")
    public void bindJsInterface(String interfaceName, Object interfaceInstance) {
        this.interfaceName = interfaceName;
        // Exposes the object to page scripts under this name. The name is kept so that release can
        // remove it.
        addJavascriptInterface(interfaceInstance, interfaceName);
    }

    public void release() {
        // Data is cleared and the view detached before JavaScript is disabled and the view
        // destroyed.
        clearWebData();
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearView();
        removeAllViews();
        // The listener is told before it is cleared, and it is never called again after this.
        if (pageFinishListener != null) {
            pageFinishListener.onReleased();
        }
        pageFinishListener = null;
        if (!TextUtils.isEmpty(interfaceName)) {
            removeJavascriptInterface(interfaceName);
        }
        destroy();
    }

    public final void clearWebData() {
        try {
            clearHistory();
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
            // CookieManager and WebStorage are process-wide, so this clears them for every WebView
            // in the app. Any exception skips the remaining steps and is only printed.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnPageFinishListener(PageFinishListener pageFinishListener) {
        this.pageFinishListener = pageFinishListener;
    }

    public interface PageFinishListener {
        void onFontLoaded();

        void onReleased();
    }

    public class PageClient extends WebViewClient {

        private void notifyFontLoaded() {
            if (pageFinishListener != null) {
                pageFinishListener.onFontLoaded();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden on every finished load and shown 850 ms later; the font callback fires at 100
            // ms, while the page is still hidden.
            setVisibility(INVISIBLE);
            postDelayed(this::showWebView, 850);
            if (!fontApplied) {
                fontApplied = true;
                applyFontFamily("webFont", "file:///" + FontManager.getCurrentFontPath());
                postDelayed(this::notifyFontLoaded, 100);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https return false, so the WebView loads them itself. Anything else is
            // handed to the system, and true is returned even if starting the activity fails.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                H5WebView.this.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                H5WebView.this.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        private void showWebView() {
            setVisibility(VISIBLE);
        }
    }
}
