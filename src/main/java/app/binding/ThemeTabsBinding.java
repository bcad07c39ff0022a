/*
 * Binds the activity_theme layout: a FrameLayout root with two AppTextViews, three ImageViews, a
 * ThemeView and a ViewPager. inflate leads to bind, which finds the seven children in a fixed
 * order. bind throws a NullPointerException naming the first absent id, or otherwise builds the
 * binding with every field non-null. R.id.icon is also used by DetailScreenBinding, where it fills
 * headerImage instead of iconFirst.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class ThemeTabsBinding implements ViewBinding {

   @NonNull public final FrameLayout rootView;

   @NonNull public final AppTextView primaryText;

   /**
    * Found under R.id.icon, while iconSecond and iconThird use R.id.first_icon and
    * R.id.second_icon, so each ordinal in a field name is one higher than in its id's name.
    */
   @NonNull public final ImageView iconFirst;

   @NonNull public final ImageView iconSecond;

   @NonNull public final ImageView iconThird;

   @NonNull public final AppTextView secondaryText;

   /**
    * A ThemeView found under R.id.image.
    */
   @NonNull public final ThemeView themeSwitch;

   @NonNull public final ViewPager viewPager;

   public ThemeTabsBinding(@NonNull final FrameLayout rootView,
       @NonNull final AppTextView primaryText, @NonNull final ImageView iconFirst,
       @NonNull final ImageView iconSecond, @NonNull final ImageView iconThird,
       @NonNull final AppTextView secondaryText, @NonNull final ThemeView themeSwitch,
       @NonNull final ViewPager viewPager) {
      this.rootView = rootView;
      this.primaryText = primaryText;
      this.iconFirst = iconFirst;
      this.iconSecond = iconSecond;
      this.iconThird = iconThird;
      this.secondaryText = secondaryText;
      this.themeSwitch = themeSwitch;
      this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ThemeTabsBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ThemeTabsBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Inflates detached so that the layout root is returned for bind. A true attachToParent
      // needs a non-null parent, because addView is called on it.
      final View root = inflater.inflate(R.layout.activity_theme, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ThemeTabsBinding bind(@NonNull final View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.primary_text;
         final AppTextView primaryText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (primaryText == null) {
            break missingId;
         }

         id = R.id.icon;
         final ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconFirst == null) {
            break missingId;
         }

         id = R.id.first_icon;
         final ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconSecond == null) {
            break missingId;
         }

         id = R.id.second_icon;
         final ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconThird == null) {
            break missingId;
         }

         id = R.id.caption_text;
         final AppTextView secondaryText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (secondaryText == null) {
            break missingId;
         }

         // The view under R.id.image must be a ThemeView; a plain image view with that id fails
         // the cast.
         id = R.id.image;
         final ThemeView themeSwitch = (ThemeView) ViewBindings.findChildViewById(rootView, id);
         if (themeSwitch == null) {
            break missingId;
         }

         id = R.id.view_pager;
         final ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         // All seven lookups succeeded. The cast throws ClassCastException if the root is not a
         // FrameLayout.
         return new ThemeTabsBinding((FrameLayout) rootView, primaryText, iconFirst, iconSecond,
             iconThird, secondaryText, themeSwitch, viewPager);
      }
      // For example, if R.id.image is absent, the first five lookups succeed, id holds R.id.image
      // at the break, and the message names it; view_pager is never checked.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
