/*
 * Gives typed access to eighteen required views found under a root the caller has already
 * inflated, among them an avatar, six icons, a RecyclerView, a HomeNavBar and a ThemeView.
 * Instances are made by bind. It resolves the children one by one in field order and hands them to
 * the constructor. The root is kept as a plain View, so its own type is never checked; only the
 * children have to be found under it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.home.HomeNavBar;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final DrawableFrameLayout avatarFrame;

  /**
   * Looked up under R.id.content_frame, so the field name and the id differ.
   */
  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final DrawableFrameLayout cardFrame;

  @NonNull
  public final ImageView iconOne;

  /**
   * Bound from R.id.export_back, unlike its neighbours, which use icon_one, icon_three and so on.
   */
  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final FrameLayout frameRight;

  /**
   * Bound from R.id.linear_third.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final HomeNavBar navBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.image; UserProfileBinding looks up its ThemeView under the same id.
   */
  @NonNull
  public final ThemeView themeView;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final AppTextView nicknameText;

  /**
   * Assigns the eighteen children in the order bind finds them. No lookups or checks happen here,
   * so only bind ties them all to one root. Long runs of ImageView and FrameLayout parameters mean
   * a misordered call still compiles.
   */
  public HomePageBinding(@NonNull View rootView, @NonNull CircleImageView avatar,
      @NonNull DrawableFrameLayout avatarFrame, @NonNull FrameLayout banner,
      @NonNull DrawableFrameLayout cardFrame, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull FrameLayout frameLeft,
      @NonNull FrameLayout frameRight, @NonNull LinearLayout bottomLayout,
      @NonNull HomeNavBar navBar, @NonNull RecyclerView recyclerView, @NonNull ThemeView themeView,
      @NonNull AppTextView titleText, @NonNull AppTextView nicknameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.banner = banner;
    this.cardFrame = cardFrame;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.frameLeft = frameLeft;
    this.frameRight = frameRight;
    this.bottomLayout = bottomLayout;
    this.navBar = navBar;
    this.recyclerView = recyclerView;
    this.themeView = themeView;
    this.titleText = titleText;
    this.nicknameText = nicknameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById returns null for an id it cannot find below rootView, and the
   * first such null ends the search.
   */
  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed check jumps to the throw with id holding the id just tried. For example, if
    // avatar_view, avatar_frame and content_frame are found but card_frame is not, the fourteen
    // lookups after it are skipped and the message names card_frame.
    missingId: {
      id = R.id.avatar_view;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      DrawableFrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_frame;
      DrawableFrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.export_back;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_five;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.icon_six;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.frame_left;
      FrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLeft == null) {
        break missingId;
      }

      id = R.id.frame_right;
      FrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
      if (frameRight == null) {
        break missingId;
      }

      id = R.id.linear_third;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      HomeNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.title_text2;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. rootView is passed without a cast because
      // the field is typed View.
      return new HomePageBinding(rootView, avatar, avatarFrame, banner, cardFrame, iconOne, iconTwo,
          iconThree, iconFour, iconFive, iconSix, frameLeft, frameRight, bottomLayout, navBar,
          recyclerView, themeView, titleText, nicknameText);
    }
    // getResourceName returns the package:type/entry form, so the message ends like id/card_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
