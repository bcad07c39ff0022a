/*
 * Binds the dialog_msg_wx_tip layout: a RadiusFrameLayout root with an image, a gradient layout, a
 * LinearLayout and four AppTextViews. inflate builds the tree and hands it to bind, which looks up
 * seven ids in a fixed order and constructs the binding only if all of them resolve. The first
 * missing id is turned into its resource name and thrown in a NullPointerException. A root of
 * another type fails at the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.LinearGradientLayout;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public final class ItemRadiusGradientBinding implements ViewBinding {
  public final RadiusFrameLayout rootView;

  public final ImageView icon;

  public final LinearGradientLayout gradientLayout;

  public final LinearLayout contentLayout;

  public final AppTextView nameText;

  public final AppTextView timeText;

  public final AppTextView dateText;

  public final AppTextView titleText;

  public ItemRadiusGradientBinding(RadiusFrameLayout rootView, ImageView icon,
      LinearGradientLayout gradientLayout, LinearLayout contentLayout,
      AppTextView nameText, AppTextView timeText,
      AppTextView dateText, AppTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.gradientLayout = gradientLayout;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.titleText = titleText;
  }

  @Override
  public RadiusFrameLayout getRoot() {
    return rootView;
  }

  public static ItemRadiusGradientBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRadiusGradientBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the returned root the parent's layout
    // params. The later addView is the only attach step.
    View root = inflater.inflate(R.layout.dialog_msg_wx_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRadiusGradientBinding bind(View rootView) {
    int id;
    missingId: {
      // icon4 is the only id here that ItemGradientTitleBinding's bind does not also look up.
      id = R.id.icon4;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.gradient_layout;
      LinearGradientLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Field names do not follow the ids: message_view fills nameText, label_three fills
      // timeText, time_text fills dateText and tv_title fills titleText.
      id = R.id.message_view;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.label_three;
      AppTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemRadiusGradientBinding((RadiusFrameLayout) rootView, icon, gradientLayout,
          contentLayout, nameText, timeText, dateText, titleText);
    }
    // Because id is set before each lookup, a missing icon4 yields a message naming icon4 even if
    // other ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
