/*
 * Callback for a tap on a whole adapter item, given the adapter, view and position.
 */
package app.recycler.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表项点击回调。
 */
public interface ItemClickListener {

    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
