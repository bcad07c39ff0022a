/*
 * Binds the activity_search layout: a FrameLayout root containing a search AppEditText, two
 * ImageViews, a DrawableLinearLayout, a SwipeLayoutRecyclerView, a ThemeView and an AppTextView.
 * inflate creates the tree and hands the root to bind. bind finds the seven children in a fixed
 * order and builds the binding only when all of them exist. The first missing id stops the search
 * and is reported by resource name in a NullPointerException. The layout and ids come from the
 * imported R class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.swipe.SwipeLayoutRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeSearchBinding implements ViewBinding {
  public final ImageView clearIcon;

  /**
   * Holds the view with id top_close_btn.
   */
  public final ImageView backIcon;

  /**
   * Holds the view with id drawable_linear.
   */
  public final DrawableLinearLayout toolbarLayout;

  public final SwipeLayoutRecyclerView swipeRecycler;

  public final FrameLayout rootLayout;

  public final AppEditText searchInput;

  public final ThemeView themeView;

  /**
   * Holds the view with id first_text.
   */
  public final AppTextView emptyText;

  public SwipeSearchBinding(FrameLayout rootLayout, AppEditText searchInput,
      ImageView clearIcon, ImageView backIcon,
      DrawableLinearLayout toolbarLayout,
      SwipeLayoutRecyclerView swipeRecycler, ThemeView themeView,
      AppTextView emptyText) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.backIcon = backIcon;
    this.toolbarLayout = toolbarLayout;
    this.swipeRecycler = swipeRecycler;
    this.themeView = themeView;
    this.emptyText = emptyText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static SwipeSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SwipeSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is done by the flag check that follows, so
    // with attachToParent false the root stays detached.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwipeSearchBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.search_input;
      AppEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The local topCloseBtn is passed in the backIcon position, so it ends up in backIcon.
      id = R.id.top_close_btn;
      ImageView topCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (topCloseBtn == null) {
        break missingId;
      }

      id = R.id.drawable_linear;
      DrawableLinearLayout searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      SwipeLayoutRecyclerView swipeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecycler == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Argument order, not local names, decides which field each view lands in; for example,
      // searchTitle becomes toolbarLayout.
      return new SwipeSearchBinding((FrameLayout) rootView, searchInput, clearIcon, topCloseBtn,
          searchTitle, swipeRecycler, themeView, emptyText);
    }
    // With only first_text missing, all six earlier lookups pass and the message names first_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
