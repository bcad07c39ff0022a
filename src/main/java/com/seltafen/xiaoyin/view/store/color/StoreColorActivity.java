/*
 * Color store screen with three tabs: a management list of the user's text colors and two
 * color-scheme lists, mixed and single. Each tab label switches the shared container's fragment
 * and calls selectTab, which restyles the labels by their position in contentLayout. initViews
 * must run first because it creates the management fragment and selects tab 0. The two list
 * fragments are created on first use and reused afterward.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.binding.ItemFrameImageBinding;
import app.util.AnalyticsUtils;
import app.util.AppResources;

import api.textcolor.TextColorFragment;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

import app.base.BaseView;

public class StoreColorActivity extends BaseActivity implements BaseView,
        View.OnClickListener {

    public ItemFrameImageBinding binding;
    public ColorListFragment mixFragment, singleFragment;
    public TextColorFragment manageFragment;
    public int defaultTextColor;
    /**
     * Index of the highlighted tab label. It is -1 until the first selectTab call, so at that
     * point there is no previous label to reset.
     */
    public int selectedIndex = -1;

    @Override
    public ViewBinding getViewBinding() {
        binding = ItemFrameImageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        setNavigationBarColor(AppResources.getColorById(ThemeUtils.isDarkMode() ?
                R.color.night_special_background : R.color.light_special_background));
    }

    @Override
    public void initViews() {
        // Existing fragments are cleared before the management fragment is placed in the
        // container.
        removeAllFragments();
        setSwipeBackEnabled(false);
        defaultTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ?
                R.color.text_color_5_dark : R.color.text_color_5);

        binding.icon.setOnClickListener(this);

        manageFragment = TextColorFragment.newInstance();
        switchFragment(R.id.container, manageFragment);

        binding.nameText.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
        binding.countText.setOnClickListener(this);

        selectTab(0);
        // The other two labels are told explicitly not to draw their custom decoration, because
        // selectTab restyles only the label it leaves and the one it enters.
        binding.priceText.setDrawCustom(false);
        binding.countText.setDrawCustom(false);
    }

    /**
     * Indexes are child positions in contentLayout, so the label order there must be 0 management,
     * 1 mixed, 2 single. Each of those children must be an AppTextView, or the cast fails.
     */
    public final void selectTab(int index) {
        if (selectedIndex != -1) {
            AppTextView textView = (AppTextView) binding.contentLayout.getChildAt(selectedIndex);
            textView.setDrawCustom(false);
            textView.setFakeBoldText(false);
            textView.setTextColor(defaultTextColor);
        }
        selectedIndex = index;
        AppTextView textView = (AppTextView) binding.contentLayout.getChildAt(selectedIndex);
        textView.setDrawCustom(true);
        textView.setFakeBoldText(true);
        textView.setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreColorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.icon) {
            onBackPressed();
        } else if (view.getId() == R.id.nameText) {
            switchFragment(R.id.container, manageFragment);
            // The analytics event is sent only when the tab actually changes, not when the current
            // tab is tapped again.
            if (selectedIndex != 0) {
                AnalyticsUtils.trackEventWithLabel(this, "color_type", "管理");
            }
            selectTab(0);
        } else if (view.getId() == R.id.priceText) {
            // Each list fragment is built once with its own type argument and kept, so switching
            // back to the tab reuses the same instance.
            if (mixFragment == null) mixFragment = ColorListFragment.newInstance(2);
            switchFragment(R.id.container, mixFragment);
            if (selectedIndex != 1) {
                AnalyticsUtils.trackEventWithLabel(this, "color_type", "混色");
            }
            selectTab(1);
        } else if (view.getId() == R.id.countText) {
            if (singleFragment == null) singleFragment = ColorListFragment.newInstance(1);
            switchFragment(R.id.container, singleFragment);
            if (selectedIndex != 2) {
                AnalyticsUtils.trackEventWithLabel(this, "color_type", "单色");
            }
            selectTab(2);
        }
    }
}
