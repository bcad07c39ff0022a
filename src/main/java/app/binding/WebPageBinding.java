/*
 * Gives typed access to the activity_message_event layout: a LinearLayout root holding an
 * ImageView, an AppTextView title and an H5WebView. inflate builds the layout and passes the root
 * to bind. bind finds the three children by id and passes them to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.H5WebView;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final H5WebView webView;

  public WebPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull AppTextView titleText, @NonNull H5WebView webView) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are not turned into LayoutParams at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_message_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WebPageBinding.bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order icon, title_text8, web_view. If only the web view is absent, the
    // two views already found are dropped and the message names web_view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text8;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_view;
      H5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or a subclass, otherwise this cast throws
      // ClassCastException.
      return new WebPageBinding((LinearLayout) rootView, icon, titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
