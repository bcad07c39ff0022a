/*
 * Shows text styled by range strings. Each list is made of entries separated by ";", and each
 * entry holds comma-separated fields: start, end exclusive, and a third field that is a
 * Color.parseColor string for color and click ranges or a dp size for size ranges. applySpans
 * takes the current text as a plain string, applies bold, color, click and size spans in that
 * order, optionally prefixes two full-width spaces, and sets the result. Indices therefore refer
 * to the text without the prefix. Click spans report their entry position and covered substring to
 * the listener. The constructors set LinkMovementMethod and a transparent highlight so that taps
 * reach the spans without a visible selection.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

/**
 * 丰富文本内容的应用视图，支持特定文字的粗体、颜色、点击和字号
 */
public class RichTextView extends AppTextView {

    /**
     * 粗体字体开始的索引位置列表
     */
    public String boldRanges;

    /**
     * 颜色变色的开始索引位置列表
     */
    public String colorRanges;

    /**
     * 可点击的条目样式范围
     */
    public String clickRanges;

    /**
     * 大小变化的尺寸范围
     */
    public String sizeRanges;

    /**
     * 段落是否缩进
     */
    public boolean indent;

    /**
     * 标签项目点击监控对象
     */
    public OnSpanClickListener clickSpanListener;

    /**
     * 丰富文本视图的点击事件监听回调接口
     */
    public interface OnSpanClickListener {

        /**
         * position is the zero-based order of the entry in clickRanges, and content is the text
         * that entry covered when the spans were built.
         */
        void onSpanClick(int position, String content);
    }

    /**
     * 应用标签的内容变化
     */
    public final void applySpans() {

        // Converting to a String drops any spans already present, so each run starts from plain
        // text.
        String contentValue = getText().toString();
        // Empty text leaves the view untouched, with no spans and no indent.
        if (TextUtils.isEmpty(contentValue)) {
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(contentValue);

        applyBoldSpans(spannableString); //粗体字体调整
        applyColorSpans(spannableString); //处理颜色部分的变化
        applyClickSpans(spannableString); //填写点击的子串内容
        applySizeSpans(spannableString); //应用字号变化

        //段落缩进时在开头加入两个全角空格
        if (indent) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Spans copied into the new builder shift along with their text, so styling still
            // covers the intended characters after the two-character prefix.
            stringBuilder.append("\u3000\u3000");
            stringBuilder.append(spannableString);
            setText(stringBuilder); //最后设定文本的结果
        } else {
            setText(spannableString); //最后设定文本的结果
        }
    }

    /**
     * 实施字号大小的变化
     *
     * @param spannableString 可编辑的字符串文本的布局形态
     */
    public final void applySizeSpans(SpannableStringBuilder spannableString) {

        if (TextUtils.isEmpty(sizeRanges)) { //当前列表参数未赋值，直接返回
            return;
        }

        // For "0,4,18;6,9,12", characters 0 to 3 get 18 dp and characters 6 to 8 get 12 dp. Each
        // entry needs three integer fields, or parsing throws.
        String[] clickRangeArray = sizeRanges.split(";");
        for (String position : clickRangeArray) {

            //取得开始位置、结束位置和字号，通过split分割
            String[] positionArray = position.split(",");
            int startIndex = Integer.parseInt(positionArray[0]);
            int endIndex = Integer.parseInt(positionArray[1]);
            int textSize = Integer.parseInt(positionArray[2]);

            //设定字体大小的变化
            spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(getContext(), textSize)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 填写点击的子串内容
     *
     * @param spannableString 可编辑的字符串文本的布局形态
     */
    public final void applyClickSpans(SpannableStringBuilder spannableString) {

        if (TextUtils.isEmpty(clickRanges)) { //当前列表参数未赋值，直接返回
            return;
        }

        String[] clickRangeArray = clickRanges.split(";");
        // index counts entries in order, so the listener can tell which configured range was
        // tapped.
        int index = 0;
        for (String position : clickRangeArray) {

            //取得开始位置、结束位置和颜色，通过split分割
            String[] positionArray = position.split(",");
            int startIndex = Integer.parseInt(positionArray[0]);
            int endIndex = Integer.parseInt(positionArray[1]);
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name, and
            // throws IllegalArgumentException for anything else.
            final int color = Color.parseColor(positionArray[2]);
            // The substring is captured now, so a later change of text does not change what the
            // listener receives.
            String textView = spannableString.subSequence(startIndex, endIndex).toString();
            final int realIndex = index;
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read when the span is clicked, so it may be set after the
                    // spans have been applied.
                    if (clickSpanListener == null) {
                        return;
                    }

                    clickSpanListener.onSpanClick(realIndex, textView);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); //取消下划线展示
                    ds.setColor(color);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
            // span.
            spannableString.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
    }

    /**
     * 处理颜色部分的变化 本段内容为变色部分
     *
     * @param spannableString 可编辑的字符串文本的布局形态
     */
    public final void applyColorSpans(SpannableStringBuilder spannableString) {

        if (TextUtils.isEmpty(colorRanges)) { //当前列表参数未赋值，直接返回
            return;
        }

        String[] colorRangeArray = colorRanges.split(";");
        for (String position : colorRangeArray) {

            //取得开始位置、结束位置和颜色，通过split分割
            String[] positionArray = position.split(",");
            int startIndex = Integer.parseInt(positionArray[0]);
            int endIndex = Integer.parseInt(positionArray[1]);
            int color = Color.parseColor(positionArray[2]);
            // For "3,7,#FF0000", characters 3 to 6 turn red; a later entry covering the same
            // characters is applied on top of this one.
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 粗体字体开始的索引位置列表
     *
     * @param spannableString 可编辑的字符串文本的布局形态
     */
    public final void applyBoldSpans(SpannableStringBuilder spannableString) {

        if (TextUtils.isEmpty(boldRanges)) { //当前列表参数未赋值，直接返回
            return;
        }

        String[] boldRangeArray = boldRanges.split(";");
        for (String position : boldRangeArray) {

            //取得开始位置和结束位置，通过split分割
            String[] positionArray = position.split(",");
            int startIndex = Integer.parseInt(positionArray[0]);
            int endIndex = Integer.parseInt(positionArray[1]);
            // For "2,5", characters 2, 3 and 4 are made bold.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * No range attributes are read and applySpans is not called, so text set here stays plain
     * until setClickRange runs.
     */
    public RichTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices must match the order of R.styleable.RichTextView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichTextView);
        boldRanges = typedArray.getString(0); //取得字体粗体打印的范围
        colorRanges = typedArray.getString(2); //取得字体颜色变化的范围
        clickRanges = typedArray.getString(1); //取得可点击的样式范围列表
        sizeRanges = typedArray.getString(4); //取得字号变化的范围列表
        indent = typedArray.getBoolean(3, false); //段落是否缩进

        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        // Runs on the text already set from XML by the superclass constructor, so styling is in
        // place as soon as the view exists.
        applySpans(); //默认自动执行
        typedArray.recycle();
    }

    public void setClickRange(String clickRanges) {
        this.clickRanges = clickRanges;
        // Removing an existing indent prefix first stops applySpans from adding a second one and
        // keeps the range indices aligned with the text.
        if (indent && getText().toString().startsWith("\u3000\u3000")) {
            setText(getText().toString().substring(2));
        }
        // setText above, or the String conversion in applySpans, drops the old spans, so every
        // range list is applied again, not just the click ranges.
        applySpans(); //默认自动执行
    }

    public void setClickSpanListener(OnSpanClickListener clickSpanListener) {
        this.clickSpanListener = clickSpanListener;
    }
}
