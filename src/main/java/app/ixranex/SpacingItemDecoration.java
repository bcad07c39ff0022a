/*
 * Adds horizontal gaps to the items of a RecyclerView. The first item gets edge spacing on its
 * left and the last item gets it on its right, every other item gets inner spacing on its left,
 * and there are no vertical offsets.
 */
package app.ixranex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int innerSpacing;
    public final int edgeSpacing;

    public SpacingItemDecoration(int innerSpacing, int edgeSpacing) {
        this.innerSpacing = innerSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        int position = parent.getChildAdapterPosition(view);

        // Left and right margins
        if (position == 0) {
            outRect.left = edgeSpacing;
        } else {
            outRect.left = innerSpacing;
        }

        if (position == adapter.getItemCount() - 1) {
            outRect.right = edgeSpacing;
        } else {
            outRect.right = 0;
        }

        outRect.top = 0;
        outRect.bottom = 0;
    }
}
