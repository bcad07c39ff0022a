/*
 * Binds the dialog_privacy_pwd layout, whose root must be a RadiusFrameLayout holding a
 * CircleImageView, an AppEditText, two containers and five AppTextViews. The layout and id
 * constants come from the R class imported from cn.smssdk.gui, not from the app package that the
 * other bindings use. inflate passes the new root to bind, which checks nine ids in order and
 * throws a NullPointerException naming the first one missing. Otherwise every field is set and
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileEditBinding implements ViewBinding {

   @NonNull public final RadiusFrameLayout rootView;

   /**
    * A CircleImageView found under R.id.avatar2.
    */
   @NonNull public final CircleImageView avatar;

   /**
    * An AppEditText found under R.id.second_input.
    */
   @NonNull public final AppEditText nameInput;

   /**
    * A DrawableFrameLayout found under R.id.card_frame.
    */
   @NonNull public final DrawableFrameLayout contentLayout;

   /**
    * Found under R.id.second_layout.
    */
   @NonNull public final LinearLayout actionLayout;

   @NonNull public final AppTextView labelOne;

   /**
    * Found under R.id.subtitle_text, and labelFour under R.id.time_text, so the label fields do
    * not follow their ids' names.
    */
   @NonNull public final AppTextView labelTwo;

   @NonNull public final AppTextView labelThree;

   @NonNull public final AppTextView labelFour;

   /**
    * Found under R.id.tv_title. It is the last lookup in bind.
    */
   @NonNull public final AppTextView titleText;

   public ProfileEditBinding(@NonNull final RadiusFrameLayout rootView,
       @NonNull final CircleImageView avatar, @NonNull final AppEditText nameInput,
       @NonNull final DrawableFrameLayout contentLayout,
       @NonNull final LinearLayout actionLayout, @NonNull final AppTextView labelOne,
       @NonNull final AppTextView labelTwo, @NonNull final AppTextView labelThree,
       @NonNull final AppTextView labelFour, @NonNull final AppTextView titleText) {
      this.rootView = rootView;
      this.avatar = avatar;
      this.nameInput = nameInput;
      this.contentLayout = contentLayout;
      this.actionLayout = actionLayout;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.titleText = titleText;
   }

   @Override
   @NonNull
   public RadiusFrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ProfileEditBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ProfileEditBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The layout id is taken from the cn.smssdk.gui R class. The root is inflated detached and
      // then added only when attachToParent is true, which needs a non-null parent.
      final View root = inflater.inflate(R.layout.dialog_privacy_pwd, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ProfileEditBinding bind(@NonNull final View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      missingId: {
         // Every id in this method also comes from the cn.smssdk.gui R class, so a view must be
         // declared with ids that resolve there.
         id = R.id.avatar2;
         final CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
         if (avatar == null) {
            break missingId;
         }

         id = R.id.second_input;
         final AppEditText nameInput = (AppEditText) ViewBindings.findChildViewById(rootView, id);
         if (nameInput == null) {
            break missingId;
         }

         id = R.id.card_frame;
         final DrawableFrameLayout contentLayout = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.second_layout;
         final LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (actionLayout == null) {
            break missingId;
         }

         id = R.id.label_one;
         final AppTextView labelOne = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (labelOne == null) {
            break missingId;
         }

         id = R.id.subtitle_text;
         final AppTextView labelTwo = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (labelTwo == null) {
            break missingId;
         }

         id = R.id.label_three;
         final AppTextView labelThree = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (labelThree == null) {
            break missingId;
         }

         id = R.id.time_text;
         final AppTextView labelFour = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (labelFour == null) {
            break missingId;
         }

         id = R.id.tv_title;
         final AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         // All nine lookups succeeded. The cast throws ClassCastException if the root is not a
         // RadiusFrameLayout.
         return new ProfileEditBinding((RadiusFrameLayout) rootView, avatar, nameInput, contentLayout,
             actionLayout, labelOne, labelTwo, labelThree, labelFour, titleText);
      }
      // For example, if subtitle_text is absent, the first five lookups succeed, id is
      // R.id.subtitle_text at the break, and the message names it; label_three, time_text and
      // tv_title are never checked.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
