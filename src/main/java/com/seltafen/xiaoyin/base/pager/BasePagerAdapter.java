package com.seltafen.xiaoyin.base.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base pager adapter with looping support and item click listeners.
 * <p>
 * Subclasses implement layout inflation and binding.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    /**
     * Item click listener for root view interactions.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Item long-click listener for root view interactions.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public final List<T> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public LayoutInflater inflater;
    public ClickWrapper clickWrapper;
    public LongClickWrapper longClickWrapper;
    public Context context;
    public boolean updating;

    public BasePagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Both wrappers are created once and shared by every page. They read the listener fields
        // at click time, so listeners assigned after construction still take effect.
        initListeners();
    }

    public final void initListeners() {
        clickWrapper = new ClickWrapper() {
            @Override
            public void handleClick(View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        };
        longClickWrapper = new LongClickWrapper() {
            @Override
            public boolean handleLongClick(View view, int position) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(view, position);
                    // A long press is consumed only when a listener is set; otherwise returning
                    // false leaves it to the view.
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Replaces the current items and triggers a full refresh.
     *
     * @param items The new data set, or null to keep existing items.
     */
    public final void setItems(List<T> items) {
        // A null list keeps the current items and skips the refresh, while an empty list clears
        // everything.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // The flag is true only during notifyDataSetChanged(), so getItemPosition() reports -2 for pages queried in that call
            // and nowhere else.
            updating = true;
            notifyDataSetChanged();
            updating = false;
        }
    }

    /**
     * Returns the layout resource ID for each page item.
     * <p>
     * Return 0 or less to use {@link #createEmptyView()} instead.
     */
    public abstract int getLayoutResId();

    /**
     * Indicates whether the pager should loop infinitely.
     */
    public boolean isLooping() {
        // Any count other than one counts as looping, including zero. e() and getItem() both
        // handle the empty case on their own.
        return items.size() != 1;
    }

    /**
     * Creates the page view when {@link #getLayoutResId()} returns 0 or less.
     */
    public abstract View createEmptyView();

    /**
     * Binds data to the instantiated root view.
     *
     * @param view     The root view instance.
     * @param item     The bound item.
     * @param position The item position.
     */
    public abstract void bindItem(View view, T item, int position);

    /**
     * Optional hook called after view inflation and binding.
     *
     * @param view     The root view instance.
     * @param position The item position.
     */
    public void onItemInstantiated(View view, int position) {
    }

    @Override
    public int getCount() {
        int realCount = items.size();
        // A looping adapter reports Integer.MAX_VALUE pages, and getItem() maps each one back onto
        // the list. With no items it reports 0.
        return isLooping() && realCount > 0 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, because j() returns the root itself as the page
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root;
        if (getLayoutResId() <= 0) {
            root = createEmptyView();
        } else {
            root = inflater.inflate(getLayoutResId(), container, false);
        }
        container.addView(root);
        // The tag holds the raw pager position, not the reduced index, and the click wrappers read
        // it back. With 3 looping items, page 7 reports position 7 to listeners, while the item it
        // shows is 7 % 3 = 1.
        root.setTag(position);
        root.setOnClickListener(clickWrapper);
        root.setOnLongClickListener(longClickWrapper);

        T item = getItem(position);
        bindItem(root, item, position);
        onItemInstantiated(root, position);
        return root;
    }

    /**
     * Returns the item at the specified position, accounting for looping.
     */
    public final T getItem(int position) {
        int realCount = items.size();
        if (realCount == 0) {
            return null;
        }
        if (isLooping()) {
            // When looping, there are at least 2 items, so the modulo always lands in range. The
            // bound check below matters only for the single-item, non-looping case.
            position = position % realCount;
        }
        if (realCount <= position) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return updating ? -2 : super.getItemPosition(object);
    }

    public abstract static class ClickWrapper implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast relies on j() having stored an Integer tag on the root before this listener
            // was attached.
            handleClick(v, (Integer) v.getTag());
        }

        public abstract void handleClick(View v, int position);
    }

    public abstract static class LongClickWrapper implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            return handleLongClick(v, (Integer) v.getTag());
        }

        public abstract boolean handleLongClick(View v, int position);
    }

}
