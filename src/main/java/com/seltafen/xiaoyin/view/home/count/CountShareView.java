/*
 * Scrollable stats page that fills one inflated layout from four models: a user header, per-book
 * rows, a line chart, a bar chart and a day chart. showCountData sets every part and starts each
 * chart's animation. After a short delay it stretches the theme background view to the content's
 * measured height. adjustChartHeight needs layout to have run first, so it is posted rather than
 * called directly.
 */
package com.seltafen.xiaoyin.view.home.count;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import app.util.AppResources;
import app.util.DateUtils;
import app.model.util.UserHolder;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import java.util.List;

import app.binding.StatsPageBinding;

public class CountShareView extends NestedScrollView {

    public final StatsPageBinding binding;

    public CountShareView(Context context) {
        this(context, null);
    }

    public CountShareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.stats_page, this, true);
        binding = StatsPageBinding.bind(this);
    }

    // 让背景视图与内容区域等高
    private void adjustChartHeight() {
        // The cast requires themeView's parent to be a FrameLayout; any other parent type throws
        // here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.themeView.getLayoutParams();
        // Before layout has run, this height is 0, which would leave the background collapsed.
        layoutParams.height = binding.container.getHeight();
        binding.themeView.setLayoutParams(layoutParams);
        binding.themeView.applyTheme();
    }

    public void showCountData(List<BookCountModel> bookCountModels, DurationModel durationModel, CountModel countModel, DayChartModel dayChartModel) {
        binding.circleView.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()));
        int currentYear = DateUtils.getCurrentYear();
        binding.countText.setText(UserHolder.getUser().getNickname());

        XYApplication.glideManager.load(UserHolder.getUser().getAvatarUrl()).into(binding.avatar);
        binding.hintText.setText(String.format("%s小隐年度记录", currentYear));
        // bookCountModels must be non-null here; an empty list hides the content layout and the
        // top card.
        if (bookCountModels.size() == 0) {
            binding.contentLayout.setVisibility(GONE);
            binding.topCard.setVisibility(GONE);
        } else {
            binding.contentLayout.setVisibility(VISIBLE);
            binding.topCard.setVisibility(VISIBLE);
        }
        binding.bookCountList.setBookCounts(bookCountModels);
        binding.subtitleText.setText(durationModel.getDurationTitle());
        binding.lineChart.setData(durationModel.getDataList(), durationModel.getDataTextList());
        binding.lineChart.startAnimation(true, 800);
        binding.titleText.setText(countModel.getDurationTitle());
        binding.barChart.setData(countModel.getDataList(), countModel.getDataTextList());
        binding.barChart.startAnimation(true, 800);
        binding.valueText.setText(dayChartModel.getTitle());
        binding.dayChart.setDateValues(dayChartModel.getDataMap());
        binding.dayChart.startAnimation(true, 1000);
        // Asks for a new layout pass so the container's height reflects the newly filled rows and
        // charts before the delayed resize reads it.
        requestLayout();
        // 等待布局完成后再调整高度
        this.postDelayed(() -> {
            adjustChartHeight();
        }, 200);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
