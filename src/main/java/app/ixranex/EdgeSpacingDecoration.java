/*
 * Pads the items of a horizontal RecyclerView row so the first and last items get a fixed 16dp
 * outer margin and each later item gets the configured gap on its left, so gaps appear only
 * between items.
 */
package app.ixranex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter the item count is unknown, so the rect is left as the RecyclerView
        // passed it.
        if (adapter == null) {
            return;
        }

        final int pos = parent.getChildAdapterPosition(view);

        if (pos == 0) {
            outRect.left = DeviceUtils.dpToPx(view.getContext(), 16.0F);
        } else {
            outRect.left = spacing;
        }

        // A list with one item matches both checks and gets 16dp on both sides.
        if (pos == adapter.getItemCount() - 1) {
            outRect.right = DeviceUtils.dpToPx(view.getContext(), 16.0F);
        } else {
            outRect.right = 0;
        }
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
