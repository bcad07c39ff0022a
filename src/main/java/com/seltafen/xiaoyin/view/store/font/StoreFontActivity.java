/*
 * Hosts a two-tab font screen that swaps the font management fragment and the font store fragment
 * in R.id.container. initViews clears old fragments and opens on the management tab. onClick
 * switches fragments by view id and moves the highlight through highlightTab, which restores the
 * previous tab's look using textColor.
 */
package com.seltafen.xiaoyin.view.store.font;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.binding.PanelBinding;
import app.font.FontManageFragment;
import app.font.FontStoreFragment;
import app.util.AnalyticsUtils;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

import app.base.BaseView;

public class StoreFontActivity  extends BaseActivity implements BaseView, View.OnClickListener {
    public PanelBinding binding;
    public FontManageFragment userFontFragment;
    public FontStoreFragment fontListFragment;


    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // The navigation bar color follows the dark-mode setting.
        setNavigationBarColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.black_background : R.color.bright_gray));
    }

    @Override
    public void initViews() {
        removeAllFragments();
        setSwipeBackEnabled(false);
        // Computed before highlightTab runs, because highlightTab uses it to restore the plain tab
        // look.
        textColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.weak_gray : R.color.string_system);

        binding.imageOne.setOnClickListener(this);
        userFontFragment = FontManageFragment.newInstance();
        switchFragment(R.id.container,userFontFragment);

        binding.textTwo.setOnClickListener(this);
        binding.textOne.setOnClickListener(this);
        highlightTab(0);
        binding.textOne.setDrawCustom(false);
    }

    /**
     * Index of the highlighted child of linearOne; -1 means no tab has been highlighted yet.
     */
    public int selectedTab = -1;
    /**
     * pos must index a child of linearOne that is an AppTextView. The previous tab is reset to
     * plain text first, and then the new one gets custom drawing, bold text and the theme
     * highlight color.
     */
    public final void highlightTab(int pos) {
        if (selectedTab != -1 ) {
            AppTextView selectedText = (AppTextView) binding.linearOne.getChildAt(selectedTab);
            selectedText.setDrawCustom(false);
            selectedText.setFakeBoldText(false);
            selectedText.setTextColor(textColor);
        }
        selectedTab = pos;
        AppTextView selectedText = (AppTextView) binding.linearOne.getChildAt(selectedTab);
        selectedText.setDrawCustom(true);
        selectedText.setFakeBoldText(true);
        selectedText.setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
    }

    public int textColor;

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            onBackPressed();
        }  else if (v.getId() == R.id.nameText) {
            switchFragment(R.id.container,userFontFragment);
            // Analytics fires only when the tab actually changes, not on a repeat tap.
            if (selectedTab != 0) {
                AnalyticsUtils.trackEventWithLabel(this, "fontstyle_type","管理");
            }
            highlightTab(0);
        } else if (v.getId() == R.id.titleText) {
            // The store fragment is built on the first visit and reused after that.
            if (fontListFragment == null)
                fontListFragment = FontStoreFragment.newInstance(2);
            switchFragment(R.id.container,fontListFragment);
            if (selectedTab != 1) {
                AnalyticsUtils.trackEventWithLabel(this, "fontstyle_type","字体");
            }
            highlightTab(1);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, StoreFontActivity.class));
    }

    @Override
    public ViewBinding getViewBinding() {
        return  binding = PanelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
