/*
 * Binds the dialog_edit_diary_info layout to sixteen final fields. It is a DrawableLinearLayout
 * root holding a FrameLayout, two ImageViews, a LinearLayout, six AppTextViews and five
 * WheelViews. inflate builds the tree, attaches it to parent when asked and passes the root to
 * bind. bind looks up fifteen children in a fixed order, from content_frame2 to wheel_year, and
 * calls the constructor only when all fifteen are present. The first id not found ends the lookup
 * and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.WheelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WheelPickerBinding2 implements ViewBinding {
  /**
   * Holds the LinearLayout with id outline_view.
   */
  public final LinearLayout buttonRow;

  /**
   * Holds the view with id tab_one.
   */
  public final AppTextView cancelText;

  public final AppTextView confirmText;

  public final WheelView dayWheel;

  public final FrameLayout contentFrame;

  public final WheelView hourWheel;

  public final AppTextView hourLabel;

  /**
   * Holds the view with id left_icon2.
   */
  public final ImageView leftIcon;

  public final WheelView minuteWheel;

  public final AppTextView minuteLabel;

  /**
   * Holds the view with id icon_image.
   */
  public final ImageView rightIcon;

  public final DrawableLinearLayout rootLayout;

  /**
   * Looked up by second_wheel, unlike the other wheels, whose ids start with wheel_.
   */
  public final WheelView secondWheel;

  public final AppTextView secondLabel;

  /**
   * Holds the view with id title_text9.
   */
  public final AppTextView titleText;

  public final WheelView yearWheel;

  /**
   * The parameter order differs from the field declaration order. bind's final call follows this
   * parameter order, so the two must change together.
   */
  public WheelPickerBinding2(DrawableLinearLayout rootLayout, FrameLayout contentFrame,
      ImageView leftIcon, ImageView rightIcon, LinearLayout buttonRow,
      AppTextView cancelText, AppTextView confirmText, AppTextView hourLabel,
      AppTextView minuteLabel, AppTextView secondLabel, AppTextView titleText,
      WheelView dayWheel, WheelView hourWheel, WheelView minuteWheel,
      WheelView secondWheel, WheelView yearWheel) {
    this.rootLayout = rootLayout;
    this.buttonRow = buttonRow;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.dayWheel = dayWheel;
    this.contentFrame = contentFrame;
    this.hourWheel = hourWheel;
    this.hourLabel = hourLabel;
    this.leftIcon = leftIcon;
    this.minuteWheel = minuteWheel;
    this.minuteLabel = minuteLabel;
    this.rightIcon = rightIcon;
    this.secondWheel = secondWheel;
    this.secondLabel = secondLabel;
    this.titleText = titleText;
    this.yearWheel = yearWheel;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return rootLayout;
  }

  public static WheelPickerBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WheelPickerBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root; attachment is left to the flag check below.
    View root = inflater.inflate(R.layout.dialog_edit_diary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WheelPickerBinding2 bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_frame2;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.left_icon2;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // outline_view must be a LinearLayout or a subclass of it. The unchecked generic result is
      // cast on assignment, so any other type throws ClassCastException at this line.
      id = R.id.outline_view;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.tab_one;
      AppTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      AppTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.hour_label;
      AppTextView hourLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourLabel == null) {
        break missingId;
      }

      id = R.id.minute_label;
      AppTextView minuteLabel = ViewBindings.findChildViewById(rootView, id);
      if (minuteLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      AppTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.title_text9;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The wheels are looked up after all the labels, so a layout missing both a label and a
      // wheel reports the label.
      id = R.id.wheel_day;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      WheelView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.second_wheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The five WheelViews go in day, hour, minute, second, year order to match the constructor;
      // swapping two still compiles but binds the wrong wheel.
      return new WheelPickerBinding2((DrawableLinearLayout) rootView, contentFrame, leftIcon,
          rightIcon, buttonRow, cancelText, confirmText, hourLabel, minuteLabel, secondLabel,
          titleText, dayWheel, hourWheel, minuteWheel, secondWheel, yearWheel);
    }
    // If only wheel_minute is absent, twelve lookups succeed, id holds wheel_minute's value, and
    // the message ends with id/wheel_minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
