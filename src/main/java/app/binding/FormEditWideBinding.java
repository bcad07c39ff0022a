/*
 * Holds typed references to a FrameLayout-rooted form with three AppEditText inputs, two
 * ImageViews, a nested FrameLayout, a ThemeView and four AppTextViews. The inflate overloads build
 * the tree and hand its root to bind. bind resolves every child by id, returns an immutable
 * binding when all are found, and otherwise throws naming the first absent id. Several fields are
 * filled from ids whose names differ from the field names, so the comments on them record which id
 * each one comes from.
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

public final class FormEditWideBinding implements ViewBinding {
   /**
    * Resolved from id icon.
    */
   public final ImageView avatarImage;

   /**
    * Resolved from id imageFifth.
    */
   public final ImageView badgeImage;

   /**
    * Resolved from id container4.
    */
   public final FrameLayout container;

   public final AppTextView footerText;

   public final AppEditText nameEdit;

   /**
    * Resolved from id password_edit.
    */
   public final AppEditText passwordEdit;

   /**
    * Resolved from id code_edit, not from an id named after phones.
    */
   public final AppEditText phoneEdit;

   public final FrameLayout rootView;

   public final AppTextView subtitleText;

   public final AppTextView actionText;

   /**
    * Resolved from id image and cast to ThemeView in bind.
    */
   public final ThemeView themeView;

   /**
    * Resolved from id text_first.
    */
   public final AppTextView titleText;

   /**
    * Assigns the views without checks; only bind verifies that none of them is null.
    */
   public FormEditWideBinding(
           final FrameLayout rootView,
           final AppEditText nameEdit,
           final AppEditText phoneEdit,
           final AppEditText passwordEdit,
           final ImageView avatarImage,
           final ImageView badgeImage,
           final FrameLayout container,
           final ThemeView themeView,
           final AppTextView titleText,
           final AppTextView subtitleText,
           final AppTextView actionText,
           final AppTextView footerText
   ) {
      this.rootView = rootView;
      this.nameEdit = nameEdit;
      this.phoneEdit = phoneEdit;
      this.passwordEdit = passwordEdit;
      this.avatarImage = avatarImage;
      this.badgeImage = badgeImage;
      this.container = container;
      this.themeView = themeView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.actionText = actionText;
      this.footerText = footerText;
   }

   /**
    * Looks up name_edit, code_edit, password_edit, icon, imageFifth, container4, image,
    * text_first, subtitle_text, action_text and footer_text in that order. Each step runs only if
    * the previous view was found. A view of an unexpected class under one of these ids throws
    * ClassCastException at its cast instead of reaching the message below.
    */
   public static FormEditWideBinding bind(final View view) {
      int resource = R.id.name_edit;
      AppEditText nameEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

      if (nameEdit != null) {
         resource = R.id.code_edit;
         AppEditText phoneEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

         if (phoneEdit != null) {
            resource = R.id.password_edit;
            AppEditText passwordEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

            if (passwordEdit != null) {
               resource = R.id.icon;
               ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, resource);

               if (avatarImage != null) {
                  resource = R.id.imageFifth;
                  ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, resource);

                  if (badgeImage != null) {
                     resource = R.id.container4;
                     FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, resource);

                     if (container != null) {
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
                                       return new FormEditWideBinding(
                                               (FrameLayout) view,
                                               nameEdit,
                                               phoneEdit,
                                               passwordEdit,
                                               avatarImage,
                                               badgeImage,
                                               container,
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

      // resource always holds the id of the lookup that returned null. For example, if name_edit
      // is found but code_edit is not, the message names code_edit even though the field it feeds
      // is phoneEdit.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static FormEditWideBinding inflate(final LayoutInflater inflater) {
      // No parent is given, so the view is inflated detached and gets no layout params from a
      // container.
      return inflate(inflater, null, false);
   }

   public static FormEditWideBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // With attachToRoot false, inflate returns the inflated root itself, which bind casts to
      // FrameLayout; true would return parent instead.
      final View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
      // Requires a non-null parent when true, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Narrows the ViewBinding root type to FrameLayout for callers.
    */
   @Override
   public FrameLayout getRoot() {
      return rootView;
   }
}
