/*
 * Wraps the root of the activity_splash layout as a ConstraintLayout. No child views are looked up
 * by ID, so bind only checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

public final class ConstraintBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ConstraintBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached so that the layout root, not the parent, comes back. When
     * attachToParent is true, parent must be non-null or addView throws NullPointerException.
     */
    public static ConstraintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root of any other view type fails the cast with ClassCastException.
     */
    public static ConstraintBinding bind(View rootView) {
        if (rootView != null) {
            return new ConstraintBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
