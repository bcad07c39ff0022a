/*
 * Bridges calls from a WebView page to a JsCallback: each JavaScript-exposed method hands a lambda
 * to DeviceUtils.post, and the posted private method forwards the call, with any string argument
 * unchanged, to the callback, returning silently when the callback is null.
 */
package app.invite;

import android.webkit.JavascriptInterface;

import app.util.DeviceUtils;

public class JsBridge {
    /**
     * May be null; every forwarding method checks it at run time rather than the constructor
     * rejecting null.
     */
    public final JsCallback registry;

    public JsBridge(JsCallback registry) {
        this.registry = registry;
    }

    /**
     * The WebView invokes JavascriptInterface methods on its own background thread, not the UI
     * thread; this method itself only passes the work to DeviceUtils.post.
     */
    @JavascriptInterface
    public void navBack() {
        DeviceUtils.post(this::doNavBack);
    }

    private void doNavBack() {
        if (registry == null) {
            return;
        }
        registry.navBack();
    }

    @JavascriptInterface
    public void showLoading(String msg) {
        // The message is captured by the lambda and may be null if the page passes null or
        // undefined.
        DeviceUtils.post(() -> doShowLoading(msg));
    }

    private void doShowLoading(String msg) {
        if (registry == null) {
            return;
        }
        registry.showLoading(msg);
    }

    @JavascriptInterface
    public void hideLoading() {
        DeviceUtils.post(this::doHideLoading);
    }

    private void doHideLoading() {
        if (registry == null) {
            return;
        }
        registry.hideLoading();
    }

    @JavascriptInterface
    public void showToast(String msg) {
        DeviceUtils.post(() -> doShowToast(msg));
    }

    private void doShowToast(String msg) {
        if (registry == null) {
            return;
        }
        registry.showToast(msg);
    }

    @JavascriptInterface
    public void onInviteSuccess() {
        DeviceUtils.post(this::doInviteSuccess);
    }

    private void doInviteSuccess() {
        if (registry == null) {
            return;
        }
        registry.onInviteSuccess();
    }

    @JavascriptInterface
    public void showInputInviteCodeDialog() {
        DeviceUtils.post(this::doShowInviteCodeDialog);
    }

    private void doShowInviteCodeDialog() {
        if (registry == null) {
            return;
        }
        registry.showInputInviteCodeDialog();
    }

    @JavascriptInterface
    public void showShareInviteDialog() {
        DeviceUtils.post(this::doShowShareDialog);
    }

    private void doShowShareDialog() {
        if (registry == null) {
            return;
        }
        registry.showShareInviteDialog();
    }

    @JavascriptInterface
    public void copyText(String text) {
        // The text reaches the callback exactly as the page sent it; no trimming or length check
        // happens here.
        DeviceUtils.post(() -> doCopyText(text));
    }

    private void doCopyText(String text) {
        if (registry == null) {
            return;
        }
        registry.copyText(text);
    }
}
