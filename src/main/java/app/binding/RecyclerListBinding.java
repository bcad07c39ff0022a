/*
 * Wraps the fragment_font layout, whose root is a RecyclerView and the only view kept. inflate
 * builds the layout, attaches it to parent when requested, and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

public final class RecyclerListBinding implements ViewBinding {
  public final RecyclerView rootView;

  public RecyclerListBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the root is checked. A null root gives a NullPointerException with the message rootView,
   * and a root that is not a RecyclerView fails the cast below.
   */
  public static RecyclerListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclerListBinding((RecyclerView) rootView);
  }
}
