/*
 * Declares a transition applied to a loaded resource, with a target that exposes its current
 * drawable and accepts a replacement.
 */
package app.transition;

import android.graphics.drawable.Drawable;

public interface Transition<R> {
    boolean transition(R current, DrawableTarget target);

    interface DrawableTarget {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
