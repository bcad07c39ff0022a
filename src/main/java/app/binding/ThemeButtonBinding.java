/*
 * Gives typed access to the activity_logoff_next layout: a FrameLayout root holding a next button,
 * two images and a ThemeView. The layout and ids come from the imported R class rather than the
 * app's own. inflate builds the tree and bind looks up each child, throwing on the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeButtonBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppTextView btnNext;

  public final ImageView ivAddPic;

  public final ImageView ivSendMsg;

  public final ThemeView themeViewTop;

  public ThemeButtonBinding(FrameLayout rootView, AppTextView btnNext,
      ImageView ivAddPic, ImageView ivSendMsg, ThemeView themeViewTop) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivAddPic = ivAddPic;
    this.ivSendMsg = ivSendMsg;
    this.themeViewTop = themeViewTop;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ThemeButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThemeButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logoff_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThemeButtonBinding bind(View rootView) {
    int id;
    missingId: {
      // Ids and fields differ past this point: ivAddPic is found by R.id.icon, ivSendMsg by
      // avatar_image and themeViewTop by image.
      id = R.id.btn_next;
      AppTextView btnNext = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView ivAddPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView ivSendMsg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSendMsg == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeViewTop = (ThemeView) ViewBindings.findChildViewById(rootView, id);
      if (themeViewTop == null) {
        break missingId;
      }

      return new ThemeButtonBinding((FrameLayout) rootView, btnNext, ivAddPic, ivSendMsg,
          themeViewTop);
    }
    // id still holds the failed lookup's id, so the message names the first missing view in search
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
