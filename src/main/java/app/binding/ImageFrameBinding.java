/*
 * Wraps the activity_book layout: a FrameLayout root and one required ImageView found under id
 * icon. inflate builds the tree and bind either returns both views or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.xiaoyin.R;

public final class ImageFrameBinding implements ViewBinding {
    public final FrameLayout   root;
    public final ImageView     image;

    public ImageFrameBinding(FrameLayout root, ImageView image) {
        this.root  = root;
        this.image = image;
    }

    @Override public FrameLayout getRoot() { return root; }

    public static ImageFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated with attach false and added afterwards, so the returned root is the layout
        // root; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_book, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ImageFrameBinding bind(View rootView) {
        // The lookup searches below rootView, so a root that itself has id icon does not satisfy
        // it.
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        // With a single required view, the check and error message are done inline rather than
        // through a helper.
        if (image == null) {
            String missing = rootView.getResources().getResourceName(R.id.icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        return new ImageFrameBinding((FrameLayout) rootView, image);
    }
}
