/*
 * Gives typed access to the dialog_ad layout, taken from the imported R class: a
 * DrawableLinearLayout root with an icon and three AppTextView children. inflate creates the tree
 * and passes it to bind. bind resolves each child by id in order and throws naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitledItemBinding implements ViewBinding {
  public final DrawableLinearLayout rootView;

  public final ImageView icon;

  public final AppTextView second;

  public final AppTextView third;

  public final AppTextView tvTitle;

  public TitledItemBinding(DrawableLinearLayout rootView, ImageView icon,
      AppTextView second, AppTextView third, AppTextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.second = second;
    this.third = third;
    this.tvTitle = tvTitle;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return rootView;
  }

  public static TitledItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitledItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the value passed to bind is the layout's root; addView
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitledItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The fields take other names than their ids: icon comes from left_icon, second from
      // message_view and third from theme; only tvTitle matches tv_title.
      id = R.id.left_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_view;
      AppTextView second = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.theme;
      AppTextView third = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a DrawableLinearLayout.
      return new TitledItemBinding((DrawableLinearLayout) rootView, icon, second, third, tvTitle);
    }
    // Turns the id left by the failed step into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
