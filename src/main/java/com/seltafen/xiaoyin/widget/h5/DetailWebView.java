/*
 * Shows a note inside a WebView by loading a local HTML page and calling its JavaScript functions
 * with Gson-encoded arguments. The constructor runs initWebView, which sets up the view, registers
 * an EditorBridge as "nativeEditor" and starts loading the page. loadNote, setHeader and setFooter
 * always store their data in fields, but send it to the page only once pageLoaded is true. Until
 * then, EditorWebViewClient.onPageFinished sends the stored font, line height, header, footer and
 * content itself, then notifies the listener. Later results come back through the bridge object,
 * not through return values.
 */
package com.seltafen.xiaoyin.widget.h5;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.font.FontManager;
import app.model.util.UserHolder;
import app.util.DebugLog;
import app.util.FileUtils2;
import app.webbridge.EditorBridge;
import app.webbridge.EditorCallback;

import com.google.gson.Gson;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;

import java.util.HashMap;
import java.util.Map;

public class DetailWebView extends WebView {

    /**
     * Set to true in onPageFinished and never reset here; every push to the page checks it first.
     */
    public boolean pageLoaded;
    /**
     * Created in initWebView, so it stays null when isInEditMode skips setup.
     */
    public EditorBridge nativeEditor;
    public String fontFamily;
    /**
     * A numeric string such as "1.0" that setLineHeight passes to the page as a number.
     */
    public String lineSpace;
    public EditorCallback jsListener;
    /**
     * Header and footer stay null until setHeader or setFooter runs; onPageFinished replays only
     * the ones that are set.
     */
    public JsonContent header;
    public JsonContent footer;

    public JsonContent content;
    public String noteId;
    public boolean exporting;
    /**
     * Returned from the long-click listener, so true consumes the long press before the WebView
     * can start its own long-press handling.
     */
    public boolean longClickBlocked = true;

    public DetailWebView(Context context) {
        super(context);
        initWebView();
    }

    /**
     * The script result is discarded; getImageCount reads whatever count the bridge object
     * currently holds.
     */
    public void getEditorImageCount() {
        runScript("javascript:getEditorImageCount();");
    }

    public int getImageCount(){
        return nativeEditor.imageCount;
    }

    public EditorBridge getInterface() {
        return nativeEditor;
    }

    public void hideFooter() {
        runScript("javascript:hideFooter();");
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * Builds a file URL to xy_detail.html in the font folder of the app's internal files
     * directory, which is why initWebView turns on file access.
     */
    public void loadEditorPage() {
        StringBuilder sb = new StringBuilder();
        sb.append("file:///");
        Context context = getContext();
        sb.append(context.getFilesDir());
        sb.append("/font/xy_detail.html");
        String url = sb.toString();
        this.loadUrl(url);

    }


    public void setLineHeight(String lineHeight) {
        String fmt = "javascript:setLineHeight(%s);";
        // The value is quoted by Gson and then wrapped in Number(), so "1.5" becomes
        // setLineHeight(Number("1.5")); quoting keeps odd text from breaking the script, and null
        // is sent as a JavaScript null.
        String arg = lineHeight == null ? "null" : "Number(" + new Gson().toJson(lineHeight) + ")";
        this.runScript(String.format(fmt, arg));
    }

    /**
     * Only stores the flag; the long-click listener reads it on each press, so the change applies
     * at once.
     */
    public void setNotSelect(boolean longClickBlocked) {
        this.longClickBlocked = longClickBlocked;
    }

    public void setNoteFontFamily(String fontFamily) {
        String fmt = "javascript:setNoteFontFamily(%s);";
        // Gson quotes the name, so a null font reaches the page as null rather than as the text
        // "null".
        this.runScript(String.format(fmt, new Gson().toJson(fontFamily)));
    }

    /**
     * Does nothing before the page has loaded, because onPageFinished sends content itself then;
     * font and line height are sent again after the content.
     */
    private void sendContentToPage() {
        if (this.pageLoaded) {
            String fmt = "javascript:fromHtmlExport(%s,%s,%s);";
            Gson gson = new Gson();
            String b = UserHolder.getImageBaseUrl();
            this.runScript(String.format(fmt, gson.toJson(this.content), gson.toJson(this.noteId), gson.toJson(b)));
            setNoteFontFamily(this.fontFamily);
            setLineHeight(this.lineSpace);
        }
    }

    /**
     * The result is dropped while no bridge is set.
     */
    private void onImageListReceived(String imageList) {
        if (this.nativeEditor == null) {
            return;
        }
        this.nativeEditor.imageList = imageList;
    }

    public String getImageList() {
        // evaluateJavascript runs asynchronously, so the callback fills the bridge after this
        // method has returned.
        this.evaluateJavascript("javascript:getImageList();", (s) -> {
            this.onImageListReceived(s);
        });
        // Returns the list held by the bridge now, which is whatever an earlier call or the page
        // stored.
        return this.nativeEditor.imageList;
    }

    public final void runScript(String script) {
        DebugLog.log("exec",script);
        this.evaluateJavascript(script, null);
    }

    public void loadNote(
            Note note,
            User user,
            String noteId,
            int footerType,
            boolean isExporting
    ) {
        // Each call replaces content entirely, dropping the previous note's fields.
        this.content = new JsonContent();
        // 字体设置
        this.fontFamily = note.getInitFont();
        if (TextUtils.isEmpty(this.fontFamily)) {
            this.fontFamily = FontManager.getCurrentFontName();
        }
        // 行间距设置
        this.lineSpace = note.getLineSpace();
        if (TextUtils.isEmpty(note.getLineSpace())) {
            this.lineSpace = "1.0";
        }
        // 填充
        this.content.setTitle(note.getTitle());
        this.content.setStyleTemplate(note.getStyleTemplate());
        if (!TextUtils.isEmpty(note.getTitleImageUrl())) {
            // A title image path is resolved through FileUtils2; a missing one becomes an empty
            // string, not null.
            this.content.setTitleImageUrl(FileUtils2.resolvePreImage(note.getTitleImageUrl()));
        } else {
            this.content.setTitleImageUrl("");
        }
        this.content.setShowDate(note.getShowDate());
        // 模板设置
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            Map<String, String> template = new HashMap();
            template.put("name", "newspaper");
            template.put("textColor", "5E798D");
            this.content.setStyleTemplate(new Gson().toJson(template));
        }
        this.content.setFooterType(footerType);
        this.content.setNickname(user.getNickname());
        this.content.setAvatarUrl(user.getAvatarUrl());
        this.content.setHtml(note.getContent());

        this.noteId = noteId;
        this.exporting = isExporting;
        // Posting defers the send until the current UI message finishes; if the page is still
        // loading, the send is skipped and onPageFinished delivers the content.
        this.postDelayed(() -> {
            this.sendContentToPage();
        }, 0L);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void initWebView() {
        // In the layout editor preview nothing is configured and no page is loaded.
        if (isInEditMode()) return;
        // 设置WebView透明
        setBackgroundColor(Color.TRANSPARENT);
        // 支持滚动
        setVerticalScrollBarEnabled(true);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_INSET);
        // This later call overrides the one above, so neither scrollbar is shown.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // 配置支持JS脚本
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);// 允许网络图片
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 根据内容自适应

        settings.setTextZoom(100); // 屏蔽系统字体变化

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new EditorWebViewClient());
        nativeEditor = new EditorBridge();
        // Page scripts reach the bridge as window.nativeEditor, so this name must match the page.
        addJavascriptInterface(nativeEditor, "nativeEditor");
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return longClickBlocked;
            }
        });
        // Loading starts from the constructor, so anything set before it finishes is replayed by
        // onPageFinished.
        loadEditorPage();
    }

    /**
     * The listener is kept for onReady and also handed to the bridge when one exists.
     */
    public void setOnJavaScriptListener(EditorCallback jsListener) {
        this.jsListener = jsListener;
        if (nativeEditor == null) return;
        nativeEditor.setCallback(jsListener);
    }

    /**
     * Builds the footer from the user's name and avatar, defaulting to the newspaper template; it
     * is sent now only if the page has loaded.
     */
    public void setFooter(User user, Note note, int footerType) {
        footer = new JsonContent();
        footer.setAvatarUrl(user.getAvatarUrl());
        footer.setFooterType(footerType);
        footer.setNickname(user.getNickname());
        footer.setStyleTemplate(note.getStyleTemplate());
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            Map<String, String> template = new HashMap();
            template.put("name", "newspaper");
            template.put("textColor", "5E798D");
            footer.setStyleTemplate(new Gson().toJson(template));
        }
        if (pageLoaded) {
            runScript(String.format("javascript:showFooter(%s);", new Gson().
                    toJson(footer)));
        }
    }

    /**
     * Like setFooter, but the default template is "magazine" with textColor "333333", and the
     * title image follows the same rules as loadNote.
     */
    public void setHeader(Note note) {
        header = new JsonContent();
        header.setTitle(note.getTitle());
        header.setStyleTemplate(note.getStyleTemplate());
        if (!TextUtils.isEmpty(note.getTitleImageUrl())) {
            header.setTitleImageUrl(FileUtils2.resolvePreImage(note.getTitleImageUrl()));
        } else {
            header.setTitleImageUrl("");
        }
        header.setShowDate(note.getShowDate());
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            Map<String, String> template = new HashMap();
            template.put("name", "magazine");
            template.put("textColor", "333333");
            header.setStyleTemplate(new Gson().toJson(template));
        }
        if (pageLoaded) {
            runScript(String.format("javascript:showHeader(%s);", new Gson().
                    toJson(header)));
        }
    }

    public class EditorWebViewClient extends WebViewClient {

        public EditorWebViewClient() {
        }

        private void notifyListener() {
            if (jsListener != null) {
                jsListener.onReady();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is set first so that set* calls made from here on push to the page
            // directly.
            pageLoaded = true;
            if (TextUtils.isEmpty(fontFamily)) {
                fontFamily = FontManager.getCurrentFontName();
            }
            setNoteFontFamily(fontFamily);
            setLineHeight(lineSpace);
            // The view stays invisible for 400 ms while the scripts below apply font, header,
            // footer and content.
            DetailWebView.this.setVisibility(INVISIBLE);
            postDelayed(() -> showWebView(), 400);
            if (header != null) {
                String fmt = "javascript:showHeader(%s);";
                Gson gson = new Gson();
                JsonContent json = header;
                String script = String.format(fmt, gson.toJson(json));
                runScript(script);
            }
            if (footer != null) {
                String fmt = "javascript:showFooter(%s);";
                Gson gson = new Gson();
                JsonContent json = footer;
                String script = String.format(fmt, gson.toJson(json));
                runScript(script);
            }
            if (content != null) {
                String fmt = "javascript:fromHtmlExport(%s,%s,%s);";
                Gson gson = new Gson();
                JsonContent json = content;
                String id = noteId;
                String imageBaseUrl = UserHolder.getImageBaseUrl();
                String script = String.format(fmt, gson.toJson(json), gson.toJson(id), gson.toJson(imageBaseUrl));
                runScript(script);
            }
            // onReady fires 50 ms later, after the scripts above have been queued.
            postDelayed(() -> notifyListener(), 50);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // Any URL that is null or not a file URL goes to an ACTION_VIEW intent; NEW_TASK lets
            // a non-activity context start it. The method returns true, so the WebView never
            // navigates away, and a failed launch is only logged.
            if (uri == null || !"file".equals(uri.getScheme())) {
                // Links leaving the local page open outside this view.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    DebugLog.log("exec", String.valueOf(uri));
                }
                return true;
            }
            // File URLs load inside this view as usual.
            return super.shouldOverrideUrlLoading(view, request);
        }

        private void showWebView() {
            DetailWebView.this.setVisibility(VISIBLE);
        }
    }
}
