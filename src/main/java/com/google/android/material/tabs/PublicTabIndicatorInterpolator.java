package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Public face of Material's package-private {@link TabIndicatorInterpolator}, so that an
 * interpolator in another package can extend it and use its indicator bounds.
 */
public class PublicTabIndicatorInterpolator extends TabIndicatorInterpolator {

    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        super.updateIndicatorForOffset(tabLayout, startTitle, endTitle, offset, indicator);
    }
}
