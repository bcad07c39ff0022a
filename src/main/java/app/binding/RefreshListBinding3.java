/*
 * Binds the fragment_message layout, a LinearLayout root containing a RecyclerView and a
 * SmartRefreshLayout. inflate creates the root unattached and defers to bind. bind resolves both
 * children by ID and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltafen.xiaoyin.R;

public final class RefreshListBinding3 implements ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public RefreshListBinding3(LinearLayout rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RefreshListBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RefreshListBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false returns the layout root, not parent. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding3 bind(View rootView) {
        int id;
        // recycler is looked up before layout_refresh, so when both are absent the message names
        // recycler.
        missingId: {
            id = R.id.recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.layout_refresh;
                SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    // The cast of rootView to LinearLayout happens only after both children are
                    // found.
                    return new RefreshListBinding3((LinearLayout) rootView, recyclerView, refreshLayout);
                }
            }
        }
        // getResourceName gives the resource name of whichever ID id held when the lookups
        // stopped.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
