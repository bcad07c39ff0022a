package app.recycler.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表子项点击回调。
 */
public interface ItemChildClickListener {

    /**
     * 列表子项被点击时回调。
     *
     * @param adapter  当前的适配器
     * @param view     被点击的控件
     * @param position 子项位置
     */
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
