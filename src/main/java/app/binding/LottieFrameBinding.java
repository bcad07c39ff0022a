/*
 * Binds the activity_welcome layout: a FrameLayout root with a Lottie animation view, a ThemeView
 * and three text views. A binding is created either through inflate, which inflates the layout
 * detached and then calls bind, or directly through bind on an existing view. bind resolves each
 * child in order. It returns a binding with every field non-null, or throws a NullPointerException
 * with the resource name of the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;

/** A view binding for a layout holding a {@link LottieAnimationView}. */
public final class LottieFrameBinding implements ViewBinding {
	@NonNull
	public final FrameLayout root;

	@NonNull
	public final LottieAnimationView animationView;

	@NonNull
	public final ThemeView themeView;

	@NonNull
	public final AppTextView labelOne;

	@NonNull
	public final AppTextView labelTwo;

	@NonNull
	public final AppTextView labelThree;

	public LottieFrameBinding(@NonNull FrameLayout root,
			@NonNull LottieAnimationView animationView, @NonNull ThemeView themeView,
			@NonNull AppTextView labelOne, @NonNull AppTextView labelTwo,
			@NonNull AppTextView labelThree) {
		this.root = root;
		this.animationView = animationView;
		this.themeView = themeView;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static LottieFrameBinding bind(@NonNull View view) {
		int id;
		missingId: {
			id = R.id.animation_view;
			LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
			if (animationView == null) {
				break missingId;
			}

			// The ThemeView is looked up by the image ID, and the labels by text_first, tv_format
			// and text_fifth, so the field names do not match their IDs.
			id = R.id.image;
			ThemeView themeView = ViewBindings.findChildViewById(view, id);
			if (themeView == null) {
				break missingId;
			}

			id = R.id.text_first;
			AppTextView labelOne = ViewBindings.findChildViewById(view, id);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.tv_format;
			AppTextView labelTwo = ViewBindings.findChildViewById(view, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.text_fifth;
			AppTextView labelThree = ViewBindings.findChildViewById(view, id);
			if (labelThree == null) {
				break missingId;
			}

			// Casting the root to FrameLayout fails with ClassCastException if the layout's root
			// element changes type.
			return new LottieFrameBinding((FrameLayout) view, animationView, themeView, labelOne,
					labelTwo, labelThree);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static LottieFrameBinding inflate(@NonNull LayoutInflater inflater) {
		// In this short form there is no parent: nothing is attached, and layout attributes on the
		// root are not applied against any container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LottieFrameBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_welcome, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
