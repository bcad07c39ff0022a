/*
 * Drives an indeterminate linear progress animation made of three adjacent segments. A repeating
 * 333 ms ObjectAnimator feeds a 0 to 1 fraction through FRACTION_PROPERTY into setFraction.
 * setFraction recomputes the segment boundaries, rotates segment colors once a cycle has repeated,
 * and invalidates the drawable. start must come before any frames, since it creates the animator
 * and resets the colors; the repeat listener and updateColor share state through colorIndex and
 * the restarting flag.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.color.ColorUtils;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateDrawer extends com.google.android.material.progressindicator.PublicIndeterminateAnimatorDelegate<ObjectAnimator> {

   /**
    * Lets the animator read and write the fraction by calling getFraction and setFraction on each
    * frame.
    */
   public static final Property<LinearIndeterminateDrawer, Float> FRACTION_PROPERTY = new Property<LinearIndeterminateDrawer, Float>(Float.class, "animationFraction") {
      @Override
      public Float get(LinearIndeterminateDrawer drawer) {
         return drawer.getFraction();
      }

      @Override
      public void set(LinearIndeterminateDrawer drawer, Float value) {
         drawer.setFraction(value);
      }
   };

   public final com.google.android.material.progressindicator.BaseProgressIndicatorSpec indicatorSpec;

   public boolean restarting;

   public int colorIndex;

   public float fraction;

   public FastOutSlowInInterpolator interpolator;

   public ObjectAnimator animator;

   /**
    * Start and end pairs for three segments: 0, the first boundary twice, the second boundary
    * twice, then 1, so neighbouring segments share an edge.
    */
   public final float[] segmentPositions = new float[6];

   /**
    * One color per segment; index 0 receives each newly introduced color, and older colors shift
    * toward index 2.
    */
   public final int[] segmentColors = new int[3];


   public LinearIndeterminateDrawer(final LinearProgressIndicatorSpec indicatorSpec) {
      super(3);
      this.colorIndex = 1;
      this.indicatorSpec = indicatorSpec;
      this.interpolator = new FastOutSlowInInterpolator();
   }

   @Override
   public void cancelAnimation() {
      final ObjectAnimator animator = this.animator;
      if (animator != null) {
         animator.cancel();
      }
   }

   @Override
   public void start() {
      this.ensureAnimator();
      this.resetColors();
      this.animator.start();
   }

   public final void ensureAnimator() {
      if (this.animator == null) {
         // Linear timing (null interpolator) with unbounded repeats; easing is applied later, in
         // updateSegments.
         this.animator = ObjectAnimator.ofFloat(this, LinearIndeterminateDrawer.FRACTION_PROPERTY, new float[] { 0.0f, 1.0f });
         this.animator.setDuration(333L);
         this.animator.setInterpolator(null);
         this.animator.setRepeatCount(-1);
         this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(final Animator animator) {
               super.onAnimationRepeat(animator);
               // Advance to the next indicator color on every cycle
               LinearIndeterminateDrawer.this.colorIndex = (LinearIndeterminateDrawer.this.colorIndex + 1) % LinearIndeterminateDrawer.this.indicatorSpec.indicatorColors.length;
               LinearIndeterminateDrawer.this.restarting = true;
            }
         });
      }
   }

   public final void updateColor() {
      // Shifts once per cycle, on the first frame after a repeat where the second boundary is
      // below 1. Example with colors {A,B,C}: after resetColors the array is [A,A,A] with
      // colorIndex 1. The first frame gives [B,A,A], and after the next repeat sets colorIndex to
      // 2 it becomes [C,B,A].
      if (this.restarting && this.segmentPositions[3] < 1.0f) {
         segmentColors[2] = segmentColors[1];
         segmentColors[1] = segmentColors[0];
         segmentColors[0] = ColorUtils.withAlpha(this.indicatorSpec.indicatorColors[this.colorIndex], this.drawable.getAlpha());
         this.restarting = false;
      }
   }

   public void resetColors() {
      this.restarting = true;
      this.colorIndex = 1;
      // All segments start in the first color; colorIndex 1 and restarting true make the first
      // frame bring in the second color.
      Arrays.fill(segmentColors, ColorUtils.withAlpha(this.indicatorSpec.indicatorColors[0], this.drawable.getAlpha()));
   }

   public void setFraction(final float fraction) {
      this.fraction = fraction;
      // Converts the fraction back to milliseconds of the 333 ms cycle; for example, 0.5 gives
      // (int)166.5 = 166.
      this.updateSegments((int)(fraction * 333.0f));
      // Segments are updated first because updateColor reads segmentPositions[3].
      this.updateColor();
      this.drawable.invalidateSelf();
   }

   public final float getFraction() {
      return this.fraction;
   }

   public final void updateSegments(final int playtime) {
      this.segmentPositions[0] = 0.0f;
      final float segmentFraction = getFractionInRange(playtime, 0, 667);
      // The first interior boundary, eased with FastOutSlowIn from the playtime's fraction of a
      // 667 ms range.
      this.segmentPositions[2] = (this.segmentPositions[1] = this.interpolator.getInterpolation(segmentFraction));
      // The following segment boundary trails the first by a fixed offset
      final float n = segmentFraction + 0.49925038f;
      this.segmentPositions[4] = (this.segmentPositions[3] = this.interpolator.getInterpolation(n));
      this.segmentPositions[5] = 1.0f;
   }

   @Override
   public void setAnimationCallback(final AnimationCallback callback) {
   }

   @Override
   public void clearCallbacks() {
   }

   @Override
   public void resetIndicator() {
      this.resetColors();
   }

   @Override
   public void onHide() {
   }
}
