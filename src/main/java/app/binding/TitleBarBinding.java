/*
 * Binds activity_web as a title bar: a LinearLayout root with a FrameLayout container, an
 * ImageView and a title text. inflate inflates the layout detached, attaches it on request and
 * calls bind. bind finds container, icon and tv_title in order and throws a NullPointerException
 * naming the first missing one. The IDs and the layout resolve against the R class imported above.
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

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;

/** A view binding for a title bar layout whose root is a {@link LinearLayout}. */
public final class TitleBarBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final FrameLayout iconContainer;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final AppTextView titleText;

	public TitleBarBinding(@NonNull LinearLayout root, @NonNull FrameLayout iconContainer,
			@NonNull ImageView icon, @NonNull AppTextView titleText) {
		this.root = root;
		this.iconContainer = iconContainer;
		this.icon = icon;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static TitleBarBinding bind(@NonNull View view) {
		int id;
		missingId: {
			// iconContainer is taken from the container ID; the first descendant carrying that ID
			// is the one returned.
			id = R.id.container;
			FrameLayout iconContainer = ViewBindings.findChildViewById(view, id);
			if (iconContainer == null) {
				break missingId;
			}

			id = R.id.icon;
			ImageView icon = ViewBindings.findChildViewById(view, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.tv_title;
			AppTextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				break missingId;
			}

			// Casting the root to LinearLayout fails with ClassCastException if the layout root is
			// another type.
			return new TitleBarBinding((LinearLayout) view, iconContainer, icon, titleText);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent false keeps the returned view as the layout root; parent only supplies
		// layout params here and receives the view afterwards when asked.
		View root = inflater.inflate(R.layout.activity_web, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
