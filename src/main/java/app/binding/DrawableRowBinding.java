/*
 * Holds typed references to the children of a row layout whose root is a DrawableLinearLayout. The
 * inflate overloads build the tree from a layout resource and pass its root to bind. bind finds
 * each required child by id and either returns an immutable binding or throws, naming the first id
 * it could not find. Callers then read the public final fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

public final class DrawableRowBinding implements ViewBinding {
   public final ImageView iconLeft;

   public final ImageView iconRight;

   public final LinearLayout firstRow;

   public final LinearLayout secondRow;

   public final DrawableLinearLayout rootView;

   /**
    * Filled from the view with id first_text.
    */
   public final AppTextView titleText;

   public DrawableRowBinding(
           final DrawableLinearLayout rootView,
           final ImageView iconLeft,
           final ImageView iconRight,
           final LinearLayout firstRow,
           final LinearLayout secondRow, final AppTextView titleText
   ) {
      this.rootView = rootView;
      this.iconLeft = iconLeft;
      this.iconRight = iconRight;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.titleText = titleText;
   }

   /**
    * Checks icon_left, icon_right, first_row, second_row and first_text in that order, and each
    * lookup runs only after the previous one succeeded. A child found under the right id but of
    * another class fails at its cast with ClassCastException instead of the message below.
    */
   public static DrawableRowBinding bind(final View view) {
      int resource = R.id.icon_left;
      ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(view, resource);

      if (iconLeft != null) {
         resource = R.id.icon_right;
         ImageView iconRight = (ImageView) ViewBindings.findChildViewById(view, resource);

         if (iconRight != null) {
            resource = R.id.first_row;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, resource);

            if (firstRow != null) {
               resource = R.id.second_row;
               LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, resource);

               if (secondRow != null) {
                  resource = R.id.first_text;
                  AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                  if (titleText != null) {
                     return new DrawableRowBinding(
                             (DrawableLinearLayout) view, iconLeft, iconRight, firstRow, secondRow, titleText
                     );
                  }
               }
            }
         }
      }

      // Reached only after a null lookup, and resource still holds that id. So with icon_left
      // present and icon_right absent, the message ends in the full resource name of icon_right.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static DrawableRowBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DrawableRowBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // Passing false makes inflate return the inflated layout root rather than parent, which the
      // cast in bind relies on, while parent still supplies layout params. Attaching is done by
      // hand afterwards.
      final View root = inflater.inflate(R.layout.dialog_select_sort, parent, false);
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public DrawableLinearLayout getRoot() {
      return rootView;
   }
}
