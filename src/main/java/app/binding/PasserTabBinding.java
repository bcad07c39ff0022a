/*
 * Binds popup_diary_info, whose PasserTabLinearLayout root also serves as the tab container and
 * holds three tab text views. inflate inflates the layout detached and calls bind. bind casts the
 * root first, then finds tab_one, tab_two and tab_three in order, and throws a
 * NullPointerException naming the first absent one. The root and tabs fields end up holding the
 * same object, so changes made through either are seen through the other.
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
import com.seltafen.xiaoyin.widget.PasserTabLinearLayout;

/** A view binding for a layout whose root is a {@link PasserTabLinearLayout}. */
public final class PasserTabBinding implements ViewBinding {
	@NonNull
	public final PasserTabLinearLayout root;

	@NonNull
	public final PasserTabLinearLayout tabs;

	@NonNull
	public final AppTextView tabOne;

	@NonNull
	public final AppTextView tabTwo;

	@NonNull
	public final AppTextView tabThree;

	public PasserTabBinding(@NonNull PasserTabLinearLayout root,
			@NonNull PasserTabLinearLayout tabs, @NonNull AppTextView tabOne,
			@NonNull AppTextView tabTwo, @NonNull AppTextView tabThree) {
		this.root = root;
		this.tabs = tabs;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
	}

	@Override
	@NonNull
	public PasserTabLinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static PasserTabBinding bind(@NonNull View view) {
		// The root view doubles as the tab container
		PasserTabLinearLayout root = (PasserTabLinearLayout) view;

		// Because the cast above runs before any lookup, a root of the wrong type throws
		// ClassCastException before missing children are checked.
		int id;
		missingId: {
			id = R.id.tab_one;
			AppTextView tabOne = ViewBindings.findChildViewById(view, id);
			if (tabOne == null) {
				break missingId;
			}

			id = R.id.tab_two;
			AppTextView tabTwo = ViewBindings.findChildViewById(view, id);
			if (tabTwo == null) {
				break missingId;
			}

			id = R.id.tab_three;
			AppTextView tabThree = ViewBindings.findChildViewById(view, id);
			if (tabThree == null) {
				break missingId;
			}

			// The same root is passed twice, filling both root and tabs.
			return new PasserTabBinding(root, root, tabOne, tabTwo, tabThree);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static PasserTabBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PasserTabBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The view is added to parent only after it is inflated detached, so bind always receives
		// the layout root, not parent.
		View root = inflater.inflate(R.layout.popup_diary_info, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
