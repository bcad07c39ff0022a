/*
 * Shows the fixed list of membership features in a RecyclerView. The constructor fills the adapter
 * with eight title and icon pairs in display order. Every view type inflates the same row layout,
 * and bindItem copies an item's title and icon into that row's views.
 */
package ui.vip;

import android.content.Context;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

import com.seltafen.xiaoyin.R;

public final class VipFeatureAdapter extends LoadMoreAdapter<VipFeatureItem> {
    public VipFeatureAdapter(Context context) {
        super(context, 0);
        addItem(new VipFeatureItem("多设备同时使用", R.mipmap.ic_vip_item_1));
        addItem(new VipFeatureItem("记录统计分析", R.mipmap.ic_vip_item_4));
        addItem(new VipFeatureItem("更多字体样式", R.mipmap.vip_img_font));
        addItem(new VipFeatureItem("更多纸张色彩", R.mipmap.ic_vip_item_5));
        addItem(new VipFeatureItem("多彩主题", R.mipmap.ic_vip_item_7));
        addItem(new VipFeatureItem("无限长图导出", R.mipmap.vip_img_export));
        addItem(new VipFeatureItem("插入更多图片", R.mipmap.ic_vip_item_2));
        addItem(new VipFeatureItem("查看历史版本", R.mipmap.ic_vip_item_6));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_vip;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, VipFeatureItem item, int position) {
        holder.setText2(R.id.title_tv, item.title);
        holder.getImageView(R.id.icon_iv)
                .setImageResource(item.iconRes);
    }
}
