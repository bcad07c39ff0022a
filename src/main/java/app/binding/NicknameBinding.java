/*
 * Binds three AppTextViews found under a caller-supplied view. No inflate method is offered, so
 * callers pass an existing tree to bind, and the root is stored as a plain View without any cast.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;

public final class NicknameBinding implements ViewBinding {
   /**
    * Resolved from id tv_two.
    */
   public final AppTextView labelText;

   public final AppTextView nicknameText;

   public final View rootView;

   public final AppTextView valueText;

   public NicknameBinding(
           final View rootView, final AppTextView labelText, final AppTextView nicknameText, final AppTextView valueText
   ) {
      this.rootView = rootView;
      this.labelText = labelText;
      this.nicknameText = nicknameText;
      this.valueText = valueText;
   }

   /**
    * Looks up tv_two, tv_nickname and value_text in order and stops at the first miss, whose id is
    * left in resource for the message. Because view itself is never cast, no particular root class
    * is required.
    */
   public static NicknameBinding bind(final View view) {
      int resource = R.id.tv_two;
      AppTextView labelText = (AppTextView) ViewBindings.findChildViewById(view, resource);

      if (labelText != null) {
         resource = R.id.tv_nickname;
         AppTextView nicknameText = (AppTextView) ViewBindings.findChildViewById(view, resource);

         if (nicknameText != null) {
            resource = R.id.value_text;
            AppTextView valueText = (AppTextView) ViewBindings.findChildViewById(view, resource);

            if (valueText != null) {
               return new NicknameBinding(view, labelText, nicknameText, valueText);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   @Override
   public View getRoot() {
      return rootView;
   }
}
