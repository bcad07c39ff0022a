/*
 * Holds typed references to the children of the detail_layout layout, so callers can reach each
 * view without looking it up again. Instances come from bind, which takes an already inflated
 * tree, finds each required child by resource id and stops at the first missing one. The two
 * inflate methods build the tree from R.layout.detail_layout and then hand it to bind. The root
 * must be a FrameLayout because bind casts it, and getRoot returns that same view. Every field is
 * final and set once in the constructor, so a binding keeps pointing at the views it was bound to
 * even if the tree is later changed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.h5.DetailWebView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DetailLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the view bind searched and then cast to FrameLayout, and every
   * other field refers to a view below it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound to id appText_view1. The appTextView fields follow their ids by number, so appTextView14
   * comes from appText_view14.
   */
  @NonNull
  public final AppTextView appTextView1;

  @NonNull
  public final AppTextView appTextView10;

  @NonNull
  public final AppTextView appTextView11;

  @NonNull
  public final AppTextView appTextView12;

  @NonNull
  public final AppTextView appTextView13;

  @NonNull
  public final AppTextView appTextView14;

  @NonNull
  public final AppTextView appTextView2;

  @NonNull
  public final AppTextView appTextView3;

  @NonNull
  public final AppTextView appTextView4;

  @NonNull
  public final AppTextView appTextView5;

  @NonNull
  public final AppTextView appTextView6;

  @NonNull
  public final AppTextView appTextView7;

  @NonNull
  public final AppTextView appTextView8;

  @NonNull
  public final AppTextView appTextView9;

  /**
   * Bound to circle_image1. This is the CircleImageView from the de.hdodenhof library.
   * circleImage2 to circleImage4 map to circle_image2 to circle_image4.
   */
  @NonNull
  public final CircleImageView circleImage1;

  @NonNull
  public final CircleImageView circleImage2;

  @NonNull
  public final CircleImageView circleImage3;

  @NonNull
  public final CircleImageView circleImage4;

  /**
   * Bound to id detailWeb_view1, whose spelling mixes camel and snake case. detailWebView2 maps to
   * detailWeb_view2 in the same way.
   */
  @NonNull
  public final DetailWebView detailWebView1;

  @NonNull
  public final DetailWebView detailWebView2;

  /**
   * Bound to drawable_frame1. drawableFrame2 to drawableFrame6 map to drawable_frame2 to
   * drawable_frame6 and are looked up further down in bind.
   */
  @NonNull
  public final DrawableFrameLayout drawableFrame1;

  @NonNull
  public final DrawableFrameLayout drawableFrame2;

  @NonNull
  public final DrawableFrameLayout drawableFrame3;

  @NonNull
  public final DrawableFrameLayout drawableFrame4;

  @NonNull
  public final DrawableFrameLayout drawableFrame5;

  @NonNull
  public final DrawableFrameLayout drawableFrame6;

  /**
   * Bound to drawable_image1. drawableImage2 is looked up only after imageView6 to imageView9,
   * following the constructor's parameter order.
   */
  @NonNull
  public final DrawableImageView drawableImage1;

  @NonNull
  public final DrawableImageView drawableImage2;

  /**
   * Bound to drawable_linear1. The ids here run from 1 to 5 and match the field numbers, unlike
   * the switch_item binding, whose fields take drawable_linear6 and up.
   */
  @NonNull
  public final DrawableLinearLayout drawableLinear1;

  @NonNull
  public final DrawableLinearLayout drawableLinear2;

  @NonNull
  public final DrawableLinearLayout drawableLinear3;

  @NonNull
  public final DrawableLinearLayout drawableLinear4;

  @NonNull
  public final DrawableLinearLayout drawableLinear5;

  /**
   * Bound to id frame_layout_1, which has an underscore before the digit. frameLayout2 to
   * frameLayout4 use frame_layout2 to frame_layout4, so renaming either style of id means editing
   * bind to match.
   */
  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout4;

  /**
   * Bound to id horizontal_scroll. This is the platform HorizontalScrollView, while the two
   * vertical scrollers below are the androidx NestedScrollView.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * Bound to image_view1. image_view1 to image_view9 map one to one onto imageView1 to imageView9.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  /**
   * Bound to linear_layout1. The eight linearLayout fields match their ids by number.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  /**
   * Bound to nested_scroll1, and nestedScrollView2 to nested_scroll2. The layout must declare the
   * androidx class for these ids, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final NestedScrollView nestedScrollView1;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  /**
   * Bound to recycler_view1, and recyclerView2 to recycler_view2. Adapters and layout managers are
   * not set here, only the view references.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Bound to ids themeView1 and themeView2, which are camel case unlike most ids in this layout.
   */
  @NonNull
  public final ThemeView themeView1;

  @NonNull
  public final ThemeView themeView2;

  /**
   * Declared as plain View, so whatever widget carries id view1 is accepted and only its presence
   * is checked.
   */
  @NonNull
  public final View view1;

  /**
   * Parameter order differs from field order and follows the lookup order in bind. Many parameters
   * share a type, such as the fourteen AppTextView ones, so swapping two arguments still compiles
   * and silently binds the wrong view.
   */
  public DetailLayoutBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleImage1,
      @NonNull CircleImageView circleImage2, @NonNull CircleImageView circleImage3,
      @NonNull CircleImageView circleImage4, @NonNull FrameLayout frameLayout1,
      @NonNull FrameLayout frameLayout2, @NonNull DrawableFrameLayout drawableFrame1,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull DrawableImageView drawableImage1, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull DrawableImageView drawableImage2, @NonNull DrawableLinearLayout drawableLinear1,
      @NonNull DrawableLinearLayout drawableLinear2, @NonNull DrawableLinearLayout drawableLinear3,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull DrawableFrameLayout drawableFrame2, @NonNull DrawableFrameLayout drawableFrame3,
      @NonNull DrawableFrameLayout drawableFrame4, @NonNull DrawableFrameLayout drawableFrame5,
      @NonNull DrawableFrameLayout drawableFrame6, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull FrameLayout frameLayout3, @NonNull FrameLayout frameLayout4,
      @NonNull LinearLayout linearLayout8, @NonNull View view1,
      @NonNull DrawableLinearLayout drawableLinear4, @NonNull DrawableLinearLayout drawableLinear5,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull DetailWebView detailWebView1, @NonNull DetailWebView detailWebView2,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull NestedScrollView nestedScrollView1, @NonNull NestedScrollView nestedScrollView2,
      @NonNull ThemeView themeView1, @NonNull ThemeView themeView2,
      @NonNull AppTextView appTextView1, @NonNull AppTextView appTextView2,
      @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4,
      @NonNull AppTextView appTextView5, @NonNull AppTextView appTextView6,
      @NonNull AppTextView appTextView7, @NonNull AppTextView appTextView8,
      @NonNull AppTextView appTextView9, @NonNull AppTextView appTextView10,
      @NonNull AppTextView appTextView11, @NonNull AppTextView appTextView12,
      @NonNull AppTextView appTextView13, @NonNull AppTextView appTextView14) {
    // Each field simply takes its parameter. The assignments follow field declaration order, which
    // has no effect on the result.
    this.rootView = rootView;
    this.appTextView1 = appTextView1;
    this.appTextView10 = appTextView10;
    this.appTextView11 = appTextView11;
    this.appTextView12 = appTextView12;
    this.appTextView13 = appTextView13;
    this.appTextView14 = appTextView14;
    this.appTextView2 = appTextView2;
    this.appTextView3 = appTextView3;
    this.appTextView4 = appTextView4;
    this.appTextView5 = appTextView5;
    this.appTextView6 = appTextView6;
    this.appTextView7 = appTextView7;
    this.appTextView8 = appTextView8;
    this.appTextView9 = appTextView9;
    this.circleImage1 = circleImage1;
    this.circleImage2 = circleImage2;
    this.circleImage3 = circleImage3;
    this.circleImage4 = circleImage4;
    this.detailWebView1 = detailWebView1;
    this.detailWebView2 = detailWebView2;
    this.drawableFrame1 = drawableFrame1;
    this.drawableFrame2 = drawableFrame2;
    this.drawableFrame3 = drawableFrame3;
    this.drawableFrame4 = drawableFrame4;
    this.drawableFrame5 = drawableFrame5;
    this.drawableFrame6 = drawableFrame6;
    this.drawableImage1 = drawableImage1;
    this.drawableImage2 = drawableImage2;
    this.drawableLinear1 = drawableLinear1;
    this.drawableLinear2 = drawableLinear2;
    this.drawableLinear3 = drawableLinear3;
    this.drawableLinear4 = drawableLinear4;
    this.drawableLinear5 = drawableLinear5;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.frameLayout4 = frameLayout4;
    this.horizontalScrollView = horizontalScrollView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.nestedScrollView1 = nestedScrollView1;
    this.nestedScrollView2 = nestedScrollView2;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.themeView1 = themeView1;
    this.themeView2 = themeView2;
    this.view1 = view1;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout. This is the view to place on screen, since
   * all other fields are descendants of it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root's own layout_ attributes are then not resolved
   * against any container, so use the three-argument form when a parent is known.
   */
  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from R.layout.detail_layout, optionally adds it to parent, then binds it.
   */
  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. When given, parent only supplies the layout params for that root.
    View root = inflater.inflate(R.layout.detail_layout, parent, false);
    // Attaching is done by hand after inflation. A caller that passes true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a child is missing, the exception is thrown even though the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Turns an existing tree into a binding. It checks each required id below rootView and throws
   * with the resource name of the first one that is absent.
   */
  @NonNull
  public static DetailLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its id.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with break. id always
    // holds the id of the lookup that failed, because it is assigned just before each search.
    missingId: {
      // Lookups run in constructor order, so this order also decides which missing view is
      // reported. For example, if both circle_image2 and image_view1 are absent, circle_image2 is
      // named because it is checked first.
      id = R.id.circle_image1;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none matches. The result is cast to the declared type, so a view of another class
      // under this id throws ClassCastException here instead of taking the missing-view path.
      CircleImageView circleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (circleImage1 == null) {
        break missingId;
      }

      id = R.id.circle_image2;
      CircleImageView circleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (circleImage2 == null) {
        break missingId;
      }

      id = R.id.circle_image3;
      CircleImageView circleImage3 = ViewBindings.findChildViewById(rootView, id);
      if (circleImage3 == null) {
        break missingId;
      }

      id = R.id.circle_image4;
      CircleImageView circleImage4 = ViewBindings.findChildViewById(rootView, id);
      if (circleImage4 == null) {
        break missingId;
      }

      // This id is spelled frame_layout_1, unlike frame_layout2 in the next lookup.
      id = R.id.frame_layout_1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.frame_layout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.drawable_frame1;
      DrawableFrameLayout drawableFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableFrame1 == null) {
        break missingId;
      }

      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.image_view4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.image_view5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // drawableImage1 is checked between imageView5 and imageView6, matching its position in the
      // constructor.
      id = R.id.drawable_image1;
      DrawableImageView drawableImage1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableImage1 == null) {
        break missingId;
      }

      id = R.id.image_view6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.image_view7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.image_view8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.image_view9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.drawable_image2;
      DrawableImageView drawableImage2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableImage2 == null) {
        break missingId;
      }

      id = R.id.drawable_linear1;
      DrawableLinearLayout drawableLinear1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear1 == null) {
        break missingId;
      }

      id = R.id.drawable_linear2;
      DrawableLinearLayout drawableLinear2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear2 == null) {
        break missingId;
      }

      id = R.id.drawable_linear3;
      DrawableLinearLayout drawableLinear3 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear3 == null) {
        break missingId;
      }

      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.drawable_frame2;
      DrawableFrameLayout drawableFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableFrame2 == null) {
        break missingId;
      }

      id = R.id.drawable_frame3;
      DrawableFrameLayout drawableFrame3 = ViewBindings.findChildViewById(rootView, id);
      if (drawableFrame3 == null) {
        break missingId;
      }

      id = R.id.drawable_frame4;
      DrawableFrameLayout drawableFrame4 = ViewBindings.findChildViewById(rootView, id);
      if (drawableFrame4 == null) {
        break missingId;
      }

      id = R.id.drawable_frame5;
      DrawableFrameLayout drawableFrame5 = ViewBindings.findChildViewById(rootView, id);
      if (drawableFrame5 == null) {
        break missingId;
      }

      id = R.id.drawable_frame6;
      DrawableFrameLayout drawableFrame6 = ViewBindings.findChildViewById(rootView, id);
      if (drawableFrame6 == null) {
        break missingId;
      }

      id = R.id.linear_layout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linear_layout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linear_layout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linear_layout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linear_layout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.frame_layout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.frame_layout4;
      FrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.linear_layout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      // Because the target type is View, any widget with id view1 passes. Only a missing view1
      // leads to the error path.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.drawable_linear4;
      DrawableLinearLayout drawableLinear4 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear4 == null) {
        break missingId;
      }

      id = R.id.drawable_linear5;
      DrawableLinearLayout drawableLinear5 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear5 == null) {
        break missingId;
      }

      id = R.id.recycler_view1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // Ids detailWeb_view1 and detailWeb_view2 feed the two DetailWebView fields.
      id = R.id.detailWeb_view1;
      DetailWebView detailWebView1 = ViewBindings.findChildViewById(rootView, id);
      if (detailWebView1 == null) {
        break missingId;
      }

      id = R.id.detailWeb_view2;
      DetailWebView detailWebView2 = ViewBindings.findChildViewById(rootView, id);
      if (detailWebView2 == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.nested_scroll1;
      NestedScrollView nestedScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView1 == null) {
        break missingId;
      }

      id = R.id.nested_scroll2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.themeView1;
      ThemeView themeView1 = ViewBindings.findChildViewById(rootView, id);
      if (themeView1 == null) {
        break missingId;
      }

      id = R.id.themeView2;
      ThemeView themeView2 = ViewBindings.findChildViewById(rootView, id);
      if (themeView2 == null) {
        break missingId;
      }

      // The fourteen AppTextView lookups come last. A missing appText_view1 is only reported once
      // every earlier view has been found.
      id = R.id.appText_view1;
      AppTextView appTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView1 == null) {
        break missingId;
      }

      id = R.id.appText_view2;
      AppTextView appTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView2 == null) {
        break missingId;
      }

      id = R.id.appText_view3;
      AppTextView appTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView3 == null) {
        break missingId;
      }

      id = R.id.appText_view4;
      AppTextView appTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView4 == null) {
        break missingId;
      }

      id = R.id.appText_view5;
      AppTextView appTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView5 == null) {
        break missingId;
      }

      id = R.id.appText_view6;
      AppTextView appTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView6 == null) {
        break missingId;
      }

      id = R.id.appText_view7;
      AppTextView appTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView7 == null) {
        break missingId;
      }

      id = R.id.appText_view8;
      AppTextView appTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView8 == null) {
        break missingId;
      }

      id = R.id.appText_view9;
      AppTextView appTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView9 == null) {
        break missingId;
      }

      id = R.id.appText_view10;
      AppTextView appTextView10 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView10 == null) {
        break missingId;
      }

      id = R.id.appText_view11;
      AppTextView appTextView11 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView11 == null) {
        break missingId;
      }

      id = R.id.appText_view12;
      AppTextView appTextView12 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView12 == null) {
        break missingId;
      }

      id = R.id.appText_view13;
      AppTextView appTextView13 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView13 == null) {
        break missingId;
      }

      id = R.id.appText_view14;
      AppTextView appTextView14 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView14 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // FrameLayout, otherwise a ClassCastException is thrown instead of the missing-view error.
      // Arguments must follow the constructor's parameter order exactly.
      return new DetailLayoutBinding((FrameLayout) rootView, circleImage1, circleImage2,
          circleImage3, circleImage4, frameLayout1, frameLayout2, drawableFrame1, imageView1,
          imageView2, imageView3, imageView4, imageView5, drawableImage1, imageView6, imageView7,
          imageView8, imageView9, drawableImage2, drawableLinear1, drawableLinear2,
          drawableLinear3, linearLayout1, linearLayout2, drawableFrame2, drawableFrame3,
          drawableFrame4, drawableFrame5, drawableFrame6, linearLayout3, linearLayout4,
          linearLayout5, linearLayout6, linearLayout7, frameLayout3, frameLayout4, linearLayout8,
          view1, drawableLinear4, drawableLinear5, recyclerView1, recyclerView2, detailWebView1,
          detailWebView2, horizontalScrollView, nestedScrollView1, nestedScrollView2, themeView1,
          themeView2, appTextView1, appTextView2, appTextView3, appTextView4, appTextView5,
          appTextView6, appTextView7, appTextView8, appTextView9, appTextView10, appTextView11,
          appTextView12, appTextView13, appTextView14);
    }
    // getResourceName turns the numeric id into its full name, in the form package:type/entry, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException at bind time, rather than as a null field
    // that would only fail at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
