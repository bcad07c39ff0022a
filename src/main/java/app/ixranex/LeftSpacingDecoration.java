/*
 * Adds the configured gap to the left of each item except the first, so with spacing 8 a row of
 * three items gets 0, 8 and 8 pixels of left offset and nothing on any other side.
 */
package app.ixranex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LeftSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public LeftSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter the rect is left as passed in.
        if (parent.getAdapter() == null) {
            return;
        }

        final int pos = parent.getChildAdapterPosition(view);

        if (pos == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
