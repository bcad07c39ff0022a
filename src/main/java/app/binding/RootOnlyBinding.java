/*
 * Wraps the activity_wx_entry layout, which has only a FrameLayout root and no child views to
 * bind, so bind just checks the root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

public final class RootOnlyBinding implements ViewBinding {
  public final FrameLayout rootView;

  public RootOnlyBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RootOnlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RootOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wx_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RootOnlyBinding bind(View rootView) {
    // With no children to look up, a null root is the only failure checked here; a root that is
    // not a FrameLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((FrameLayout) rootView);
  }
}
