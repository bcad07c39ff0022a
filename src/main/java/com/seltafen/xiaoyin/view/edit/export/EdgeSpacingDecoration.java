/*
 * Insets each item of a RecyclerView: every item gets a 16dp left gap, 20dp above and 10dp below.
 * Only the last item also gets a 16dp right gap, so that item has padding on both sides.
 */
package com.seltafen.xiaoyin.view.edit.export;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted to pixels once, from the application context, when the decoration is created.
     */
    public final int edgePadding;

    public EdgeSpacingDecoration() {
        edgePadding = DeviceUtils.dpToPx(XYApplication.getInstance(), 16);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        int position = parent.getChildAdapterPosition(view);
        int count = adapter.getItemCount();
        
        outRect.top = DeviceUtils.dpToPx(view.getContext(), 20);

        if (position == 0) {
            outRect.left = edgePadding;
            outRect.right = 0;
        } else if (position == count - 1) {
            outRect.left = edgePadding;
            outRect.right = edgePadding;
        } else {
            outRect.left = edgePadding;
            outRect.right = 0;
        }
        outRect.bottom = DeviceUtils.dpToPx(view.getContext(), 10);
    }
}
