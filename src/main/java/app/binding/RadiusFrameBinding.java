/*
 * Binds dialog_protocol_cancel: a RadiusFrameLayout root holding two linear layouts, two
 * AppTextViews and a RichTextView. The inflate overloads inflate it detached and pass the root to
 * bind. bind checks each of the five IDs in turn and constructs the binding only when all of them
 * resolve. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID.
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

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;
import com.seltafen.xiaoyin.widget.RichTextView;

/** A view binding for a layout whose root is a {@link RadiusFrameLayout}. */
public final class RadiusFrameBinding implements ViewBinding {
	@NonNull
	public final RadiusFrameLayout root;

	@NonNull
	public final LinearLayout firstLayout;

	@NonNull
	public final LinearLayout secondLayout;

	@NonNull
	public final AppTextView firstText;

	@NonNull
	public final RichTextView richText;

	@NonNull
	public final AppTextView secondText;

	public RadiusFrameBinding(@NonNull RadiusFrameLayout root, @NonNull LinearLayout firstLayout,
			@NonNull LinearLayout secondLayout, @NonNull AppTextView firstText,
			@NonNull RichTextView richText, @NonNull AppTextView secondText) {
		this.root = root;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.firstText = firstText;
		this.richText = richText;
		this.secondText = secondText;
	}

	@Override
	@NonNull
	public RadiusFrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static RadiusFrameBinding bind(@NonNull View view) {
		int id;
		missingId: {
			// firstLayout is found by left_layout and, further down, secondText by theme; the
			// field names do not repeat the IDs.
			id = R.id.left_layout;
			LinearLayout firstLayout = ViewBindings.findChildViewById(view, id);
			if (firstLayout == null) {
				break missingId;
			}

			id = R.id.second_layout;
			LinearLayout secondLayout = ViewBindings.findChildViewById(view, id);
			if (secondLayout == null) {
				break missingId;
			}

			id = R.id.first_text;
			AppTextView firstText = ViewBindings.findChildViewById(view, id);
			if (firstText == null) {
				break missingId;
			}

			id = R.id.rich_text;
			RichTextView richText = ViewBindings.findChildViewById(view, id);
			if (richText == null) {
				break missingId;
			}

			id = R.id.theme;
			AppTextView secondText = ViewBindings.findChildViewById(view, id);
			if (secondText == null) {
				break missingId;
			}

			return new RadiusFrameBinding((RadiusFrameLayout) view, firstLayout, secondLayout,
					firstText, richText, secondText);
		}
		// Resources.getResourceName would throw Resources.NotFoundException instead if the ID had
		// no entry, though every ID here comes from R.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static RadiusFrameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static RadiusFrameBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false returns the inflated root rather than parent, so
		// bind never receives the container.
		View root = inflater.inflate(R.layout.dialog_protocol_cancel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
