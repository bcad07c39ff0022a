/*
 * Binds the activity_image_gallery layout: a FrameLayout root with an image, two AppTextViews and
 * a PhotoViewPager. inflate creates the tree and passes it to bind, which resolves four ids in
 * order and builds the binding only if each is found. Otherwise the first missing id's resource
 * name goes into a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.media.PhotoViewPager;

public final class PhotoPagerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView icon;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final PhotoViewPager viewPager;

  public PhotoPagerBinding(FrameLayout rootView, ImageView icon,
      AppTextView titleText, AppTextView subtitleText,
      PhotoViewPager viewPager) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PhotoPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself. addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoPagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The id pdf_view is bound as an AppTextView named titleText. A view of another type under
      // that id fails the assignment with ClassCastException.
      id = R.id.pdf_view;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text5;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // view_pager2 fills viewPager and must be a PhotoViewPager.
      id = R.id.view_pager2;
      PhotoViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PhotoPagerBinding((FrameLayout) rootView, icon, titleText, subtitleText,
          viewPager);
    }
    // Only one id is ever reported: the first missing one in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
