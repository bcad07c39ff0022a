/*
 * Binds the dialog_replace_title_image layout, whose root is a DrawableLinearLayout holding three
 * text views. The inflate overloads inflate that layout and hand the root to bind. bind looks up
 * first_text, label_two2 and label_three2 in that order and builds the binding, or throws a
 * NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

/** A view binding for a layout whose root is a {@link DrawableLinearLayout}. */
public final class DrawableLinearBinding implements ViewBinding {
	@NonNull
	public final DrawableLinearLayout root;

	@NonNull
	public final AppTextView labelOne;

	@NonNull
	public final AppTextView labelTwo;

	@NonNull
	public final AppTextView labelThree;

	public DrawableLinearBinding(@NonNull DrawableLinearLayout root,
			@NonNull AppTextView labelOne, @NonNull AppTextView labelTwo,
			@NonNull AppTextView labelThree) {
		this.root = root;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}

	@Override
	@NonNull
	public DrawableLinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static DrawableLinearBinding bind(@NonNull View view) {
		int id;
		// Every failed check breaks out of this block, so the code after it runs only on failure,
		// and id names the view that was not found.
		missingId: {
			id = R.id.first_text;
			AppTextView labelOne = ViewBindings.findChildViewById(view, id);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.label_two2;
			AppTextView labelTwo = ViewBindings.findChildViewById(view, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.label_three2;
			AppTextView labelThree = ViewBindings.findChildViewById(view, id);
			if (labelThree == null) {
				break missingId;
			}

			// The root is cast last; a layout whose root is another type fails with
			// ClassCastException even though every child was found.
			return new DrawableLinearBinding((DrawableLinearLayout) view, labelOne, labelTwo,
					labelThree);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static DrawableLinearBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DrawableLinearBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is inflated with attachToParent false, so the inflater returns the layout
		// root itself, which bind needs; it is added to parent only when asked.
		View root = inflater.inflate(R.layout.dialog_replace_title_image, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
