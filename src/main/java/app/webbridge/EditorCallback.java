/*
 * Listener for editor events that EditorBridge forwards on the main thread after caching the same
 * values on itself. The values arrive in the argument order EditorBridge passes, which is what
 * counts, not the parameter names here.
 */
package app.webbridge;

public interface EditorCallback {
    void onDataFinish();//数据加载完成

    void onReady();//编辑器准备完毕

    void onScrollToBottom(); // 文末

    void onScrollToIndex(int index); // index

    void onSelectionChange(boolean selectionChanged, boolean isSelectChanged, boolean enclosedInLink); // selection 变化

    void onTextChange(boolean addToHistory, int selectionStart, int selectionEnd); // 文本变化

    void onImageChange(int count, String imageUrl); // 图片 变化

    /**
     * textColor arrives with all '#' characters removed, such as "FF0000".
     */
    void onStyleChange(boolean isH,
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
                       String fontName); // 样式变化


    void onImageClick(String attachId, int index, String fileName, boolean isHeader, boolean attachExist, boolean uploading, boolean snapshot); // 图片点击

    void onImageCount(int count, String headerImage);//获取图片数量

    /**
     * EditorBridge fills the first two slots with isBtn and isSaveToLocal, in that order.
     */
    void onSave(boolean addToHistory, boolean isImmediately, String title, String content, String markdown, String description, String headerImage);

    void onSaveDraft(boolean isBtn, boolean addToHistory, String title, String content, String markdown, String description, String headerImage);
}
