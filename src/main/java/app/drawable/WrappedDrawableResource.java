package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Glide resource holding one drawable. get() hands out a fresh instance whenever the drawable has
 * constant state.
 */
public abstract class WrappedDrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public WrappedDrawableResource(T drawable) {
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    /**
     * Only bitmap-backed drawables and GifDrawable get their bitmap prepared. Other types do
     * nothing here.
     */
    @Override
    public void initialize() {
        // Prepare the backing bitmap for drawing ahead of time.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }


    }

    @Override
    public final T get() {
        // Without constant state, every caller receives this same instance and sees each other's
        // changes to it.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            // Hand out a new instance sharing the same constant state.
            return (T) constantState.newDrawable();
        }
    }
}
