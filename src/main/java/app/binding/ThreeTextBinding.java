/*
 * Gives typed access to the dialog_select_avatar layout: a DrawableLinearLayout root holding three
 * AppTextView labels. inflate builds the tree and delegates to bind. bind resolves the three
 * labels by id and throws on the first one missing, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextBinding implements ViewBinding {
  public final DrawableLinearLayout rootView;

  public final AppTextView tvAreaCodeCountry;

  public final AppTextView tvCountryName;

  public final AppTextView tvNationKy;

  public ThreeTextBinding(DrawableLinearLayout rootView,
      AppTextView tvAreaCodeCountry, AppTextView tvCountryName,
      AppTextView tvNationKy) {
    this.rootView = rootView;
    this.tvAreaCodeCountry = tvAreaCodeCountry;
    this.tvCountryName = tvCountryName;
    this.tvNationKy = tvNationKy;
  }

  @Override
  public DrawableLinearLayout getRoot() {
    return rootView;
  }

  public static ThreeTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThreeTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind gets the layout root; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_select_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThreeTextBinding bind(View rootView) {
    int id;
    missingId: {
      // Only the first label's field name follows its id; the other two come from first_text and
      // third_text.
      id = R.id.tv_area_code_country;
      AppTextView tvAreaCodeCountry = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCodeCountry == null) {
        break missingId;
      }

      // tvCountryName is read from R.id.first_text.
      id = R.id.first_text;
      AppTextView tvCountryName = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.third_text;
      AppTextView tvNationKy = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNationKy == null) {
        break missingId;
      }

      // The cast requires the root to be a DrawableLinearLayout.
      return new ThreeTextBinding((DrawableLinearLayout) rootView, tvAreaCodeCountry,
          tvCountryName, tvNationKy);
    }
    // id is left at the failed lookup, so the error names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
