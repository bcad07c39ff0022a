/*
 * Gives typed access to the views of the fragment_theme layout: a LinearLayout root holding two
 * AppTextViews, two ImageViews and a ViewPager. bind looks up the five children in a fixed order
 * and stops at the first missing one with a NullPointerException that names its id. Otherwise the
 * constructor stores them with the root. inflate is the usual entry point and leads into bind,
 * while bind alone serves a view tree that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class PagerLayoutBinding implements ViewBinding {

   @NonNull public final LinearLayout rootView;

   @NonNull public final AppTextView titleText;

   @NonNull public final ImageView firstIcon;

   @NonNull public final ImageView secondIcon;

   @NonNull public final AppTextView captionText;

   @NonNull public final ViewPager viewPager;

   public PagerLayoutBinding(@NonNull final LinearLayout rootView,
       @NonNull final AppTextView titleText, @NonNull final ImageView firstIcon,
       @NonNull final ImageView secondIcon, @NonNull final AppTextView captionText,
       @NonNull final ViewPager viewPager) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.captionText = captionText;
      this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PagerLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PagerLayoutBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Inflates detached so that the call returns the layout root for bind. A true attachToParent
      // needs a non-null parent, because addView is called on it.
      final View root = inflater.inflate(R.layout.fragment_theme, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static PagerLayoutBinding bind(@NonNull final View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      missingId: {
         // ThemeTabsBinding uses these same ids for different fields. For example, R.id.first_icon is
         // firstIcon here and iconSecond there, so fields from the two bindings cannot be swapped
         // by name.
         id = R.id.primary_text;
         // titleText is read from R.id.primary_text.
         final AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.first_icon;
         final ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (firstIcon == null) {
            break missingId;
         }

         id = R.id.second_icon;
         final ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (secondIcon == null) {
            break missingId;
         }

         id = R.id.caption_text;
         final AppTextView captionText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (captionText == null) {
            break missingId;
         }

         id = R.id.view_pager;
         final ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         // All five lookups succeeded. The cast throws ClassCastException if the root is not a
         // LinearLayout.
         return new PagerLayoutBinding((LinearLayout) rootView, titleText, firstIcon, secondIcon,
             captionText, viewPager);
      }
      // For example, if caption_text is absent, titleText, firstIcon and secondIcon are found, the
      // break leaves id at R.id.caption_text, and the message names it; view_pager is never looked
      // up.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
