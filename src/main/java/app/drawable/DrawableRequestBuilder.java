/*
 * Glide transition options for a cross-fade: of and loadResourceId pass the int to
 * DrawableCrossFadeFactory.Builder, and the factory it builds becomes this request's transition.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DrawableRequestBuilder extends TransitionOptions<DrawableRequestBuilder, Drawable> {

    public static DrawableRequestBuilder of(int drawableId) {
        return new DrawableRequestBuilder().loadResourceId(drawableId);
    }

    public DrawableRequestBuilder loadResourceId(int resourceId) {
        // Glide reads this constructor argument as the fade duration in milliseconds, so of(300)
        // fades over 300 ms.
        return this.loadWithBuilder(new DrawableCrossFadeFactory.Builder(resourceId));
    }

    public DrawableRequestBuilder loadWithBuilder(DrawableCrossFadeFactory.Builder builder) {
        return this.applyOptions(builder.build());
    }

    public DrawableRequestBuilder applyOptions(DrawableCrossFadeFactory options) {
        // All three entry points end in this call, passing the built DrawableCrossFadeFactory.
        return this.transition(options);
    }

}
