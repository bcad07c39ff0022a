/*
 * Gives typed access to the activity_message layout: a FrameLayout root holding a container frame,
 * an image and a ThemeView. inflate builds the tree and bind looks up each child by id. bind
 * throws naming the first one absent, so a returned binding has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFrameBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout frameLayout;

  public final ImageView ivAddPic;

  public final ThemeView themeViewTop;

  public TwoFrameBinding(FrameLayout rootView, FrameLayout frameLayout,
      ImageView ivAddPic, ThemeView themeViewTop) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivAddPic = ivAddPic;
    this.themeViewTop = themeViewTop;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TwoFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TwoFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that it stays the layout root that bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoFrameBinding bind(View rootView) {
    int id;
    missingId: {
      // frameLayout comes from R.id.container, ivAddPic from R.id.icon and themeViewTop from
      // R.id.image.
      id = R.id.container;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView ivAddPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeViewTop = (ThemeView) ViewBindings.findChildViewById(rootView, id);
      if (themeViewTop == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout fails if the layout's top view has another type.
      return new TwoFrameBinding((FrameLayout) rootView, frameLayout, ivAddPic, themeViewTop);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
