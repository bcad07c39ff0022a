/*
 * Binds a large layout whose root is a FrameLayout to forty-three typed children: two frames, four
 * images, eighteen row layouts, a RecyclerView, seventeen text views and a TWebView. inflate
 * builds the tree from R.layout.activity_vip_sub, optionally adds it to a parent and passes the
 * root to bind. bind looks up every child by ID in a fixed order and creates the binding only once
 * all of them are found. Otherwise it throws a NullPointerException naming the first ID that is
 * absent. Fields are final and set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.TWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainPageBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the layout's root must be one; getRoot hands
   * back this same instance.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  /**
   * Read from R.id.icon into a plain ImageView, while the three title images that follow are
   * DrawableImageView read from R.id.iv_title_ld, R.id.icon_two and R.id.iconThree in that order.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final DrawableImageView ivTitleLD;

  @NonNull
  public final DrawableImageView ivTitleMid;

  @NonNull
  public final DrawableImageView ivTitleRD;

  /**
   * Read from R.id.row_one; the layout fields map to row IDs in lookup order, e.g. layoutCp is
   * row_two and layoutJh is row_six, except layoutJg, which uses R.id.layout_jg, and layoutRj,
   * which uses R.id.menu_item_8.
   */
  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final LinearLayout layoutCp;

  /**
   * layoutCpd, layoutCpms and layoutWd are DrawableLinearLayout, so the views at
   * R.id.row_three_drawable, R.id.row_five_drawable and R.id.row_sixteen_drawable must be that
   * widget or bind fails with a ClassCastException.
   */
  @NonNull
  public final DrawableLinearLayout layoutCpd;

  @NonNull
  public final LinearLayout layoutCpme;

  @NonNull
  public final DrawableLinearLayout layoutCpms;

  @NonNull
  public final LinearLayout layoutJg;

  @NonNull
  public final LinearLayout layoutJh;

  @NonNull
  public final LinearLayout layoutJp;

  @NonNull
  public final LinearLayout layoutJpme;

  @NonNull
  public final LinearLayout layoutJs;

  @NonNull
  public final LinearLayout layoutP;

  @NonNull
  public final LinearLayout layoutPme;

  @NonNull
  public final LinearLayout layoutPme3;

  @NonNull
  public final LinearLayout layoutPme4;

  @NonNull
  public final LinearLayout layoutReader;

  @NonNull
  public final LinearLayout layoutRj;

  @NonNull
  public final DrawableLinearLayout layoutWd;

  @NonNull
  public final LinearLayout layoutXm;

  /**
   * The only list view here, read from R.id.recycler.
   */
  @NonNull
  public final RecyclerView noteView;

  /**
   * tvCp and tvCpd come from R.id.tv_cp and R.id.tv_cpd; the other text fields read text IDs, e.g.
   * tvCpme is text_three and tvJg is text_six, except tvReader, which uses R.id.tv_reader.
   */
  @NonNull
  public final AppTextView tvCp;

  @NonNull
  public final AppTextView tvCpd;

  @NonNull
  public final AppTextView tvCpme;

  @NonNull
  public final AppTextView tvCpms;

  @NonNull
  public final AppTextView tvJg;

  @NonNull
  public final AppTextView tvJh;

  @NonNull
  public final AppTextView tvJp;

  @NonNull
  public final AppTextView tvJpme;

  @NonNull
  public final AppTextView tvJs;

  @NonNull
  public final AppTextView tvP;

  @NonNull
  public final AppTextView tvPme;

  @NonNull
  public final AppTextView tvPme3;

  @NonNull
  public final AppTextView tvPme4;

  @NonNull
  public final AppTextView tvReader;

  @NonNull
  public final AppTextView tvRj;

  @NonNull
  public final AppTextView tvWd;

  @NonNull
  public final AppTextView tvXm;

  /**
   * Typed as TWebView and read from R.id.web_view, the last lookup bind performs.
   */
  @NonNull
  public final TWebView webviewLeft;

  /**
   * Takes the root plus all forty-three children in field order and only assigns them; callers
   * other than bind must supply non-null views themselves.
   */
  public MainPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameTwo, @NonNull ImageView ivLogo,
      @NonNull DrawableImageView ivTitleLD, @NonNull DrawableImageView ivTitleMid,
      @NonNull DrawableImageView ivTitleRD, @NonNull LinearLayout layoutAdd,
      @NonNull LinearLayout layoutCp, @NonNull DrawableLinearLayout layoutCpd,
      @NonNull LinearLayout layoutCpme, @NonNull DrawableLinearLayout layoutCpms,
      @NonNull LinearLayout layoutJg, @NonNull LinearLayout layoutJh, @NonNull LinearLayout layoutJp,
      @NonNull LinearLayout layoutJpme, @NonNull LinearLayout layoutJs, @NonNull LinearLayout layoutP,
      @NonNull LinearLayout layoutPme, @NonNull LinearLayout layoutPme3,
      @NonNull LinearLayout layoutPme4, @NonNull LinearLayout layoutReader,
      @NonNull LinearLayout layoutRj, @NonNull DrawableLinearLayout layoutWd,
      @NonNull LinearLayout layoutXm, @NonNull RecyclerView noteView,
      @NonNull AppTextView tvCp, @NonNull AppTextView tvCpd, @NonNull AppTextView tvCpme,
      @NonNull AppTextView tvCpms, @NonNull AppTextView tvJg, @NonNull AppTextView tvJh,
      @NonNull AppTextView tvJp, @NonNull AppTextView tvJpme, @NonNull AppTextView tvJs,
      @NonNull AppTextView tvP, @NonNull AppTextView tvPme, @NonNull AppTextView tvPme3,
      @NonNull AppTextView tvPme4, @NonNull AppTextView tvReader, @NonNull AppTextView tvRj,
      @NonNull AppTextView tvWd, @NonNull AppTextView tvXm, @NonNull TWebView webviewLeft) {
    this.rootView = rootView;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.ivLogo = ivLogo;
    this.ivTitleLD = ivTitleLD;
    this.ivTitleMid = ivTitleMid;
    this.ivTitleRD = ivTitleRD;
    this.layoutAdd = layoutAdd;
    this.layoutCp = layoutCp;
    this.layoutCpd = layoutCpd;
    this.layoutCpme = layoutCpme;
    this.layoutCpms = layoutCpms;
    this.layoutJg = layoutJg;
    this.layoutJh = layoutJh;
    this.layoutJp = layoutJp;
    this.layoutJpme = layoutJpme;
    this.layoutJs = layoutJs;
    this.layoutP = layoutP;
    this.layoutPme = layoutPme;
    this.layoutPme3 = layoutPme3;
    this.layoutPme4 = layoutPme4;
    this.layoutReader = layoutReader;
    this.layoutRj = layoutRj;
    this.layoutWd = layoutWd;
    this.layoutXm = layoutXm;
    this.noteView = noteView;
    this.tvCp = tvCp;
    this.tvCpd = tvCpd;
    this.tvCpme = tvCpme;
    this.tvCpms = tvCpms;
    this.tvJg = tvJg;
    this.tvJh = tvJh;
    this.tvJp = tvJp;
    this.tvJpme = tvJpme;
    this.tvJs = tvJs;
    this.tvP = tvP;
    this.tvPme = tvPme;
    this.tvPme3 = tvPme3;
    this.tvPme4 = tvPme4;
    this.tvReader = tvReader;
    this.tvRj = tvRj;
    this.tvWd = tvWd;
    this.tvXm = tvXm;
    this.webviewLeft = webviewLeft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to build LayoutParams from,
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater because inflating with attach true returns the parent,
    // and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_vip_sub, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With forty-three required lookups, a layout variant that drops or renames any one of these IDs
   * makes bind throw instead of returning a partial binding.
   */
  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set to that ID; e.g. if R.id.recycler, the
    // twenty-fifth lookup, is absent, the twenty-four before it have run, the eighteen after it
    // are skipped, and its name is reported.
    missingId: {
      id = R.id.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_title_ld;
      DrawableImageView ivTitleLD = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLD == null) {
        break missingId;
      }

      id = R.id.icon_two;
      DrawableImageView ivTitleMid = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleMid == null) {
        break missingId;
      }

      id = R.id.iconThree;
      DrawableImageView ivTitleRD = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRD == null) {
        break missingId;
      }

      id = R.id.row_one;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout layoutCp = ViewBindings.findChildViewById(rootView, id);
      if (layoutCp == null) {
        break missingId;
      }

      id = R.id.row_three_drawable;
      DrawableLinearLayout layoutCpd = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpd == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayout layoutCpme = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpme == null) {
        break missingId;
      }

      id = R.id.row_five_drawable;
      DrawableLinearLayout layoutCpms = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpms == null) {
        break missingId;
      }

      // layoutJg reads R.id.layout_jg, one of the two layout lookups that do not use a row ID.
      id = R.id.layout_jg;
      LinearLayout layoutJg = ViewBindings.findChildViewById(rootView, id);
      if (layoutJg == null) {
        break missingId;
      }

      id = R.id.row_six;
      LinearLayout layoutJh = ViewBindings.findChildViewById(rootView, id);
      if (layoutJh == null) {
        break missingId;
      }

      id = R.id.rowSeven;
      LinearLayout layoutJp = ViewBindings.findChildViewById(rootView, id);
      if (layoutJp == null) {
        break missingId;
      }

      id = R.id.row_eight;
      LinearLayout layoutJpme = ViewBindings.findChildViewById(rootView, id);
      if (layoutJpme == null) {
        break missingId;
      }

      id = R.id.row_nine;
      LinearLayout layoutJs = ViewBindings.findChildViewById(rootView, id);
      if (layoutJs == null) {
        break missingId;
      }

      id = R.id.row_ten;
      LinearLayout layoutP = ViewBindings.findChildViewById(rootView, id);
      if (layoutP == null) {
        break missingId;
      }

      id = R.id.row_eleven;
      LinearLayout layoutPme = ViewBindings.findChildViewById(rootView, id);
      if (layoutPme == null) {
        break missingId;
      }

      id = R.id.row_twelve;
      LinearLayout layoutPme3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPme3 == null) {
        break missingId;
      }

      id = R.id.rowThirteen;
      LinearLayout layoutPme4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPme4 == null) {
        break missingId;
      }

      id = R.id.rowFourteen;
      LinearLayout layoutReader = ViewBindings.findChildViewById(rootView, id);
      if (layoutReader == null) {
        break missingId;
      }

      // layoutRj reads R.id.menu_item_8, between rowFourteen and row_sixteen_drawable in lookup
      // order.
      id = R.id.menu_item_8;
      LinearLayout layoutRj = ViewBindings.findChildViewById(rootView, id);
      if (layoutRj == null) {
        break missingId;
      }

      id = R.id.row_sixteen_drawable;
      DrawableLinearLayout layoutWd = ViewBindings.findChildViewById(rootView, id);
      if (layoutWd == null) {
        break missingId;
      }

      id = R.id.row_seventeen;
      LinearLayout layoutXm = ViewBindings.findChildViewById(rootView, id);
      if (layoutXm == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      // From here on the text views are looked up in the same order as their fields.
      id = R.id.tv_cp;
      AppTextView tvCp = ViewBindings.findChildViewById(rootView, id);
      if (tvCp == null) {
        break missingId;
      }

      id = R.id.tv_cpd;
      AppTextView tvCpd = ViewBindings.findChildViewById(rootView, id);
      if (tvCpd == null) {
        break missingId;
      }

      id = R.id.text_three;
      AppTextView tvCpme = ViewBindings.findChildViewById(rootView, id);
      if (tvCpme == null) {
        break missingId;
      }

      id = R.id.text_four;
      AppTextView tvCpms = ViewBindings.findChildViewById(rootView, id);
      if (tvCpms == null) {
        break missingId;
      }

      id = R.id.text_six;
      AppTextView tvJg = ViewBindings.findChildViewById(rootView, id);
      if (tvJg == null) {
        break missingId;
      }

      id = R.id.text_seven;
      AppTextView tvJh = ViewBindings.findChildViewById(rootView, id);
      if (tvJh == null) {
        break missingId;
      }

      id = R.id.text_eight;
      AppTextView tvJp = ViewBindings.findChildViewById(rootView, id);
      if (tvJp == null) {
        break missingId;
      }

      id = R.id.text_nine;
      AppTextView tvJpme = ViewBindings.findChildViewById(rootView, id);
      if (tvJpme == null) {
        break missingId;
      }

      id = R.id.text_ten;
      AppTextView tvJs = ViewBindings.findChildViewById(rootView, id);
      if (tvJs == null) {
        break missingId;
      }

      id = R.id.text_eleven;
      AppTextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.text_twelve;
      AppTextView tvPme = ViewBindings.findChildViewById(rootView, id);
      if (tvPme == null) {
        break missingId;
      }

      id = R.id.text_thirteen;
      AppTextView tvPme3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPme3 == null) {
        break missingId;
      }

      id = R.id.text_fourteen;
      AppTextView tvPme4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPme4 == null) {
        break missingId;
      }

      // tvReader sits between text_fourteen and text_fifteen in lookup order but uses
      // R.id.tv_reader.
      id = R.id.tv_reader;
      AppTextView tvReader = ViewBindings.findChildViewById(rootView, id);
      if (tvReader == null) {
        break missingId;
      }

      id = R.id.text_fifteen;
      AppTextView tvRj = ViewBindings.findChildViewById(rootView, id);
      if (tvRj == null) {
        break missingId;
      }

      id = R.id.text_sixteen;
      AppTextView tvWd = ViewBindings.findChildViewById(rootView, id);
      if (tvWd == null) {
        break missingId;
      }

      id = R.id.text_seventeen;
      AppTextView tvXm = ViewBindings.findChildViewById(rootView, id);
      if (tvXm == null) {
        break missingId;
      }

      // Last lookup; the constructor below is reached only when all forty-three results are
      // non-null.
      id = R.id.web_view;
      TWebView webviewLeft = ViewBindings.findChildViewById(rootView, id);
      if (webviewLeft == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly: fifteen LinearLayout and
      // seventeen AppTextView parameters share types, so swapping two would still compile but bind
      // the wrong view.
      return new MainPageBinding((FrameLayout) rootView, frameOne, frameTwo, ivLogo, ivTitleLD,
          ivTitleMid, ivTitleRD, layoutAdd, layoutCp, layoutCpd, layoutCpme, layoutCpms, layoutJg,
          layoutJh, layoutJp, layoutJpme, layoutJs, layoutP, layoutPme, layoutPme3, layoutPme4,
          layoutReader, layoutRj, layoutWd, layoutXm, noteView,
          tvCp, tvCpd, tvCpme, tvCpms, tvJg, tvJh, tvJp, tvJpme, tvJs, tvP, tvPme, tvPme3,
          tvPme4, tvReader, tvRj, tvWd, tvXm, webviewLeft);
    }
    // Resolves the failing ID to its full resource name, e.g. one ending in id/web_view when only
    // the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces here as a NullPointerException carrying that name, not as a null
    // field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
