/*
 * Callback for a long press on a whole adapter item; it returns a boolean result.
 */
package app.recycler.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表项长按回调。
 */
public interface ItemLongClickListener {

    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
