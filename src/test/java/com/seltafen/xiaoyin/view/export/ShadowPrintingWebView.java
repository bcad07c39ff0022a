package com.seltafen.xiaoyin.view.export;

import android.print.PrintDocumentAdapter;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import printhost.ExportPage;

/**
 * Robolectric's WebView with the host's missing part put in: a loaded URL finishes loading, and the
 * page's scripts and printing go to the stand-in {@link ExportPage} (stubs/printhost).
 */
@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
    private final ExportPage page = new ExportPage();

    @Implementation
    protected void loadUrl(String url) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        page.addJavascriptInterface(object, name);
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
        page.evaluate(script);
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter() {
        return page.printAdapter();
    }
}
