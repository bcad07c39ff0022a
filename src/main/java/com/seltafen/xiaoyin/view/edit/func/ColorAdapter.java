/*
 * Binds a color picker list with three kinds of rows. Position 0 is an editable custom color shown
 * as a tinted icon, and the last position is a fixed icon tinted for dark or light theme. Every
 * row between them is a preset swatch. A stroke circle behind each row marks the selected
 * position, and the custom row also gets a filled background when selected. updateCustomColor
 * rewrites item 0 in place, while selectPresetColor and selectColorHex move the selection by
 * matching hex strings.
 */
package com.seltafen.xiaoyin.view.edit.func;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.CircleView;

public class ColorAdapter extends LoadMoreAdapter<UserIxraNex> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_font_color;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, UserIxraNex item, int position) {
        // Every branch below and the background step reuse this circle. Its visibility and fill
        // are set on every bind, because recycled rows keep the state of the previous row.
        CircleView strokeCircleView = (CircleView) holder.getView(R.id.sdv_bg);
        if (position == 0) {
            holder.showView(R.id.iv_color);
            holder.getImageView(R.id.iv_color).setImageResource(R.mipmap.color_text_default);
            holder.getImageView(R.id.iv_color).setColorFilter(AppResources.parseThemeColor(item.getColorHex()), PorterDuff.Mode.SRC_IN);
            holder.hideView(R.id.sdv_color);

            strokeCircleView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        } else if (position == getItemCount() - 1) {
            holder.getImageView(R.id.iv_color).setImageResource(R.mipmap.icon_shop_text);
            holder.getImageView(R.id.iv_color).setColorFilter(ThemeUtils.isDarkMode() ? 0x1AFFFFFF : 0x99000000, PorterDuff.Mode.SRC_IN);
            holder.showView(R.id.iv_color);
            holder.hideView(R.id.sdv_bg);
            holder.hideView(R.id.sdv_color);
        } else {
            holder.hideView(R.id.iv_color);
            holder.showView(R.id.sdv_color);
            CircleView circleView = (CircleView) holder.getView(R.id.sdv_color);
            circleView.setColor(AppResources.parseThemeColor(item.getColorHex()));
            strokeCircleView.setStroke(AppResources.parseThemeColor(item.getColorHex()));
            strokeCircleView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }

        // background layer
        if (position == selectedPosition && position == 0) {
            if (ThemeUtils.isDarkMode()) {
                strokeCircleView.setColor(0x1AFFFFFF);
                strokeCircleView.setStroke(0x1AFFFFFF);
            } else {
                strokeCircleView.setColor(AppResources.parseThemeColor("33" + item.getColorHex()));
                strokeCircleView.setStroke(0x00FFFFFF);
            }
        } else {
            strokeCircleView.setColor(0x00FFFFFF);
        }
    }

    /**
     * 更新自定义颜色
     *
     * @param colorHex 颜色值
     */
    public void updateCustomColor(String colorHex) {
        // Returns with nothing changed when there is no item 0. Otherwise it mutates that item and
        // refreshes only that row, leaving the selected position as it is.
        UserIxraNex userIxraNex = getItem(0);
        if (userIxraNex == null) {
            return;
        }
        userIxraNex.setColorHex(colorHex);
        notifyItemChangedSafely(0);
    }


    /**
     * 选择预设颜色
     *
     * @param colorHex 颜色值
     */
    public void selectPresetColor(String colorHex) {
        // Skips position 0 and the last position, so only preset swatches can match. With 6 items
        // it checks positions 1 to 4, and the first case-insensitive hit wins.
        for (int i = 1; i < items.size() - 1; i++) {
            if (items.get(i).getColorHex().equalsIgnoreCase(colorHex)) {
                setSelectedPosition(i);
                return;
            }
        }
        // No preset matched, so the selection is cleared to -1 and no row shows its ring.
        setSelectedPosition(-1);
    }

    /**
     * 选择颜色（含自定义颜色）
     *
     * @param colorHex 颜色值
     */
    public void selectColorHex(String colorHex) {
        // Unlike selectPresetColor, this also checks position 0. A hex equal to the custom color
        // therefore selects the custom row, even if a preset further on has the same value.
        for (int i = 0; i < items.size() - 1; i++) {
            if (items.get(i).getColorHex().equalsIgnoreCase(colorHex)) {
                setSelectedPosition(i);
                return;
            }
        }
        setSelectedPosition(-1);
    }

    public ColorAdapter(Context context) {
        super(context, 0);
    }


}
