/*
 * Wraps the fragment_first layout, whose root is itself the only bound view, a DragLayout. inflate
 * inflates the layout, attaches it to parent when asked, and passes the root to bind. bind
 * null-checks the root and casts it; a root of any other type fails the cast with
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.DragLayout;

import androidx.viewbinding.ViewBinding;

public final class DragLayoutBinding implements ViewBinding {
  public final DragLayout rootView;

  public DragLayoutBinding(DragLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public DragLayout getRoot() {
    return rootView;
  }

  public static DragLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DragLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DragLayoutBinding((DragLayout) rootView);
  }
}
