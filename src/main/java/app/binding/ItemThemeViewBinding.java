/*
 * Binds the activity_theme1 layout: a FrameLayout root containing a container frame, an image, a
 * LinearLayout, a ThemeView, two AppTextViews and one more view. inflate produces the tree, and
 * bind resolves the seven children in order. It stops at the first missing id and throws a
 * NullPointerException with that id's resource name. Only after every lookup succeeds is the root
 * cast to FrameLayout and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class ItemThemeViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout container;

  public final ImageView icon;

  public final LinearLayout contentLayout;

  public final ThemeView themeView;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final View divider;

  public ItemThemeViewBinding(FrameLayout rootView, FrameLayout container,
      ImageView icon, LinearLayout contentLayout,
      ThemeView themeView, AppTextView titleText,
      AppTextView subtitleText, View divider) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.themeView = themeView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemThemeViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemThemeViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent only for layout params. Attaching is left to the addView
    // call, so root is always the layout root.
    View root = inflater.inflate(R.layout.activity_theme1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemThemeViewBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so the code after the block reports exactly the view
    // that failed, and nothing later is checked.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The id named image resolves to a ThemeView. If the layout puts another view type there,
      // the assignment throws ClassCastException.
      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // content_view is kept as a plain View under the name divider, so a view of any type passes
      // this lookup.
      id = R.id.content_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemThemeViewBinding((FrameLayout) rootView, container, icon, contentLayout,
          themeView, titleText, subtitleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
