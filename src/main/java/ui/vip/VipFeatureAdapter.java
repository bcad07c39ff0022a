package ui.vip;

import android.content.Context;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

import com.seltafen.xiaoyin.R;

/**
 * A fixed list of eight VIP features. The order of the addItem calls is the display order.
 */
public final class VipFeatureAdapter extends LoadMoreAdapter<VipFeatureItem> {
    public VipFeatureAdapter(Context context) {
        super(context, 0);
        addItem(new VipFeatureItem("多设备同时使用", 2131624022));
        addItem(new VipFeatureItem("记录统计分析", 2131624024));
        addItem(new VipFeatureItem("更多字体样式", 2131624110));
        addItem(new VipFeatureItem("更多纸张色彩", 2131624025));
        addItem(new VipFeatureItem("多彩主题", 2131624027));
        addItem(new VipFeatureItem("无限长图导出", 2131624109));
        addItem(new VipFeatureItem("插入更多图片", 2131624023));
        addItem(new VipFeatureItem("查看历史版本", 2131624026));
    }

    @Override
    public int getLayoutId(int viewType) {
        // All view types share this one layout, which must contain title_tv and icon_iv.
        return 2131493071;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, VipFeatureItem item, int position) {
        holder.setText2(R.id.title_tv, item.title);
        holder.getImageView(R.id.icon_iv)
                .setImageResource(item.iconRes);
    }
}
