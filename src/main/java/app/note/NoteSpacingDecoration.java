/*
 * Spaces note rows vertically: every item but the first gets spacing above it, and the last item
 * gets eight times spacing below it. The left offset is never set.
 */
package app.note;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoteSpacingDecoration extends RecyclerView.ItemDecoration{
    public final int spacing;

    public NoteSpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null)
            return;

        int position = parent.getChildAdapterPosition(view);

        int maxIndex = adapter.getItemCount() - 1;

        outRect.top = position == 0 ? 0 : spacing;
        outRect.right = 0;
        // With spacing 10 and 5 items, item 0 has top 0, items 1 to 4 have top 10, and item 4 has
        // bottom 80. A position of NO_POSITION (-1) gets top spacing and no bottom offset.
        outRect.bottom = position == maxIndex ? spacing * 8 : 0;
    }
}
