/*
 * An EditText that applies the app font from FontManager, using the bold face when the XML
 * typeface is bold. It can also switch between masked and plain text while keeping the cursor in
 * place. hidePassword and showPassword save the selection, swap the transformation method and put
 * the selection back. They also set transforming for 50 ms. While it is set, onSelectionChanged
 * does not overwrite the saved selection, so selection events fired by the swap do not replace it.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.font.FontManager;

/**
 * Description: 自定义样式的EditText
 */
public class AppEditText extends AppCompatEditText {

    /* 标志传入的字体是否需要加粗 */
    public boolean boldText;
    /* 记录切换密码掩码和明文显示时的光标位置 */
    public int selectionStart;
    public int selectionEnd;
    /* 标记当前正在进行切换密码掩码和明文显示 */
    public boolean transforming;

    public AppEditText(Context context) {
        this(context, null);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews keep the default font and skip FontManager entirely.
        if (isInEditMode()) return;
        if (getTypeface().isBold()) {
            boldText = true;
        }
        setIncludeFontPadding(false);
        if (isInEditMode()) return;
        setTypeface(FontManager.getTypeface(boldText));
        if (boldText) {
            // A cached bold face is used as is. Without one, the paint fakes bold on the regular
            // face.
            if (FontManager.isBoldCached()) {
                getPaint().setFakeBoldText(false);
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * Swaps only the typeface; boldText and the paint's fake-bold flag are left as they were.
     */
    public void setFakeBoldText(boolean isBold) {
        setTypeface(FontManager.getTypeface(isBold));
    }

    /**
     * 将密码掩码
     */
    public void hidePassword() {
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();
        transforming = true;
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Puts back the selection saved before the swap, since changing the transformation method
        // can move the cursor.
        setSelection(selectionStart, selectionEnd);
        // The reset is posted to the view's queue, so it runs on the UI thread 50 ms later, after
        // the selection events caused by the swap.
        postDelayed(this::resetTransformingAfterMask, 50);
    }

    /**
     * 延时器，防止onSelectionChanged传入不准确的start和end
     */
    private void resetTransformingAfterMask() {
        transforming = false;
    }

    /**
     * 返回处理空值后的文字
     *
     * @return 文字（去掉首尾空白）
     */
    public String getTextTrim() {
        Editable et = getText();
        // Gives "" in place of null, so callers always get a string.
        if (et == null) return "";
        return et.toString().trim();
    }

    /**
     * 将光标移动至文字末尾
     */
    public void moveCursorToEnd() {
        CharSequence text = getText();
        if (text == null) {
            return;
        }
        // Places a collapsed cursor after the last character; for empty text that is position 0.
        setSelection(text.length());
    }

    /**
     * 显示明文
     */
    public void showPassword() {
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();
        transforming = true;
        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        setSelection(selectionStart, selectionEnd);
        postDelayed(this::resetTransformingAfterShow, 50);
    }

    private void resetTransformingAfterShow() {
        transforming = false;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Normal cursor moves keep the saved selection current. During a swap, the selection
        // captured before it is kept instead.
        if (!transforming) {
            selectionStart = selStart;
            selectionEnd = selEnd;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

}
