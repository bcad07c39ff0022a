/*
 * Holds typed references to the views of the layout_column_list layout: a FrameLayout root, one
 * image, eight LinearLayout rows and a ThemeView. Both inflate overloads create the layout and
 * pass the new view to bind. bind looks up each child by ID in a fixed order. It either builds the
 * binding or throws, naming the first ID it could not find. All fields are final and set only by
 * the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;

public final class ColumnListBinding implements ViewBinding {

  public final FrameLayout root;

  public final ImageView image;

  public final LinearLayout row1;

  public final LinearLayout row2;

  public final LinearLayout row3;

  public final LinearLayout row4;

  public final LinearLayout row5;

  public final LinearLayout row6;

  public final LinearLayout row7;

  public final LinearLayout row8;

  public final ThemeView themeView;

  /**
   * Takes the views as already found and does no null or type checks of its own, so any caller
   * other than bind must pass the matching views itself.
   */
  public ColumnListBinding(
      FrameLayout root,
      ImageView image,
      LinearLayout row1,
      LinearLayout row2,
      LinearLayout row3,
      LinearLayout row4,
      LinearLayout row5,
      LinearLayout row6,
      LinearLayout row7,
      LinearLayout row8,
      ThemeView themeView) {
    this.root = root;
    this.image = image;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.themeView = themeView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ColumnListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ColumnListBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the inflated
    // root rather than the parent. The parent only supplies layout parameters, and the addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_column_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ColumnListBinding bind(View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A successful run reaches the return at the end of this block, and any null breaks out to the
    // throw below. If both row1 and row5 were absent, the break at row1 fires first and only row1
    // is reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, R.id.row1);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, R.id.row2);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, R.id.row3);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, R.id.row4);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, R.id.row5);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, R.id.row6);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.row7;
      LinearLayout row7 = ViewBindings.findChildViewById(rootView, R.id.row7);
      if (row7 == null) {
        break missingId;
      }

      id = R.id.row8;
      LinearLayout row8 = ViewBindings.findChildViewById(rootView, R.id.row8);
      if (row8 == null) {
        break missingId;
      }

      id = R.id.themeView;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, R.id.themeView);
      if (themeView == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so it must be a FrameLayout or this throws
      // ClassCastException instead of the missing-view error.
      return new ColumnListBinding(
          (FrameLayout) rootView,
          image,
          row1,
          row2,
          row3,
          row4,
          row5,
          row6,
          row7,
          row8,
          themeView);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like id/row3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
