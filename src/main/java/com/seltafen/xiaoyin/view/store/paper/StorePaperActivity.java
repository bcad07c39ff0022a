/*
 * Paper store screen whose bottom bar has five entries that switch one container between a default
 * fragment and four PaperListFragments for paper types 1 to 4. The list fragments are created on
 * first tap and reused after that. selectTab returns the previously highlighted entry to normal
 * style and highlights the new one in the theme's highlight colour. initViews clears any existing
 * fragments, shows the default, and selects tab 0.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.util.AnalyticsUtils;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

import app.binding.ItemFrameTextBinding;

import app.base.BaseView;

/**
 * 纸张商店
 */
public class StorePaperActivity extends BaseActivity implements BaseView, View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, StorePaperActivity.class);
        context.startActivity(intent);
    }

    public ItemFrameTextBinding binding;
    public int normalTextColor;
    /**
     * -1 means no entry is highlighted yet, so the first selectTab call skips both the reset and
     * the analytics event.
     */
    public int selectedTab = -1;

    public PagerManagerActivity defaultFragment;
    public PaperListFragment fragmentOne, fragmentTwo, fragmentThree, fragmentFour;

    /**
     * position is a child index in bottomBar, and that child must be an AppTextView. The
     * "paper_type" event fires only when moving to a different tab; tapping the current tab resets
     * it and highlights it again.
     */
    public final void selectTab(int position) {
        if (selectedTab != -1) {
            AppTextView v = (AppTextView) binding.bottomBar.getChildAt(selectedTab);
            v.setDrawCustom(false);
            v.setFakeBoldText(false);
            v.setTextColor(normalTextColor);
            if (position != selectedTab) {
                AppTextView v2 = (AppTextView) binding.bottomBar.getChildAt(position);
                AnalyticsUtils.trackEventWithLabel(this, "paper_type", v2.getText().toString());
            }
        }
        selectedTab = position;
        AppTextView v = (AppTextView) binding.bottomBar.getChildAt(position);
        v.setDrawCustom(true);
        v.setFakeBoldText(true);
        v.setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
    }


    @Override
    public ViewBinding getViewBinding() {
        binding = ItemFrameTextBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // The navigation bar takes the special background colour for the current dark or light
        // mode.
        setNavigationBarColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_special_background : R.color.light_special_background));
    }

    @Override
    public void initViews() {
        // Removing every fragment first means the container holds only the fragment that is
        // switched in below.
        removeAllFragments();
        setSwipeBackEnabled(false);
        normalTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_tertiary_color : R.color.light_text_tertiary_color);
        binding.icon.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
        binding.descriptionText.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
        defaultFragment = PagerManagerActivity.newInstance();
        switchFragment(R.id.container, defaultFragment);
        // These four entries turn off their custom drawing so that they start unhighlighted;
        // selectTab(0) then highlights the first entry.
        binding.descriptionText.setDrawCustom(false);
        binding.actionText.setDrawCustom(false);
        binding.subtitleText.setDrawCustom(false);
        binding.priceText.setDrawCustom(false);
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            onBackPressed();
        } else if (v.getId() == R.id.title_text6) {
            switchFragment(R.id.container, defaultFragment);
            selectTab(0);
        } else if (v.getId() == R.id.nameText) {
            // Each list fragment is created on first selection and the same instance is reused, so
            // switching tabs does not rebuild it.
            if (fragmentOne == null) {
                fragmentOne = PaperListFragment.newInstance(1);
            }
            switchFragment(R.id.container, fragmentOne);
            selectTab(1);
        } else if (v.getId() == R.id.price_text) {
            if (fragmentTwo == null) {
                fragmentTwo = PaperListFragment.newInstance(2);
            }
            switchFragment(R.id.container, fragmentTwo);
            selectTab(2);
        } else if (v.getId() == R.id.countText) {
            if (fragmentThree == null) {
                fragmentThree = PaperListFragment.newInstance(3);
            }
            switchFragment(R.id.container, fragmentThree);
            selectTab(3);
        } else if (v.getId() == R.id.action_text3) {
            if (fragmentFour == null) {
                fragmentFour = PaperListFragment.newInstance(4);
            }
            switchFragment(R.id.container, fragmentFour);
            selectTab(4);
        }
    }

    @Override
    public void initData() {

    }
}
