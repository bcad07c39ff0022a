/*
 * Binds a layout whose root is a RadiusFrameLayout to six typed children: two LinearLayout panels
 * and four text views, one of them a RichTextView. inflate builds the tree from
 * R.layout.dialog_protocol, optionally adds it to a parent and passes it to bind. bind looks up
 * each child in declaration order and returns a complete binding or throws a NullPointerException
 * naming the first ID that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;
import com.seltafen.xiaoyin.widget.RichTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPanelBinding implements ViewBinding {
  /**
   * Typed as RadiusFrameLayout, so the cast at the end of bind requires the inflated root to be
   * that class or a subclass.
   */
  @NonNull
  public final RadiusFrameLayout rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final AppTextView tvLabel;

  /**
   * Read from R.id.rich_text and typed as RichTextView; a plain text view at that ID would fail
   * the implicit cast in bind.
   */
  @NonNull
  public final RichTextView tvContent;

  /**
   * Read from R.id.theme, whose name does not match this field; leftPanel and rightPanel likewise
   * come from R.id.left_layout and R.id.second_layout.
   */
  @NonNull
  public final AppTextView tvSubtitle;

  @NonNull
  public final AppTextView tvTitle;

  public ItemPanelBinding(@NonNull RadiusFrameLayout rootView, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull AppTextView tvLabel,
      @NonNull RichTextView tvContent, @NonNull AppTextView tvSubtitle,
      @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.tvLabel = tvLabel;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RadiusFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this root rather than the parent, which the inflater
    // returns when asked to attach; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.left_layout;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.rich_text;
      RichTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.theme;
      AppTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must follow the constructor: the two LinearLayouts and the three
      // AppTextViews share types, so a swap would compile but bind the wrong view.
      return new ItemPanelBinding((RadiusFrameLayout) rootView, leftPanel, rightPanel, tvLabel,
          tvContent, tvSubtitle, tvTitle);
    }
    // Reached only through a break, with id left at the lookup that returned null; if
    // R.id.left_layout is missing, none of the five later lookups runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
