/*
 * Binds a FrameLayout-rooted screen holding two AppEditText inputs, an ImageView, a ThemeView and
 * two AppTextViews. The inflate overloads build the tree and pass its root to bind. bind resolves
 * each child by id in order and returns a binding only when all six are found, otherwise throwing
 * with the name of the first missing id. Some fields take views from ids with unrelated names; the
 * comments on them record which.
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

public final class SimpleEditAltBinding implements ViewBinding {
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
    * Resolved from id password_edit.
    */
   public final AppEditText codeEdit;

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
    * Stores the views without checking them; bind is the path that ensures each is non-null.
    */
   public SimpleEditAltBinding(
           final FrameLayout rootView,
           final AppEditText nameEdit,
           final AppEditText codeEdit,
           final ImageView iconImage,
           final ThemeView themeView,
           final AppTextView titleText,
           final AppTextView subtitleText
   ) {
      this.rootView = rootView;
      this.nameEdit = nameEdit;
      this.codeEdit = codeEdit;
      this.iconImage = iconImage;
      this.themeView = themeView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * Checks name_edit, password_edit, icon, image, subtitle_text and theme in that order, stopping
    * at the first one not found. A view of the wrong class under any of these ids throws
    * ClassCastException at its cast instead.
    */
   public static SimpleEditAltBinding bind(final View view) {
      int resource = R.id.name_edit;
      AppEditText nameEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

      if (nameEdit != null) {
         resource = R.id.password_edit;
         AppEditText codeEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

         if (codeEdit != null) {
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
                        return new SimpleEditAltBinding(
                                (FrameLayout) view,
                                nameEdit,
                                codeEdit,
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

      // resource holds the id of the failed lookup. For example, with name_edit found and
      // password_edit missing, the message names password_edit although the field is codeEdit.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static SimpleEditAltBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SimpleEditAltBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // false returns the inflated FrameLayout itself, as bind's cast needs, instead of parent;
      // parent is used only for layout params.
      final View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
      // A true attachToParent needs a non-null parent or addView throws NullPointerException.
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
