/*
 * Binds the activity_invite layout, whose root must be a LinearLayout, to its one child
 * FrameLayout under R.id.container. inflate builds the tree and passes the root to bind. bind
 * either returns the binding or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.xiaoyin.R;

public final class FrameContainerBinding implements ViewBinding {

   @NonNull public final LinearLayout rootView;

   @NonNull public final FrameLayout frameContainer;

   public FrameContainerBinding(@NonNull final LinearLayout rootView,
       @NonNull final FrameLayout frameContainer) {
      this.rootView = rootView;
      this.frameContainer = frameContainer;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FrameContainerBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FrameContainerBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
      // With attach set to false the inflater returns the layout root that bind needs. When
      // attachToParent is true, parent must be non-null, because addView is called on it.
      final View root = inflater.inflate(R.layout.activity_invite, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FrameContainerBinding bind(@NonNull final View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.container;
         final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
         if (frameContainer == null) {
            break missingId;
         }

         // Reaching this line means R.id.container was found. The cast throws ClassCastException
         // if the root is not a LinearLayout.
         return new FrameContainerBinding((LinearLayout) rootView, frameContainer);
      }
      // The only id that can be named here is R.id.container, since it is the sole lookup.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
