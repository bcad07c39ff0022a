/*
 * Horizontal strip that shows one group's papers as PagerItemView tiles, each 56dp wide with a 4dp
 * start margin. It reports taps with the strip itself, the group position and the tile position.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.model.Pager;

import java.util.List;

public class PagerListView extends LinearLayout {

    public PagerListView(Context context) {
        this(context, null);
    }

    public PagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPagers(List<Pager> pagers, int groupPosition, PagerAdapter.ItemClickListener itemListener) {
        removeAllViews();
        if(pagers==null||pagers.size()==0)return;

        int width = DeviceUtils.dpToPx(getContext(), 56);
        int height = LayoutParams.MATCH_PARENT;

        // This one LayoutParams instance is shared by every tile, so changing it for one tile
        // would change them all.
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.setMarginStart(DeviceUtils.dpToPx(getContext(), 4));

        for(int i=0;i<pagers.size();i++) {
            Pager pager = pagers.get(i);
            PagerItemView itemView = new PagerItemView(getContext());
            itemView.setLayoutParams(layoutParams);
            addView(itemView);
            itemView.bind(pager);

            // The index is copied to an effectively final local so the lambda captures this tile's
            // index rather than the loop variable.
            int position = i;

            itemView.setOnClickListener(v->onItemClick(itemListener,groupPosition, position, v));
        }
    }

    private void onItemClick(PagerAdapter.ItemClickListener itemListener, int groupPosition, int position,  View view) {
        if (itemListener == null) return;
        itemListener.onItemClick(this, groupPosition, position);
    }
}
