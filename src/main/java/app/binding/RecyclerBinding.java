/*
 * Inflates or wraps the fragment_text_color layout, whose root is itself the RecyclerView. There
 * are no child lookups, so bind only rejects null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

public final class RecyclerBinding implements ViewBinding {
  public final RecyclerView rootView;

  public RecyclerBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static RecyclerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the RecyclerView root rather than parent.
    View root = inflater.inflate(R.layout.fragment_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    return new RecyclerBinding((RecyclerView) rootView);
  }
}
