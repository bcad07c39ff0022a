/*
 * Binds a FrameLayout-rooted screen holding two AppEditText inputs, an ImageView, a ThemeView and
 * two AppTextViews. The inflate overloads create the tree from a layout resource and pass its root
 * to bind. bind resolves all six children by id in a fixed order and returns an immutable binding,
 * or throws with the resource name of the first id it could not find. Two text fields come from
 * ids whose names do not match the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class SimpleEditBinding implements ViewBinding {
   public final FrameLayout rootView;

   /**
    * Resolved from id icon.
    */
   public final ImageView iconImage;

   /**
    * Resolved from id name_edit.
    */
   public final AppEditText nameEdit;

   /**
    * Resolved from id phone_edit.
    */
   public final AppEditText phoneEdit;

   /**
    * Resolved from id theme.
    */
   public final AppTextView subtitleText;

   /**
    * Resolved from id image and cast to ThemeView in bind.
    */
   public final ThemeView themeView;

   /**
    * Resolved from id subtitle_text, not from an id named after titles.
    */
   public final AppTextView titleText;

   /**
    * Assigns the views as given; only bind verifies that none of them is null.
    */
   public SimpleEditBinding(
           final FrameLayout rootView,
           final AppEditText nameEdit,
           final AppEditText phoneEdit,
           final ImageView iconImage,
           final ThemeView themeView,
           final AppTextView titleText,
           final AppTextView subtitleText
   ) {
      this.rootView = rootView;
      this.nameEdit = nameEdit;
      this.phoneEdit = phoneEdit;
      this.iconImage = iconImage;
      this.themeView = themeView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * Looks up name_edit, phone_edit, icon, image, subtitle_text and theme in that order, each only
    * after the previous succeeded. A view of another class under one of these ids throws
    * ClassCastException at its cast rather than the message below.
    */
   public static SimpleEditBinding bind(final View view) {
      int resource = R.id.name_edit;
      AppEditText nameEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

      if (nameEdit != null) {
         resource = R.id.phone_edit;
         AppEditText phoneEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

         if (phoneEdit != null) {
            resource = R.id.icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, resource);

            if (iconImage != null) {
               resource = R.id.image;
               ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(view, resource);

               if (themeView != null) {
                  resource = R.id.subtitle_text;
                  AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                  if (titleText != null) {
                     resource = R.id.theme;
                     AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                     if (subtitleText != null) {
                        return new SimpleEditBinding(
                                (FrameLayout) view,
                                nameEdit,
                                phoneEdit,
                                iconImage,
                                themeView,
                                titleText,
                                subtitleText
                        );
                     }
                  }
               }
            }
         }
      }

      // resource holds the failing id. For example, if everything through image is found and
      // subtitle_text is missing, the message names subtitle_text even though it feeds titleText.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static SimpleEditBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SimpleEditBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // With attachToRoot false, inflate returns the inflated FrameLayout rather than parent, as
      // the cast in bind requires; parent only supplies layout params.
      final View root = inflater.inflate(R.layout.activity_modify_email, parent, false);
      // When true, parent must not be null, or addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return rootView;
   }
}
