/*
 * Inflates or wraps the activity_image_picker layout, whose root must itself be a FrameLayout. The
 * binding exposes that root twice. inflate builds the view tree and hands it to bind, which checks
 * for null, casts the root and constructs the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.seltafen.xiaoyin.R;

public final class FrameBinding2 implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both constructor arguments.
   */
  public final FrameLayout contentView;

  public FrameBinding2(FrameLayout rootView, FrameLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameBinding2 bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. A root of any other type fails at this cast with
    // ClassCastException.
    FrameLayout contentView = (FrameLayout) rootView;

    return new FrameBinding2((FrameLayout) rootView, contentView);
  }
}
