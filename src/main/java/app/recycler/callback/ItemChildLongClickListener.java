/*
 * Callback for a long press on a child view inside an adapter item; it returns a boolean result.
 */
package app.recycler.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表子项长按回调。
 */
public interface ItemChildLongClickListener {

    boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
