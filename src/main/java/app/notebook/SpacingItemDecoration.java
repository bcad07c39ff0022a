package app.notebook;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    // 边缘两侧的间距
    public final int edgeSpacing;
    // 竖直间距
    public final int itemSpacing;

    public SpacingItemDecoration() {
        this.edgeSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 16.0F);
        this.itemSpacing = DeviceUtils.dpToPx(XYApplication.getInstance(), 20.0F);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取 Adapter
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // 获取当前位置
        int position = parent.getChildAdapterPosition(view);


        adapter.getItemCount();
        outRect.top = 0; // 上方不需要间距

        // 设置左右间距（三列）
        int col = position % 3;
        if (col == 0) {
            outRect.left = edgeSpacing;
            outRect.right = outRect.left / 3;
        } else if (col == 1) {
            outRect.left = edgeSpacing / 3 * 2;
            outRect.right = edgeSpacing / 3 * 2;
        } else {
            outRect.left = edgeSpacing / 3;
            outRect.right = edgeSpacing;
        }

        outRect.bottom = itemSpacing;

    }
}
