/*
 * Gives typed access to the views of the dialog_select_book_action layout: a RadiusFrameLayout
 * root holding three images, four LinearLayout rows and three AppTextView titles. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves each child by resource id and
 * throws if any is absent, so a binding returned by bind or inflate holds no null child. Code that
 * already has the inflated view can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridItemBinding implements ViewBinding {
  /**
   * The inflated root, also returned by getRoot; bind casts the given view to RadiusFrameLayout,
   * so a root of another type fails with ClassCastException.
   */
  public final RadiusFrameLayout rootView;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final LinearLayout item1;

  public final LinearLayout item2;

  public final LinearLayout item3;

  public final LinearLayout item4;

  public final AppTextView title1;

  public final AppTextView title2;

  public final AppTextView title3;

  public GridItemBinding(RadiusFrameLayout rootView, ImageView image1,
      ImageView image2, ImageView image3, LinearLayout item1,
      LinearLayout item2, LinearLayout item3, LinearLayout item4,
      AppTextView title1, AppTextView title2, AppTextView title3) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  public RadiusFrameLayout getRoot() {
    return rootView;
  }

  public static GridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own top view, which bind
    // expects; when parent is given it still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_select_book_action, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridItemBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id set to the first missing
    // view; lookups run in field order and stop at that first miss.
    missingId: {
      id = R.id.image1;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // The field names do not always match the ids: image2 comes from R.id.image22, item2 from
      // second_layout, item3 from item32, item4 from summay_view and title3 from tv_three.
      id = R.id.image22;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.item1;
      LinearLayout item1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout item2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item32;
      LinearLayout item3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.summay_view;
      LinearLayout item4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.title1;
      AppTextView title1 = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      AppTextView title2 = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_three;
      AppTextView title3 = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      return new GridItemBinding((RadiusFrameLayout) rootView, image1, image2, image3, item1, item2,
          item3, item4, title1, title2, title3);
    }
    // Converts the numeric id to its resource name so the exception message shows a readable id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
