/*
 * Binds activity_logoff_code: a FrameLayout root with two edit texts, an ImageView, a ThemeView
 * and three text views. The inflate overloads inflate the layout without attaching it, add it to
 * parent if asked, then call bind. bind finds the seven children in a fixed order and builds the
 * binding, or throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;

/** A view binding for a layout with two {@link AppEditText} inputs. */
public final class SearchFrameBinding implements ViewBinding {
	@NonNull
	public final FrameLayout root;

	@NonNull
	public final AppEditText inputOne;

	@NonNull
	public final AppEditText inputTwo;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final ThemeView themeView;

	@NonNull
	public final AppTextView labelOne;

	@NonNull
	public final AppTextView labelTwo;

	@NonNull
	public final AppTextView labelThree;

	public SearchFrameBinding(@NonNull FrameLayout root, @NonNull AppEditText inputOne,
			@NonNull AppEditText inputTwo, @NonNull ImageView icon, @NonNull ThemeView themeView,
			@NonNull AppTextView labelOne, @NonNull AppTextView labelTwo,
			@NonNull AppTextView labelThree) {
		this.root = root;
		this.inputOne = inputOne;
		this.inputTwo = inputTwo;
		this.icon = icon;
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
	public static SearchFrameBinding bind(@NonNull View view) {
		int id;
		// A failed check breaks out here with id still set, which skips the constructor and
		// reaches the error path below. The lookup order decides which ID is reported when several
		// are absent.
		missingId: {
			// inputOne comes from name_edit, and the three labels come from subtitle_text,
			// label_two and text_ten. The icon and image IDs are also used by other bindings in
			// this package.
			id = R.id.name_edit;
			AppEditText inputOne = ViewBindings.findChildViewById(view, id);
			if (inputOne == null) {
				break missingId;
			}

			id = R.id.second_input;
			AppEditText inputTwo = ViewBindings.findChildViewById(view, id);
			if (inputTwo == null) {
				break missingId;
			}

			id = R.id.icon;
			ImageView icon = ViewBindings.findChildViewById(view, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.image;
			ThemeView themeView = ViewBindings.findChildViewById(view, id);
			if (themeView == null) {
				break missingId;
			}

			id = R.id.subtitle_text;
			AppTextView labelOne = ViewBindings.findChildViewById(view, id);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.label_two;
			AppTextView labelTwo = ViewBindings.findChildViewById(view, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.text_ten;
			AppTextView labelThree = ViewBindings.findChildViewById(view, id);
			if (labelThree == null) {
				break missingId;
			}

			// The root must be a FrameLayout; otherwise this cast throws ClassCastException.
			return new SearchFrameBinding((FrameLayout) view, inputOne, inputTwo, icon, themeView,
					labelOne, labelTwo, labelThree);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static SearchFrameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SearchFrameBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent true with a null parent throws NullPointerException at addView, which is
		// why the single-argument form passes false.
		View root = inflater.inflate(R.layout.activity_logoff_code, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
