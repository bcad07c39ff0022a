/*
 * Provides a shared do-nothing transition and factory. The unchecked casts let one instance serve
 * every resource type, because the transition never touches its arguments. CrossFadeFactory
 * returns it for memory-cache hits.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class NoTransition<R> implements Transition<R> {
    public static final Transition<?> NO_TRANSITION = new NoTransition<>();
    public static final TransitionFactory<?> NO_TRANSITION_FACTORY = new NoTransitionFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getNoTransition() {
        return (Transition<R>) NO_TRANSITION;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getNoTransitionFactory() {
        return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
    }

    @Override
    public boolean transition(Object current, Transition.ViewAdapter target) {
        // Returning false tells Glide to set the resource on the target itself, without animation.
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return NoTransition.getNoTransition();
        }
    }
}
