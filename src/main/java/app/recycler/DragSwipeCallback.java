/*
 * An ItemTouchHelper callback that lets rows of a RecyclerView be dragged by long press and
 * reports each move, selection and release to a DragSwipeListener. Swiping is off, because
 * isItemViewSwipeEnabled returns false and the swipe flags are 0, while long-press dragging
 * follows the swipeEnabled field and dragEnabled gates onMove. Up to two adapter positions can be
 * pinned: onMove rejects any move whose source or target is one of them, so those rows neither
 * move nor get pushed aside.
 */
package app.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public  class DragSwipeCallback extends ItemTouchHelper.Callback {

    public interface DragSwipeListener {
        void onItemMoved(int fromPosition, int toPosition);
        void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);
        void onItemCleared( RecyclerView.ViewHolder viewHolder);
    }

    // 拖曳、滑动控制
    public int fixedPosition1 = -1; // 首个不可拖动ID

    public int fixedPosition2 = -1; // 有第二ID
    public boolean dragEnabled = true;
    public boolean swipeEnabled = true;

    public final DragSwipeListener adapter;

    public DragSwipeCallback(DragSwipeListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag or swipe starts reach the listener; the return to idle on release is reported
        // through clearView. A null listener or holder returns before super is called.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (adapter == null || viewHolder == null) {
                return;
            }
            adapter.onItemSelected(viewHolder, actionState);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (adapter == null) {
            return;
        }
        adapter.onItemCleared(viewHolder);

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // ItemTouchHelper direction bits are UP=1, DOWN=2, LEFT=4, RIGHT=8: grids may drag in all
        // four directions (15), lists only up and down (3).
        int dragFlags = (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) ? 15 : 3;
        int swipeFlags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (adapter != null && dragEnabled) {
            // 防止拖动到指定位置
            int position1 = viewHolder.getBindingAdapterPosition();
            int position2 = target.getBindingAdapterPosition();

            // The default -1 equals RecyclerView.NO_POSITION, so a holder with no known position
            // is also rejected.
            if (viewHolder.getBindingAdapterPosition() != fixedPosition1 && target.getBindingAdapterPosition() != fixedPosition1
                    && viewHolder.getBindingAdapterPosition() != fixedPosition2 && target.getBindingAdapterPosition() != fixedPosition2) {
                // 继续拖动

            } else {
                return false;
            }

            // Returning true tells ItemTouchHelper the move happened, so the listener is expected
            // to reorder its data and notify the adapter.
            adapter.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    public void setSwipeEnabled(boolean e) {
        this.swipeEnabled = e;
    }

    /**
     * 将位置1设置为不可拖动
     */
    public void setFixedPosition1(int pos){
        this.fixedPosition1 = pos;
    }
}
