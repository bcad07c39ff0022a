package com.seltafen.xiaoyin.view.export.service;

import android.webkit.JavascriptInterface;

/**
 * Exposed to the page as nativeEditor; onDataFinish and onGetImageCount are callable from JavaScript.
 */
public class EditorJsBridge {
    public ExportWebView.EditorListener listener;
    public int imageCount;
    public String imageList;

    /**
     * Called on a WebView thread, not the main thread, so listener code that touches views must
     * switch threads.
     */
    @JavascriptInterface
    public void onDataFinish() {
        if (listener == null) {
            return;
        }
        listener.onDataFinish();
    }

    // The page's getEditorImageCount answers here.
    @JavascriptInterface
    public void onGetImageCount(int imageCount, String imageList) {
        this.imageCount = imageCount;
    }

    public void setListener(ExportWebView.EditorListener listener) {
        this.listener = listener;
    }
}
