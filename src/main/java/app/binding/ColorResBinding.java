/*
 * Binds the dialog_replace_color layout: a RadiusFrameLayout root holding two color views, two
 * linear layouts and four text views. Callers either use the inflate overloads, which inflate and
 * then delegate to bind, or call bind on a view they already have. bind resolves children one by
 * one and throws a NullPointerException naming the first missing ID. A layout edit that drops or
 * renames one of these IDs therefore fails at binding time. The IDs and the layout resolve against
 * the R class imported above.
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

import com.seltafen.xiaoyin.view.store.color.ColorResView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

/** A view binding for a layout holding two {@link ColorResView}s. */
public final class ColorResBinding implements ViewBinding {
	@NonNull
	public final RadiusFrameLayout root;

	@NonNull
	public final ColorResView firstColorView;

	@NonNull
	public final ColorResView secondColorView;

	@NonNull
	public final LinearLayout firstLayout;

	@NonNull
	public final LinearLayout secondLayout;

	@NonNull
	public final AppTextView labelOne;

	@NonNull
	public final AppTextView labelTwo;

	@NonNull
	public final AppTextView labelThree;

	@NonNull
	public final AppTextView titleText;

	public ColorResBinding(@NonNull RadiusFrameLayout root, @NonNull ColorResView firstColorView,
			@NonNull ColorResView secondColorView, @NonNull LinearLayout firstLayout,
			@NonNull LinearLayout secondLayout, @NonNull AppTextView labelOne,
			@NonNull AppTextView labelTwo, @NonNull AppTextView labelThree,
			@NonNull AppTextView titleText) {
		this.root = root;
		this.firstColorView = firstColorView;
		this.secondColorView = secondColorView;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public RadiusFrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static ColorResBinding bind(@NonNull View view) {
		int id;
		// Lookups run in field order; if several children are missing, only the first in this
		// order is reported.
		missingId: {
			id = R.id.first_color_view;
			ColorResView firstColorView = ViewBindings.findChildViewById(view, id);
			if (firstColorView == null) {
				break missingId;
			}

			id = R.id.second_color_view;
			ColorResView secondColorView = ViewBindings.findChildViewById(view, id);
			if (secondColorView == null) {
				break missingId;
			}

			// Field names do not follow the IDs here: firstLayout comes from gradient_layout, and
			// the three labels come from message_view, label_three and time_text.
			id = R.id.gradient_layout;
			LinearLayout firstLayout = ViewBindings.findChildViewById(view, id);
			if (firstLayout == null) {
				break missingId;
			}

			id = R.id.second_layout;
			LinearLayout secondLayout = ViewBindings.findChildViewById(view, id);
			if (secondLayout == null) {
				break missingId;
			}

			id = R.id.message_view;
			AppTextView labelOne = ViewBindings.findChildViewById(view, id);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.label_three;
			AppTextView labelTwo = ViewBindings.findChildViewById(view, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.time_text;
			AppTextView labelThree = ViewBindings.findChildViewById(view, id);
			if (labelThree == null) {
				break missingId;
			}

			id = R.id.tv_title;
			AppTextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				break missingId;
			}

			return new ColorResBinding((RadiusFrameLayout) view, firstColorView, secondColorView,
					firstLayout, secondLayout, labelOne, labelTwo, labelThree, titleText);
		}
		// getResourceName gives the full package:type/entry form, so a missing title yields a
		// message ending in ":id/tv_title".
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ColorResBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout attributes from XML are not resolved against any
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ColorResBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes the inflater return the layout root rather than parent, which bind
		// needs. attachToParent true with a null parent throws at addView.
		View root = inflater.inflate(R.layout.dialog_replace_color, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
