/*
 * Wraps the views of the fragment_count layout in one object, so callers reach each chart, list,
 * container and text through a final field instead of repeated lookups. A caller either uses
 * inflate, which builds the layout and then calls bind, or calls bind on a view tree it already
 * holds. bind resolves all twenty-one required children by id and passes them to the constructor.
 * After that the object holds nothing but those references and never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.home.count.BookCountListView;
import com.seltafen.xiaoyin.view.home.count.CountShareView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.CircleView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.chart.BarChartView;
import com.seltafen.xiaoyin.widget.chart.DayChartView;
import com.seltafen.xiaoyin.widget.chart.LineChartView;

/**
 * Every field is final and set once in the constructor. A binding built through bind has no null
 * fields, because bind throws before construction if any lookup returns null.
 */
public final class CountLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final BarChartView barChart;

  public final BookCountListView bookCountList;

  public final CircleView circle;

  public final DayChartView dayChart;

  public final LineChartView lineChart;

  public final DrawableLinearLayout drawableContainer;

  public final LinearLayout linearContainer;

  public final FrameLayout frameContainer;

  public final CountShareView countShare;

  public final AppTextView text1;

  public final AppTextView text2;

  public final AppTextView text3;

  public final AppTextView text4;

  public final AppTextView text5;

  public final AppTextView text6;

  public final AppTextView text7;

  public final AppTextView text8;

  public final AppTextView text9;

  public final AppTextView text10;

  /**
   * Bound from R.id.tv_title rather than an id matching the field name.
   */
  public final AppTextView titleText;

  /**
   * Bound from R.id.content_view and typed as plain View, so only View methods are available
   * without a cast.
   */
  public final View contentView;

  /**
   * Performs no checks of its own. Argument order must match the call in bind exactly: eleven
   * parameters share the AppTextView type, so swapping two would still compile but bind the wrong
   * views.
   */
  public CountLayoutBinding(FrameLayout rootView, BarChartView barChart,
      BookCountListView bookCountList, CircleView circle, DayChartView dayChart,
      LineChartView lineChart, DrawableLinearLayout drawableContainer, LinearLayout linearContainer,
      FrameLayout frameContainer, CountShareView countShare, AppTextView text1, AppTextView text2,
      AppTextView text3, AppTextView text4, AppTextView text5, AppTextView text6, AppTextView text7,
      AppTextView text8, AppTextView text9, AppTextView text10, AppTextView titleText,
      View contentView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.bookCountList = bookCountList;
    this.circle = circle;
    this.dayChart = dayChart;
    this.lineChart = lineChart;
    this.drawableContainer = drawableContainer;
    this.linearContainer = linearContainer;
    this.frameContainer = frameContainer;
    this.countShare = countShare;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.titleText = titleText;
    this.contentView = contentView;
  }

  /**
   * Returns the narrower FrameLayout type while still satisfying ViewBinding, which Java allows as
   * a covariant override.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached. The
   * caller must add getRoot() to a hierarchy itself.
   */
  public static CountLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  public static CountLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false still lets the inflater use parent to build layout params for the root.
    // Attaching separately means root stays the layout's own root; the inflater would return the
    // parent instead if asked to attach.
    View root = inflater.inflate(R.layout.fragment_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing required view throws only after the root is already in
    // parent.
    return bind(root);
  }

  public static CountLayoutBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the exception below.
    int id;
    // break skips the return at the end of this block, and id still holds the value assigned just
    // before the failed lookup. For example, if bar_chart and book_count_list resolve but circle
    // does not, id equals R.id.circle when control leaves the block.
    missingId: {
      id = R.id.bar_chart;
      // findChildViewById yields null when no view below rootView has this id. The result is typed
      // by the local variable it is assigned to, so a view of another class with this id fails
      // with ClassCastException rather than null.
      BarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.book_count_list;
      BookCountListView bookCountList = ViewBindings.findChildViewById(rootView, id);
      if (bookCountList == null) {
        break missingId;
      }

      id = R.id.circle;
      CircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.day_chart;
      DayChartView dayChart = ViewBindings.findChildViewById(rootView, id);
      if (dayChart == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.drawable_container;
      DrawableLinearLayout drawableContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawableContainer == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.count_share;
      CountShareView countShare = ViewBindings.findChildViewById(rootView, id);
      if (countShare == null) {
        break missingId;
      }

      id = R.id.text1;
      AppTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      AppTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      AppTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      AppTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      AppTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      AppTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text7;
      AppTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      AppTextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text9;
      AppTextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.text10;
      AppTextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast requires the layout root to
      // be a FrameLayout.
      return new CountLayoutBinding((FrameLayout) rootView, barChart, bookCountList, circle,
          dayChart, lineChart, drawableContainer, linearContainer, frameContainer, countShare,
          text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, titleText,
          contentView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // local String may share the label's name because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding; any absent required view ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
