/*
 * Binds the views of the dialog_dustbin_more_action layout, whose root is a RadiusFrameLayout, to
 * final fields: two images, a divider, three LinearLayouts and two text views. inflate builds the
 * layout and passes its root to bind. bind looks up each of the eight children by id and either
 * constructs the binding or throws naming the first id it could not find.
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
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public final class RadiusLayoutBinding implements ViewBinding {
  /**
   * Typed as RadiusFrameLayout, so getRoot exposes that class's API without a cast.
   */
  public final RadiusFrameLayout rootView;

  public final ImageView image1;

  public final ImageView image2;

  /**
   * Bound from R.id.divider as plain View, so any view class with that id satisfies the lookup.
   */
  public final View divider;

  /**
   * linear1, linear2 and linear3 come from R.id.item1, R.id.second_layout and R.id.linear3.
   */
  public final LinearLayout linear1;

  public final LinearLayout linear2;

  public final LinearLayout linear3;

  /**
   * text1 and text2 come from R.id.title1 and R.id.text22.
   */
  public final AppTextView text1;

  public final AppTextView text2;

  public RadiusLayoutBinding(RadiusFrameLayout rootView, ImageView image1, ImageView image2,
      View divider, LinearLayout linear1, LinearLayout linear2, LinearLayout linear3,
      AppTextView text1, AppTextView text2) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.divider = divider;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public RadiusFrameLayout getRoot() {
    return rootView;
  }

  public static RadiusLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RadiusLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false supplies layout params without attaching. Attachment happens below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_dustbin_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadiusLayoutBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the exception below.
    int id;
    // After a break, id still holds the id whose lookup returned null, which is what the exception
    // below reports.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.title1;
      AppTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text22;
      AppTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RadiusFrameLayout.
      return new RadiusLayoutBinding((RadiusFrameLayout) rootView, image1, image2, divider, linear1,
          linear2, linear3, text1, text2);
    }
    // getResourceName gives the readable resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
