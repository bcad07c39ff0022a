/*
 * Wraps a LinearLayout root and two ImageViews. The inflate overloads build the tree from a layout
 * resource, and bind finds both icons by id, throwing with the resource name of the first missing
 * one.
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

public final class LinearIconsBinding implements ViewBinding {
   public final LinearLayout rootView;

   public final ImageView leftIcon;

   /**
    * Resolved from id image_two.
    */
   public final ImageView rightIcon;

   /**
    * Does not check its arguments; bind is where the presence of each view is enforced.
    */
   public LinearIconsBinding(final LinearLayout rootView, final ImageView leftIcon, final ImageView rightIcon) {
      this.rootView = rootView;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
   }

   /**
    * left_icon is checked first, so when both icons are missing only left_icon is named in the
    * exception.
    */
   public static LinearIconsBinding bind(final View view) {
      int resource = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

      if (leftIcon != null) {
         resource = R.id.image_two;
         ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

         if (rightIcon != null) {
            return new LinearIconsBinding((LinearLayout) view, leftIcon, rightIcon);
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static LinearIconsBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static LinearIconsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // false keeps the inflated LinearLayout as the return value instead of parent, which the
      // cast in bind depends on. It is attached only when asked.
      final View root = inflater.inflate(R.layout.dialog_announcement_old, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }
}
