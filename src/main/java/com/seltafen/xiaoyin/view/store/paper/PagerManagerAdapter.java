/*
 * Adapts PagerGroup rows for the paper management screen. Each row shows the group name, a toggle
 * icon and a PagerGridView of removable tiles. Taps on the title area go to titleClickListener,
 * taps on the name or the icon go to toggleListener, and removals from the grid reach
 * deleteListener with the group and tile positions.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.content.Context;
import android.view.View;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

import cn.smssdk.gui.R;

public class PagerManagerAdapter extends LoadMoreAdapter<PagerGroup> {
    public ClickListener titleClickListener;

    public ClickListener toggleListener;

    public PagerDeleteListener deleteListener;

    public PagerManagerAdapter(Context context) {
        super(context, 0);
    }


    @Override
    public int getLayoutId(int type) {
        return R.layout.item_paper_group_manager;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder2 holder) {
        // Each clickable view carries its holder as a tag so the shared listeners can find the
        // row. The listeners are read here, so they must be set before any row is created.
        View viewTitle = holder.getView(R.id.ll_title);
        viewTitle.setTag(R.id.tagHolder, holder);
        viewTitle.setOnClickListener(this.titleClickListener);

        View viewName = holder.getView(R.id.tv_name);
        viewName.setTag(R.id.tagHolder, holder);
        viewName.setOnClickListener(this.toggleListener);

        View iconName = holder.getView(R.id.iv_toggle);
        iconName.setTag(R.id.tagHolder, holder);
        iconName.setOnClickListener(this.toggleListener);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, PagerGroup item, int position) {
        PagerGridView gridView = holder.getView(R.id.paper_grid_view);
        holder.setText2(R.id.tv_name, item.getName());
        gridView.setPagers(item.getPagerList(),position, deleteListener);
        // isShow sets both the content's visibility and the up or down icon. Flipping the flag
        // takes effect only when the row is bound again.
        holder.setVisibility2(R.id.recycler_view, item.isShow()?View.VISIBLE:View.GONE);
        holder.getImageView(R.id.iv_toggle).setImageResource(item.isShow()?R.drawable.ic_up:R.drawable.ic_down);
    }

    public interface PagerDeleteListener{
        void onDelete(PagerItemManagerView itemView, int groupPosition, int position);
    }
}
