/*
 * Binds a list of Pager items. Each row shows the item's name in the item's text color over either
 * a solid color or a preview image. The selected row draws its frame's custom decoration, and
 * selectPagerByLocalId moves that selection by matching a local id.
 */
package com.seltafen.xiaoyin.view.edit.func;

import android.content.Context;
import android.view.View;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

public class PagerAdapter extends LoadMoreAdapter<Pager> {


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_pager;
    }

    /**
     * Java runs this field initializer right after the super constructor call, so it sees whatever
     * the superclass has stored in context by then.
     */
    public final com.bumptech.glide.RequestManager imageLoader = Glide.with(context);

    public PagerAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Pager item, int position) {
        DrawableFrameLayout drawableFrameLayout = (DrawableFrameLayout) holder.itemView;
        // Recycled rows are reset here, because the decoration flag is set for every position.
        drawableFrameLayout.setDrawCustom(selectedPosition == position);
        DrawableFrameLayout sdvBg = (DrawableFrameLayout) holder.getView(R.id.sdv_bg);
        ((AppTextView) holder.getView(R.id.tv_name)).setTextColor(AppResources.parseThemeColor(item.getTextColor()));
        holder.setText2(R.id.tv_name, item.getName());
        // Type 1 is drawn as a solid background parsed from typeValue, with the preview hidden.
        // Any other type shows the preview and loads its image from the pager's URL.
        if (item.getType() == 1) {
            holder.getImageView(R.id.iv_style_preview).setVisibility(View.GONE);
            sdvBg.setBgColor(AppResources.parseThemeColor(item.getTypeValue()));
            holder.getImageView(R.id.iv_style_preview).setVisibility(View.GONE);
        } else {
            holder.getImageView(R.id.iv_style_preview).setVisibility(View.VISIBLE);
            XYApplication.glideManager.load(FileUtils2
                            .getPagerImageUrl(item)).
                    apply(new com.bumptech.glide.request.RequestOptions()
                            .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(DeviceUtils.dpToPx(context, 6))))
                    .into(holder.getImageView(R.id.iv_style_preview));
        }
    }

    /**
     * Compares ids case-insensitively and takes the first match. When nothing matches it sets -1,
     * so no row shows the selected decoration.
     */
    public void selectPagerByLocalId(final String localId) {
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getLocalId().equalsIgnoreCase(localId)) {
                setSelectedPosition(i);
                return;
            }
        }
        setSelectedPosition(-1);
    }
}
