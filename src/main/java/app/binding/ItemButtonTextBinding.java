/*
 * Binds the fragment_second layout: a ConstraintLayout root with a Button and a status TextView.
 * inflate always takes a parent argument and an attach flag. bind then finds button and
 * status_text in that order and throws a NullPointerException naming the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.xiaoyin.R;

public final class ItemButtonTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public final TextView statusText;

  public ItemButtonTextBinding(ConstraintLayout rootView, Button button,
      TextView statusText) {
    this.rootView = rootView;
    this.button = button;
    this.statusText = statusText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemButtonTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so the inflater returns the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemButtonTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ItemButtonTextBinding((ConstraintLayout) rootView, button, statusText);
    }
    // Example: if button is found but status_text is not, id still holds R.id.status_text, and
    // that id's full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
