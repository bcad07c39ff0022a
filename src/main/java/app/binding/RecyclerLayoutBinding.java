/*
 * Wraps the dialog_share layout: a DrawableLinearLayout root and one required RecyclerView found
 * under id recycler_view. inflate builds the tree and bind either returns both views or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerLayoutBinding implements ViewBinding {
    /**
     * bind casts the root to DrawableLinearLayout, so the layout's top element must be that type.
     */
    public final DrawableLinearLayout root;
    public final RecyclerView         recyclerView;

    public RecyclerLayoutBinding(DrawableLinearLayout root, RecyclerView recyclerView) {
        this.root         = root;
        this.recyclerView = recyclerView;
    }

    @Override public DrawableLinearLayout getRoot() { return root; }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated without attaching and added afterwards only when asked, so the returned root is
        // the layout root; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_share, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerLayoutBinding bind(View rootView) {
        // The search covers views below rootView, not rootView itself; a RecyclerView under
        // another id does not count.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        // With only one required view, the check and its error message are written inline instead
        // of in a helper.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RecyclerLayoutBinding((DrawableLinearLayout) rootView, recyclerView);
    }
}
