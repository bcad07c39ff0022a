/*
 * Gives typed access to the dialog_select_delete_book layout, whose root must be a
 * DrawableLinearLayout holding four AppTextView children. inflate builds the layout and passes its
 * root to bind. bind finds the four text views by id and hands them to the constructor in label,
 * value, unit, note order.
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

public final class StatsItemBinding implements ViewBinding {
  @NonNull
  public final DrawableLinearLayout rootView;

  @NonNull
  public final AppTextView labelText;

  @NonNull
  public final AppTextView valueText;

  @NonNull
  public final AppTextView unitText;

  @NonNull
  public final AppTextView noteText;

  public StatsItemBinding(@NonNull DrawableLinearLayout rootView, @NonNull AppTextView labelText,
      @NonNull AppTextView valueText, @NonNull AppTextView unitText,
      @NonNull AppTextView noteText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public DrawableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it. With false,
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_select_delete_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return StatsItemBinding.bind(root);
  }

  @NonNull
  public static StatsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order text4, first_text, unit_text, text_ten. If only text_ten is absent,
    // the three earlier views are found and then discarded, and the message names text_ten.
    missingId: {
      id = R.id.text4;
      AppTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unit_text;
      AppTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.text_ten;
      AppTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // A root that is not a DrawableLinearLayout fails this cast with ClassCastException, after
      // all four lookups have passed.
      return new StatsItemBinding((DrawableLinearLayout) rootView, labelText, valueText, unitText,
          noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
