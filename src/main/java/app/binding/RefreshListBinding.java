/*
 * Binds the layout_refresh_list layout, a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout, to typed fields. inflate creates the layout and passes it to bind. bind
 * finds both children by ID, recyclerView first, and either returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding implements ViewBinding {

  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public RefreshListBinding(
      LinearLayout root,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RefreshListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshListBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshListBinding bind(View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.refreshLayout;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        if (refreshLayout == null) {
            break missingId;
        }

      // The root must be a LinearLayout or this cast throws; only the two children are checked for
      // null.
      return new RefreshListBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    // Reached only by a break, when id still holds the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
