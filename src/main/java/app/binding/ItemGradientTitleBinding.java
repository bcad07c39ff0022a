/*
 * Binds the dialog_msg layout from the imported R class: a RadiusFrameLayout root holding a
 * gradient layout, a LinearLayout and four AppTextViews. inflate creates the tree unattached,
 * optionally adds it to the parent, and passes it to bind. bind looks up six ids in order and
 * throws a NullPointerException naming the first one it cannot find. Only when all are present is
 * the root cast and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.LinearGradientLayout;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public final class ItemGradientTitleBinding implements ViewBinding {
  public final RadiusFrameLayout rootView;

  public final LinearGradientLayout gradientLayout;

  public final LinearLayout contentLayout;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final AppTextView timeText;

  public final AppTextView nameText;

  public ItemGradientTitleBinding(RadiusFrameLayout rootView,
      LinearGradientLayout gradientLayout, LinearLayout contentLayout,
      AppTextView titleText, AppTextView subtitleText,
      AppTextView timeText, AppTextView nameText) {
    this.rootView = rootView;
    this.gradientLayout = gradientLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.nameText = nameText;
  }

  @Override
  public RadiusFrameLayout getRoot() {
    return rootView;
  }

  public static ItemGradientTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGradientTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGradientTitleBinding bind(View rootView) {
    int id;
    missingId: {
      // id always holds the id being looked up, so after a break it names the failing view for the
      // message below.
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

      // ItemRadiusGradientBinding binds the same text ids to other fields: message_view is
      // titleText here but nameText there, and tv_title is nameText here but titleText there.
      id = R.id.message_view;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label_three;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemGradientTitleBinding((RadiusFrameLayout) rootView, gradientLayout,
          contentLayout, titleText, subtitleText, timeText, nameText);
    }
    // Example: a layout lacking time_text passes the first four lookups and breaks with id equal
    // to R.id.time_text. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
