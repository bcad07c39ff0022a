/*
 * Binds the dialog_edit_font layout, a DrawableLinearLayout root holding an ImageView with id
 * icon_image and a MaxHeightRecyclerView with id recycler. inflate builds the tree, attaches it
 * when asked and hands the root to bind. bind resolves the two children in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.MaxHeightRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MaxHeightListBinding implements ViewBinding {
  public final ImageView iconView;

  public final DrawableLinearLayout rootLayout;

  public final MaxHeightRecyclerView listView;

  public MaxHeightListBinding(DrawableLinearLayout rootLayout,
      ImageView iconView, MaxHeightRecyclerView listView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.listView = listView;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return rootLayout;
  }

  public static MaxHeightListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MaxHeightListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root; attachment is left to the flag check below.
    View root = inflater.inflate(R.layout.dialog_edit_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaxHeightListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // icon_image is checked first, so when both children are missing the error names icon_image.
      id = R.id.icon_image;
      ImageView ivLstArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLstArrow == null) {
        break missingId;
      }

      id = R.id.recycler;
      MaxHeightRecyclerView rvLst = ViewBindings.findChildViewById(rootView, id);
      if (rvLst == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a DrawableLinearLayout. Otherwise a
      // ClassCastException arises here instead of the missing-view error.
      return new MaxHeightListBinding((DrawableLinearLayout) rootView, ivLstArrow, rvLst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
