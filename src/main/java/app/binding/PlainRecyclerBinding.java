package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

/**
 * The layout root is the RecyclerView itself. There are no child lookups, so the missing-view
 * error cannot occur.
 */
public final class PlainRecyclerBinding implements ViewBinding {
    public final RecyclerView rootView;

    public PlainRecyclerBinding(RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static PlainRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlainRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added only when attachToParent is set. parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlainRecyclerBinding bind(View rootView) {
        // A null root fails with the message "rootView". A root of another type fails on the cast
        // instead.
        if (rootView != null) {
            return new PlainRecyclerBinding((RecyclerView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
