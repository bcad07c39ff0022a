/*
 * Binds the views of the activity_edit_history_preview layout to typed final fields, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up four required children by id and passes them, with the root cast
 * to FrameLayout, to the constructor. A missing child stops binding with a NullPointerException
 * that names the resource, so bind never returns a binding with a null field. The layout and ids
 * come from the imported R class.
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
import com.seltafen.xiaoyin.widget.h5.DetailWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPageBinding implements ViewBinding {
  public final ImageView coverImage;

  public final DetailWebView webView;

  public final FrameLayout rootLayout;

  public final ThemeView themeView;

  public final AppTextView titleText;

  public DetailPageBinding(FrameLayout rootLayout, ImageView coverImage,
      ThemeView themeView, AppTextView titleText, DetailWebView webView) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.themeView = themeView;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static DetailPageBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static DetailPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false resolves the root's layout attributes against
    // parent, while the flag check below decides whether to attach.
    View root = inflater.inflate(R.layout.activity_edit_history_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailPageBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_view;
      DetailWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DetailPageBinding((FrameLayout) rootView, coverImage, themeView, titleText,
          webView);
    }
    // id still holds the last id tried, so only the first missing view is named. If both tv_title
    // and web_view are absent, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
