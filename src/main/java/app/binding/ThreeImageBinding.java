/*
 * Gives typed access to the popup_rich_menu layout: a DrawableLinearLayout root with three
 * ImageView children. inflate creates the tree and passes it to bind. bind finds each image by id
 * in order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeImageBinding implements ViewBinding {
  public final DrawableLinearLayout rootView;

  public final ImageView item1;

  public final ImageView item2;

  public final ImageView item3;

  public ThreeImageBinding(DrawableLinearLayout rootView, ImageView item1,
      ImageView item2, ImageView item3) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return rootView;
  }

  public static ThreeImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThreeImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that it is the layout's own root; attaching it is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.popup_rich_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThreeImageBinding bind(View rootView) {
    int id;
    missingId: {
      // item1 is found by R.id.item12, while item2 and item3 use ids of the same name.
      id = R.id.item12;
      ImageView item1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ImageView item2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ImageView item3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a DrawableLinearLayout.
      return new ThreeImageBinding((DrawableLinearLayout) rootView, item1, item2, item3);
    }
    // Turns the int id kept from the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
