/*
 * Binds the children of the switch_item layout to typed fields, following the same path as the
 * detail binding: the inflate methods build the tree and bind looks up each child, throwing with
 * the name of the first missing id. Several field names do not match their ids. imageView comes
 * from image_view1, drawableLinear1 to drawableLinear7 come from drawable_linear6 to
 * drawable_linear12, and appTextView1 and appTextView2 come from appText_view15 and
 * appText_view16. The root must be a FrameLayout, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.SwitchView;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppTextView appTextView1;

  @NonNull
  public final AppTextView appTextView2;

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

  @NonNull
  public final DrawableLinearLayout drawableLinear6;

  @NonNull
  public final DrawableLinearLayout drawableLinear7;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SwitchView switchView;

  @NonNull
  public final ThemeView themeView;

  /**
   * Parameter order differs from field order and matches the lookup order in bind. The seven
   * DrawableLinearLayout parameters share a type, so a swap compiles and binds the wrong view.
   */
  public SwitchItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull DrawableLinearLayout drawableLinear1, @NonNull DrawableLinearLayout drawableLinear2,
      @NonNull DrawableLinearLayout drawableLinear3, @NonNull DrawableLinearLayout drawableLinear4,
      @NonNull DrawableLinearLayout drawableLinear5, @NonNull DrawableLinearLayout drawableLinear6,
      @NonNull DrawableLinearLayout drawableLinear7, @NonNull SwitchView switchView,
      @NonNull ThemeView themeView, @NonNull AppTextView appTextView1,
      @NonNull AppTextView appTextView2) {
    this.rootView = rootView;
    this.appTextView1 = appTextView1;
    this.appTextView2 = appTextView2;
    this.drawableLinear1 = drawableLinear1;
    this.drawableLinear2 = drawableLinear2;
    this.drawableLinear3 = drawableLinear3;
    this.drawableLinear4 = drawableLinear4;
    this.drawableLinear5 = drawableLinear5;
    this.drawableLinear6 = drawableLinear6;
    this.drawableLinear7 = drawableLinear7;
    this.imageView = imageView;
    this.switchView = switchView;
    this.themeView = themeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. Attaching is done by hand and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its id.
    int id;
    // id always holds the id being searched, so after a break it names the child that was not
    // found.
    missingId: {
      id = R.id.image_view1;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Field numbers are offset by five from the ids. drawableLinear1 takes drawable_linear6, so
      // drawableLinear4 takes drawable_linear9 and drawableLinear7 takes drawable_linear12.
      id = R.id.drawable_linear6;
      DrawableLinearLayout drawableLinear1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear1 == null) {
        break missingId;
      }

      id = R.id.drawable_linear7;
      DrawableLinearLayout drawableLinear2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear2 == null) {
        break missingId;
      }

      id = R.id.drawable_linear8;
      DrawableLinearLayout drawableLinear3 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear3 == null) {
        break missingId;
      }

      id = R.id.drawable_linear9;
      DrawableLinearLayout drawableLinear4 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear4 == null) {
        break missingId;
      }

      id = R.id.drawable_linear10;
      DrawableLinearLayout drawableLinear5 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear5 == null) {
        break missingId;
      }

      id = R.id.drawable_linear11;
      DrawableLinearLayout drawableLinear6 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear6 == null) {
        break missingId;
      }

      id = R.id.drawable_linear12;
      DrawableLinearLayout drawableLinear7 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLinear7 == null) {
        break missingId;
      }

      // Ids switchView and themeView are camel case and match their fields by name.
      id = R.id.switchView;
      SwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.themeView;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      // appTextView1 maps to appText_view15 and appTextView2 to appText_view16. Their numbers do
      // not follow the field names.
      id = R.id.appText_view15;
      AppTextView appTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView1 == null) {
        break missingId;
      }

      id = R.id.appText_view16;
      AppTextView appTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appTextView2 == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new SwitchItemBinding((FrameLayout) rootView, imageView, drawableLinear1,
          drawableLinear2, drawableLinear3, drawableLinear4, drawableLinear5, drawableLinear6,
          drawableLinear7, switchView, themeView, appTextView1, appTextView2);
    }
    // The resource name of the failed id goes into the message, for example the full name of
    // drawable_linear8 when drawableLinear3 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
