/*
 * Lists the same 24 font sizes as the demo popup, 12 to 30 and then 40 to 72 in steps of 8, for an
 * inline picker. The selected row draws its custom decoration and uses the theme highlight color.
 * When the whole list is dimmed, every row uses one faint color, while the decoration still
 * follows the selection.
 */
package com.seltafen.xiaoyin.view.edit.func;

import android.annotation.SuppressLint;
import android.content.Context;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

public class FontSizeAdapter extends LoadMoreAdapter<Integer> {

    public final boolean nightMode;

    public int highlightTextColor;

    public int normalTextColor;
    /**
     * Used for every row while the list is dimmed, overriding both the highlight and normal
     * colors.
     */
    public int dimmedTextColor;

    public boolean dimmed;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_font_size;
    }

    public FontSizeAdapter(Context context) {
        super(context, 0);
        nightMode = ThemeUtils.isDarkMode();

        // All three colors are resolved once here, so they reflect the theme in effect at
        // construction.
        this.highlightTextColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
        this.normalTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_secondary_color : R.color.light_text_secondary_color);
        this.dimmedTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_quinary_color : R.color.light_text_quinary_color);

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
        tvSize.setDrawCustom(position == selectedPosition);

        // Returns before the selection check, so a dimmed list shows no highlight color, though
        // setDrawCustom above still marks the selected row.
        if (dimmed) {
            tvSize.setTextColor(dimmedTextColor);
            return;
        }

        if (position == selectedPosition) {
            tvSize.setTextColor(highlightTextColor);
        } else {
            tvSize.setTextColor(normalTextColor);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDimmed(boolean dimmed) {
        // Returns early when nothing changes, so notifyDataSetChanged() runs only when dimmed actually flips.
        if (this.dimmed == dimmed) {
            return;
        }
        this.dimmed = dimmed;
        notifyDataSetChanged();
    }

    /**
     * The first equal value wins. A size not in the list, such as 32, leaves the selection
     * unchanged.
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
