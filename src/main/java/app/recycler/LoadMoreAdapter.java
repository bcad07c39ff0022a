/*
 * A generic RecyclerView adapter over a list of items that, depending on mode, adds a header row
 * at position 0 holding emptyView (modes 1 and 3) and a footer row at the end whose text and
 * progress bar follow loadState (modes 2 and 3). Adapter positions differ from indices into items
 * by the header, and toDataPosition removes that offset for binding, lookup, insertion and moves.
 * Subclasses supply getLayoutId and bindItem; item rows share one click and one long-click handler
 * that find their holder through the view's tag and forward to listeners set later. A single
 * selected position and a map of multi-selected positions are kept apart.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seltafen.xiaoyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    /**
     * loadState values, drawn by the footer branch of onBindViewHolder; ITEM_LOADING shares the
     * case of LOAD_RELEASE_TO, and LOAD_MORE has no case there, so it leaves the footer as last
     * bound.
     */
    public static final int LOAD_PULL_TO = 0x00000001;
    public static final int LOAD_RELEASE_TO = 0x00000002;
    public static final int LOAD_REFRESHING = 0x00000003;
    public static final int LOAD_MORE = 0x00000004;
    public static final int LOAD_NONE = 0x00000005;
    public static final int LOAD_SUCCESS = 0x00000006;
    public static final int LOAD_FAIL = 0x00000007;
    public static final int ITEM_LOADING = 0x00000008;
    /**
     * Negative view types mark the header and footer rows, while getItemViewType gives every item
     * row NORMAL_ADAPTER, 0, which is the type createItemHolder passes to getLayoutId.
     */
    public static final int ITEM_HEADER = -0x00000001;
    public static final int ITEM_FOOTER = -0x00000002;
    public static final int NORMAL_ADAPTER = 0x00000000;

    public static final int ADAPTER_TOP_LOAD_MORE = 1; // 顶部显示头部布局
    public static final int ADAPTER_BOTTOM_LOAD_MORE = 2; // 底部出现loadMore
    public static final int ADAPTER_TOP_BOTTOM_LOAD_MORE = 3; // 顶部显示头部布局，底部出现loadMore

    /**
     * Fixed at construction; a value other than 1, 2 or 3 gives a plain list with no extra rows.
     */
    public final int mode;
    public int loadState;
    public Context context;
    public LayoutInflater inflater;
    /**
     * View of the header row; it has to be set before that row's holder is created, as
     * RecyclerView.ViewHolder rejects a null itemView.
     */
    public View emptyView;
    public List<T> items;

    /**
     * Adapter position of the single selected row, -1 for none, tracked apart from selectedItems.
     */
    public int selectedPosition = -1;
    /**
     * Multi-selection keyed by adapter position as passed to toggleSelected; the keys are not
     * shifted when items are inserted, removed or moved.
     */
    public Map<Integer, T> selectedItems;

    public OnItemClickListener itemClickListener;
    public ClickListener clickHandler;
    public OnItemLongClickListener itemLongClickListener;
    public LongClickListener longClickHandler;

    public LoadMoreAdapter(Context context, int mode) {
        selectedItems = new HashMap<>();
        items = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        loadState = LoadMoreAdapter.LOAD_NONE;
        initHandlers();
    }

    /**
     * Both handlers read the listener fields at event time, so listeners set later still take
     * effect; with none set a click does nothing and a long click returns false, leaving the event
     * unconsumed.
     */
    public final void initHandlers() {
        clickHandler = new ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, id);
                }
            }
        };
        longClickHandler = new LongClickListener() {
            @Override
            public boolean dispatchLongClick(View view, int position, long id) {
                if (itemLongClickListener != null) {
                    return itemLongClickListener.onItemLongClick(view, position, id);
                }
                return false;
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        int type = holder.getItemViewType();

        switch (type) {
            case ITEM_FOOTER:
                ProgressViewHolder loadingHolder = (ProgressViewHolder) holder;
                // Made visible first so that any state other than LOAD_NONE undoes an earlier GONE
                // on a reused footer.
                loadingHolder.itemView.setVisibility(View.VISIBLE);
                switch (loadState) {
                    case LOAD_PULL_TO:
                        loadingHolder.getMessageView().setText(context.getResources().getString(R.string.load_pull_to));
                        loadingHolder.getProgressBar().setVisibility(View.GONE);
                        break;
                    case LOAD_RELEASE_TO:
                    case ITEM_LOADING:
                        loadingHolder.getMessageView().setText(context.getResources().getString(R.string.load_release_to));
                        loadingHolder.getProgressBar().setVisibility(View.VISIBLE);
                        break;
                    case LOAD_REFRESHING:
                        loadingHolder.getMessageView().setText(context.getResources().getString(R.string.load_refreshing));
                        loadingHolder.getProgressBar().setVisibility(View.GONE);
                        break;
                    case LOAD_NONE:
                        loadingHolder.itemView.setVisibility(View.GONE);
                        break;
                    case LOAD_SUCCESS:
                        loadingHolder.getMessageView().setText(context.getResources().getString(R.string.load_success));
                        loadingHolder.getProgressBar().setVisibility(View.GONE);
                        break;
                    case LOAD_FAIL:
                        loadingHolder.getMessageView().setText(context.getResources().getString(R.string.load_fail));
                        loadingHolder.getProgressBar().setVisibility(View.GONE);
                        break;
                }
                break;
            case ITEM_HEADER:
                break;
            case NORMAL_ADAPTER:
            default:
                // Header and footer rows never reach here, so pos is an index into items, e.g. row
                // 1 is items[0] with a header; bindItem still receives the adapter position.
                int pos = toDataPosition(position);
                T item = getItems().get(pos);
                bindItem(holder, item, position);
                break;
        }
    }

    /**
     * 绑定数据项
     */
    public abstract void bindItem(BaseViewHolder2 holder, T item, int position);

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId(int type);

    /**
     * Hook called at the end of createItemHolder, after the tag and click handlers are set.
     */
    public void onViewHolderCreated(BaseViewHolder2 holder) {}

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_FOOTER:
                return new ProgressViewHolder(inflater.inflate(R.layout.adapter_load_more, parent, false), context, inflater);
            case ITEM_HEADER:
                return new EmptyViewHolder(emptyView, context, inflater);
            case NORMAL_ADAPTER:
            default:
                return createItemHolder(parent, viewType);
        }
    }

    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 holder = new BaseViewHolder2(inflater, context,
                inflater.inflate(getLayoutId(viewType), parent, false));
        // The holder is stored under R.id.tagHolder because ClickListener, LongClickListener and
        // TouchListener read it back from the view's tag; a view without it would make them fail
        // with a NullPointerException.
        holder.itemView.setTag(R.id.tagHolder, holder);
        holder.itemView.setOnLongClickListener(longClickHandler);
        holder.itemView.setOnClickListener(clickHandler);
        onViewHolderCreated(holder);
        return holder;
    }

    public static class ProgressViewHolder extends BaseViewHolder2 {
        public final ProgressBar progressBar;
        public final TextView messageView;

        public ProgressViewHolder(View itemView, Context context, LayoutInflater inflater) {
            super(inflater, context, itemView);
            progressBar = itemView.findViewById(R.id.pb_view);
            messageView = itemView.findViewById(R.id.message_view);
        }

        public ProgressBar getProgressBar() { return progressBar; }
        public TextView getMessageView() { return messageView; }
    }

    public static class EmptyViewHolder extends BaseViewHolder2 {
        public EmptyViewHolder(View itemView, Context context, LayoutInflater inflater) {
            super(inflater, context, itemView);
        }
    }

    //-------------------- Adapter 基类实现 --------------------
    @Override
    public int getItemCount() {
        // Adds one row for header-only or footer-only modes and two for both, e.g. 5 items in mode
        // 3 give 7 rows: header 0, items 1 to 5, footer 6.
        if(mode == ADAPTER_TOP_LOAD_MORE || mode == ADAPTER_BOTTOM_LOAD_MORE){
            return items.size() + 1;
        } else if(mode == ADAPTER_TOP_BOTTOM_LOAD_MORE){
            return items.size() + 2;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first, so in mode 3 with no items row 0 is the header and row 1
        // the footer, and in mode 2 with no items the only row, 0, is the footer.
        if (position == 0 && (mode == ADAPTER_TOP_LOAD_MORE || mode == ADAPTER_TOP_BOTTOM_LOAD_MORE)) {
            return ITEM_HEADER;
        } else if (position + 1 == getItemCount() && (mode == ADAPTER_BOTTOM_LOAD_MORE || mode == ADAPTER_TOP_BOTTOM_LOAD_MORE)) {
            return ITEM_FOOTER;
        }
        return NORMAL_ADAPTER;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read when the adapter attaches, so it must be set on the
        // RecyclerView before this adapter for the span lookup to be installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup. Header and footer rows take getSpanCount() spans, and
        // item rows take one.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 头部和底部布局占满一行，其他条目占一列
                    return (getItemViewType(position) == ITEM_HEADER || getItemViewType(position) == ITEM_FOOTER)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder2 holder) {
        // Staggered grids have no span lookup, so full-span rows are set on each attached view's
        // layout params instead.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            // The literals match the mode constants. Modes 1 and 2 set full span true only on the
            // header at 0 or the footer at items.size() and false elsewhere; mode 3 sets it true
            // at 0 and items.size() + 1 and leaves other rows' flag as it was.
            if (mode == 1) {
                lp.setFullSpan(holder.getLayoutPosition() == 0);
            } else if (mode == 2) {
                lp.setFullSpan(holder.getLayoutPosition() == items.size());
            } else if (mode == 3 && (holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == items.size() + 1)) {
                lp.setFullSpan(true);
            }
        }
    }

    //-------------------- 数据管理方法 --------------------
    /**
     * 设置当前选中的条目
     * @param position 界面位置
     */
    public void setSelectedPosition(int position) {
        // updateSelectedPosition notifies the old and new rows when they differ; the two lines
        // after it store position again and notify it once more, so re-selecting the same row
        // still redraws it.
        updateSelectedPosition(position);
        selectedPosition = position;
        notifyItemChangedSafely(position);
    }

    public final void updateSelectedPosition(int index) {
        // An equal index does nothing; otherwise, e.g. 2 to 5, row 2 is notified before the field
        // changes and row 5 after.
        if (index != selectedPosition) {
            notifyItemChangedSafely(selectedPosition);
            selectedPosition = index;
            notifyItemChangedSafely(selectedPosition);
        }
    }



    public void notifyItemChangedSafely(int position) {
        // Only the upper bound is checked, so negative positions, such as the initial -1, still
        // reach notifyItemChanged.
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void clearItems() {
        // The header and footer rows remain, since getItemCount adds them to items.size().
        items.clear();
        notifyDataSetChanged();
    }

    public final void addItems(List<T> newItems) {
        if (newItems != null) {
            // toDataPosition(0) is -1 with a header, so start is the adapter position of the first
            // new row: with a header and 3 items in rows 1 to 3, start = 3 - (-1) = 4.
            int start = items.size() - toDataPosition(0);
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
            // Same offset as addItems, taken after the add: with a header and now 4 items, 3 -
            // (-1) = 4.
            notifyItemInserted(items.size() - 1 - toDataPosition(0));
        }
    }

    public final void removeItem(int position) {
        if (getItemCount() > position) {
            // position is an adapter position. It is converted before removing from items, and notifyItemRemoved
            // receives it unconverted.
            items.remove(toDataPosition(position));
            notifyItemRemoved(position);
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Adjacent swaps shift the rows in between by one: moving 1 to 4 turns [a,b,c,d,e] into
        // [a,c,d,e,b]. Positions are adapter positions, turned into indices into items.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, toDataPosition(i), toDataPosition(i + 1));
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, toDataPosition(i), toDataPosition(i - 1));
            }
        }
        // One move notice covers the whole shift, matching the net result of the swaps.
        notifyItemMoved(fromPosition, toPosition);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<T> list) {
        // Clears and notifies first, then addItems inserts the new list as a range after any
        // header; a null list leaves only the header and footer rows.
        items.clear();
        notifyDataSetChanged();
        if (list != null) {
            addItems(list);
        }
    }

    public final T getItem(int position) {
        int dataPosition = toDataPosition(position);
        // Header and out-of-range positions map outside items and return null rather than
        // throwing: with a header, position 0 maps to -1, and the mode 3 footer at items.size() +
        // 1 maps to items.size().
        if (dataPosition < 0 || items.size() <= dataPosition) {
            return null;
        }
        return items.get(dataPosition);
    }

    public void setLoadState(int loadState, boolean isNotify) {
        this.loadState = loadState;
        if (isNotify) {
            // The footer is the last row; in modes without a footer this refreshes whatever row is
            // last instead.
            notifyItemChangedSafely(getItemCount() - 1);
        }
    }

    public boolean isSelected(int position) {
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
            return false;
        }

        if (selectedItems.containsKey(position)) {
            return true;
        }

        return false;
    }

    public void toggleSelected(int position, T item) {
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        }
        // Calling twice with the same position unselects it; the item is stored as given and only
        // read back by getSelectedItems. The notify below gets the position without the bound
        // check of notifyItemChangedSafely.
        if (selectedItems.containsKey(position)) {
            selectedItems.remove(position);
        } else {
            selectedItems.put(position, item);
        }
        notifyItemChanged(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearSelected() {
        // Only the non-null branch redraws the list; selectedPosition is left as it is.
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        } else {
            selectedItems.clear();

            notifyDataSetChanged();
        }
    }

    public List<T> getSelectedItems() {
        // Returns null, not an empty list, when nothing is selected, so callers have to check;
        // otherwise items come in HashMap key order, which need not follow positions.
        if (selectedItems == null  || selectedItems.size() == 0) {
            return null;
        }

        List<T> items = new ArrayList<>();
        for (int index : selectedItems.keySet()) {
            items.add(selectedItems.get(index));
        }
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getDataCount() {
        // Counts only items, without the header and footer rows that getItemCount adds.
        return items.size();
    }

    // region 工具方法
    /**
     * 作用：返回去除头部偏移后的数据坐标
     *
     * @param position 原坐标
     */
    public final int toDataPosition(int position) {
        // For example, in mode 3 adapter position 1 gives index 0; in mode 2 positions pass
        // through, so the footer maps to items.size().
        return mode == ADAPTER_TOP_LOAD_MORE || mode == ADAPTER_TOP_BOTTOM_LOAD_MORE ? position - 1 : position;
    }

    public final List<T> getItems() {
        // Returns the live list, so changing it directly skips the notify calls the other methods
        // make.
        return items;
    }
    //endregion

    // region 事件监听方法
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    //endregion

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position, long id);
    }

    public static abstract class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder =
                    (RecyclerView.ViewHolder) v.getTag(R.id.tagHolder);
            // The binding-adapter position includes any header offset and is
            // RecyclerView.NO_POSITION while an update is pending; getItemId is RecyclerView.NO_ID
            // unless stable ids are enabled.
            dispatchClick(v, holder.getBindingAdapterPosition(), holder.getItemId());
        }

        public abstract void dispatchClick(View view, int position, long id);
    }

    public abstract static class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder =
                    (RecyclerView.ViewHolder) v.getTag(R.id.tagHolder);
            return dispatchLongClick(v, holder.getBindingAdapterPosition(), holder.getItemId());
        }

        public abstract boolean dispatchLongClick(View view, int position, long id);
    }

    public abstract static class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.tagHolder);
            // Hands the holder itself and the raw MotionEvent to the subclass; returning true
            // consumes the touch.
            return dispatchTouch(holder, event, v, holder.getBindingAdapterPosition());
        }

        public abstract boolean dispatchTouch(RecyclerView.ViewHolder holder, MotionEvent event, View view, int position);
    }
}
