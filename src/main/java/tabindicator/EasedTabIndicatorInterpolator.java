/*
 * Moves a tab indicator between two tabs so that its left and right edges follow different eased
 * curves. As a result the indicator stretches, then shrinks. The superclass helper provides the
 * bounds of both tabs, and only left and right are interpolated; top and bottom keep the
 * indicator's current values.
 */
package tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabLayout;

public class EasedTabIndicatorInterpolator extends com.google.android.material.tabs.PublicTabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View start, View end, float fraction, Drawable indicator) {
          RectF startBounds = com.google.android.material.tabs.PublicTabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, start);
          RectF endBounds = com.google.android.material.tabs.PublicTabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, end);

          float startA, endA;
          // When moving right, the leading right edge uses easeOut and runs ahead while the left
          // edge uses easeIn and lags; moving left swaps the roles. At fraction 0.5, easeIn gives
          // about 0.29 and easeOut about 0.71.
          if (startBounds.left < endBounds.left) {
              // Moving right
              startA = easeIn(fraction);
              endA = easeOut(fraction);
          } else {
              // Moving left
              startA = easeOut(fraction);
              endA = easeIn(fraction);
          }

          // The tab bounds are truncated to int before interpolation.
          indicator.setBounds(AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, startA),
                  indicator.getBounds().top,
                  AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, endA),
                  indicator.getBounds().bottom);
    }

    /**
     * Starts slowly and ends fast; both curves map 0 to 0 and 1 to 1.
     */
    public static float easeIn(float fraction) {
        return (float) (1 - Math.cos(fraction * Math.PI / 2));
    }

    public static float easeOut(float fraction) {
        return (float) Math.sin(fraction * Math.PI / 2);
    }
}
