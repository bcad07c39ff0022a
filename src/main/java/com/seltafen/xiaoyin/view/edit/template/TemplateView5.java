/*
 * A vertical LinearLayout that inflates layout_template_5 into itself at construction. The
 * one-argument constructor passes null attributes, so creation from code and from XML yields the
 * same children.
 */
package com.seltafen.xiaoyin.view.edit.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;

public class TemplateView5 extends LinearLayout {

    public TemplateView5(Context context) {
        this(context, null);
    }

    public TemplateView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_template_5, this, true);

    }
}
