/*
 * A Glide transition that fades from whatever drawable the target already shows to the newly
 * loaded one. Both are wrapped in a TransitionDrawable that is handed to the target. The duration
 * and the crossFade flag come from the constructor, which CrossFadeFactory calls.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.request.transition.Transition;

public class CrossFadeDrawableTransition implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFade;

    public CrossFadeDrawableTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable current, Transition.ViewAdapter target) {
        Drawable previous = target.getCurrentDrawable();
        // With nothing shown yet, a transparent layer stands in, so the new image fades in from
        // empty.
        previous = previous == null ? new ColorDrawable(Color.TRANSPARENT) : previous;
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { previous, current });
        // When true, the first layer fades out while the second fades in; when false, the first
        // stays drawn beneath.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        target.setDrawable(transitionDrawable);
        // Returning true tells Glide the transition has already set the drawable on the target.
        return true;
    }
}
