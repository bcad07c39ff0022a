/*
 * Binds the activity_image_preview layout: a LinearLayout root with two ImageViews and an
 * AppTextView. inflate builds the tree, and bind finds icon5, badge and text_two in that order. It
 * throws a NullPointerException naming the first absent id, or builds the binding when all three
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class LinearImageBinding2 implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView icon;

  public final ImageView badge;

  public final AppTextView labelText;

  public LinearImageBinding2(LinearLayout rootView, ImageView icon,
      ImageView badge, AppTextView labelText) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.labelText = labelText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearImageBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinearImageBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout root. addView attaches it
    // afterwards when requested.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearImageBinding2 bind(View rootView) {
    int id;
    missingId: {
      // icon5 fills icon and text_two fills labelText, so the field names do not match the layout
      // ids.
      id = R.id.icon5;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.text_two;
      AppTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LinearImageBinding2((LinearLayout) rootView, icon, badge, labelText);
    }
    // For example, with icon5 and badge present but text_two absent, id is R.id.text_two when the
    // block breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
