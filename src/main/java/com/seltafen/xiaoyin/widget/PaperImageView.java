/*
 * Forces the image to the full screen width and to the screen height minus 88dp, whatever size the
 * parent offers.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DeviceUtils;

/**
 * description ：宽为屏幕宽度，高为屏幕高度减去88dp
 */
public class PaperImageView extends AppCompatImageView {
    public PaperImageView(Context context) {
        super(context);
    }

    public PaperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(DeviceUtils.getScreenWidth(getContext()), MeasureSpec.EXACTLY);
        // Example: a 2340 px screen at density 3 gives 2340 minus 264, so 2076 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(DeviceUtils.getScreenHeight(getContext()) - DeviceUtils.dpToPx(getContext(), 88), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
