/*
 * Two-tab theme screen: a container swaps between ThemeFragment, which lists themes, and
 * FontFragment, with two header texts acting as tabs. ThemeFragment calls back into
 * applyTheme(Theme) as its pages change, and into setPreviewSize once it has measured a preview
 * page. The stored size is later passed to FontFragment when it is first created. fontStyle and
 * currentTheme record the open tab and the last previewed theme, so switching tabs can restore the
 * right styling.
 */
package com.seltafen.xiaoyin.view.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.binding.ItemThemeViewBinding;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.model.util.VipUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Theme;

public class ThemeActivity1 extends BaseActivity implements View.OnClickListener {

    public ItemThemeViewBinding binding;
    public Theme currentTheme;
    public ThemeFragment themeFragment;
    public FontFragment fontFragment;
    // 1 while the font page is shown, 0 for the theme page
    public int fontStyle;
    /**
     * Preview size stored by setPreviewSize. Both values stay 0 until ThemeFragment reports a
     * measurement.
     */
    public int fragmentWidth;
    public int fragmentHeight;

    public static void start(Context context) {
        Intent starter = new Intent(context, ThemeActivity1.class);
        context.startActivity(starter);
    }

    public void showFontPage() {
        showFontFragment();
    }

    /**
     * The title text acts as the font tab here: it becomes bold with its custom drawing on, while
     * the subtitle loses both. The navigation bar takes a fixed dialog-background colour instead
     * of the theme's.
     */
    public final void showFontFragment() {
        binding.subtitleText.setFakeBoldText(false);
        binding.subtitleText.setDrawCustom(false);

        binding.titleText.setFakeBoldText(true);
        binding.titleText.setDrawCustom(true);

        // Created once and reused, so it keeps whatever size was recorded when the font tab was
        // first opened. If the tab is opened before any measurement, it gets 0 by 0.
        if (fontFragment == null) {
            fontFragment = FontFragment.newInstance(fragmentWidth, fragmentHeight);
        }

        binding.divider.setBackgroundColor(AppResources.getColorById(R.color.divider_line_m));
        switchFragment(R.id.container, fontFragment);

        setNavigationBarColor(AppResources.getColorById(R.color.md_dialog_bg));
    }

    @Override
    public ViewBinding getViewBinding() {
        return binding = ItemThemeViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        binding.icon.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);

        // The screen starts on the theme tab, so the subtitle gets the selected styling and the
        // title gets the unselected one.
        themeFragment = ThemeFragment.newInstance();
        switchFragment(R.id.container, themeFragment);

        binding.subtitleText.setFakeBoldText(true);
        binding.subtitleText.setDrawCustom(true);

        binding.subtitleText.setTextColor(ThemeUtils.getHighlightColor3());
        // Both tabs get a background parsed from the theme colour string with "33" put in front.
        // applyTheme(Theme) repeats this for each previewed theme.
        binding.subtitleText.setBgColor(AppResources.parseThemeColor("33" +
                ThemeUtils.getCurrentTheme().getThemeColor()));

        currentTheme = ThemeUtils.getCurrentTheme();

        binding.titleText.setFakeBoldText(false);
        binding.titleText.setDrawCustom(false);
        binding.titleText.setBgColor(AppResources.parseThemeColor("33" +
                ThemeUtils.getCurrentTheme().getThemeColor()));
        binding.titleText.setTextColor(AppResources.getColorById(R.color.md_grey_700));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            finish();
        } else if (v.getId() == R.id.titleText) {
            binding.titleText.setTextColor(ThemeUtils.getHighlightColor3());
            binding.subtitleText.setTextColor(AppResources.getColorById(R.color.md_grey_700));

            // The analytics event fires only when switching in from the theme tab, not on repeated
            // taps. Its label depends on VipUtils.isCurrentUserVip().
            if (fontStyle != 1) {
                AnalyticsUtils.trackEventWithLabel(this,
                        "drawer_skin_fontstyle",
                        VipUtils.isCurrentUserVip() ? "会员" : "非会员");
            }

            fontStyle = 1;

            showFontFragment();
        } else if (v.getId() == R.id.subtitleText) {
            binding.subtitleText.setTextColor(ThemeUtils.getHighlightColor3());
            binding.titleText.setTextColor(AppResources.getColorById(R.color.md_grey_700));

            fontStyle = 0;

            binding.subtitleText.setFakeBoldText(true);
            binding.subtitleText.setDrawCustom(true);

            binding.titleText.setFakeBoldText(false);
            binding.titleText.setDrawCustom(false);

            binding.divider.setBackgroundColor(0x66FFFFFF);
            switchFragment(R.id.container, themeFragment);

            // currentTheme is the last theme previewed by ThemeFragment, so the navigation bar
            // goes back to that theme's tab colour rather than the saved theme's.
            if (currentTheme != null) {
                setNavigationBarColor(AppResources.parseThemeColor(currentTheme.getTabColor()));
            }
        }
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
    }

    @Override
    public void applyTheme() {
        setTheme(R.style.AppTheme);
    }

    public void setPreviewSize(int width, int height) {
        fragmentWidth = width;
        fragmentHeight = height;
    }

    /**
     * Called by ThemeFragment on every page change. It stores the theme for the tab switch above
     * and recolours the preview view, the navigation bar and both tabs.
     */
    public void applyTheme(Theme theme) {
        currentTheme = theme;

        binding.themeView.setTheme(theme, true);

        setNavigationBarColor(AppResources.parseThemeColor(theme.getTabColor()));
        binding.subtitleText.setBgColor(AppResources.parseThemeColor("33" +
                theme.getThemeColor()));
        binding.titleText.setBgColor(AppResources.parseThemeColor("33" +
                theme.getThemeColor()));
    }

}
