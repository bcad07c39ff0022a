/*
 * Receives calls from the editor's JavaScript through @JavascriptInterface methods, which run off
 * the UI thread. Each method first caches what was reported in public fields, so other code can
 * read the latest editor state directly. Then, if a callback is set, it posts the event through
 * mainHandler, so the EditorCallback runs on the main thread in posting order. isEmpty is derived
 * from the cached selection start, text and image count.
 */
package app.webbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.util.DebugLog;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;

public class EditorBridge {
    /**
     * Shared by all instances; tasks posted to the main looper run in the order they were posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * onSave sets this to the title and onTextChange sets it to the content, so it holds whichever
     * came last.
     */
    public String text;
    public String html;
    public String markdown;
    public String plainText;
    public String imageUrl;

    public boolean heading;
    public boolean bold;
    public String textColor;
    public int fontSize;
    public int lineHeight;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public boolean blockquote;
    public boolean orderedList;
    public boolean unorderedList;
    public boolean codeBlock;
    public String fontName;
    public int alignMode; // 0 left, 1 centre, 2 right (the order RichWebView.setAlign takes); no call here sets it
    public boolean autoSelectAll; // paragraph edit mode, set by EditBarPopup

    /**
     * Starts true and is recomputed only by onImageChange and onTextChange.
     */
    public boolean isEmpty = true;// 是否是空文章

    public int imageCount;// 图片数量
    public String imageList; // stored by DetailWebView.getImageList
    public boolean imageSelected; // no call here sets it
    public int selectionStart;
    public int selectionEnd;

    /**
     * Set by onSelectionChange from isSelectChanged; inLink takes enclosedInLink, and
     * selectionActive takes selectionChanged.
     */
    public boolean inBlock;  // 是否在区块中
    public boolean inLink; // 是否在链接中
    public boolean selectionActive; // selection 有效

    /**
     * Removes every '#' from textColor before forwarding: "#FF0000" becomes "FF0000". textColor
     * must be non-null, or the posted task throws on the main thread.
     */
    private void applyStyle(boolean isHeading,
                            boolean isBold,
                            boolean isItalic,
                            boolean isUnderline,
                            boolean isStrikethrough,
                            boolean isBlockquote,
                            boolean isOrderedList,
                            boolean isUnorderedList,
                            String textColor,
                            int contentFont,
                            int contentLineHeight,
                            boolean isCode,
                            String fontName) {
        callback.onStyleChange(isHeading,
                isBold,
                isItalic,
                isUnderline,
                isStrikethrough,
                isBlockquote,
                isOrderedList,
                isUnorderedList,
                textColor.replace("#", ""),
                contentFont,
                contentLineHeight,
                isCode,
                fontName);
    }

    // 编辑器数据加载完毕
    @JavascriptInterface
    public void onDataFinish() {
        if (callback == null) {
            return;
        }
        // callback is checked here on the bridge thread and read again when the posted task runs.
        mainHandler.post(this::notifyDataFinish);
    }

    // 图片数量
    @JavascriptInterface
    public void onGetImageCount(int imageCount, String headerImage) {
        // Fields update before the callback check, so state stays current even with no listener.
        this.imageCount = imageCount;
        this.imageUrl = headerImage;
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> notifyImageCount(imageCount, headerImage));
    }

    // 选中文本
    @JavascriptInterface
    public void onGetSelectText(String selectText) {
        if (TextUtils.isEmpty(selectText)) {
            return;
        }
        // Drops one newline from each run of two or more: "a\n\n\nb" becomes "a\n\nb" and "a\n\nb"
        // becomes "a\nb", while single newlines stay.
        selectText = selectText.replaceAll("\n(\n+)", "$1");
        // Copies on the bridge thread itself, with no callback and no posting.
        DeviceUtils.copyToClipboard(XYApplication.getInstance(), selectText);
    }

    // header图片点击
    @JavascriptInterface
    public void onHeaderImageClick(String src, int index) {
        if (callback == null) {
            return;
        }
        DebugLog.log("onImageClick", index + "  --  " + src);
        // Reported as a header click; see notifyHeaderImageClick for how the arguments are filled.
        mainHandler.post(() -> notifyHeaderImageClick(src, index));
    }

    // 图片添加／删除
    @JavascriptInterface
    public void onImageChange(int imageCount, String headerImage) {
        this.imageCount = imageCount;
        this.imageUrl = headerImage;
        // True only when all three hold. For example, selectionStart 0, text null and imageCount 0
        // gives true, and adding one image makes it false.
        isEmpty = this.selectionStart == 0 && TextUtils.isEmpty(this.text) && this.imageCount == 0;
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> notifyImageChange(imageCount, headerImage));
    }

    // 图片点击
    @JavascriptInterface
    public void onImageClick(String attachId, int index, String fileName, boolean attachExist, boolean uploading, boolean snapshot) {
        if (callback == null) {
            return;
        }
        DebugLog.log("onImageListClick", index + "  --  " + attachId + "  --  " + fileName);
        mainHandler.post(() -> notifyImageClick(attachId, index, fileName, attachExist, uploading, snapshot));
    }

    // 保存文章
    @JavascriptInterface
    public void onSave(boolean isBtn, boolean isSaveToLocal, String title, String content, String markdown, String description, String headerImage) {
        // The description is kept as plainText, the title as text and the content as html;
        // onSaveDraft caches nothing.
        this.markdown = markdown;
        this.plainText = description;
        this.text = title;
        this.html = content;
        this.imageUrl = headerImage;
        if (callback == null) {
            return;
        }
        // Arguments go on by position: isBtn and isSaveToLocal fill the first two slots of
        // EditorCallback.onSave, whatever those parameters are named.
        mainHandler.post(() -> notifySave(isBtn, isSaveToLocal, title, content, markdown, description, headerImage));
    }

    // 保存草稿
    @JavascriptInterface
    public void onSaveDraft(boolean isBtn, boolean isSaveToLocal, String title, String content, String markdown, String description, String headerImage) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> notifySaveDraft(isBtn, isSaveToLocal, title, content, markdown, description, headerImage));
    }

    // 滚动到末尾
    @JavascriptInterface
    public void onScrollToBottom() {
        if (callback == null) {
            return;
        }
        mainHandler.post(this::notifyScrollToBottom);
    }

    @JavascriptInterface
    public void onScrollToIndex(int index) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> notifyScrollToIndex(index));
    }

    // selection 选区变化
    @JavascriptInterface
    public void onSelectionChange(boolean selectionChanged, boolean isSelectChanged, boolean enclosedInLink) {
        this.inLink = enclosedInLink;
        this.inBlock = isSelectChanged;
        this.selectionActive = selectionChanged;
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> notifySelectionChange(selectionChanged, isSelectChanged, enclosedInLink));
    }

    // 样式变化
    @JavascriptInterface
    public void onStyleChange(boolean isH,
                              boolean isB,
                              boolean isI,
                              boolean isU,
                              boolean isS,
                              boolean isQ,
                              boolean isO,
                              boolean isN,
                              String textColor,
                              int contentFont,
                              int contentLineHeight,
                              boolean isC,
                              String fontName) {
        // All thirteen style values are cached; alignMode and imageSelected are not touched.
        this.heading = isH;
        this.bold = isB;
        this.textColor = textColor;
        this.fontSize = contentFont;
        this.lineHeight = contentLineHeight;
        this.italic = isI;
        this.underline = isU;
        this.strikethrough = isS;

        this.blockquote = isQ;
        this.orderedList = isO;
        this.unorderedList = isN;
        this.codeBlock = isC;
        this.fontName = fontName;
        if (callback == null) {
            return;
        }
        // The cached textColor keeps its '#', while the forwarded one goes through applyStyle and
        // loses it.
        mainHandler.post(() -> applyStyle(isH,
                isB,
                isI,
                isU,
                isS,
                isQ,
                isO,
                isN,
                textColor,
                contentFont,
                contentLineHeight,
                isC,
                fontName));
    }

    // 文本 选区变化
    @JavascriptInterface
    public void onTextChange(boolean addToHistory, String content, String html, String plainText, String markdown, int selectionStart, int selectionEnd) {
        this.text = content;
        this.html = html;
        this.markdown = markdown;
        this.plainText = plainText;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        // Uses the new selectionStart and content together with the last cached imageCount.
        isEmpty = this.selectionStart == 0 && TextUtils.isEmpty(content) && this.imageCount == 0;

        if (callback == null) {
            return;
        }
        // Only the history flag and selection bounds are forwarded; listeners read the text, html,
        // plainText and markdown from this object's fields.
        mainHandler.post(() -> notifyTextChange(addToHistory, selectionStart, selectionEnd));
    }

    private void notifyDataFinish() {
        callback.onDataFinish();
    }

    private void notifyImageCount(int imageCount, String headerImage) {
        callback.onImageCount(imageCount, headerImage);
    }


    private void notifyHeaderImageClick(String src, int index) {
        // A header image has no separate attachment id or file name, so src fills both. isHeader
        // and attachExist are true; uploading and snapshot are false.
        callback.onImageClick(src, index, src, true, true, false, false);
    }

    private void notifyImageChange(int imageCount, String headerImage) {
        callback.onImageChange(imageCount, headerImage);
    }

    private void notifyImageClick(String attachId, int index, String fileName, boolean attachExist, boolean uploading, boolean snapshot) {
        callback.onImageClick(attachId, index, fileName.replaceAll("file://", ""), false, attachExist, uploading, snapshot);
    }

    private void notifySave(boolean isBtn, boolean addToHistory, String title, String content, String markdown, String description, String headerImage) {
        callback.onSave(isBtn, addToHistory, title, content, markdown, description, headerImage);
    }

    private void notifySaveDraft(boolean isBtn, boolean addToHistory, String title, String content, String markdown, String description, String headerImage) {
        callback.onSaveDraft(isBtn, addToHistory, title, content, markdown, description, headerImage);
    }

    private void notifyScrollToBottom() {
        callback.onScrollToBottom();
    }

    private void notifyScrollToIndex(int index) {
        callback.onScrollToIndex(index);
    }

    private void notifySelectionChange(boolean selectionChanged, boolean isSelectChanged, boolean enclosedInLink) {
        callback.onSelectionChange(selectionChanged, isSelectChanged, enclosedInLink);
    }

    private void notifyTextChange(boolean addToHistory, int selectionStart, int selectionEnd) {
        callback.onTextChange(addToHistory, selectionStart, selectionEnd);
    }


    /**
     * May stay null; every entry point checks it before posting, and setCallback may replace it at
     * any time.
     */
    public EditorCallback callback;

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }


}
