/*
 * Wraps one inflated layout whose root is a FrameLayout and exposes sixteen of its descendant
 * views as final, typed fields. A caller can use inflate, which builds the view tree from a layout
 * resource, optionally adds it to a parent and passes it to bind. A caller can also call bind
 * directly on a tree it already has. bind resolves every child by resource ID in a fixed order,
 * then either constructs the binding in one step or throws naming the first ID it could not find,
 * so bind never returns a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.RichTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditPageBinding implements ViewBinding {
  /**
   * Root of the tree and the instance getRoot returns, so this is what a caller puts on screen or
   * adds to a container.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names differ from the resource IDs they are read from: this one comes from
   * R.id.phone_edit and etContent from R.id.second_input, so search by ID, not by field name, when
   * editing the layout.
   */
  @NonNull
  public final AppEditText editTitle;

  @NonNull
  public final AppEditText etContent;

  @NonNull
  public final FrameLayout inputBox;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFuse;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Typed as DrawableImageView, so the view at R.id.iv_speak must be that class or a subclass, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DrawableImageView ivSpeak;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout keybord;

  /**
   * Read from R.id.image; the view there must be a ThemeView for the same reason.
   */
  @NonNull
  public final ThemeView themeBar;

  @NonNull
  public final AppTextView tvCancel;

  @NonNull
  public final AppTextView tvF;

  @NonNull
  public final AppTextView tvFormat;

  @NonNull
  public final RichTextView tvFuse;

  @NonNull
  public final AppTextView tvNum;

  /**
   * Only assigns references and checks nothing itself, so the non-null guarantee on the fields
   * holds for instances made by bind, which checks each view before calling this.
   */
  public EditPageBinding(@NonNull FrameLayout rootView, @NonNull AppEditText editTitle,
      @NonNull AppEditText etContent, @NonNull FrameLayout inputBox, @NonNull ImageView ivClear,
      @NonNull ImageView ivDelete, @NonNull ImageView ivFuse, @NonNull ImageView ivPlay,
      @NonNull DrawableImageView ivSpeak, @NonNull ImageView ivTime,
      @NonNull LinearLayout keybord, @NonNull ThemeView themeBar, @NonNull AppTextView tvCancel,
      @NonNull AppTextView tvF, @NonNull AppTextView tvFormat, @NonNull RichTextView tvFuse,
      @NonNull AppTextView tvNum) {
    this.rootView = rootView;
    this.editTitle = editTitle;
    this.etContent = etContent;
    this.inputBox = inputBox;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivFuse = ivFuse;
    this.ivPlay = ivPlay;
    this.ivSpeak = ivSpeak;
    this.ivTime = ivTime;
    this.keybord = keybord;
    this.themeBar = themeBar;
    this.tvCancel = tvCancel;
    this.tvF = tvF;
    this.tvFormat = tvFormat;
    this.tvFuse = tvFuse;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to turn them into LayoutParams,
   * and the view is left unattached.
   */
  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false here so a given parent only supplies LayoutParams; inflating
    // with attach true would return the parent, while bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so a parent is required
    // whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout because the constructor call casts it; a different root type
   * fails with ClassCastException only after every lookup has succeeded.
   */
  @NonNull
  public static EditPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break jumps past the constructor call and leaves id holding the ID of the lookup that
    // returned null, which the code after the block turns into a name.
    missingId: {
      id = R.id.phone_edit;
      AppEditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.second_input;
      AppEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout inputBox = ViewBindings.findChildViewById(rootView, id);
      if (inputBox == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.imageFifth;
      ImageView ivFuse = ViewBindings.findChildViewById(rootView, id);
      if (ivFuse == null) {
        break missingId;
      }

      id = R.id.imageSixth;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      DrawableImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.imageSeventh;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.keybord;
      LinearLayout keybord = ViewBindings.findChildViewById(rootView, id);
      if (keybord == null) {
        break missingId;
      }

      id = R.id.image;
      ThemeView themeBar = ViewBindings.findChildViewById(rootView, id);
      if (themeBar == null) {
        break missingId;
      }

      id = R.id.text_first;
      AppTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_f;
      AppTextView tvF = ViewBindings.findChildViewById(rootView, id);
      if (tvF == null) {
        break missingId;
      }

      id = R.id.tv_format;
      AppTextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.rich_text;
      RichTextView tvFuse = ViewBindings.findChildViewById(rootView, id);
      if (tvFuse == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      AppTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly: five ImageView and four AppTextView
      // parameters share types, so swapping two would still compile but bind the wrong view.
      return new EditPageBinding((FrameLayout) rootView, editTitle, etContent, inputBox, ivClear,
          ivDelete, ivFuse, ivPlay, ivSpeak, ivTime, keybord, themeBar, tvCancel, tvF, tvFormat,
          tvFuse, tvNum);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form, so a missing
    // R.id.keybord is reported with a name ending in id/keybord.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
