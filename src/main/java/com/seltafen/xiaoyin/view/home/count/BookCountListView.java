/*
 * Vertical list that turns each BookCountModel into a BookCountItemView row, in list order,
 * rebuilding every row on each call.
 */
package com.seltafen.xiaoyin.view.home.count;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.DeviceUtils;

import java.util.List;

public class BookCountListView extends LinearLayout {

    public BookCountListView(Context context) {
        this(context, null);
    }

    public BookCountListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
    }

    public void setBookCounts(List<BookCountModel> bookCounts) {
        // Clearing first keeps repeated calls from stacking rows, so a null or empty list leaves
        // the view empty.
        removeAllViews();

        if (bookCounts == null || bookCounts.size() == 0) {
            return;
        }

        for (BookCountModel bookCount : bookCounts) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: rows span the full width and wrap their
            // height, with an 8dp top gap converted to pixels for the device density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = DeviceUtils.dpToPx(getContext(), 8.0F);

            BookCountItemView bookCountItemView = new BookCountItemView(getContext());
            bookCountItemView.setLayoutParams(layoutParams);
            bookCountItemView.setBookCountModel(bookCount);
            addView(bookCountItemView);
        }
    }
}
