package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

import transition.DrawableTransition;

public final class DrawableRequestBuilder extends TransitionOptions<DrawableRequestBuilder, Drawable> {

    /**
     * Shorthand for a new builder whose transition is built from the given resource id.
     */
    public static DrawableRequestBuilder of(int drawableId) {
        return new DrawableRequestBuilder().loadResourceId(drawableId);
    }

    public DrawableRequestBuilder loadResourceId(int resourceId) {
        return this.loadWithBuilder(new DrawableTransition.Builder(resourceId));
    }

    public DrawableRequestBuilder loadWithBuilder(DrawableTransition.Builder builder) {
        return this.applyOptions(builder.build());
    }

    public DrawableRequestBuilder applyOptions(DrawableTransition options) {
        // All three entry points end in this call, passing the built DrawableTransition.
        return this.e(options);
    }

}
