/*
 * Decides per Glide load whether to animate: results from the memory cache appear at once, and all
 * other sources get a cross-fade. A single CrossFadeDrawableTransition is created lazily and
 * reused for later loads, since it holds only the duration and the flag. Builder fixes the
 * duration and leaves crossFade false unless it is assigned.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public final boolean crossFade;
    public CrossFadeDrawableTransition cachedTransition;

    public CrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored; only the data source chooses between no animation and the
        // fade.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.<Drawable>getNoTransition() : getTransition();
    }

    public final Transition<Drawable> getTransition() {
        // Built on first use and then returned for every later call.
        if (cachedTransition == null) {
            cachedTransition = new CrossFadeDrawableTransition(duration, crossFade);
        }
        return cachedTransition;
    }

    public static class Builder {
        public final int duration;
        /**
         * Defaults to false, giving the non-cross-fading TransitionDrawable behavior.
         */
        public boolean crossFade;

        public Builder(int duration) {
            this.duration = duration;
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFade);
        }
    }
}
