/*
 * A vertical LinearLayout that inflates item_nick_name into itself and keeps a view binding to
 * those children in coverBinding.
 */
package com.seltafen.xiaoyin.view.export;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;

import app.binding.NicknameBinding;

public class PdfCoverView extends LinearLayout {
    public NicknameBinding coverBinding;

    public PdfCoverView(Context context) {
        this(context, null);
    }

    public PdfCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children become this view's own children, which is
        // what lets bind(this) find them.
        LayoutInflater.from(context).inflate(R.layout.item_nick_name, this, true);
        setOrientation(LinearLayout.VERTICAL);
        coverBinding = NicknameBinding.bind(this);
    }
}
