/*
 * Adds spacing around RecyclerView items: a fixed left inset on every item, and a top inset on
 * every item after the first four adapter positions. Both insets are converted from dp to pixels
 * once, when the decoration is built.
 */
package app.book;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int leftSpacing;
    public final int topSpacing;

    public ItemSpacingDecoration() {
        // Converts 14 dp and 12 dp to pixels with the application's display metrics, so the insets
        // stay fixed for the decoration's lifetime.
        leftSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 14.0F);
        topSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 12.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, outRect is left as it was passed in.
        if (adapter == null) {
            return;
        }

        // A view being removed can report NO_POSITION (-1), which also satisfies position <= 3 and
        // so gets no top inset.
        int position = parent.getChildAdapterPosition(view);
        adapter.getItemCount();

        // 位置 0~3 不加顶部间距
        if (position <= 3) {
            outRect.top = 0;
        } else {
            outRect.top = topSpacing;
        }

        // 添加左侧间距
        outRect.left = leftSpacing;
        outRect.right = 0;
    }

}
