/*
 * Gives typed access to the activity_account layout, whose root must be a FrameLayout. It holds an
 * avatar in a DrawableFrameLayout, eight DrawableLinearLayout menu items, a ThemeView and six
 * AppTextView fields. inflate builds the layout and passes its root to bind, which looks up the
 * eighteen children in declaration order and passes them to the constructor. bind also accepts a
 * root inflated elsewhere.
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

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Bound from R.id.card_frame, which is the id HomePageBinding uses for its cardFrame field.
   */
  @NonNull
  public final DrawableFrameLayout avatarFrame;

  @NonNull
  public final ImageView icon;

  /**
   * The eight menu items share one type. Each is matched only by its id in bind, so the compiler
   * will not catch two ids swapped between them.
   */
  @NonNull
  public final DrawableLinearLayout menuItem1;

  @NonNull
  public final DrawableLinearLayout menuItem2;

  @NonNull
  public final DrawableLinearLayout menuItem3;

  /**
   * Bound from R.id.menu_item4, which lacks the underscore before the digit that the other seven
   * menu ids have.
   */
  @NonNull
  public final DrawableLinearLayout menuItem4;

  @NonNull
  public final DrawableLinearLayout menuItem5;

  @NonNull
  public final DrawableLinearLayout menuItem6;

  @NonNull
  public final DrawableLinearLayout menuItem7;

  @NonNull
  public final DrawableLinearLayout menuItem8;

  /**
   * Bound from R.id.image, the same id HomePageBinding uses for its ThemeView.
   */
  @NonNull
  public final ThemeView themeView;

  @NonNull
  public final AppTextView infoText;

  @NonNull
  public final AppTextView nicknameText;

  @NonNull
  public final AppTextView levelText;

  @NonNull
  public final AppTextView followText;

  @NonNull
  public final AppTextView fansText;

  /**
   * Performs no checks. Arguments must follow the order bind uses, and runs of same-typed
   * parameters mean a misordered call still compiles.
   */
  public UserProfileBinding(@NonNull FrameLayout rootView, @NonNull AppTextView titleText,
      @NonNull CircleImageView avatar, @NonNull DrawableFrameLayout avatarFrame,
      @NonNull ImageView icon, @NonNull DrawableLinearLayout menuItem1,
      @NonNull DrawableLinearLayout menuItem2, @NonNull DrawableLinearLayout menuItem3,
      @NonNull DrawableLinearLayout menuItem4, @NonNull DrawableLinearLayout menuItem5,
      @NonNull DrawableLinearLayout menuItem6, @NonNull DrawableLinearLayout menuItem7,
      @NonNull DrawableLinearLayout menuItem8, @NonNull ThemeView themeView,
      @NonNull AppTextView infoText, @NonNull AppTextView nicknameText,
      @NonNull AppTextView levelText, @NonNull AppTextView followText,
      @NonNull AppTextView fansText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.icon = icon;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.themeView = themeView;
    this.infoText = infoText;
    this.nicknameText = nicknameText;
    this.levelText = levelText;
    this.followText = followText;
    this.fansText = fansText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When present, parent supplies the root's LayoutParams while attachToRoot stays false. The
    // separate addView then attaches the root, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return UserProfileBinding.bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each miss leaves the block with id holding the id just tried. For example, if title_text3
    // through menu_item_3 are found but menu_item4 is not, the ten remaining lookups are skipped
    // and the message names menu_item4.
    missingId: {
      id = R.id.title_text3;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card_frame;
      DrawableFrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu_item_1;
      DrawableLinearLayout menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.menu_item_2;
      DrawableLinearLayout menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.menu_item_3;
      DrawableLinearLayout menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.menu_item4;
      DrawableLinearLayout menuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4 == null) {
        break missingId;
      }

      id = R.id.menu_item_5;
      DrawableLinearLayout menuItem5 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem5 == null) {
        break missingId;
      }

      id = R.id.menu_item_6;
      DrawableLinearLayout menuItem6 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem6 == null) {
        break missingId;
      }

      id = R.id.menu_item_7;
      DrawableLinearLayout menuItem7 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem7 == null) {
        break missingId;
      }

      id = R.id.menu_item_8;
      DrawableLinearLayout menuItem8 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem8 == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.level_text;
      AppTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.follow_text;
      AppTextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.fans_text;
      AppTextView fansText = ViewBindings.findChildViewById(rootView, id);
      if (fansText == null) {
        break missingId;
      }

      // The cast needs the root itself to be a FrameLayout or a subclass. Any other root type
      // throws ClassCastException here, after all eighteen lookups succeed.
      return new UserProfileBinding((FrameLayout) rootView, titleText, avatar, avatarFrame, icon,
          menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7, menuItem8,
          themeView, infoText, nicknameText, levelText, followText, fansText);
    }
    // getResourceName returns the package:type/entry form, so the message ends like id/menu_item4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
