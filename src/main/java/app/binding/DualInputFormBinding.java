/*
 * Gives typed access to the activity_reset layout: a FrameLayout root holding two AppEditText
 * inputs, an ImageView, a ThemeView and an AppTextView. inflate builds the tree and delegates to
 * bind, which resolves the five children in a fixed order and constructs the binding only when all
 * of them are found. An absent child aborts binding with a NullPointerException carrying the
 * resource name of the first id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualInputFormBinding implements ViewBinding {
  public final AppEditText firstInput;

  public final AppEditText secondInput;

  public final ImageView iconView;

  public final FrameLayout rootLayout;

  public final ThemeView themeView;

  public final AppTextView titleText;

  public DualInputFormBinding(FrameLayout rootLayout, AppEditText firstInput,
      AppEditText secondInput, ImageView iconView,
      ThemeView themeView, AppTextView titleText) {
    this.rootLayout = rootLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.iconView = iconView;
    this.themeView = themeView;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static DualInputFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DualInputFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is only a source of layout params here. Attaching happens in the next step when
    // attachToParent is true, and the returned binding is the same either way.
    View root = inflater.inflate(R.layout.activity_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DualInputFormBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.first_input;
      AppEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      AppEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      // The text view stored in titleText is the one with id theme. Changing only the layout id or
      // only this line makes the lookup fail.
      id = R.id.theme;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs the layout's root to be a
      // FrameLayout.
      return new DualInputFormBinding((FrameLayout) rootView, firstInput, secondInput, iconView,
          themeView, titleText);
    }
    // getResourceName gives the full package:type/entry name, so a missing icon yields a message
    // ending in id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
