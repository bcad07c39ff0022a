/*
 * Spaces a two-column RecyclerView by setting each item's offsets from whether its adapter
 * position is even or odd, with no top offset and a fixed gap below every item.
 */
package app.note.edit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;

/**
 * A {@link RecyclerView.ItemDecoration} for two columns: horizontal spacing
 * between the columns and vertical spacing below each item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalSpacing;
    public final int verticalSpacing;

    public SpacingItemDecoration() {
        // Both spacings are converted from dp to pixels once, when the decoration is built, using
        // the application context.
        this.horizontalSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 14.0F);
        this.verticalSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 12.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (null == adapter) {
            return;
        }

        // This can be -1 (RecyclerView.NO_POSITION) for a view that is being removed; -1 % 2 is -1
        // in Java, so such an item takes the odd-column branch.
        int dataIndex = parent.getChildAdapterPosition(view);
        adapter.getItemCount();
        outRect.top = 0;

        // Even positions are the left column and odd positions the right, so the gap between
        // columns is twice horizontalSpacing: 14dp + 14dp = 28dp.
        if (dataIndex % 2 == 0) {
            outRect.left = 0;
            outRect.right = horizontalSpacing;
        } else {
            outRect.left = horizontalSpacing;
            outRect.right = 0;
        }
        // The bottom offset also applies to the last row, so the list ends with 12dp of empty
        // space.
        outRect.bottom = verticalSpacing;
    }
}
