/*
 * Shows a full-width popup holding a horizontal list of font sizes: 12 through 30 one by one, then
 * 40, 48, 56, 64 and 72, 24 entries in all. The constructor inflates the layout, colors the
 * background from the theme and builds the list. The list's default click handler just moves the
 * highlighted size. showAtAnchor sets the shown flag, and dismiss clears it only 100 ms later, so
 * isShown lags behind the window for that moment. Callers can preselect a size or a position and
 * pass their own click listener to the adapter.
 */
package com.seltafen.xiaoyin.view.edit.func;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ixranex.SpacingItemDecoration;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

public class DemoFontSizePopupWindow extends PopupWindow {

    public final RecyclerView sizeList;

    public SizeAdapter sizeAdapter;

    /**
     * True from showAtAnchor until 100 ms after dismiss. Showing the window any other way does not
     * set it.
     */
    public boolean shown;

    public final DrawableLinearLayout backgroundLayout;

    @SuppressLint("InflateParams")
    public DemoFontSizePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_demo_font_size, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View contentView = getContentView();
        sizeList = contentView.findViewById(R.id.rv_list);
        backgroundLayout = contentView.findViewById(R.id.dl_bg);
        // Dark mode always uses a fixed dark gray; otherwise the theme's edit bar color is parsed.
        // setBgColorValue follows the same rule.
        backgroundLayout.setBgColor(ThemeUtils.isDarkMode() ? 0xFF1A1A1A : AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getEditBarColor()));

        // Must run after sizeList is assigned above, since it installs the layout manager and
        // adapter on that view.
        setupList(context);
    }

    public final void setupList(Context context) {
        sizeAdapter = new SizeAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        sizeList.setLayoutManager(linearLayoutManager);
        sizeList.setAdapter(sizeAdapter);
        sizeList.addItemDecoration(new SpacingItemDecoration(DeviceUtils.dpToPx(context, 16), DeviceUtils.dpToPx(context, 12)));
        // By default a tap only moves the highlighted size to the tapped position.
        sizeAdapter.setItemClickListener((view, position, itemId) -> onItemClicked(view, position, itemId));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared on a delayed post rather than here, so for about 100 ms after
        // dismissal isShown() still reports true.
        DeviceUtils.postDelayedLater(() -> markHidden(), 100);
    }

    public void showAtAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // getLocationInWindow gives the anchor's left edge in window coordinates, and negating it
        // moves the popup to the window's left edge. An anchor at x=120 gives an xOff of -120.
        int xOff = -location[0];
        // showAsDropDown places the popup below the anchor's bottom. Subtracting the anchor height
        // lifts it to the anchor's top, and the extra 56.5dp lifts it further above.
        int yOff = -anchor.getHeight() - DeviceUtils.dpToPx(getContentView().getContext(), 56.5f);

        showAsDropDown(anchor, xOff, yOff);
        shown = true;
    }

    private void markHidden() {
        shown = false;
    }

    private void onItemClicked(View view, int position, long itemId) {
        sizeAdapter.setSelectedPosition(position);
    }

    public SizeAdapter getSizeAdapter() {
        return sizeAdapter;
    }

    public boolean isShown() {
        return shown;
    }

    public void selectSize(int size) {
        sizeAdapter.selectSize(size);
    }

    public void setItemClickListener(final LoadMoreAdapter.OnItemClickListener onItemClickListener) {
        sizeAdapter.setItemClickListener(onItemClickListener);
    }

    public void selectPosition(int position) {
        sizeAdapter.setSelectedPosition(position);
    }

    public void setBgColorValue(int color) {
        // Dark mode ignores the given color and keeps the fixed dark gray.
        backgroundLayout.setBgColor(ThemeUtils.isDarkMode() ? 0xFF1A1A1A : color);
    }

    /**
     * Builds its size list and resolves its colors once, at construction, so later theme changes
     * only show up in a newly created adapter.
     */
    public static class SizeAdapter extends LoadMoreAdapter<Integer> {

        public final boolean nightMode;
        public int highlightTextColor;

        public int normalTextColor;

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_font_size_popup;
        }

        public SizeAdapter(Context context) {
            super(context, 0);
            nightMode = ThemeUtils.isDarkMode();

            this.highlightTextColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
            this.normalTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_secondary_color : R.color.light_text_secondary_color);

            for (int i = 12; i <= 30; ++i) {
                addItem(i);
            }

            addItem(40);
            addItem(48);
            addItem(56);
            addItem(64);
            addItem(72);
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, Integer item, int position) {
            AppTextView tvSize = (AppTextView) holder.getView(R.id.tv_size);
            tvSize.setText(String.valueOf(item));
            // The selected row draws its custom decoration and takes the highlight color; all
            // other rows use the secondary text color.
            tvSize.setDrawCustom(position == selectedPosition);

            if (position == selectedPosition) {
                tvSize.setTextColor(highlightTextColor);
            } else {
                tvSize.setTextColor(normalTextColor);
            }
        }

        /**
         * Each Integer is unboxed for a value comparison, and the first equal value wins. With no
         * match, such as 31, the previous selection is kept rather than cleared.
         */
        public void selectSize(int size) {
            for (int i = 0; i < items.size(); i++) {
                if (size == items.get(i)) {
                    setSelectedPosition(i);
                    break;
                }
            }
        }
    }
}
