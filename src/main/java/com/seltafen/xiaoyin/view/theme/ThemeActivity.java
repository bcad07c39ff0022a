/*
 * Full-screen theme picker. A looping ViewPager shows one mock home-screen preview per theme, and
 * the surrounding chrome is recoloured to match whichever page is selected. initViews builds the
 * presenter and the page adapter, paints the current theme, then asks the presenter for themes.
 * The presenter answers through showThemes, which fills the pager and jumps to the current theme.
 * Swiping only previews a theme; the apply click is the one path that stores the chosen theme,
 * persists it, posts an Event on EventBus and closes the screen.
 */
package com.seltafen.xiaoyin.view.theme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import app.binding.ThemeTabsBinding;
import app.recycler.LoadMoreAdapter;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.FileUtils2;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.pager.BasePagerAdapter;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.home.HomeNavBar;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeActivity extends BaseActivity implements ThemeListView, View.OnClickListener {

    /**
     * Set by getViewBinding as it returns, and read by every other method, which all assume it is
     * already set.
     */
    public ThemeTabsBinding binding;

    public ThemePageAdapter pageAdapter;
    public ThemePresenterImpl presenter;

    @Override
    public void showThemes(List<Theme> themes) {
        // Returns early once the activity is destroyed, so a result that arrives late does not
        // touch views or the adapter.
        if (isDestroyed()) {
            return;
        }
        pageAdapter.setItems(themes);
        // Setting the adapter again after setItems makes the pager rebuild its pages from the new
        // list. An empty list still gets an adapter, but no page is chosen.
        binding.viewPager.setAdapter(pageAdapter);

        if (themes.size() == 0) {
            return;
        }
        for (int i = 0; i < themes.size(); i++) {
            // Themes are matched to the current theme by name, and if none matches the pager keeps
            // its default item. Example: with 4 themes and the current one at index 1, the pager
            // starts at 1 + 4 * 1000 = 4001.
            if (themes.get(i).getName().equals(ThemeUtils.getCurrentTheme().getName())) {
                // Start far into the looping pager so it can be scrolled both ways
                binding.viewPager.setCurrentItem(i + themes.size() * 1000);
                return;
            }
        }
    }

    /**
     * Recolours the header text, both icons, the switch preview, the apply text background and the
     * navigation bar from the given theme's colour strings. It only changes the screen, not the
     * saved theme. It runs once for the current theme and again on every page selection.
     */
    public final void applyTheme(Theme theme) {
        binding.secondaryText.setText(theme.getName());
        binding.iconSecond.setColorFilter(AppResources.parseThemeColor(theme.getThemeColor()));
        binding.iconThird.setColorFilter(AppResources.parseThemeColor(theme.getThemeColor()));
        binding.themeSwitch.setTheme(theme, true);
        binding.primaryText.setBgColor(AppResources.parseThemeColor(theme.getHighlightColor()));
        setNavigationBarColor(AppResources.parseThemeColor(theme.getTabColor()));
    }

    @Override
    public ViewBinding getViewBinding() {
        return binding = ThemeTabsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);

        // The presenter and page adapter are both created before requestThemes below, because
        // showThemes uses pageAdapter.
        presenter = new ThemePresenterImpl(this);

        binding.iconFirst.setOnClickListener(this);
        binding.primaryText.setOnClickListener(this);

        pageAdapter = new ThemePageAdapter(this);
        // Keeps up to three pages on each side of the current one alive, so neighbouring previews
        // are not rebuilt on every swipe.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getItem may return null for a position, in which case the chrome is left as it
                // was.
                Theme theme = pageAdapter.getItem(position);
                if (theme == null) {
                    return;
                }

                applyTheme(theme);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setPageTransformer(false, new ScalePageTransformer());

        // Paints the chrome with the saved theme first, so the screen is coloured before the theme
        // list arrives.
        applyTheme(ThemeUtils.getCurrentTheme());
        presenter.requestThemes();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setPresenter(ThemePresenter presenter) {
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled by view id: the back id leaves through onBackPressed, and the apply
        // id saves the theme on the page currently shown.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvApply) {
            Theme theme = pageAdapter.getItem(binding.viewPager.getCurrentItem());
            if (theme == null) {
                return;
            }

            AnalyticsUtils.trackEventWithLabel(this, "drawer_skin_use", theme.getName());

            // A theme whose flags equal 1 needs presenter.isLoggedIn(). Without it, VIPActivity
            // opens and nothing is saved or closed.
            if (theme.getFlags() == 1 && !presenter.isLoggedIn()) {
                VIPActivity.launch(this, false, 13);

                return;
            }

            // The order matters: the in-memory current theme is set, then persisted, then
            // Event(500) is posted so subscribers read the new theme, and only then does the
            // screen finish.
            ThemeUtils.setCurrentTheme(theme);
            SettingsStore.getInstance().saveTheme(theme);

            EventBus.getDefault().post(new Event(500));

            finish();
        }
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
    }

    /**
     * Distinct from applyTheme(Theme): this override only sets the activity style, while the
     * overload does the chrome recolouring.
     */
    @Override
    public void applyTheme() {
        setTheme(R.style.AppTheme);
    }

    /**
     * Pager adapter whose pages are miniature home screens, one per theme, drawn with that theme's
     * colours and background. isLooping returns true so the pager can wrap.
     */
    public static class ThemePageAdapter extends BasePagerAdapter<Theme> {

        public ThemePageAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_theme;
        }

        @Override
        public boolean isLooping() {
            return true;
        }

        @Override
        public void bindItem(View view, Theme item, int pos) {
            // Each bind creates a fresh ThemeDiaryAdapter filled with 11 empty strings. The
            // strings are placeholders, since that adapter ignores the item and draws by position.
            // The list is disabled because it is only a picture.
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            LoadMoreAdapter<String> adapter = new ThemeDiaryAdapter(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            for (int i = 0; i < 11; ++i) {
                adapter.addItem("");
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setEnabled(false);

            ImageView ivBackground = view.findViewById(R.id.ivBackground);
            // The background is loaded through the application's Glide manager, from the file path
            // built from the theme's background value.
            XYApplication.glideManager.load(FileUtils2.getFilePath(item.getBgValue()))
                    .into(ivBackground);

            HomeNavBar navBar = view.findViewById(R.id.navBar);
            navBar.setNavBackgroundColor(AppResources.parseThemeColor(item.getTabColor()));

            DrawableFrameLayout btnNew = view.findViewById(R.id.btnNew);
            btnNew.setBgColor(AppResources.parseThemeColor(item.getThemeColor()));

            ImageView ivFirst = view.findViewById(R.id.ivFirst);
            ImageView ivSecond = view.findViewById(R.id.ivSecond);
            ImageView ivThird = view.findViewById(R.id.ivThird);
            ImageView ivForth = view.findViewById(R.id.ivForth);

            // The third and fourth icons share the shadow colour from ThemeUtils. The first icon
            // takes the theme colour and the second takes the highlight colour.
            ThemeUtils.tintViews(ThemeUtils.getShadowColor(), ivThird, ivForth);
            ThemeUtils.tintViews(AppResources.parseThemeColor(item.getThemeColor()), ivFirst);
            ThemeUtils.tintViews(AppResources.parseThemeColor(item.getHighlightColor()), ivSecond);
        }

        @Override
        public View createEmptyView() {
            // Returns null, so no placeholder view is supplied for an empty list.
            return null;
        }

    }

}
