/*
 * Glide resource holding a plain Drawable; create turns null into no resource, and recycle frees
 * nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public final class DrawableResource extends WrappedDrawableResource<Drawable> {

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    public static Resource<Drawable> create(Drawable drawable) {
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public void recycle() {
    }


    @Override
    public int getSize() {
        // Estimates bytes as width × height × 4, e.g. 100×50 gives 20000; a negative product from
        // an unknown intrinsic size, such as -1×50×4 = -200, is raised to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

}
