/*
 * Binds the layout_wheel_dialog layout to typed fields: a DrawableLinearLayout root, a frame, top
 * and bottom panels, content and footer panels, six AppTextViews and three WheelViews for hours,
 * minutes and seconds. inflate builds the layout and hands it to bind. bind looks up the fourteen
 * children one by one and builds the binding only once all are found. The first ID that resolves
 * to null stops the lookups and is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.WheelView;

public final class WheelPickerBinding implements ViewBinding {

  public final DrawableLinearLayout root;

  /**
   * Found under R.id.pickerFrame; the field name and the layout ID differ.
   */
  public final FrameLayout frame;

  public final LinearLayout topPanel;

  public final LinearLayout bottomPanel;

  public final DrawableLinearLayout contentPanel;

  public final DrawableLinearLayout footerPanel;

  public final AppTextView titleText;

  public final AppTextView okText;

  public final AppTextView cancelText;

  public final AppTextView messageText;

  public final AppTextView subtitleText;

  public final AppTextView hintText;

  public final WheelView hourWheel;

  public final WheelView minuteWheel;

  public final WheelView secondWheel;

  /**
   * Fifteen views in a fixed parameter order, and several share a type: six AppTextViews, three
   * WheelViews, two DrawableLinearLayouts besides the root. Swapping two arguments of the same
   * type still compiles but binds the wrong view.
   */
  public WheelPickerBinding(
      DrawableLinearLayout root,
      FrameLayout frame,
      LinearLayout topPanel,
      LinearLayout bottomPanel,
      DrawableLinearLayout contentPanel,
      DrawableLinearLayout footerPanel,
      AppTextView titleText,
      AppTextView okText,
      AppTextView cancelText,
      AppTextView messageText,
      AppTextView subtitleText,
      AppTextView hintText,
      WheelView hourWheel,
      WheelView minuteWheel,
      WheelView secondWheel) {
    this.root = root;
    this.frame = frame;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.titleText = titleText;
    this.okText = okText;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.secondWheel = secondWheel;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return root;
  }

  public static WheelPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WheelPickerBinding inflate(
          LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the dialog's own root; with attachToParent true,
    // the caller's parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_wheel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WheelPickerBinding bind(View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
        // pickerFrame is checked first, so when it is missing it is the ID reported, even if later
        // views are missing too.
        id = R.id.pickerFrame;
        FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.pickerFrame);
        if (frame == null) {
            break missingId;
        }

        id = R.id.topPanel;
        LinearLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
        if (topPanel == null) {
            break missingId;
        }

        id = R.id.bottomPanel;
        LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, R.id.bottomPanel);
        if (bottomPanel == null) {
            break missingId;
        }

      id = R.id.contentPanel;
      DrawableLinearLayout contentPanel = ViewBindings.findChildViewById(rootView, R.id.contentPanel);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      DrawableLinearLayout footerPanel = ViewBindings.findChildViewById(rootView, R.id.footerPanel);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.okText;
      AppTextView okText = ViewBindings.findChildViewById(rootView, R.id.okText);
      if (okText == null) {
        break missingId;
      }

      id = R.id.cancelText;
      AppTextView cancelText = ViewBindings.findChildViewById(rootView, R.id.cancelText);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppTextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppTextView hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
      if (hintText == null) {
        break missingId;
      }

      // The wheels are checked last, in the order hour, minute, second. A layout lacking only the
      // second wheel still fails as a whole, and none of the thirteen views already found is
      // returned.
      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, R.id.hourWheel);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.minuteWheel;
      WheelView minuteWheel = ViewBindings.findChildViewById(rootView, R.id.minuteWheel);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.secondWheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, R.id.secondWheel);
      if (secondWheel == null) {
        break missingId;
      }

      // rootView itself is cast rather than looked up, so it is never null-checked here and must
      // be a DrawableLinearLayout or the cast throws ClassCastException.
      return new WheelPickerBinding(
          (DrawableLinearLayout) rootView,
          frame,
          topPanel,
          bottomPanel,
          contentPanel,
          footerPanel,
          titleText,
          okText,
          cancelText,
          messageText,
          subtitleText,
          hintText,
          hourWheel,
          minuteWheel,
          secondWheel);
    }
    // Only reached by a break; getResourceName turns the numeric ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
