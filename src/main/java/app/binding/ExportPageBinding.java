/*
 * Binds the activity_export layout to nineteen final fields. It is a FrameLayout root holding an
 * app bar, a collapsing toolbar, a coordinator, several DrawableLinearLayout sections, a
 * RecyclerView, an ExportWebView, a ThemeView, and text and image views. inflate creates the tree
 * and calls bind, which looks up eighteen children one after another and builds the binding only
 * if every lookup returns a view. The first absent id ends the search and is named in a
 * NullPointerException, so later ids are not checked. Field names differ from the ids they hold;
 * the constructor's argument order, matched by bind's final call, ties each view to its field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.export.service.ExportWebView;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExportPageBinding implements ViewBinding {
  public final AppBarLayout appBar;

  /**
   * Holds the view with id center_text.
   */
  public final AppTextView titleText;
  /**
   * Holds the view with id icon.
   */
  public final ImageView avatarImage;
  /**
   * Holds the view with id export_back.
   */
  public final ImageView backImage;
  /**
   * Holds the view with id export_share.
   */
  public final ImageView shareImage;
  public final DrawableLinearLayout headerLayout;
  public final CoordinatorLayout coordinator;
  /**
   * Holds the DrawableLinearLayout with id outline_view.
   */
  public final DrawableLinearLayout bottomLayout;
  /**
   * Holds the DrawableLinearLayout with id part_layout.
   */
  public final DrawableLinearLayout actionLayout;
  /**
   * Holds the view with id recent_table_layout.
   */
  public final LinearLayout buttonRow;

  /**
   * Holds the DrawableLinearLayout with id summay_view.
   */
  public final DrawableLinearLayout footerLayout;

  public final RecyclerView recyclerView;

  public final ExportWebView exportWebView;

  public final FrameLayout rootLayout;

  public final ThemeView themeView;

  /**
   * Holds the view with id toolbar.
   */
  public final CollapsingToolbarLayout collapsingToolbar;

  public final AppTextView labelOne;

  public final AppTextView labelTwo;

  public final AppTextView labelThree;

  /**
   * Assigns each argument to its field unchanged. The guarantee that no field is null comes from
   * bind, not from here.
   */
  public ExportPageBinding(FrameLayout rootLayout, AppBarLayout appBar,
      AppTextView titleText, ImageView avatarImage, ImageView backImage,
      ImageView shareImage, DrawableLinearLayout headerLayout,
      CoordinatorLayout coordinator, DrawableLinearLayout bottomLayout,
      DrawableLinearLayout actionLayout, LinearLayout buttonRow,
      DrawableLinearLayout footerLayout, RecyclerView recyclerView,
      ExportWebView exportWebView, ThemeView themeView,
      CollapsingToolbarLayout collapsingToolbar, AppTextView labelOne,
      AppTextView labelTwo, AppTextView labelThree) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.headerLayout = headerLayout;
    this.coordinator = coordinator;
    this.bottomLayout = bottomLayout;
    this.actionLayout = actionLayout;
    this.buttonRow = buttonRow;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.exportWebView = exportWebView;
    this.themeView = themeView;
    this.collapsingToolbar = collapsingToolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static ExportPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExportPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached by the following check when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExportPageBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.center_text;
      AppTextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.icon;
      // The local is named coverImage but is passed in the avatarImage position; the constructor
      // position decides the field.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.export_back;
      ImageView exportBack = ViewBindings.findChildViewById(rootView, id);
      if (exportBack == null) {
        break missingId;
      }

      id = R.id.export_share;
      ImageView exportShare = ViewBindings.findChildViewById(rootView, id);
      if (exportShare == null) {
        break missingId;
      }

      id = R.id.header_layout2;
      DrawableLinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.outline_view;
      DrawableLinearLayout outlineView = ViewBindings.findChildViewById(rootView, id);
      if (outlineView == null) {
        break missingId;
      }

      id = R.id.part_layout;
      DrawableLinearLayout partLayout = ViewBindings.findChildViewById(rootView, id);
      if (partLayout == null) {
        break missingId;
      }

      // The id recent_table_layout must resolve to a LinearLayout, which becomes buttonRow.
      id = R.id.recent_table_layout;
      LinearLayout recentTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentTableLayout == null) {
        break missingId;
      }

      id = R.id.summay_view;
      DrawableLinearLayout summayView = ViewBindings.findChildViewById(rootView, id);
      if (summayView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView exportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exportRecyclerView == null) {
        break missingId;
      }

      id = R.id.export_web_view;
      ExportWebView exportWebView = ViewBindings.findChildViewById(rootView, id);
      if (exportWebView == null) {
        break missingId;
      }

      // findChildViewById returns its generic result through an unchecked cast, so if id image
      // names something other than a ThemeView, this assignment throws ClassCastException.
      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_one;
      AppTextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_two;
      AppTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tv_three;
      AppTextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter list. Swapping two AppTextViews or two
      // ImageViews here still compiles but binds the wrong views.
      return new ExportPageBinding((FrameLayout) rootView, appBar, centerText, coverImage,
          exportBack, exportShare, headerLayout, mainContent, outlineView, partLayout,
          recentTableLayout, summayView, exportRecyclerView, exportWebView, themeView, toolbar,
          tvOne, tvTwo, tvThree);
    }
    // If both tv_two and tv_three are missing, id holds tv_two's value here and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
