/*
 * Gives typed access to the views of the activity_vip_item layout, whose root must be a
 * FrameLayout. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * forty-two child views one at a time by id and casts each to its field's class, then the
 * constructor stores them, with the root, in public final fields. bind stops at the first lookup
 * that returns null and throws a NullPointerException naming that id, so a binding is only built
 * when every field is non-null. Callers keep the instance, read its fields, and use getRoot for
 * the view to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.TWebView;

/**
 * Instances hold no state beyond the views: each field is final and set once by the constructor,
 * and no method changes them afterwards.
 */
public final class DetailScreenBinding implements ViewBinding {

   /**
    * The layout's root. bind casts the passed view to FrameLayout only after all child lookups
    * succeed, so a root of another class fails there with ClassCastException.
    */
   @NonNull public final FrameLayout rootView;

   /**
    * Found under R.id.frame_two. It is the first lookup in bind, so when several views are absent
    * this is the one reported.
    */
   @NonNull public final FrameLayout contentFrame;

   /**
    * Found under R.id.icon, the same id that ThemeTabsBinding stores in its iconFirst field.
    */
   @NonNull public final ImageView headerImage;

   /**
    * Found under R.id.iv_title_ld, while iconThree uses the camel-case id R.id.iconThree, so ids
    * here do not follow one naming pattern.
    */
   @NonNull public final DrawableImageView iconOne;

   @NonNull public final DrawableImageView iconTwo;

   @NonNull public final DrawableImageView iconThree;

   @NonNull public final ImageView badgeImage;

   @NonNull public final ImageView avatarImage;

   @NonNull public final LinearLayout rowOne;

   @NonNull public final LinearLayout rowTwo;

   /**
    * A DrawableLinearLayout, unlike most rows, which are plain LinearLayouts; code that treats the
    * rows alike must take its class into account.
    */
   @NonNull public final DrawableLinearLayout rowThreeDrawable;

   @NonNull public final LinearLayout rowFour;

   @NonNull public final DrawableLinearLayout rowFiveDrawable;

   @NonNull public final LinearLayout rowSix;

   @NonNull public final LinearLayout rowSeven;

   @NonNull public final LinearLayout rowEight;

   @NonNull public final LinearLayout rowNine;

   @NonNull public final LinearLayout rowTen;

   @NonNull public final LinearLayout rowEleven;

   @NonNull public final LinearLayout rowTwelve;

   @NonNull public final LinearLayout rowThirteen;

   /**
    * Found under R.id.menu_item_8, an id that does not match the field name.
    */
   @NonNull public final LinearLayout rowFourteen;

   @NonNull public final LinearLayout rowFifteen;

   @NonNull public final DrawableLinearLayout rowSixteenDrawable;

   @NonNull public final LinearLayout rowSeventeen;

   /**
    * Found under R.id.tv_cp, and textTwo under R.id.tv_cpd, which differ by one letter.
    */
   @NonNull public final AppTextView textOne;

   @NonNull public final AppTextView textTwo;

   @NonNull public final AppTextView textThree;

   @NonNull public final AppTextView textFour;

   /**
    * Found under R.id.text_five2 rather than a plain text_five id.
    */
   @NonNull public final AppTextView textFive;

   @NonNull public final AppTextView textSix;

   @NonNull public final AppTextView textSeven;

   @NonNull public final AppTextView textEight;

   @NonNull public final AppTextView textNine;

   @NonNull public final AppTextView textTen;

   @NonNull public final AppTextView textEleven;

   @NonNull public final AppTextView textTwelve;

   @NonNull public final AppTextView textThirteen;

   @NonNull public final AppTextView textFourteen;

   @NonNull public final AppTextView textFifteen;

   @NonNull public final AppTextView textSixteen;

   @NonNull public final AppTextView textSeventeen;

   /**
    * Found under R.id.web_view. It is the last lookup in bind, so it is reached only after the
    * other forty-one views have been found.
    */
   @NonNull public final TWebView webView;

   public DetailScreenBinding(@NonNull final FrameLayout rootView,
       @NonNull final FrameLayout contentFrame, @NonNull final ImageView headerImage,
       @NonNull final DrawableImageView iconOne, @NonNull final DrawableImageView iconTwo,
       @NonNull final DrawableImageView iconThree, @NonNull final ImageView badgeImage,
       @NonNull final ImageView avatarImage, @NonNull final LinearLayout rowOne,
       @NonNull final LinearLayout rowTwo,
       @NonNull final DrawableLinearLayout rowThreeDrawable,
       @NonNull final LinearLayout rowFour,
       @NonNull final DrawableLinearLayout rowFiveDrawable, @NonNull final LinearLayout rowSix,
       @NonNull final LinearLayout rowSeven, @NonNull final LinearLayout rowEight,
       @NonNull final LinearLayout rowNine, @NonNull final LinearLayout rowTen,
       @NonNull final LinearLayout rowEleven, @NonNull final LinearLayout rowTwelve,
       @NonNull final LinearLayout rowThirteen, @NonNull final LinearLayout rowFourteen,
       @NonNull final LinearLayout rowFifteen,
       @NonNull final DrawableLinearLayout rowSixteenDrawable,
       @NonNull final LinearLayout rowSeventeen, @NonNull final AppTextView textOne,
       @NonNull final AppTextView textTwo, @NonNull final AppTextView textThree,
       @NonNull final AppTextView textFour, @NonNull final AppTextView textFive,
       @NonNull final AppTextView textSix, @NonNull final AppTextView textSeven,
       @NonNull final AppTextView textEight, @NonNull final AppTextView textNine,
       @NonNull final AppTextView textTen, @NonNull final AppTextView textEleven,
       @NonNull final AppTextView textTwelve, @NonNull final AppTextView textThirteen,
       @NonNull final AppTextView textFourteen, @NonNull final AppTextView textFifteen,
       @NonNull final AppTextView textSixteen, @NonNull final AppTextView textSeventeen,
       @NonNull final TWebView webView) {
      this.rootView = rootView;
      this.contentFrame = contentFrame;
      this.headerImage = headerImage;
      this.iconOne = iconOne;
      this.iconTwo = iconTwo;
      this.iconThree = iconThree;
      this.badgeImage = badgeImage;
      this.avatarImage = avatarImage;
      this.rowOne = rowOne;
      this.rowTwo = rowTwo;
      this.rowThreeDrawable = rowThreeDrawable;
      this.rowFour = rowFour;
      this.rowFiveDrawable = rowFiveDrawable;
      this.rowSix = rowSix;
      this.rowSeven = rowSeven;
      this.rowEight = rowEight;
      this.rowNine = rowNine;
      this.rowTen = rowTen;
      this.rowEleven = rowEleven;
      this.rowTwelve = rowTwelve;
      this.rowThirteen = rowThirteen;
      this.rowFourteen = rowFourteen;
      this.rowFifteen = rowFifteen;
      this.rowSixteenDrawable = rowSixteenDrawable;
      this.rowSeventeen = rowSeventeen;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
      this.textFour = textFour;
      this.textFive = textFive;
      this.textSix = textSix;
      this.textSeven = textSeven;
      this.textEight = textEight;
      this.textNine = textNine;
      this.textTen = textTen;
      this.textEleven = textEleven;
      this.textTwelve = textTwelve;
      this.textThirteen = textThirteen;
      this.textFourteen = textFourteen;
      this.textFifteen = textFifteen;
      this.textSixteen = textSixteen;
      this.textSeventeen = textSeventeen;
      this.webView = webView;
   }

   /**
    * Returns the FrameLayout given to the constructor, a narrower type than the View that
    * ViewBinding declares, so callers need no cast.
    */
   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and is not
    * attached anywhere; the caller must add getRoot() to a hierarchy itself.
    */
   @NonNull
   public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Passing parent while attaching false lets the inflater build the root's layout params from
    * parent. The inflater then returns the layout root rather than parent, which is the view bind
    * needs. If attachToParent is true, parent must be non-null, because addView is called on it.
    */
   @NonNull
   public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
      final View root = inflater.inflate(R.layout.activity_vip_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Each lookup casts the found view to its field's class. A view that has the right id but a
    * different class fails with ClassCastException, not with the missing-view message.
    */
   @NonNull
   public static DetailScreenBinding bind(@NonNull final View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Every null check leaves this labelled block with one break to the shared error code below
      // it; only the return inside the block ends the method normally.
      missingId: {
         id = R.id.frame_two;
         // findChildViewById searches beneath rootView and skips the root itself, so the root
         // never counts as a match even if it carries this id.
         final FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
         if (contentFrame == null) {
            break missingId;
         }

         id = R.id.icon;
         final ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (headerImage == null) {
            break missingId;
         }

         // Order matters only for reporting. When several ids are absent, the earliest in this
         // sequence is the one named in the exception.
         id = R.id.iv_title_ld;
         final DrawableImageView iconOne = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconOne == null) {
            break missingId;
         }

         id = R.id.icon_two;
         final DrawableImageView iconTwo = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconTwo == null) {
            break missingId;
         }

         id = R.id.iconThree;
         final DrawableImageView iconThree = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
         if (iconThree == null) {
            break missingId;
         }

         id = R.id.badge_image;
         final ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (badgeImage == null) {
            break missingId;
         }

         id = R.id.avatar_image;
         final ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (avatarImage == null) {
            break missingId;
         }

         id = R.id.row_one;
         final LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowOne == null) {
            break missingId;
         }

         id = R.id.row_two;
         final LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowTwo == null) {
            break missingId;
         }

         // The cast to DrawableLinearLayout requires the layout to declare that class for
         // R.id.row_three_drawable; a plain LinearLayout there would fail the cast.
         id = R.id.row_three_drawable;
         final DrawableLinearLayout rowThreeDrawable = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowThreeDrawable == null) {
            break missingId;
         }

         id = R.id.row_four;
         final LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowFour == null) {
            break missingId;
         }

         id = R.id.row_five_drawable;
         final DrawableLinearLayout rowFiveDrawable = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowFiveDrawable == null) {
            break missingId;
         }

         id = R.id.row_six;
         final LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowSix == null) {
            break missingId;
         }

         id = R.id.rowSeven;
         final LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowSeven == null) {
            break missingId;
         }

         id = R.id.row_eight;
         final LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowEight == null) {
            break missingId;
         }

         id = R.id.row_nine;
         final LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowNine == null) {
            break missingId;
         }

         id = R.id.row_ten;
         final LinearLayout rowTen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowTen == null) {
            break missingId;
         }

         id = R.id.row_eleven;
         final LinearLayout rowEleven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowEleven == null) {
            break missingId;
         }

         id = R.id.row_twelve;
         final LinearLayout rowTwelve = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowTwelve == null) {
            break missingId;
         }

         id = R.id.rowThirteen;
         final LinearLayout rowThirteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowThirteen == null) {
            break missingId;
         }

         id = R.id.rowFourteen;
         final LinearLayout rowFourteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowFourteen == null) {
            break missingId;
         }

         // rowFifteen is read from R.id.menu_item_8. If that id is renamed in the layout, this
         // line has to change with it, since the field name gives no hint of the id.
         id = R.id.menu_item_8;
         final LinearLayout rowFifteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowFifteen == null) {
            break missingId;
         }

         id = R.id.row_sixteen_drawable;
         final DrawableLinearLayout rowSixteenDrawable = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowSixteenDrawable == null) {
            break missingId;
         }

         id = R.id.row_seventeen;
         final LinearLayout rowSeventeen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (rowSeventeen == null) {
            break missingId;
         }

         // The seventeen text lookups begin here; each expects an AppTextView.
         id = R.id.tv_cp;
         final AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textOne == null) {
            break missingId;
         }

         id = R.id.tv_cpd;
         final AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textTwo == null) {
            break missingId;
         }

         id = R.id.text_three;
         final AppTextView textThree = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textThree == null) {
            break missingId;
         }

         id = R.id.text_four;
         final AppTextView textFour = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textFour == null) {
            break missingId;
         }

         // Reads R.id.text_five2; the pattern of the neighbouring ids would suggest text_five, but
         // only text_five2 is looked up.
         id = R.id.text_five2;
         final AppTextView textFive = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textFive == null) {
            break missingId;
         }

         id = R.id.text_six;
         final AppTextView textSix = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textSix == null) {
            break missingId;
         }

         id = R.id.text_seven;
         final AppTextView textSeven = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textSeven == null) {
            break missingId;
         }

         id = R.id.text_eight;
         final AppTextView textEight = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textEight == null) {
            break missingId;
         }

         id = R.id.text_nine;
         final AppTextView textNine = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textNine == null) {
            break missingId;
         }

         id = R.id.text_ten;
         final AppTextView textTen = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textTen == null) {
            break missingId;
         }

         id = R.id.text_eleven;
         final AppTextView textEleven = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textEleven == null) {
            break missingId;
         }

         id = R.id.text_twelve;
         final AppTextView textTwelve = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textTwelve == null) {
            break missingId;
         }

         id = R.id.text_thirteen;
         final AppTextView textThirteen = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textThirteen == null) {
            break missingId;
         }

         id = R.id.text_fourteen;
         final AppTextView textFourteen = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textFourteen == null) {
            break missingId;
         }

         id = R.id.text_fifteen;
         final AppTextView textFifteen = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textFifteen == null) {
            break missingId;
         }

         id = R.id.text_sixteen;
         final AppTextView textSixteen = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textSixteen == null) {
            break missingId;
         }

         id = R.id.text_seventeen;
         final AppTextView textSeventeen = (AppTextView) ViewBindings.findChildViewById(rootView, id);
         if (textSeventeen == null) {
            break missingId;
         }

         // The final lookup. Its failure means all forty-one earlier views were found.
         id = R.id.web_view;
         final TWebView webView = (TWebView) ViewBindings.findChildViewById(rootView, id);
         if (webView == null) {
            break missingId;
         }

         // Reached only when every lookup returned non-null. The root is cast only here, so a root
         // of the wrong class is detected after all the child searches.
         return new DetailScreenBinding((FrameLayout) rootView, contentFrame, headerImage, iconOne,
             iconTwo, iconThree, badgeImage, avatarImage, rowOne, rowTwo, rowThreeDrawable, rowFour,
             rowFiveDrawable, rowSix, rowSeven, rowEight, rowNine, rowTen, rowEleven, rowTwelve,
             rowThirteen, rowFourteen, rowFifteen, rowSixteenDrawable, rowSeventeen, textOne,
             textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine,
             textTen, textEleven, textTwelve, textThirteen, textFourteen, textFifteen, textSixteen,
             textSeventeen, webView);
      }
      // id still holds the constant of the failed lookup, because each step sets id before it
      // searches. For example, if row_one is absent, the seven earlier lookups succeed, the break
      // after rowOne leaves id at R.id.row_one, and the message ends with that id's full resource
      // name in package:type/entry form; later views are never checked.
      final String missingId = rootView.getResources().getResourceName(id);
      // Throwing here means bind and inflate never return null or a partly filled binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
