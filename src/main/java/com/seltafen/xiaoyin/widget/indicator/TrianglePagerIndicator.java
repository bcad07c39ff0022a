/*
 * A LinearLayout that acts as a ViewPager page-change listener and exposes a public Paint and
 * Path. Its constructors pass straight to LinearLayout, and its setters and callbacks do not
 * change any state.
 */
package com.seltafen.xiaoyin.widget.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class TrianglePagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener{

    public Paint  paint = new Paint();
    public Path path  = new Path();

    public TrianglePagerIndicator(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets the view be inflated from an XML layout.
     */
    public TrianglePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int item) {

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
