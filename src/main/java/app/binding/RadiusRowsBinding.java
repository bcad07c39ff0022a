/*
 * Binds a layout rooted at a RadiusFrameLayout that holds two icons, a divider, three LinearLayout
 * rows and two AppTextViews. The inflate overloads build the tree and call bind. bind resolves
 * each child by id in a fixed order and either returns a binding holding all of them or throws
 * with the name of the first id not found.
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
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public final class RadiusRowsBinding implements ViewBinding {
   public final RadiusFrameLayout rootView;

   /**
    * Resolved from id image1.
    */
   public final ImageView iconLeft;

   /**
    * Resolved from id image2.
    */
   public final ImageView iconRight;

   /**
    * Kept as a plain View, so any View class under id divider is accepted.
    */
   public final View divider;

   /**
    * Resolved from id item1.
    */
   public final LinearLayout rowFirst;

   /**
    * Resolved from id second_layout.
    */
   public final LinearLayout rowSecond;

   /**
    * Resolved from id linear3.
    */
   public final LinearLayout rowThird;

   /**
    * Resolved from id text22.
    */
   public final AppTextView subtitleText;

   /**
    * Resolved from id title1.
    */
   public final AppTextView titleText;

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
    * Checks image1, image2, divider, item1, second_layout, linear3, title1 and text22 in that
    * order, each only after the previous one succeeded. Typed children are cast, so a view of the
    * wrong class throws ClassCastException rather than the message below.
    */
   public static RadiusRowsBinding bind(final View view) {
      int resource = R.id.image1;
      ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(view, resource);

      if (iconLeft != null) {
         resource = R.id.image2;
         ImageView iconRight = (ImageView) ViewBindings.findChildViewById(view, resource);

         if (iconRight != null) {
            resource = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, resource);

            if (divider != null) {
               resource = R.id.item1;
               LinearLayout rowFirst = (LinearLayout) ViewBindings.findChildViewById(view, resource);

               if (rowFirst != null) {
                  resource = R.id.second_layout;
                  LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(view, resource);

                  if (rowSecond != null) {
                     resource = R.id.linear3;
                     LinearLayout rowThird = (LinearLayout) ViewBindings.findChildViewById(view, resource);

                     if (rowThird != null) {
                        resource = R.id.title1;
                        AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                        if (titleText != null) {
                           resource = R.id.text22;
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

      // resource still holds the last id tried. For example, if everything up to item1 is found
      // but second_layout is missing, the message names second_layout.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static RadiusRowsBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static RadiusRowsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // false returns the inflated RadiusFrameLayout itself rather than parent, which bind casts;
      // parent only contributes layout params here.
      final View root = inflater.inflate(R.layout.dialog_select_dustbin_action, parent, false);
      // A true attachToParent with a null parent throws NullPointerException at addView.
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
