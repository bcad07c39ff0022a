/*
 * Binds activity_logoff: a FrameLayout root with a title, an edit text, six DrawableImageView
 * icons, an ImageView, six item layouts, a ThemeView and six labels, 22 children in all. The
 * inflate overloads inflate the layout detached, attach it when asked and call bind. bind resolves
 * each child in field order and passes them all to the constructor. The first ID that resolves to
 * nothing stops it with a NullPointerException naming that ID. The constructor only stores
 * references, so when a caller builds one directly, nothing ties the arguments to one layout.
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
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;

/** A view binding for a layout whose root is a {@link FrameLayout} holding a {@link ThemeView}. */
public final class ThemeFrameBinding2 implements ViewBinding {
	@NonNull
	public final FrameLayout root;

	@NonNull
	public final AppTextView titleText;

	@NonNull
	public final AppEditText inputEdit;

	@NonNull
	public final DrawableImageView backIcon;

	@NonNull
	public final DrawableImageView closeIcon;

	@NonNull
	public final DrawableImageView searchIcon;

	@NonNull
	public final DrawableImageView micIcon;

	@NonNull
	public final DrawableImageView moreIcon;

	@NonNull
	public final DrawableImageView shareIcon;

	/**
	 * Found by the icon ID, not by an ID that matches the field name.
	 */
	@NonNull
	public final ImageView avatarImage;

	/**
	 * The six item layouts are bound to item_layout_one through item_layout_six, one each, in
	 * order.
	 */
	@NonNull
	public final LinearLayout itemLayoutOne;

	@NonNull
	public final LinearLayout itemLayoutTwo;

	@NonNull
	public final LinearLayout itemLayoutThree;

	@NonNull
	public final LinearLayout itemLayoutFour;

	@NonNull
	public final LinearLayout itemLayoutFive;

	@NonNull
	public final LinearLayout itemLayoutSix;

	/**
	 * Found by the image ID, the same ID the other bindings here use for their ThemeView.
	 */
	@NonNull
	public final ThemeView themeView;

	/**
	 * labelOne to labelThree come from text1, text2 and text3, while labelFour to labelSix use
	 * label_four to label_six.
	 */
	@NonNull
	public final AppTextView labelOne;

	@NonNull
	public final AppTextView labelTwo;

	@NonNull
	public final AppTextView labelThree;

	@NonNull
	public final AppTextView labelFour;

	@NonNull
	public final AppTextView labelFive;

	@NonNull
	public final AppTextView labelSix;

	/**
	 * Takes the views in the same order bind finds them, after the root. Many arguments share a
	 * type, so two swapped arguments would still compile and silently store the wrong view in a
	 * field.
	 */
	public ThemeFrameBinding2(@NonNull FrameLayout root, @NonNull AppTextView titleText,
			@NonNull AppEditText inputEdit, @NonNull DrawableImageView backIcon,
			@NonNull DrawableImageView closeIcon, @NonNull DrawableImageView searchIcon,
			@NonNull DrawableImageView micIcon, @NonNull DrawableImageView moreIcon,
			@NonNull DrawableImageView shareIcon, @NonNull ImageView avatarImage,
			@NonNull LinearLayout itemLayoutOne, @NonNull LinearLayout itemLayoutTwo,
			@NonNull LinearLayout itemLayoutThree, @NonNull LinearLayout itemLayoutFour,
			@NonNull LinearLayout itemLayoutFive, @NonNull LinearLayout itemLayoutSix,
			@NonNull ThemeView themeView, @NonNull AppTextView labelOne,
			@NonNull AppTextView labelTwo, @NonNull AppTextView labelThree,
			@NonNull AppTextView labelFour, @NonNull AppTextView labelFive,
			@NonNull AppTextView labelSix) {
		this.root = root;
		this.titleText = titleText;
		this.inputEdit = inputEdit;
		this.backIcon = backIcon;
		this.closeIcon = closeIcon;
		this.searchIcon = searchIcon;
		this.micIcon = micIcon;
		this.moreIcon = moreIcon;
		this.shareIcon = shareIcon;
		this.avatarImage = avatarImage;
		this.itemLayoutOne = itemLayoutOne;
		this.itemLayoutTwo = itemLayoutTwo;
		this.itemLayoutThree = itemLayoutThree;
		this.itemLayoutFour = itemLayoutFour;
		this.itemLayoutFive = itemLayoutFive;
		this.itemLayoutSix = itemLayoutSix;
		this.themeView = themeView;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.labelFive = labelFive;
		this.labelSix = labelSix;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static ThemeFrameBinding2 bind(@NonNull View view) {
		int id;
		// With 22 lookups, a layout missing several IDs still reports only the first in this
		// order, so fixing one may reveal the next on the following run.
		missingId: {
			id = R.id.title_text4;
			AppTextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.input_edit2;
			AppEditText inputEdit = ViewBindings.findChildViewById(view, id);
			if (inputEdit == null) {
				break missingId;
			}

			// The six icons share one type, so only the ID decides which field gets which view; a
			// swapped ID would compile and bind the wrong icon.
			id = R.id.back_icon;
			DrawableImageView backIcon = ViewBindings.findChildViewById(view, id);
			if (backIcon == null) {
				break missingId;
			}

			id = R.id.close_icon;
			DrawableImageView closeIcon = ViewBindings.findChildViewById(view, id);
			if (closeIcon == null) {
				break missingId;
			}

			id = R.id.search_icon;
			DrawableImageView searchIcon = ViewBindings.findChildViewById(view, id);
			if (searchIcon == null) {
				break missingId;
			}

			id = R.id.mic_icon;
			DrawableImageView micIcon = ViewBindings.findChildViewById(view, id);
			if (micIcon == null) {
				break missingId;
			}

			id = R.id.more_icon;
			DrawableImageView moreIcon = ViewBindings.findChildViewById(view, id);
			if (moreIcon == null) {
				break missingId;
			}

			id = R.id.share_icon;
			DrawableImageView shareIcon = ViewBindings.findChildViewById(view, id);
			if (shareIcon == null) {
				break missingId;
			}

			id = R.id.icon;
			ImageView avatarImage = ViewBindings.findChildViewById(view, id);
			if (avatarImage == null) {
				break missingId;
			}

			id = R.id.item_layout_one;
			LinearLayout itemLayoutOne = ViewBindings.findChildViewById(view, id);
			if (itemLayoutOne == null) {
				break missingId;
			}

			id = R.id.item_layout_two;
			LinearLayout itemLayoutTwo = ViewBindings.findChildViewById(view, id);
			if (itemLayoutTwo == null) {
				break missingId;
			}

			id = R.id.item_layout_three;
			LinearLayout itemLayoutThree = ViewBindings.findChildViewById(view, id);
			if (itemLayoutThree == null) {
				break missingId;
			}

			id = R.id.item_layout_four;
			LinearLayout itemLayoutFour = ViewBindings.findChildViewById(view, id);
			if (itemLayoutFour == null) {
				break missingId;
			}

			id = R.id.item_layout_five;
			LinearLayout itemLayoutFive = ViewBindings.findChildViewById(view, id);
			if (itemLayoutFive == null) {
				break missingId;
			}

			id = R.id.item_layout_six;
			LinearLayout itemLayoutSix = ViewBindings.findChildViewById(view, id);
			if (itemLayoutSix == null) {
				break missingId;
			}

			id = R.id.image;
			ThemeView themeView = ViewBindings.findChildViewById(view, id);
			if (themeView == null) {
				break missingId;
			}

			id = R.id.text1;
			AppTextView labelOne = ViewBindings.findChildViewById(view, id);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.text2;
			AppTextView labelTwo = ViewBindings.findChildViewById(view, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.text3;
			AppTextView labelThree = ViewBindings.findChildViewById(view, id);
			if (labelThree == null) {
				break missingId;
			}

			id = R.id.label_four;
			AppTextView labelFour = ViewBindings.findChildViewById(view, id);
			if (labelFour == null) {
				break missingId;
			}

			id = R.id.label_five;
			AppTextView labelFive = ViewBindings.findChildViewById(view, id);
			if (labelFive == null) {
				break missingId;
			}

			id = R.id.label_six;
			AppTextView labelSix = ViewBindings.findChildViewById(view, id);
			if (labelSix == null) {
				break missingId;
			}

			// The cast is the last step; a root that is not a FrameLayout throws
			// ClassCastException only after all 22 children were found.
			return new ThemeFrameBinding2((FrameLayout) view, titleText, inputEdit, backIcon,
					closeIcon, searchIcon, micIcon, moreIcon, shareIcon, avatarImage, itemLayoutOne,
					itemLayoutTwo, itemLayoutThree, itemLayoutFour, itemLayoutFive, itemLayoutSix,
					themeView, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
		}
		// The message carries the full resource name, in the form package:id/entry, of the ID held
		// when the block was left.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ThemeFrameBinding2 inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so layout parameters on the root element are not resolved and
		// nothing is attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ThemeFrameBinding2 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false returns this layout's root instead of parent, which
		// bind and its cast require. Adding the view to parent happens afterwards and needs a
		// non-null parent.
		View root = inflater.inflate(R.layout.activity_logoff, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
