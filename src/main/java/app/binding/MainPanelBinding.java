/*
 * Gives typed access to the views of the activity_about layout: a FrameLayout root with an icon,
 * four DrawableLinearLayout rows, a label and an info text. inflate creates the tree and delegates
 * to bind. bind looks up every child by id and throws on the first one missing, so a binding
 * returned by either path has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainPanelBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so the layout's top view must be one or the cast
   * throws.
   */
  public final FrameLayout rootView;

  public final ImageView icon;

  public final DrawableLinearLayout item1;

  public final DrawableLinearLayout item2;

  public final DrawableLinearLayout item3;

  public final DrawableLinearLayout item4;

  public final AppCompatTextView label;

  public final AppTextView myInfoTv;

  public MainPanelBinding(FrameLayout rootView, ImageView icon,
      DrawableLinearLayout item1, DrawableLinearLayout item2,
      DrawableLinearLayout item3, DrawableLinearLayout item4,
      AppCompatTextView label, AppTextView myInfoTv) {
    this.rootView = rootView;
    this.icon = icon;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.label = label;
    this.myInfoTv = myInfoTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MainPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below, so bind always receives the layout's own
    // root and never the parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainPanelBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block reports exactly the view that
    // was not found.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // item1 to item3 come from rowSeven, rowThirteen and menu_item_8, while item4 uses the
      // matching item4 id.
      id = R.id.rowSeven;
      DrawableLinearLayout item1 =
          (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.rowThirteen;
      DrawableLinearLayout item2 =
          (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.menu_item_8;
      DrawableLinearLayout item3 =
          (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      DrawableLinearLayout item4 =
          (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.label;
      // label is typed as AppCompatTextView, unlike myInfoTv, which is the app's AppTextView; the
      // cast must match the view class declared in the layout.
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.my_info_tv;
      AppTextView myInfoTv = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (myInfoTv == null) {
        break missingId;
      }

      return new MainPanelBinding((FrameLayout) rootView, icon, item1, item2, item3, item4, label,
          myInfoTv);
    }
    // Reached only through a break, with id still set to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
