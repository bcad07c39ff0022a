/*
 * Wraps the activity_count layout and keeps only its root FrameLayout, with no child views looked
 * up or checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

/**
 * Binding for a layout whose root FrameLayout has no bound children.
 */
public final class FrameBinding implements ViewBinding {
    public final FrameLayout root;

    public FrameBinding(FrameLayout root) {
        this.root = root;
    }

    @Override public FrameLayout getRoot() { return root; }

    public static FrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        // The inflater never attaches; the root is added to parent afterwards only when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_count, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FrameBinding bind(View rootView) {
        // No child lookup can fail here, so bind rejects a null root itself, with the message
        // rootView, before casting it.
        if (rootView == null) throw new NullPointerException("rootView");
        return new FrameBinding((FrameLayout) rootView);
    }
}
