/*
 * Spaces items in a two-column grid: even positions sit in the left column and odd ones in the
 * right, each with 16dp on the outer edge and half of the 12dp gutter on the inner edge. The first
 * two items get the caller's top offset, and the last row gets twice the normal bottom gap.
 */
package ui.vip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int sideSpacing;

    public final int innerSpacing;

    public final int largeSpacing;

    public final int topOffset;

    /**
     * Pixel sizes are computed once from the application context, so they use the screen density
     * at construction time.
     */
    public GridSpacingDecoration(int topOffset) {
        this.sideSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 16.0F);
        this.innerSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 12.0F);
        this.largeSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 20.0F);
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        final int pos = parent.getChildAdapterPosition(view);

        final int count = adapter.getItemCount();

        if (pos <= 1) {
            outRect.top = topOffset;
        } else {
            outRect.top = 0;
        }

        if (pos % 2 == 0) {
            outRect.left = sideSpacing;
            // Halving uses integer division: a 33px gutter gives 16px to each side, 32px in total.
            outRect.right = innerSpacing / 2;
        } else {
            outRect.left = innerSpacing / 2;
            outRect.right = sideSpacing;
        }

        // For an even count the last two positions form the final row; for an odd count only the
        // last item does, so with 5 items only position 4 gets the doubled gap below.
        if (count % 2 == 0) {
            if (pos >= count - 2) {
                outRect.bottom = innerSpacing * 2;
            } else {
                outRect.bottom = innerSpacing;
            }
        } else {
            if (pos == count - 1) {
                outRect.bottom = innerSpacing * 2;
            } else {
                outRect.bottom = innerSpacing;
            }
        }

    }
}
