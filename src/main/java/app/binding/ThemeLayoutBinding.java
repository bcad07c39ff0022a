/*
 * Binds the twenty-eight required child views of the activity_edit_default layout to final fields
 * of one object. The children are eleven DrawableImageViews, two CircleViews, two FrameLayouts,
 * two ImageViews, three linear layouts, three RecyclerViews, a ThemeView and four text views.
 * inflate creates the layout and calls bind, which looks up each child by id in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it throws naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.CircleView;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

public final class ThemeLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Bound from R.id.image12. Several fields here use ids unlike their names, so check bind before
   * changing the layout ids.
   */
  public final DrawableImageView image1;

  /**
   * image2 and image3 are bound from R.id.title_frame and R.id.action_frame, and both must be
   * DrawableImageView instances in the layout.
   */
  public final DrawableImageView image2;

  public final DrawableImageView image3;

  public final DrawableImageView image4;

  public final DrawableImageView image5;

  public final DrawableImageView image6;

  /**
   * Bound from R.id.tag_frame as a DrawableImageView.
   */
  public final DrawableImageView image7;

  public final DrawableImageView image8;

  /**
   * Bound from R.id.count_frame as a DrawableImageView.
   */
  public final DrawableImageView image9;

  public final CircleView circle1;

  public final CircleView circle2;

  public final FrameLayout frame1;

  public final FrameLayout frame2;

  /**
   * icon1 and icon2 come from R.id.icon and R.id.icon22.
   */
  public final ImageView icon1;

  public final ImageView icon2;

  /**
   * image10 and image11 are looked up after the icons, matching their position in the constructor.
   */
  public final DrawableImageView image10;

  public final DrawableImageView image11;

  public final LinearLayout linear1;

  /**
   * Bound from R.id.action_row and typed as DrawableLinearLayout, between linear1 and linear2 in
   * lookup order.
   */
  public final DrawableLinearLayout drawableLinear;

  public final LinearLayout linear2;

  /**
   * recycler1 comes from R.id.list_view, while recycler2 and recycler3 use ids matching their
   * names.
   */
  public final RecyclerView recycler1;

  public final RecyclerView recycler2;

  public final RecyclerView recycler3;

  /**
   * Bound from R.id.image, so that id must belong to a ThemeView or bind fails with
   * ClassCastException.
   */
  public final ThemeView themeView;

  /**
   * text1 through text4 come from R.id.text12, R.id.text23, R.id.text32 and R.id.text42
   * respectively.
   */
  public final AppTextView text1;

  public final AppTextView text2;

  public final AppTextView text3;

  public final AppTextView text4;

  /**
   * Takes all twenty-eight children in the order bind resolves them and performs no checks. Eleven
   * parameters share the DrawableImageView type, so a reordering would compile but put views in
   * the wrong fields.
   */
  public ThemeLayoutBinding(FrameLayout rootView, DrawableImageView image1,
      DrawableImageView image2, DrawableImageView image3, DrawableImageView image4,
      DrawableImageView image5, DrawableImageView image6, DrawableImageView image7,
      DrawableImageView image8, DrawableImageView image9, CircleView circle1, CircleView circle2,
      FrameLayout frame1, FrameLayout frame2, ImageView icon1, ImageView icon2,
      DrawableImageView image10, DrawableImageView image11, LinearLayout linear1,
      DrawableLinearLayout drawableLinear, LinearLayout linear2, RecyclerView recycler1,
      RecyclerView recycler2, RecyclerView recycler3, ThemeView themeView, AppTextView text1,
      AppTextView text2, AppTextView text3, AppTextView text4) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.image10 = image10;
    this.image11 = image11;
    this.linear1 = linear1;
    this.drawableLinear = drawableLinear;
    this.linear2 = linear2;
    this.recycler1 = recycler1;
    this.recycler2 = recycler2;
    this.recycler3 = recycler3;
    this.themeView = themeView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given container layout params.
   * The caller adds getRoot() itself.
   */
  public static ThemeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it without a
   * check.
   */
  public static ThemeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps root as the layout's own root. Asking the inflater to attach would
    // return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_edit_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThemeLayoutBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the exception below.
    int id;
    // Each step stores the id before the lookup. After a break, id identifies the failing child;
    // for example, if the first twelve lookups succeed and frame2 is absent, id equals
    // R.id.frame2.
    missingId: {
      id = R.id.image12;
      // findChildViewById returns null when nothing below rootView has the id. A match of another
      // class fails with ClassCastException at this assignment instead.
      DrawableImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.title_frame;
      DrawableImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.action_frame;
      DrawableImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      DrawableImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      DrawableImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      DrawableImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.tag_frame;
      DrawableImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      DrawableImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.count_frame;
      DrawableImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.circle1;
      CircleView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      CircleView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon22;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.image10;
      DrawableImageView image10 = ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image11;
      DrawableImageView image11 = ViewBindings.findChildViewById(rootView, id);
      if (image11 == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.action_row;
      DrawableLinearLayout drawableLinear = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView recycler1 = ViewBindings.findChildViewById(rootView, id);
      if (recycler1 == null) {
        break missingId;
      }

      id = R.id.recycler2;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      id = R.id.recycler3;
      RecyclerView recycler3 = ViewBindings.findChildViewById(rootView, id);
      if (recycler3 == null) {
        break missingId;
      }

      // The ThemeView is looked up by R.id.image, distinct from the image10 and image11 ids
      // resolved earlier.
      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.text12;
      AppTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text23;
      AppTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text32;
      AppTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text42;
      AppTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed. The root cast requires the layout root
      // to be a FrameLayout.
      return new ThemeLayoutBinding((FrameLayout) rootView, image1, image2, image3, image4, image5,
          image6, image7, image8, image9, circle1, circle2, frame1, frame2, icon1, icon2, image10,
          image11, linear1, drawableLinear, linear2, recycler1, recycler2, recycler3, themeView,
          text1, text2, text3, text4);
    }
    // Converts the failing numeric id into its resource name, so the exception message names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
