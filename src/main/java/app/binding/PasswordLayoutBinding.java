/*
 * Holds typed references to the views of the activity_privacy layout: two images, a PasswordView,
 * a RecyclerView and three text views under a FrameLayout root. inflate creates the layout and
 * delegates to bind, which resolves each child by id and either builds the binding or throws
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.PasswordView;

public final class PasswordLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Bound from R.id.icon, while icon2 uses R.id.icon2.
   */
  public final ImageView icon1;

  public final ImageView icon2;

  public final PasswordView passwordView;

  public final RecyclerView recycler;

  /**
   * text1 and text2 come from R.id.text13 and R.id.text24, not ids matching their names.
   */
  public final AppTextView text1;

  public final AppTextView text2;

  public final AppTextView titleText;

  public PasswordLayoutBinding(FrameLayout rootView, ImageView icon1, ImageView icon2,
      PasswordView passwordView, RecyclerView recycler, AppTextView text1, AppTextView text2,
      AppTextView titleText) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.passwordView = passwordView;
    this.recycler = recycler;
    this.text1 = text1;
    this.text2 = text2;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PasswordLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView. Inflating with false keeps root as
   * the layout's own root for bind.
   */
  public static PasswordLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PasswordLayoutBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that returned
    // null.
    missingId: {
      id = R.id.icon;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.password_view;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.text13;
      AppTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text24;
      AppTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The cast requires the layout root to be a
      // FrameLayout.
      return new PasswordLayoutBinding((FrameLayout) rootView, icon1, icon2, passwordView, recycler,
          text1, text2, titleText);
    }
    // Converts the numeric id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
