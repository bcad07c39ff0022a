/*
 * Shrinks ViewPager pages as they move away from the centre slot, linearly within one page width
 * and to a fixed size beyond it.
 */
package com.seltafen.xiaoyin.view.theme;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public ScalePageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        float minScale = 0.8333F;

        if (position < -1.0F) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1.0F) {
            // Inside [-1, 1] the scale is 1 - |position| * 0.177, so position -0.5 gives 0.9115
            // and a page exactly one slot away gets 0.823.
            float testScale = Math.max(minScale, 1.0F - Math.abs(position));
            float sca;
            if (position < 0.0F) {
                sca = 1.0F + position * 0.177F;
                page.setScaleX(sca);
                page.setScaleY(sca);
            } else {
                sca = 1.0F - position * 0.177F;
                page.setScaleX(sca);
                page.setScaleY(sca);
            }

        } else if (position > 1.0F) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
