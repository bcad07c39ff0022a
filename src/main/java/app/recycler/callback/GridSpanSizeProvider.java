/*
 * Returns how many grid columns the item at a position, of a given view type, spans.
 */
package app.recycler.callback;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 提供网格布局中列表项所占的列数。
 */
public interface GridSpanSizeProvider {

    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
