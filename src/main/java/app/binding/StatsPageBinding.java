/*
 * Gives typed access to seventeen required views found under a root the caller supplies. Among
 * them are bar, line and day chart views, a BookCountListView, two DrawableLinearLayout cards and
 * a ThemeView. Instances are made by bind, which resolves each child by id in field order and
 * passes them to the constructor. The root is kept as a plain View, so its own type is never
 * checked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.home.count.BookCountListView;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.CircleView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.chart.BarChartView;
import com.seltafen.xiaoyin.widget.chart.DayChartView;
import com.seltafen.xiaoyin.widget.chart.LineChartView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class StatsPageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BarChartView barChart;

  @NonNull
  public final BookCountListView bookCountList;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final DayChartView dayChart;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LineChartView lineChart;

  /**
   * Bound from R.id.top_card. bottomCard has the same type, so swapping the two ids in bind would
   * still compile.
   */
  @NonNull
  public final DrawableLinearLayout topCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DrawableLinearLayout bottomCard;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ThemeView themeView;

  /**
   * titleText through hintText are five fields of the same type. Each is matched only by the id
   * used for it in bind, so the compiler cannot catch an id assigned to the wrong field.
   */
  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final AppTextView subtitleText;

  @NonNull
  public final AppTextView countText;

  @NonNull
  public final AppTextView valueText;

  @NonNull
  public final AppTextView hintText;

  /**
   * Assigns the views in the order bind passes them. Because five AppTextView and two
   * DrawableLinearLayout parameters sit side by side, a reordered argument still compiles.
   */
  public StatsPageBinding(@NonNull View rootView, @NonNull BarChartView barChart,
      @NonNull BookCountListView bookCountList, @NonNull CircleImageView avatar,
      @NonNull CircleView circleView, @NonNull DayChartView dayChart, @NonNull ImageView icon,
      @NonNull LineChartView lineChart, @NonNull DrawableLinearLayout topCard,
      @NonNull LinearLayout contentLayout, @NonNull DrawableLinearLayout bottomCard,
      @NonNull FrameLayout container, @NonNull ThemeView themeView, @NonNull AppTextView titleText,
      @NonNull AppTextView subtitleText, @NonNull AppTextView countText,
      @NonNull AppTextView valueText, @NonNull AppTextView hintText) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.bookCountList = bookCountList;
    this.avatar = avatar;
    this.circleView = circleView;
    this.dayChart = dayChart;
    this.icon = icon;
    this.lineChart = lineChart;
    this.topCard = topCard;
    this.contentLayout = contentLayout;
    this.bottomCard = bottomCard;
    this.container = container;
    this.themeView = themeView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView may be any View. ViewBindings.findChildViewById returns null when an id is not found
   * below it, and that null ends the search.
   */
  @NonNull
  public static StatsPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // On each miss the block is left with id set to the id just tried. For example, if bar_chart2
    // through icon3 are found but line_chart2 is not, the ten later lookups are skipped and the
    // message names line_chart2.
    missingId: {
      id = R.id.bar_chart2;
      BarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.book_count_list2;
      BookCountListView bookCountList = ViewBindings.findChildViewById(rootView, id);
      if (bookCountList == null) {
        break missingId;
      }

      id = R.id.avatar3;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.circle_view2;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.day_chart2;
      DayChartView dayChart = ViewBindings.findChildViewById(rootView, id);
      if (dayChart == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line_chart2;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.top_card;
      DrawableLinearLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.content_layout2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      DrawableLinearLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.container5;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.theme_view;
      ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.title_text7;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text4;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      AppTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.value_text2;
      AppTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hint_text2;
      AppTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; no cast is needed because the root field
      // is a plain View.
      return new StatsPageBinding(rootView, barChart, bookCountList, avatar, circleView, dayChart,
          icon, lineChart, topCard, contentLayout, bottomCard, container, themeView, titleText,
          subtitleText, countText, valueText, hintText);
    }
    // The name comes back as package:type/entry, so the message ends like id/line_chart2. An id
    // unknown to these resources would instead raise Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
