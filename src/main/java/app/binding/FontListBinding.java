/*
 * Binds a layout whose root is a LinearLayout to two typed children, a NoteFontListView and a
 * RecyclerView. inflate builds the tree from R.layout.fragment_theme_font and hands it to bind,
 * which looks up both views by ID and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.NoteFontListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FontListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteFontListView fontList;

  /**
   * Read from R.id.recycler_view2, an ID that does not match the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FontListBinding(@NonNull LinearLayout rootView, @NonNull NoteFontListView fontList,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fontList = fontList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is what bind receives; passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_theme_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.font_list;
      NoteFontListView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; both children have already been found by
      // the time it runs.
      return new FontListBinding((LinearLayout) rootView, fontList, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
