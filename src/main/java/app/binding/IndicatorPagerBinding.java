/*
 * Binds the dialog_pager_pre layout from the imported R class; its root is a DrawableLinearLayout
 * holding a page indicator, an image, two texts, a divider view and a ViewPager. inflate creates
 * the tree and passes it to bind, which looks up each child by id in a fixed order. The binding is
 * built only when all six children are found. The first absent id ends the lookup and is reported
 * by its resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.indicator.CirclePagerIndicator;

public final class IndicatorPagerBinding implements ViewBinding {
  public final DrawableLinearLayout rootView;

  public final CirclePagerIndicator indicator;

  public final ImageView icon;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final View divider;

  public final ViewPager viewPager;

  public IndicatorPagerBinding(DrawableLinearLayout rootView,
      CirclePagerIndicator indicator, ImageView icon,
      AppTextView titleText, AppTextView subtitleText, View divider,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return rootView;
  }

  public static IndicatorPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IndicatorPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent while
    // still returning the inflated root rather than the parent; addView then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_pager_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IndicatorPagerBinding bind(View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the first id that was
    // not found. Ids after it are never checked.
    missingId: {
      id = R.id.indicator;
      CirclePagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Field names differ from the ids here: image_two fills icon, tv_title fills subtitleText
      // and bottom_line fills divider.
      id = R.id.image_two;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new IndicatorPagerBinding((DrawableLinearLayout) rootView, indicator, icon, titleText,
          subtitleText, divider, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
