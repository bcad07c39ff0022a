/*
 * Gives typed access to the views of the dialog_announcement layout, whose root must be a
 * RadiusFrameLayout. The inflate overloads build that layout and pass its root to bind. bind
 * resolves eight required children by id and hands them to the constructor, and it also works on a
 * root inflated elsewhere. All fields are final, so a binding stays tied to the views it was built
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.LinearGradientLayout;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public final class GradientTitleBarBinding implements ViewBinding {
  @NonNull
  public final RadiusFrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearGradientLayout gradientLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final AppTextView actionText;

  @NonNull
  public final AppTextView leftText;

  @NonNull
  public final AppTextView rightText;

  @NonNull
  public final AppTextView titleText;

  /**
   * Does no lookup or checking of its own; bind is what ensures every argument is non-null and was
   * found under the same root.
   */
  public GradientTitleBarBinding(@NonNull RadiusFrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearGradientLayout gradientLayout, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull AppTextView actionText,
      @NonNull AppTextView leftText, @NonNull AppTextView rightText,
      @NonNull AppTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.gradientLayout = gradientLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.actionText = actionText;
    this.leftText = leftText;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RadiusFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradientTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent build the root's LayoutParams.
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return GradientTitleBarBinding.bind(root);
  }

  @NonNull
  public static GradientTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed check leaves the block with id still set to the id just tried. For example, if
    // icon6 is found but gradient_layout is not, left_layout2 and every later id are never
    // searched, and the message names gradient_layout.
    missingId: {
      id = R.id.icon6;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.gradient_layout;
      LinearGradientLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.left_layout2;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.action_text2;
      AppTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RadiusFrameLayout or a subclass. Any other root
      // throws ClassCastException here, even when all eight children exist.
      return new GradientTitleBarBinding((RadiusFrameLayout) rootView, icon, gradientLayout,
          leftLayout, rightLayout, actionText, leftText, rightText, titleText);
    }
    // getResourceName returns the package:type/entry form, so the message ends like
    // id/gradient_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
