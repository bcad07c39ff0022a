/*
 * WebView that renders a note for export by loading a local HTML page and driving it through page
 * functions such as fromHtmlExport, showHeader and setLineHeight. Content set before the page
 * finishes is kept in noteContent and headerContent and replayed in onPageFinished; once
 * pageLoaded is true, loadNote and loadHeader send at once. The page answers through
 * EditorJsBridge, registered as "nativeEditor", which forwards onDataFinish to the EditorListener,
 * and onPageReady fires 50 ms after loading. destroyWebView ends its use.
 */
package com.seltafen.xiaoyin.view.export.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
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
import app.model.util.UserHolder;
import app.util.DebugLog;
import app.util.FileUtils2;

import com.google.gson.Gson;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.widget.h5.JsonContent;

import java.util.HashMap;
import java.util.Map;

public class ExportWebView extends WebView {
    public EditorJsBridge jsBridge;
    public boolean pageLoaded;
    public EditorListener listener;
    public JsonContent footerContent;
    public String lineSpace;
    public JsonContent headerContent;
    public JsonContent noteContent;
    public String noteId;
    public String fontFamily;
    public boolean printMode;

    /**
     * Unlike the two-argument constructor, this one skips initWebView, so no page loads and
     * jsBridge stays null unless initWebView is called; setOnJavaScriptListener checks for that.
     */
    public ExportWebView(Context context) {
        super(context);
    }

    public ExportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void setImageList(String value) {
        if (listener == null) {
            return;
        }
        this.jsBridge.imageList = value;
    }

    /**
     * evaluateJavascript answers asynchronously, so this returns what an earlier answer stored in
     * jsBridge.imageList, and that store happens only while a listener is set.
     */
    public String getImageList() {
        evaluateJavascript("javascript:getImageList();", (value) -> setImageList(value));
        return jsBridge.imageList;
    }

    public final void runScript(String script) {
        DebugLog.log("exec", script);
        evaluateJavascript(script, null);
    }

    /**
     * Defaults: the current app font when the note has none, line space "1.0", and a "newspaper"
     * template with color "5E798D" when the template is empty. The send is posted, and
     * sendNoteToPage drops it if the page hasn't loaded, since onPageFinished then sends
     * noteContent itself.
     */
    public void loadNote(Note note, User user, String noteId, int footerType, boolean printMode) {
        noteContent = new JsonContent();
        fontFamily = note.getInitFont();
        if (TextUtils.isEmpty(fontFamily)) {
            fontFamily = FontManager.getCurrentFontName();
        }
        lineSpace = note.getLineSpace();
        if (TextUtils.isEmpty(note.getLineSpace())) {
            lineSpace = "1.0";
        }
        noteContent.setTitle(note.getTitle());
        noteContent.setStyleTemplate(note.getStyleTemplate());
        if (!TextUtils.isEmpty(note.getTitleImageUrl())) {
            noteContent.setTitleImageUrl(FileUtils2.resolvePreImage(note.getTitleImageUrl()));
        } else {
            noteContent.setTitleImageUrl("");
        }
        noteContent.setShowDate(note.getShowDate());
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            Map<String, String> styleMap = new HashMap<>();
            styleMap.put("name", "newspaper");
            styleMap.put("textColor", "5E798D");
            noteContent.setStyleTemplate(new Gson().toJson(styleMap));
        }
        noteContent.setFooterType(footerType);
        noteContent.setNickname(user.getNickname());
        noteContent.setAvatarUrl(user.getAvatarUrl());
        noteContent.setHtml(note.getContent());
        this.noteId = noteId;
        this.printMode = printMode;
        //自动发送note到H5
        postDelayed(this::sendNoteToPage, 0);
    }

    // 发送note到页面
    private void sendNoteToPage() {
        if (!pageLoaded) {
            return;
        }
        runScript(String.format("javascript:fromHtmlExport(%s,%s,%s);", new Gson().toJson(noteContent), toJsString(noteId), toJsString(UserHolder.getImageBaseUrl())));
        setLineHeight(lineSpace);
        setNoteFontFamily(fontFamily);
    }

    /**
     * Gson makes a quoted, escaped JavaScript string literal, e.g. ab"c becomes "ab\"c";
     * String.valueOf turns null into the quoted text "null".
     */
    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    // 初始化web视图
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // Transparent background, and text zoom fixed at 100 so the system font scale leaves the
        // page layout unchanged. Scroll bars end up disabled because the later calls win.
        if (isInEditMode()) {
            return;
        }
        setBackgroundColor(0);
        setVerticalScrollBarEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setTextZoom(100);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new EditorWebViewClient());
        jsBridge = new EditorJsBridge();
        addJavascriptInterface(jsBridge, "nativeEditor");
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        loadUrl("file:///" + getContext().getFilesDir() + "/font/xy_detail.html");
    }

    /**
     * Clears web data, detaches from the parent, stops loading, disables JavaScript, drops the
     * listener and bridge, and destroys last; the view must not be used afterwards.
     */
    public void destroyWebView() {
        clearWebData();
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(ExportWebView.this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearView();
        removeAllViews();
        listener = null;
        removeJavascriptInterface("nativeEditor");
        destroy();
    }

    public void setOnJavaScriptListener(EditorListener callback) {
        this.listener = callback;
        if (jsBridge == null) {
            return;
        }
        jsBridge.setListener(callback);
    }

    /**
     * Any exception is printed and swallowed so destroyWebView goes on.
     */
    public final void clearWebData() {
        try {
            clearHistory();
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the header part of loadNote, but the default template is "magazine" with "333333";
     * it is sent now if the page has loaded, else kept for onPageFinished.
     */
    public void loadHeader(Note note) {
        headerContent = new JsonContent();
        headerContent.setTitle(note.getTitle());
        headerContent.setStyleTemplate(note.getStyleTemplate());
        if (!TextUtils.isEmpty(note.getTitleImageUrl())) {
            headerContent.setTitleImageUrl(FileUtils2.resolvePreImage(note.getTitleImageUrl()));
        } else {
            headerContent.setTitleImageUrl("");
        }
        headerContent.setShowDate(note.getShowDate());
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            Map<String, String> styleMap = new HashMap<>();
            styleMap.put("name", "magazine");
            styleMap.put("textColor", "333333");
            headerContent.setStyleTemplate(new Gson().toJson(styleMap));
        }
        if (!pageLoaded) {
            return;
        }
        runScript(String.format("javascript:showHeader(%s);", new Gson().toJson(headerContent)));
    }

    /**
     * The page answers through the bridge's onGetImageCount; getImageCount returns the last stored
     * count, 0 before any answer.
     */
    public void getEditorImageCount() {
        runScript("javascript:getEditorImageCount();");
    }

    public int getImageCount() {
        return jsBridge.imageCount;
    }

    public EditorJsBridge getInterface() {
        return jsBridge;
    }

    public class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            // Set first so later loadNote and loadHeader calls send at once. The view stays hidden
            // while the stored header, footer and note are replayed and shows again 400 ms later.
            pageLoaded = true;
            runScript("javascript:fixExportPaddingBottom()");
            setLineHeight(lineSpace);
            if (TextUtils.isEmpty(fontFamily)) {
                fontFamily = FontManager.getCurrentFontName();
            }
            setNoteFontFamily(fontFamily);
            setVisibility(INVISIBLE);
            postDelayed(this::showWebView, 400);
            if (headerContent != null) {
                runScript(String.format("javascript:showHeader(%s);", new Gson().toJson(headerContent)));
            }
            if (footerContent != null) {
                runScript(String.format("javascript:showFooter(%s);", new Gson().toJson(footerContent)));
            }
            if (noteContent != null) {
                runScript(String.format("javascript:fromHtmlExport(%s,%s,%s);", new Gson().toJson(noteContent), toJsString(noteId), toJsString(UserHolder.getImageBaseUrl())));
            }
            postDelayed(this::notifyListenerReady, 50);
        }

        private void showWebView() {
            ExportWebView.this.setVisibility(VISIBLE);
        }

        private void notifyListenerReady() {
            if (listener != null) {
                listener.onPageReady();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) // 新的方法
        {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    public void hideFooter() {
        runScript("javascript:hideFooter();");
    }

    /**
     * A number goes as a bare literal normalized by Double, e.g. "1" becomes 1.0; anything else
     * goes through Gson, so "normal" becomes the string literal "normal" and null becomes null.
     */
    public void setLineHeight(String lineHeight) {
        String value;
        try {
            value = String.valueOf(Double.parseDouble(lineHeight));
        } catch (NumberFormatException | NullPointerException e) {
            value = new Gson().toJson(lineHeight);
        }
        runScript(String.format("javascript:setLineHeight(%s);", value));
    }

    public void setNoteFontFamily(String fontFamily) {
        runScript(String.format("javascript:setNoteFontFamily(%s);", toJsString(fontFamily)));
    }

    public interface EditorListener {
        /**
         * Reached through EditorJsBridge, which WebView calls on its JavaScript thread, not the UI
         * thread.
         */
        void onDataFinish();

        // 当页面就绪时调用
        void onPageReady();
    }

    @Override
    public android.view.ActionMode startActionMode(final ActionMode.Callback callback) {
        return super.startActionMode(callback);
    }

}
