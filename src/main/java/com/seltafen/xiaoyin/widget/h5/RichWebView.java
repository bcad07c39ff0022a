/*
 * Hosts a rich-text editor that runs as a local HTML page inside a WebView. Java drives the editor
 * by sending fixed-name JavaScript calls through evaluateScript. It reads editor state back from
 * an EditorBridge object that initWebView exposes to the page under the name "nativeEditor". Note
 * content, title, font, line spacing, header and read-only mode may arrive before the page has
 * loaded. In that case they are only stored in fields, and EditorWebViewClient.onPageFinished
 * sends them to the page once it is ready. The owner should call releaseEditor last, because it
 * ends with destroy().
 */
package com.seltafen.xiaoyin.widget.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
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

import app.util.DebugLog;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;

import app.font.FontManager;
import app.model.util.UserHolder;
import app.webbridge.EditorBridge;
import app.webbridge.EditorCallback;

import com.google.gson.Gson;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

public class RichWebView extends WebView {

    /**
     * Stored by loadNote and sent to the page as the updateAppTheme argument in onPageFinished.
     */
    public boolean nightMode;
    /**
     * When true, onPageFinished schedules applyEditorStyles, so the saved default formatting is
     * applied to the freshly loaded page.
     */
    public boolean loadDefaultStyle;
    /**
     * Once true, canLongClick returns false, and onPageFinished re-sends setReadOnly if the page
     * loads afterwards.
     */
    public boolean readOnly;

    public EditorCallback jsListener;
    public String styleUrl;
    /**
     * Header payload built by showNoteHeader, kept so that onPageFinished can send showHeader when
     * the page finishes loading.
     */
    public JsonContent content;
    /**
     * applyNote stores an empty note body as "" rather than null, so onPageFinished sends fromHtml
     * only if applyNote has already run.
     */
    public String htmlContent;

    public String lineSpacing;
    public String fontFamily;

    /**
     * Written only on the not-yet-loaded path of applyNote, for the fromHtml call made in
     * onPageFinished.
     */
    public String noteTitle;
    /**
     * Set only by onPageFinished. Until then, applyNote, setReadOnly and showNoteHeader just
     * store state, and onPageFinished replays it.
     */
    public boolean pageLoaded;
    public EditorBridge nativeBridge;
    public BackPressListener backPressListener;
    public RichScrollListener scrollListener;

    /**
     * Unlike the two-argument constructor, this one does not call initWebView, so nativeBridge and
     * the clients stay unset until initWebView runs; the null checks in the getters cover that
     * case.
     */
    public RichWebView(Context context) {
        super(context);
    }

    /**
     * Result callback for getImageList; with no bridge, the result is dropped.
     */
    private void setImageList(String imageUrl) {
        if (nativeBridge == null) {
            return;
        }
        nativeBridge.imageUrl = imageUrl;
    }

    /**
     * Used as the long-click listener's return value: true consumes the long click and skips the
     * WebView's default handling. False lets that handling run, which happens in read-only mode,
     * while the cursor is in a block, or while a selection is active.
     */
    private boolean canLongClick(View v) {
        if (readOnly) {
            return false;
        }
        return !nativeBridge.inBlock && !nativeBridge.selectionActive;
    }

    /**
     * Both paths fill in the same defaults. An empty line space becomes "1.0", and an empty font
     * becomes FontManager's current font, so a note with neither gets setLineHeight(1.0) and the
     * current font. Only the loaded path sends the note to the page immediately.
     */
    private void applyNote(Note note) {
        // Focus is requested first on both paths, whether or not the page has loaded yet.
        requestFocus();
        if (pageLoaded) {
            htmlContent = note.getContent();
            if (TextUtils.isEmpty(htmlContent)) {
                htmlContent = "";
            }
            fontFamily = note.getInitFont();
            lineSpacing = note.getLineSpace();
            if (TextUtils.isEmpty(note.getLineSpace())) {
                lineSpacing = "1.0";
            }
            if (TextUtils.isEmpty(fontFamily)) {
                fontFamily = FontManager.getCurrentFontName();
            }
            if (!TextUtils.isEmpty(htmlContent)) {
                JsonContent content = new JsonContent();
                content.setHtml(htmlContent);
                content.setTitle(note.getTitle());
                // The Gson JSON object is inlined as the first argument, and the style URL and
                // image base URL follow as single-quoted strings.
                evaluateScript(String.format("javascript:fromHtml(%s,'%s','%s');", new Gson().toJson(content), styleUrl, UserHolder.getImageBaseUrl()));
            } else {
                JsonContent content = new JsonContent();
                content.setHtml("");
                content.setTitle(note.getTitle());
                evaluateScript(String.format("javascript:fromHtml(%s,'%s','%s');", new Gson().toJson(content), styleUrl, UserHolder.getImageBaseUrl()));
            }
            setNoteFontFamily(fontFamily);
            setLineHeight(lineSpacing);

        } else {
            // Page not loaded yet: keep the values for onPageFinished
            htmlContent = note.getContent();
            if (TextUtils.isEmpty(htmlContent)) {
                htmlContent = "";
            }
            noteTitle = note.getTitle();
            fontFamily = note.getInitFont();
            lineSpacing = note.getLineSpace();
            if (TextUtils.isEmpty(note.getLineSpace())) {
                lineSpacing = "1.0";
            }
            if (TextUtils.isEmpty(fontFamily)) {
                fontFamily = FontManager.getCurrentFontName();
            }

        }
    }

    public void loadEditor() {
        // This checks the light page's path even when the night page is chosen below.
        FileUtils.checkFile(getContext().getFilesDir().toString() + "/font/xy_edit_light.html");

        // The page file is picked once, from the theme at load time; the night flag passed to
        // loadNote is sent separately through updateAppTheme.
        if (ThemeUtils.isDarkMode()) {
            loadUrl("file:///" + getContext().getFilesDir() + "/font/xy_edit_night.html");
        } else {
            loadUrl("file:///" + getContext().getFilesDir() + "/font/xy_edit_light.html");
        }
    }

    /**
     * Clears navigation history, two WebView database files, all cookies and all Web Storage. Any
     * exception is printed and swallowed, so teardown can continue.
     */
    public final void clearWebData() {
        try {
            this.clearHistory();
            this.getContext().deleteDatabase("webview.db");
            this.getContext().deleteDatabase("webviewCache.db");
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is detached from its parent before loading stops and JavaScript is disabled. The
     * bridge is removed before destroy(), after which this instance must not be reused.
     */
    public void releaseEditor() {
        clearWebData();
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearView();
        removeAllViews();
        jsListener = null;
        removeJavascriptInterface("nativeEditor");
        destroy();
    }

    public void loadNote(int index, Note note, String styleTemplate, boolean night) {
        styleUrl = styleTemplate;
        nightMode = night;
        // A zero delay still posts the work to the view's message queue, so applyNote runs after
        // the current call returns, on the UI thread.
        postDelayed(() -> applyNote(note), 0);
    }

    /**
     * The flag is kept even before the page loads, so that onPageFinished can replay it.
     */
    public void setReadOnly() {
        readOnly = true;
        if (!pageLoaded) {
            return;
        }
        evaluateScript("javascript:setReadOnly();");
    }

    /**
     * The header is always rebuilt and stored in content, so a later page load can replay it. It
     * is sent right away only if the page is ready.
     */
    public void showNoteHeader(Note note) {
        content = new JsonContent();
        content.setTitle(note.getTitle());
        content.setStyleTemplate(note.getStyleTemplate());
        if (!TextUtils.isEmpty(note.getTitleImageUrl())) {
            String url1 = FileUtils2.resolvePreImage(note.getTitleImageUrl());
            content.setTitleImageUrl(url1);

        } else {
            content.setTitleImageUrl("");
        }
        content.setShowDate(note.getShowDate());
        // Notes without a template get a default of name "magazine" and text colour "333333",
        // serialized to a JSON string.
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            Map<String, Object> styleTemplate = new HashMap<>();
            styleTemplate.put("name", "magazine");
            styleTemplate.put("textColor", "333333");
            content.setStyleTemplate(new Gson().toJson(styleTemplate));
        }

        if (pageLoaded) {
            evaluateScript(String.format("javascript:showHeader(%s);", new Gson().toJson(content)));
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key-down half of a back press notifies the listener. The event is still passed
        // to super, so it is not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backPressListener != null) {
                backPressListener.onBackPressed();
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public String getImageList() {
        // evaluateJavascript reports its result later, through setImageList, so this returns
        // whatever imageUrl the bridge holds at the moment of the call.
        evaluateJavascript("javascript:getImageList();", e -> setImageList(e));
        return nativeBridge.imageUrl;
    }

    public int getTextCount() {
        if (nativeBridge == null) {
            return 0;
        }
        // This returns the bridge's selectionStart value, and 0 when there is no bridge.
        return nativeBridge.selectionStart;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onRichScroll(l, t, oldl, oldt);
        }
    }

    public void setAlign(int alignMode) {
        // Mode 0 means left and 1 means centre; any other value, for example 2 or -1, aligns
        // right.
        switch (alignMode) {
            case 0:
                setAlignLeft();
                break;
            case 1:
                setAlignCenter();
                break;
            default:
                setAlignRight();
                break;
        }
    }

    public void setOnJavaScriptListener(EditorCallback jsListener) {
        this.jsListener = jsListener;
        if (nativeBridge == null) {
            return;
        }
        nativeBridge.setCallback(jsListener);
    }

    /**
     * Every editor command goes through here: it is logged, then run with no result callback. Like
     * any WebView call, it must be made on the UI thread.
     */
    public void evaluateScript(String script) {
        DebugLog.log("exec", script);
        evaluateJavascript(script, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // In a layout editor preview no settings or bridge are set up.
        if (isInEditMode()) {
            return;
        }
        // A colour value of 0 is fully transparent, so the view's parent shows behind the page.
        setBackgroundColor(0);
        setVerticalScrollBarEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The second call wins, so the vertical scrollbar ends up disabled.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Text zoom is fixed at 100 percent, so the page's text renders at its declared size.
        getSettings().setTextZoom(100);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new EditorWebViewClient());
        nativeBridge = new EditorBridge();
        // Page scripts reach this bridge object as "nativeEditor", and releaseEditor removes it
        // under the same name.
        this.addJavascriptInterface(nativeBridge, "nativeEditor");
        setOnLongClickListener(v -> {
            return canLongClick(v);
        });
    }

    public void insertImages(String[] uris) {

        // A null or empty array sends nothing.
        if (uris != null && uris.length > 0) {
            StringBuilder joinedPaths = new StringBuilder();
            for (String path : uris) {
                joinedPaths.append(path).append(',');
            }
            // Each path is followed by a comma and the last comma is trimmed, so {"a","b"} becomes
            // insertImage("a,b").
            evaluateScript("javascript:insertImage(\"" + joinedPaths.substring(0, joinedPaths.length() - 1) + "\");");
        }

    }

    /**
     * Only this constructor sets the view up automatically, by calling initWebView.
     */
    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void applyPlaceHolder(String placeHolder) {
        // The placeholder is put inside double quotes as given, with no escaping.
        evaluateScript(String.format("javascript:setPlaceHolder(\"%s\");", placeHolder));
    }


    public boolean isTextSelected() {
        return nativeBridge != null && nativeBridge.selectionActive;
    }

    public boolean isImageSelected() {
        return nativeBridge != null && nativeBridge.imageSelected;
    }

    /**
     * True when the cursor sits in a text block or a text selection is active.
     */
    public boolean hasSelection() {
        return isCursorInText() || isTextSelected();
    }

    public boolean isEditing() {
        return nativeBridge.codeBlock;
    }

    public boolean isLinkSelected() {
        return nativeBridge != null && nativeBridge.inLink;
    }

    public boolean isCursorInText() {
        return nativeBridge != null && nativeBridge.inBlock;
    }

    public void redo() {
        evaluateScript("javascript:redo();");
    }

    public void refreshAllImages() {
        evaluateScript("javascript:refreshAllImage();");
    }

    public void setAlignCenter() {
        evaluateScript("javascript:setAlignCenter();");
    }

    public void setAlignLeft() {
        evaluateScript("javascript:setAlignLeft();");
    }

    public void setAlignRight() {
        evaluateScript("javascript:setAlignRight();");
    }

    public void setBold() {
        evaluateScript("javascript:setBold();");
    }

    public void setIndent() {
        evaluateScript("javascript:setIndent();");
    }

    public void setItalic() {
        evaluateScript("javascript:setItalic();");
    }

    public void setOrderedList() {
        evaluateScript("javascript:setOrderedList();");
    }

    public void setSectionSelect() {
        evaluateScript("javascript:setSectionSelect();");
    }

    public void setStrikeThrough() {
        evaluateScript("javascript:setStrikeThrough();");
    }

    public void setTodo() {
        evaluateScript("javascript:setTodo();");
    }

    public void setUnorderedList() {
        evaluateScript("javascript:setUnOrderedList();");
    }

    public void setUnderline() {
        evaluateScript("javascript:setUnderline();");
    }

    public void toHtml(boolean value) {
        evaluateScript("javascript:toHtml(" + (value ? "true" : "false") + ");");
    }

    public void toggleShrink() {
        evaluateScript("javascript:toggleShrink();");
    }

    public void undo() {
        evaluateScript("javascript:undo();");
    }

    /**
     * These getters return values cached on the bridge object, or an empty string when there is no
     * bridge; they send nothing to the page.
     */
    public String getCurFontFamily() {
        if (nativeBridge != null) {
            return nativeBridge.fontName;
        }
        return "";
    }

    public void getEditorImageCount() {
        evaluateScript("javascript:getEditorImageCount();");
    }

    public String getHtml() {
        if (nativeBridge != null) {
            return nativeBridge.html;
        }
        return "";
    }

    public int getImageCount() {
        return nativeBridge.imageCount;
    }

    public EditorBridge getInterface() {
        return nativeBridge;
    }

    public String getSummary() {
        if (nativeBridge != null) {
            return nativeBridge.markdown;
        }
        return "";
    }

    public String getText() {
        if (nativeBridge != null) {
            return nativeBridge.plainText;
        }
        return "";
    }

    public String getTitleString() {
        if (nativeBridge != null) {
            return nativeBridge.text;
        }
        return "";
    }

    public void clearFontFamily() {
        evaluateScript("javascript:clearFontFamily();");
    }

    public void clearSectionSelect() {
        evaluateScript("javascript:clearSectionSelect();");
    }

    public void clearSelection() {
        evaluateScript("javascript:clearSelection();");
    }

    public void setAutoSelectAll(boolean value) {
        evaluateScript("javascript:setAutoSelectAll(" + (value ? "true" : "false") + ");");
    }

    public void setBrushColor(String color) {
        evaluateScript(String.format("javascript:setBrushColor(\"%s\");", color));
    }

    /**
     * The int goes in as a bare number, for example setFontSize(16).
     */
    public void setFontSize(int items) {
        evaluateScript(String.format("javascript:setFontSize(%s);", items));
    }

    public void setImageBorderColor(String color) {
        // Colours are passed without '#' and gain it here, so "333333" becomes "#333333";
        // setBrushColor is the one colour setter that adds no '#'.
        evaluateScript(String.format("javascript:updateImageBorderColor(\"#%s\");", color));
    }

    public void setLineHeight(String lineSpace) {
        // The value is inserted as a bare literal, so "1.5" becomes setLineHeight(1.5).
        evaluateScript(String.format("javascript:setLineHeight(%s);", lineSpace));
    }

    public void setLoadDefaultStyle(boolean loadDefaultStyle) {
        this.loadDefaultStyle = loadDefaultStyle;
    }

    public void setNoteFontFamily(String fontName) {
        evaluateScript(String.format("javascript:setNoteFontFamily(\"%s\");", fontName));
    }

    public void setOnHandleBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void setOnRichScrollChangeListener(RichScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPlaceHolder(String placeHolder) {
        // Deferred through the message queue, like loadNote, so the script runs after the current
        // call returns.
        postDelayed(() -> applyPlaceHolder(placeHolder), 0);
    }

    public void setTextColor(String color) {
        evaluateScript(String.format("javascript:setTextColor(\"#%s\");", color));
    }

    public void setTextFontFamily(String font) {
        evaluateScript(String.format("javascript:setTextFontFamily(\"%s\");", font));
    }

    public void setTitleTextColor(String color) {
        evaluateScript(String.format("javascript:setTitleTextColor(\"#%s\");", color));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(callback);
    }

    public void clickCurrentImage() {
        evaluateScript("javascript:clickCurrentImage();");
    }

    public void deleteCurrentImage() {
        evaluateScript("javascript:deleteCurrentImage();");
    }

    public void firstOpenKeyboard() {
        evaluateScript("javascript:firstOpenKeyboard();");
    }

    public void hideHeader() {
        evaluateScript("javascript:hideHeader();");
    }

    public interface BackPressListener {
        void onBackPressed();
    }

    public class EditorWebViewClient extends WebViewClient {

        // All navigation inside the editor is blocked
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This is set before any replay, so the pageLoaded guard in setReadOnly passes on the
            // call just below.
            pageLoaded = true;
            // pageLoaded is already true here, so setReadOnly sends its script instead of only
            // storing the flag.
            if (readOnly) {
                setReadOnly();
            }

            // Select-all is switched off only when the setting is off; otherwise the page's own
            // default is left as it is.
            if (!SettingsStore.getInstance().isEditDefaultSelectAll()) {
                setAutoSelectAll(false);
            }

            // State is replayed in a fixed order: theme, line height, font, body, then header. It
            // is sent even when applyNote never ran; lineSpacing is then whatever the field holds.
            evaluateScript("javascript:updateAppTheme(" + (nightMode ? "true" : "false") + ");");
            setLineHeight(lineSpacing);

            // The same font fallback as in applyNote, for a page that loads before any note is
            // given.
            if (TextUtils.isEmpty(fontFamily)) {
                fontFamily = FontManager.getCurrentFontName();
            }
            setNoteFontFamily(fontFamily);

            if (htmlContent != null) {
                JsonContent content = new JsonContent();
                content.setHtml(htmlContent);
                content.setTitle(noteTitle);
                evaluateScript(String.format("javascript:fromHtml(%s,'%s','%s');", new Gson().toJson(content), styleUrl, UserHolder.getImageBaseUrl()));
            }

            if (RichWebView.this.content != null) {
                evaluateScript(String.format("javascript:showHeader(%s);", new Gson().toJson(RichWebView.this.content)));
            }

            // onReady fires 50 ms after the replay scripts are queued. The default styles follow
            // at 100 ms, so the listener is notified before they are applied.
            postDelayed(() -> notifyEditorLoaded(), 50);
            if (!loadDefaultStyle) {
                return;
            }
            postDelayed(() -> applyEditorStyles(), 100);
        }

        private void notifyEditorLoaded() {
            if (jsListener != null) {
                jsListener.onReady();
            }
        }

        private void applyEditorStyles() {
            // Unlike setAlign, mode 0 sends no alignment call at all and leaves the page's own
            // alignment in place.
            int alignMode = SettingsStore.getInstance().getEditDefaultAlign();

            if (alignMode != 0) {
                if (alignMode == 1)
                    RichWebView.this.setAlignCenter();
                else
                    RichWebView.this.setAlignRight();
            }

            if (SettingsStore.getInstance().isEditDefaultDisorderly()) {
                setUnorderedList();
            }
            if (SettingsStore.getInstance().isEditDefaultTodo()) {
                setTodo();
            }
            if (SettingsStore.getInstance().isEditDefaultOrder()) {
                setOrderedList();
            }
            if (SettingsStore.getInstance().isEditDefaultBold()) {
                setBold();
            }
            if (SettingsStore.getInstance().isEditDefaultItalic()) {
                setItalic();
            }

            if (SettingsStore.getInstance().isEditDefaultDel()) {
                setStrikeThrough();
            }

            if (SettingsStore.getInstance().isEditDefaultUnderline()) {
                setUnderline();
            }

            if (SettingsStore.getInstance().isEditDefaultIndent()) {
                setIndent();
            }

            // The size and colour are always sent. An empty saved colour falls back to the current
            // theme's text colour, and setTextColor adds the '#'.
            int textSize = SettingsStore.getInstance().getEditDefaultTextSize();
            setFontSize(textSize);

            String textColor = SettingsStore.getInstance().getEditDefaultTextColor();
            if (TextUtils.isEmpty(textColor)) {
                textColor = ThemeUtils.getCurrentTheme().getThemeTextColor();
            }
            setTextColor(textColor);
        }

    }

    public interface RichScrollListener {
        void onRichScroll(int l, int t, int oldl, int oldt);
    }
}
