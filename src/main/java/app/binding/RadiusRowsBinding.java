package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

/**
 * Holds the views of one inflated layout; fields are final and, when built through bind, never
 * null.
 */
public final class RadiusRowsBinding implements ViewBinding {
   public final RadiusFrameLayout rootView;

   public final ImageView iconLeft;

   public final ImageView iconRight;

   public final View divider;

   public final LinearLayout rowFirst;

   public final LinearLayout rowSecond;

   public final LinearLayout rowThird;

   public final AppTextView subtitleText;

   public final AppTextView titleText;

   /**
    * Arguments are positional and several share a type, so a swap between the two icons or the
    * three rows still compiles; bind passes them in this order.
    */
   public RadiusRowsBinding(
           final RadiusFrameLayout rootView,
           final ImageView iconLeft,
           final ImageView iconRight,
           final View divider,
           final LinearLayout rowFirst,
           final LinearLayout rowSecond,
           final LinearLayout rowThird,
           final AppTextView titleText,
           final AppTextView subtitleText
   ) {
      this.rootView = rootView;
      this.iconLeft = iconLeft;
      this.iconRight = iconRight;
      this.divider = divider;
      this.rowFirst = rowFirst;
      this.rowSecond = rowSecond;
      this.rowThird = rowThird;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * Walks the required children in order and stops at the first absent one. The root must be a
    * RadiusFrameLayout, or the final cast throws ClassCastException.
    */
   public static RadiusRowsBinding bind(final View view) {
      int resource = 2131296721;
      ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(view, resource);

      if (iconLeft != null) {
         resource = 2131296762;
         ImageView iconRight = (ImageView) ViewBindings.findChildViewById(view, resource);

         if (iconRight != null) {
            resource = 2131296806;
            // divider is taken as a plain View, so any view type with this id passes.
            View divider = ViewBindings.findChildViewById(view, resource);

            if (divider != null) {
               resource = 2131296861;
               LinearLayout rowFirst = (LinearLayout) ViewBindings.findChildViewById(view, resource);

               if (rowFirst != null) {
                  resource = 2131296864;
                  LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(view, resource);

                  if (rowSecond != null) {
                     resource = 2131296918;
                     LinearLayout rowThird = (LinearLayout) ViewBindings.findChildViewById(view, resource);

                     if (rowThird != null) {
                        resource = 2131297365;
                        AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                        if (titleText != null) {
                           resource = 2131297469;
                           AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                           if (subtitleText != null) {
                              return new RadiusRowsBinding(
                                      (RadiusFrameLayout) view, iconLeft, iconRight, divider, rowFirst, rowSecond, rowThird, titleText, subtitleText
                              );
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // resource holds the id of the lookup that returned null, so the message names the missing
      // view.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static RadiusRowsBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates unattached and adds by hand so the returned root is the layout itself; with
    * attachToParent true, parent must not be null.
    */
   public static RadiusRowsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      final View root = inflater.inflate(2131493005, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public RadiusFrameLayout getRoot() {
      return rootView;
   }
}
