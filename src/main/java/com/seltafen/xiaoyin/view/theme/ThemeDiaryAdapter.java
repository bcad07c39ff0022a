/*
 * Fills the placeholder rows of the theme preview list. Each row uses the diary timeline layout
 * and gets an indicator colour and a fixed date label chosen by its position alone, so the item
 * string is never read.
 */
package com.seltafen.xiaoyin.view.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

public class ThemeDiaryAdapter extends LoadMoreAdapter<String> {

    public ThemeDiaryAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_diary_timeline;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(BaseViewHolder2 holder, String item, int pos) {
        View vIndicator = holder.getView(R.id.vIndicator);
        AppTextView tvDate = holder.getView(R.id.tvDate);

        // Positions 0 to 5 each have their own branch, though the labels repeat from position 3
        // on. Every position from 6 up falls to the last branch, so of the 11 rows the previews
        // add, rows 6 to 10 look the same.
        if (pos == 0) {
            vIndicator.setBackgroundColor(0xFFA7BBFF);
            tvDate.setText("11/15・周二");
        } else if (pos == 1) {
            vIndicator.setBackgroundColor(0xFFD69D9D);
            tvDate.setText("11/07・周一");
        } else if (pos == 2) {
            vIndicator.setBackgroundColor(0xFFC3DA82);
            tvDate.setText("11/06・周日");
        } else if (pos == 3) {
            vIndicator.setBackgroundColor(0xFFA7BBFF);
            tvDate.setText("11/02・周二");
        } else if (pos == 4) {
            vIndicator.setBackgroundColor(0xFFAC9CEB);
            tvDate.setText("11/02・周二");
        } else if (pos == 5) {
            vIndicator.setBackgroundColor(0xFFCAD3AE);
            tvDate.setText("11/02・周二");
        } else {
            vIndicator.setBackgroundColor(0xFFE28D8D);
            tvDate.setText("11/02・周二");
        }
    }

}
