/*
 * An AppCompatImageView subclass that adds only the two standard constructors and no behavior of
 * its own.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TileImageView extends AppCompatImageView {
    public TileImageView(Context context) {
        super(context);
    }

    public TileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
