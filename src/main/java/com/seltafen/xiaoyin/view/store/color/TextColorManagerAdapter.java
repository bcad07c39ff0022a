/*
 * Adapter for the user's saved text colors plus a trailing add entry. The last position always
 * gets view type 2 and its own layout, and bindItem leaves it untouched. Other rows show a color
 * circle and a name label whose styling depends on the color and on dark mode. Delete clicks and
 * drag touches go to listeners set on the adapter, and each of those views is tagged with its
 * holder.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.CircleView;

public class TextColorManagerAdapter extends LoadMoreAdapter<UserIxraNex> {

    public TouchListener dragTouchListener;
    public ClickListener clickListener;

    public TextColorManagerAdapter(Context context) {
        super(context, 0);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewHolderCreated(BaseViewHolder2 holder) {
        ImageView ivDelete = holder.getView(R.id.ivDelete);
        // A holder whose layout lacks the delete or drag icon stops here and gets no further
        // listeners.
        if (ivDelete == null) return;
        ivDelete.setTag(R.id.tagHolder, holder);
        ivDelete.setOnClickListener(clickListener);

        ImageView ivDrag = holder.getView(R.id.ivDrag);
        if (ivDrag == null) return;
        ivDrag.setTag(R.id.tagHolder, holder);
        ivDrag.setOnTouchListener(dragTouchListener);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, UserIxraNex data, int pos) {
        if (getItemViewType(pos) == 2) return;

        CircleView circleView = holder.getView(R.id.circleView);
        AppTextView textView = holder.getView(cn.smssdk.gui.R.id.tv_name);

        // Pure white in light mode and 333333 in dark mode would blend into the background, so
        // they get an outlined circle and a contrasting label. Every other color gets no outline
        // and no label background, and its text is drawn in the color itself.
        if ("ffffff".equalsIgnoreCase(data.getColorHex()) && !ThemeUtils.isDarkMode()) {
            // 实心白色渲染
            circleView.setStrokeStyle(DeviceUtils.dpToPx(context, 1), 0x1D000000);
            textView.setBgColor(AppResources.getColorById(R.color.text_color_5));
            textView.setTextColor(Color.WHITE);
        } else if ("333333".equalsIgnoreCase(data.getColorHex()) && ThemeUtils.isDarkMode()) {
            // 实心黑色渲染
            circleView.setStrokeStyle(DeviceUtils.dpToPx(context, 1), 0x1DFFFFFF);
            textView.setBgColor(Color.WHITE);
            textView.setTextColor(0xFF333333);
        } else {
            circleView.setStrokeStyle(DeviceUtils.dpToPx(context, 1), 0);
            textView.setBgColor(0);
            textView.setTextColor(AppResources.parseThemeColor(data.getColorHex()));
        }
        // The circle fill is set after the branches, so every bound row shows its own color
        // whatever outline it got.
        circleView.setColor(AppResources.parseThemeColor(data.getColorHex()));
    }

    // the last item is the "add" entry
    @Override
    public int getItemViewType(int position) {
        // Whatever the item count, the final position is the add row; when the count is 1, it is
        // the only row.
        if (position == getItemCount() - 1) {
            return 2;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 2) {
            return R.layout.item_text_color_mgr_add;
        }

        return R.layout.item_text_color_mgr;
    }
}
