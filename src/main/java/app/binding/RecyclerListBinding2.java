package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

/**
 * The layout root is itself the RecyclerView, so there are no child lookups and no missing-view
 * error.
 */
public final class RecyclerListBinding2 implements ViewBinding {
    public final RecyclerView rootView;

    public RecyclerListBinding2(RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static RecyclerListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added only when attachToParent is set. parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_font_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding2 bind(View rootView) {
        // A null root fails with the message "rootView". A root of another type fails on the cast
        // instead.
        if (rootView != null) {
            return new RecyclerListBinding2((RecyclerView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
