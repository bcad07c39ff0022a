/*
 * Supplies a fixed list of five line-spacing values, "1.0" to "3.0", to a recycler list and shows
 * each one in an AppTextView. The selected row gets custom drawing and the highlight color. All
 * colors are read once in the constructor from the current theme, so a later theme switch only
 * shows up in a new adapter. selectItem turns a stored string back into a row position.
 */
package com.seltafen.xiaoyin.view.preference;

import android.content.Context;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

public class LineSpaceAdapter extends LoadMoreAdapter<String> {

    public final boolean isDarkTheme;
    /**
     * When set, every row uses altNormalColor, the selected one included, but the selected row
     * still gets its custom drawing.
     */
    public boolean useAltColor;
    public int normalColor;
    public int selectedColor;
    public int altNormalColor;

    public LineSpaceAdapter(Context context) {
        super(context, 0);
        isDarkTheme = ThemeUtils.isDarkMode();
        // Each color is resolved once here, with dark or light mode checked at construction time.
        selectedColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
        normalColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.readNormalTextDark : R.color.readNormalTextLight);
        altNormalColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.readAltTextDark : R.color.readAltTextLight);
        addItem("1.0");
        addItem("1.5");
        addItem("2.0");
        addItem("2.5");
        addItem("3.0");
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, String item, int position) {
        AppTextView textView = holder.getView(R.id.text);
        textView.setText(item);
        // Custom drawing is turned on only for the row at selectedPosition and off for every other
        // row, so recycled views lose a stale mark.
        textView.setDrawCustom(position == selectedPosition);
        if(useAltColor) {
            textView.setTextColor(altNormalColor);
        }
        else {
            if(position == selectedPosition)
                textView.setTextColor(selectedColor);
            else
                textView.setTextColor(normalColor);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_horizontal_array_2;
    }

    public void selectItem(String value) {
        // This is a case-insensitive linear search, so "2.0" selects position 2. If no value
        // matches, the current selection stays unchanged.
        for(int i = 0; i < items.size(); i++) {
            if(value.equalsIgnoreCase(items.get(i))) {
                setSelectedPosition(i);
                return;
            }
        }
    }
}
