/*
 * Adapts a list of PagerGroup rows for a load-more list. Each row shows the group name, a
 * horizontal PagerListView of the group's papers, and a "more" icon tinted with the current
 * theme's highlight color. A tap on a paper reaches itemListener with the row and paper positions,
 * and a tap on the "more" area reaches clickListener.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class PagerAdapter extends LoadMoreAdapter<PagerGroup> {
    public ClickListener clickListener;
    public ItemClickListener itemListener;

    public PagerAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_store_paper;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder2 holder) {
        // The holder is stored as a tag so the shared clickListener can tell which row was tapped.
        // The listener is read here only once, so it must be assigned before any row is created.
        View viewMore = holder.getView(R.id.ll_more);
        viewMore.setTag(R.id.tagHolder, holder);
        viewMore.setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, PagerGroup item, int position) {
        PagerListView listView = holder.getView(R.id.paper_list);
        listView.setPagers(item.getPagerList(),position,itemListener);
        holder.setText2(R.id.tv_name,item.getName());

        ImageView  imageView = holder.getImageView(R.id.iv_more);
        imageView.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
    }

    public  interface ItemClickListener {
        void onItemClick(PagerListView listView, int groupPosition,int postion);
    }
}
