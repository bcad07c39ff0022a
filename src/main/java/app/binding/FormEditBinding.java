/*
 * Holds typed references to the children of a form screen rooted at a FrameLayout: three
 * AppEditText inputs, a nested FrameLayout, two ImageViews, a ThemeView and four AppTextViews. The
 * inflate overloads create the tree from a layout resource and pass its root to bind. bind returns
 * a binding only when every lookup succeeds and otherwise throws with the name of the first
 * missing id. The fields are public and final, so a binding is fixed once built and callers reach
 * the views through it.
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

public final class FormEditBinding implements ViewBinding {
   public final FrameLayout rootView;

   public final AppEditText codeEdit;

   /**
    * Resolved from id container3.
    */
   public final FrameLayout container;

   public final AppTextView footerText;

   /**
    * Resolved from id icon.
    */
   public final ImageView leftIcon;

   public final AppEditText nameEdit;

   public final AppEditText phoneEdit;

   /**
    * Resolved from id imageFifth.
    */
   public final ImageView rightIcon;

   public final AppTextView subtitleText;

   public final AppTextView actionText;

   /**
    * Resolved from id image; the cast in bind requires that view to be a ThemeView.
    */
   public final ThemeView themeView;

   /**
    * Resolved from id text_first.
    */
   public final AppTextView titleText;

   /**
    * Stores the views exactly as given, with no null checks; bind is the path that ensures each
    * one was found.
    */
   public FormEditBinding(
           final FrameLayout rootView,
           final AppEditText nameEdit,
           final AppEditText phoneEdit,
           final AppEditText codeEdit,
           final FrameLayout container,
           final ImageView leftIcon,
           final ImageView rightIcon,
           final ThemeView themeView,
           final AppTextView titleText,
           final AppTextView subtitleText,
           final AppTextView actionText,
           final AppTextView footerText
   ) {
      this.rootView = rootView;
      this.nameEdit = nameEdit;
      this.phoneEdit = phoneEdit;
      this.codeEdit = codeEdit;
      this.container = container;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.themeView = themeView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.actionText = actionText;
      this.footerText = footerText;
   }

   /**
    * Resolves eleven children in the nested order, from name_edit through phone_edit, code_edit,
    * container3, icon, imageFifth, image, text_first, subtitle_text and action_text down to
    * footer_text. No later id is looked up once an earlier one is missing. Each result is cast to
    * its widget class, so a view under the right id but of another class throws ClassCastException
    * rather than the message below.
    */
   public static FormEditBinding bind(final View view) {
      int resource = R.id.name_edit;
      AppEditText nameEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

      if (nameEdit != null) {
         resource = R.id.phone_edit;
         AppEditText phoneEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

         if (phoneEdit != null) {
            resource = R.id.code_edit;
            AppEditText codeEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

            if (codeEdit != null) {
               resource = R.id.container3;
               FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, resource);

               if (container != null) {
                  resource = R.id.icon;
                  ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

                  if (leftIcon != null) {
                     resource = R.id.imageFifth;
                     ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

                     if (rightIcon != null) {
                        resource = R.id.image;
                        ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(view, resource);

                        if (themeView != null) {
                           resource = R.id.text_first;
                           AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                           if (titleText != null) {
                              resource = R.id.subtitle_text;
                              AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                              if (subtitleText != null) {
                                 resource = R.id.action_text;
                                 AppTextView actionText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                                 if (actionText != null) {
                                    resource = R.id.footer_text;
                                    AppTextView footerText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                                    if (footerText != null) {
                                       return new FormEditBinding(
                                               (FrameLayout) view,
                                               nameEdit,
                                               phoneEdit,
                                               codeEdit,
                                               container,
                                               leftIcon,
                                               rightIcon,
                                               themeView,
                                               titleText,
                                               subtitleText,
                                               actionText,
                                               footerText
                                       );
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // resource is reassigned just before each lookup, so here it holds the failing id. For
      // example, with name_edit through container3 present and icon absent, the message ends with
      // the resource name of icon.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static FormEditBinding inflate(final LayoutInflater inflater) {
      // Inflates with no parent and never attaches the result.
      return inflate(inflater, null, false);
   }

   public static FormEditBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // false makes inflate return the layout's own root rather than parent, which bind needs
      // because it casts that root to FrameLayout. parent is still used for layout params.
      final View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
      // A true attachToParent requires a non-null parent, otherwise addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Returns the stored root narrowed to FrameLayout, a covariant override of the ViewBinding
    * method.
    */
   @Override
   public FrameLayout getRoot() {
      return rootView;
   }
}
