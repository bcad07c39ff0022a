/*
 * Inflates or wraps the fragment_text_color_manager layout, whose root is the RecyclerView. bind
 * does nothing beyond a null check and a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

public final class RecyclerListBinding3 implements ViewBinding {
  public final RecyclerView rootView;

  public RecyclerListBinding3(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static RecyclerListBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is returned. addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_text_color_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding3 bind(View rootView) {
    if (rootView == null) {
      // A null root is reported as a NullPointerException with the message rootView, before any
      // cast.
      throw new NullPointerException("rootView");
    }

    return new RecyclerListBinding3((RecyclerView) rootView);
  }
}
