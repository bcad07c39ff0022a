/*
 * Builds one horizontal row for a single book: its name, two animated charts (text count and time,
 * each a ratio plus a label) and a colored divider. BookCountListView creates one row per model
 * and calls setBookCountModel on it.
 */
package com.seltafen.xiaoyin.view.home.count;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;

import app.util.AppResources;

import app.binding.ChartLayoutBinding;

public class BookCountItemView extends LinearLayout {

    public ChartLayoutBinding binding;

    public BookCountItemView(Context context) {
        this(context, null);
    }

    public BookCountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true puts the layout's children directly under this view,
        // which is why the binding comes from bind(this) rather than from inflate.
        LayoutInflater.from(context).inflate(R.layout.chart_layout, this, true);
        binding = ChartLayoutBinding.bind(this);

        setOrientation(HORIZONTAL);
    }

    public void setBookCountModel(BookCountModel bookCountModel) {

        binding.titleText.setText(bookCountModel.getBook().getName());
        binding.firstChart.setData(bookCountModel.getTextCountRatio(), bookCountModel.getTextCountText());
        binding.secondChart.setData(bookCountModel.getTimeRatio(), bookCountModel.getTimeText());
        binding.firstChart.startAnimation(true, 800);
        binding.secondChart.startAnimation(true, 800);
        binding.divider.setBackgroundColor(AppResources.parseThemeColor(bookCountModel.getBook().getColorHex()));

        // Invisible rather than gone keeps the divider's space, so the row's layout does not shift
        // when the local id is "-1" or empty.
        if (bookCountModel.getBook().getLocalId().equals("-1") || bookCountModel.getBook().getLocalId().equals("")) {
            binding.divider.setVisibility(View.INVISIBLE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }
}
