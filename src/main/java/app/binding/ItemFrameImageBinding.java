/*
 * Binds the activity_store_text_color layout: a FrameLayout root whose descendants include a
 * container frame, an image, a LinearLayout and three AppTextViews. inflate produces the tree, and
 * bind resolves the six children in declaration order. The root is cast only after all lookups, so
 * a missing child is reported before any root type mismatch. A found view of the wrong type fails
 * with ClassCastException at its assignment, because the generic lookup casts to the variable's
 * type.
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
import com.seltafen.xiaoyin.widget.AppTextView;

/**
 * Ids R.id.nameText and R.id.countText are bound here as nameText and countText, but as subtitleText and
 * descriptionText in ItemFrameTextBinding. Match views by id, not by field name.
 */
public final class ItemFrameImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout container;

  public final ImageView icon;

  public final LinearLayout contentLayout;

  public final AppTextView nameText;

  public final AppTextView priceText;

  public final AppTextView countText;

  public ItemFrameImageBinding(FrameLayout rootView, FrameLayout container,
      ImageView icon, LinearLayout contentLayout,
      AppTextView nameText, AppTextView priceText,
      AppTextView countText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.countText = countText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemFrameImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFrameImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but left unattached, so the returned view is
    // the layout root passed to bind.
    View root = inflater.inflate(R.layout.activity_store_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFrameImageBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup. On a break it names the first missing view, and the
    // views after it are not looked up.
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

      id = R.id.nameText;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.countText;
      AppTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new ItemFrameImageBinding((FrameLayout) rootView, container, icon, contentLayout,
          nameText, priceText, countText);
    }
    // getResourceName gives the full package, type and entry name. For example, a missing
    // priceText yields a message ending in the resource name of R.id.priceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
