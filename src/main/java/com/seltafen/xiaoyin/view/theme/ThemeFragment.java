/*
 * Theme tab of ThemeActivity1: a looping ViewPager of mock home-screen previews, one per theme,
 * with the tab header and the host activity recoloured as pages are selected. bindViews creates
 * the presenter and adapter, paints the current theme and requests the list. The presenter answers
 * through showThemes, which fills the pager, jumps to the current theme and schedules a
 * measurement of a preview page. The measured size goes to the host through setPreviewSize, and
 * the apply click stores, persists and broadcasts the chosen theme before closing. The casts to
 * ThemeActivity1 tie this fragment to that host.
 */
package com.seltafen.xiaoyin.view.theme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import app.binding.PagerLayoutBinding;
import app.fragment.BaseFragment;
import app.recycler.LoadMoreAdapter;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.FileUtils2;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.pager.BasePagerAdapter;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.home.HomeNavBar;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeFragment extends BaseFragment implements ThemeListView, View.OnClickListener {

    public PagerLayoutBinding binding;
    public ThemePageAdapter pageAdapter;
    public ThemePresenterImpl presenter;

    /**
     * Size of the first pager child, copied to the host. A previewWidth of 0 means no size has
     * been recorded yet.
     */
    public int previewWidth;
    public int previewHeight;

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    /**
     * Reads the first child's size, then passes it to the host only while the fragment is still
     * available.
     */
    private void measurePreview() {
        View view = binding.viewPager.getChildAt(0);
        previewWidth = view.getWidth();
        previewHeight = view.getHeight();

        if (isUnavailable()) {
            return;
        }

        ((ThemeActivity1) context).setPreviewSize(previewWidth, previewHeight);
    }

    @Override
    public void showThemes(List<Theme> themes) {
        // Returns early when the fragment is unavailable, so a late result leaves the views alone.
        if (isUnavailable()) {
            return;
        }
        pageAdapter.setItems(themes);
        binding.viewPager.setAdapter(pageAdapter);

        // Even an empty list schedules a measurement, though scheduleMeasure only acts if the
        // pager has children.
        if (themes.size() == 0) {
            scheduleMeasure();
            return;
        }

        for (int i = 0; i < themes.size(); i++) {
            // Matches by name. Example: with 6 themes and the current one at index 2, the pager
            // starts at 2 + 6 * 1000 = 6002. If no name matches, no measurement is scheduled.
            if (themes.get(i).getName().equals(ThemeUtils.getCurrentTheme().getName())) {
                // Start far into the looping pager so it can be scrolled both ways
                binding.viewPager.setCurrentItem(i + themes.size() * 1000);
                scheduleMeasure();
                return;
            }
        }
    }

    @Override
    public void bindViews() {
        // The presenter and adapter exist before requestThemes runs, because showThemes uses the
        // adapter.
        presenter = new ThemePresenterImpl(this);

        binding.titleText.setOnClickListener(this);

        pageAdapter = new ThemePageAdapter(context);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A null item leaves the header and the host unchanged.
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

        applyTheme(ThemeUtils.getCurrentTheme());
        presenter.requestThemes();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setPresenter(ThemePresenter presenter) {
    }

    @Override
    public ViewBinding getBinding() {
        return binding = PagerLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.primary_text) {
            // The theme applied is the item at the pager's current position.
            Theme theme = pageAdapter.getItem(binding.viewPager.getCurrentItem());
            if (theme == null) {
                return;
            }

            AnalyticsUtils.trackEventWithLabel(context, "drawer_skin_use", theme.getName());

            // A theme whose flags equal 1, without presenter.isLoggedIn(), sends the user to
            // VIPActivity, and nothing is saved.
            if (theme.getFlags() == 1 && !presenter.isLoggedIn()) {
                VIPActivity.launch(context, false, 13);
                return;
            }

            // Sets the theme, persists it, then posts Event(500), so subscribers see the new theme
            // before closeAndFinish runs.
            ThemeUtils.setCurrentTheme(theme);
            SettingsStore.getInstance().saveTheme(theme);

            EventBus.getDefault().post(new Event(500));

            closeAndFinish();
        }
    }

    // Measures the first page once it has been laid out
    public final void scheduleMeasure() {
        // Does nothing once a width has been recorded, or when the pager has no children. The 200
        // ms delay lets the pager lay out its pages before their size is read.
        if (previewWidth == 0) {
            if (binding.viewPager.getChildCount() != 0) {
                binding.viewPager.postDelayed(this::measurePreview, 200L);
            }
        }
    }

    /**
     * Recolours this tab's caption, icons and title text, and forwards the theme to the host so
     * its navigation bar and tab backgrounds follow the preview.
     */
    public final void applyTheme(Theme theme) {
        binding.captionText.setText(theme.getName());
        binding.firstIcon.setColorFilter(AppResources.parseThemeColor(theme.getThemeColor()));
        binding.secondIcon.setColorFilter(AppResources.parseThemeColor(theme.getThemeColor()));

        ((ThemeActivity1) context).applyTheme(theme);

        binding.titleText.setBgColor(AppResources.parseThemeColor(theme.getHighlightColor()));
    }

    /**
     * Builds the same preview pages as the full-screen picker, except that the third and fourth
     * icons get a fixed tint instead of the ThemeUtils shadow colour.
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
            // Each bind creates a fresh ThemeDiaryAdapter with 11 placeholder rows. The list is
            // disabled because it is only a picture.
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            LoadMoreAdapter<String> adapter = new ThemeDiaryAdapter(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            for (int i = 0; i < 11; ++i) {
                adapter.addItem("");
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setEnabled(false);

            ImageView ivBackground = view.findViewById(R.id.ivBackground);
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

            ThemeUtils.tintViews(0x0D000000, ivThird, ivForth);
            ThemeUtils.tintViews(AppResources.parseThemeColor(item.getThemeColor()), ivFirst);
            ThemeUtils.tintViews(AppResources.parseThemeColor(item.getHighlightColor()), ivSecond);
        }

        @Override
        public View createEmptyView() {
            return null;
        }

    }

}
