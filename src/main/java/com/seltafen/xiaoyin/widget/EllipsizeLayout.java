/*
 * Lets one ellipsizing TextView in a horizontal row give up width so that its siblings fit. Before
 * the normal LinearLayout measure, it pre-measures the visible children and adds up their widths
 * and margins. If that total exceeds the exact width available, it caps the TextView's max width
 * by the overflow.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a horizontal orientation with an EXACTLY width spec is adjusted; in every other
        // case the plain measure runs.
        if (getOrientation() == LinearLayout.HORIZONTAL && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int totalWidth = 0;
            boolean needAskForShrink = false;
            TextView ellipsizedTextView = null;
            int notGoneChildCount = getChildCount();
            // The loop stops as soon as shrinking is ruled out, so later children are not
            // pre-measured.
            for (int i = 0; !needAskForShrink && i < notGoneChildCount; ++i) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }
                if (child instanceof TextView) {
                    TextView chTx = (TextView) child;
                    if (chTx.getEllipsize() != null) {
                        if (ellipsizedTextView == null) {
                            ellipsizedTextView = chTx;
                            // The max width is reset before measuring, so the pre-measure sees the
                            // full text width and not the cap from the last pass.
                            ellipsizedTextView.setMaxWidth(Integer.MAX_VALUE);
                        } else {
                            needAskForShrink = true;
                        }
                    }
                }
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) child.getLayoutParams();
                // A weighted child, a second ellipsizing TextView, no ellipsizing TextView at all,
                // or a zero total each rule out shrinking.
                needAskForShrink |= param.weight > 0;
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                totalWidth += child.getMeasuredWidth() + param.leftMargin + param.rightMargin;
            }
            needAskForShrink |= (ellipsizedTextView == null || totalWidth == 0);
            int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (!needAskForShrink && totalWidth > parentWidth) {
                int delta = totalWidth - parentWidth;
                int ellipW = ellipsizedTextView.getMeasuredWidth();
                // Example: parent 300, total 360, TextView 200 gives a max width of 140. A result
                // below zero is clamped to 0.
                ellipW -= delta;
                ellipW = ellipW >= 0 ? ellipW : 0;
                ellipsizedTextView.setMaxWidth(ellipW);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
