/*
 * Binds a page rooted at a RadiusFrameLayout that holds a text input, a nested FrameLayout, three
 * icons, two rows, a RecyclerView, three AppTextViews and a divider. The inflate overloads build
 * the tree and pass its root to bind. bind resolves all twelve children by id, one after another,
 * and returns a binding only when each is present. Otherwise it throws naming the first absent id.
 * The binding is immutable and only exposes references; it does not configure any view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public final class RecyclerPageBinding implements ViewBinding {
   /**
    * Resolved from id container2.
    */
   public final FrameLayout container;

   /**
    * Resolved from id image_two.
    */
   public final ImageView firstIcon;

   /**
    * Resolved from id first_row2.
    */
   public final LinearLayout firstRow;

   /**
    * Resolved from id hint_text.
    */
   public final AppTextView hintText;

   /**
    * Resolved from id input_edit.
    */
   public final AppEditText inputEdit;

   /**
    * Resolved from id list_view. The binding only stores the reference, so setting an adapter or
    * layout manager is left to the caller.
    */
   public final RecyclerView listView;

   public final RadiusFrameLayout rootView;

   /**
    * Resolved from id second_icon2.
    */
   public final ImageView secondIcon;

   /**
    * Resolved from id second_layout.
    */
   public final LinearLayout secondRow;

   /**
    * Resolved from id text_two.
    */
   public final AppTextView subtitleText;

   /**
    * Resolved from id tv_title.
    */
   public final AppTextView titleText;

   /**
    * Resolved from id third_icon.
    */
   public final ImageView thirdIcon;

   /**
    * Resolved from id bottom_line and kept as a plain View, so its class is not checked.
    */
   public final View divider;

   /**
    * Parameter order differs from field declaration order, so arguments are matched by position
    * here. It performs no null checks; bind guarantees non-null values only on its own path.
    */
   public RecyclerPageBinding(
           final RadiusFrameLayout rootView,
           final AppEditText inputEdit,
           final FrameLayout container,
           final ImageView firstIcon,
           final ImageView secondIcon,
           final ImageView thirdIcon,
           final LinearLayout firstRow,
           final LinearLayout secondRow,
           final RecyclerView listView,
           final AppTextView subtitleText,
           final AppTextView hintText,
           final AppTextView titleText,
           final View divider
   ) {
      this.rootView = rootView;
      this.inputEdit = inputEdit;
      this.container = container;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.thirdIcon = thirdIcon;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.listView = listView;
      this.subtitleText = subtitleText;
      this.hintText = hintText;
      this.titleText = titleText;
      this.divider = divider;
   }

   /**
    * Resolves input_edit, container2, image_two, second_icon2, third_icon, first_row2,
    * second_layout, list_view, text_two, hint_text, tv_title and bottom_line in that order. Each
    * lookup runs only after the previous one succeeded. Every typed child is cast, so a view of
    * another class under one of these ids throws ClassCastException rather than reaching the
    * exception below.
    */
   public static RecyclerPageBinding bind(final View view) {
      int resource = R.id.input_edit;
      AppEditText inputEdit = (AppEditText) ViewBindings.findChildViewById(view, resource);

      if (inputEdit != null) {
         resource = R.id.container2;
         FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, resource);

         if (container != null) {
            resource = R.id.image_two;
            ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

            if (firstIcon != null) {
               resource = R.id.second_icon2;
               ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

               if (secondIcon != null) {
                  resource = R.id.third_icon;
                  ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, resource);

                  if (thirdIcon != null) {
                     resource = R.id.first_row2;
                     LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, resource);

                     if (firstRow != null) {
                        resource = R.id.second_layout;
                        LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, resource);

                        if (secondRow != null) {
                           resource = R.id.list_view;
                           RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, resource);

                           if (listView != null) {
                              resource = R.id.text_two;
                              AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                              if (subtitleText != null) {
                                 resource = R.id.hint_text;
                                 AppTextView hintText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                                 if (hintText != null) {
                                    resource = R.id.tv_title;
                                    AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(view, resource);

                                    if (titleText != null) {
                                       resource = R.id.bottom_line;
                                       View divider = ViewBindings.findChildViewById(view, resource);

                                       if (divider != null) {
                                          return new RecyclerPageBinding(
                                                  (RadiusFrameLayout) view,
                                                  inputEdit,
                                                  container,
                                                  firstIcon,
                                                  secondIcon,
                                                  thirdIcon,
                                                  firstRow,
                                                  secondRow,
                                                  listView,
                                                  subtitleText,
                                                  hintText,
                                                  titleText,
                                                  divider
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
      }

      // Only reached after a null lookup, and resource is the id of that lookup. For example, with
      // input_edit and container2 found but image_two missing, the message names image_two.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resource)));
   }

   public static RecyclerPageBinding inflate(final LayoutInflater inflater) {
      // Inflates without a parent, leaving the root detached and without container layout params.
      return inflate(inflater, null, false);
   }

   public static RecyclerPageBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // false makes inflate return the inflated RadiusFrameLayout rather than parent, which the
      // cast in bind requires; parent still supplies layout params.
      final View root = inflater.inflate(R.layout.dialog_book_edit, parent, false);
      // When true, parent must be non-null, otherwise addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Exposes the root as a RadiusFrameLayout rather than a plain View.
    */
   @Override
   public RadiusFrameLayout getRoot() {
      return rootView;
   }
}
