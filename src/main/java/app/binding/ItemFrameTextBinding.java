/*
 * Binds the activity_store_paper layout: a FrameLayout root with a container frame, an image, a
 * bottom LinearLayout and five AppTextViews. inflate hands the new tree to bind, which finds the
 * eight children one by one and only then casts the root and builds the binding. Any absent child
 * stops the search and raises a NullPointerException carrying that child's resource name.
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

public final class ItemFrameTextBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout container;

  public final ImageView icon;

  public final LinearLayout bottomBar;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final AppTextView priceText;

  public final AppTextView descriptionText;

  public final AppTextView actionText;

  public ItemFrameTextBinding(FrameLayout rootView, FrameLayout container,
      ImageView icon, LinearLayout bottomBar, AppTextView titleText,
      AppTextView subtitleText, AppTextView priceText,
      AppTextView descriptionText, AppTextView actionText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemFrameTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFrameTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, so root is the layout root
    // and not parent. addView then attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_store_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFrameTextBinding bind(View rootView) {
    int id;
    // Order matters for the error: if both bottom_bar and price_text are absent, only bottom_bar
    // is reported, because the block exits at the first null.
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

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // title_text6 fills titleText and action_text3 fills actionText, so search the layout by
      // these ids, not by the field names.
      id = R.id.title_text6;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nameText;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // price_text with an underscore is a separate id from the R.id.priceText that
      // ItemFrameImageBinding looks up.
      id = R.id.price_text;
      AppTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.countText;
      AppTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.action_text3;
      AppTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ItemFrameTextBinding((FrameLayout) rootView, container, icon, bottomBar,
          titleText, subtitleText, priceText, descriptionText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
