/*
 * Bottom sheet that shows five share targets in a three-column grid: WeChatShare,
 * WeChatShareAction, QqShare, QzoneShare and SaveAction. getBinding supplies the layout.
 * initShareOptions, called from the constructor, creates the adapter, fills it and attaches it, so
 * setOnItemClickListener can be used right after construction. What each target does on click is
 * left to the listener the caller sets.
 */
package com.seltafen.xiaoyin.view.home.count;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import export.share.QqShare;
import export.share.QzoneShare;
import export.share.SaveAction;
import export.share.ShareAction;
import export.share.WeChatShare;
import export.share.WeChatShareAction;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.RecyclerLayoutBinding;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

public class ShareDialog extends CustomBottomDialog implements View.OnClickListener {

    public final Activity activity;
    /**
     * Field initializers run after the superclass constructor returns, so adding "= null" here
     * would erase a binding assigned by getBinding during super(activity).
     */
    public RecyclerLayoutBinding binding;
    public ShareAdapter adapter;

    @SuppressLint("InflateParams")
    public ShareDialog(Activity activity) {
        super(activity);

        this.activity = activity;

        initShareOptions();
    }

    public final void initShareOptions() {
        adapter = new ShareAdapter(getContext());
        // Uses binding, so getBinding must already have assigned it by the time the constructor
        // reaches this call.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Each target is a ShareAction built with its icon as the scene and its label as the
        // message, which bindItem later shows. The add order sets adapter positions 0 to 4, and
        // the tint in bindItem depends on the save action staying fifth.
        adapter.addItem(new WeChatShare(new ShareAction.Builder(activity).setScene(R.drawable.wechat).setMessage("微信")));
        adapter.addItem(new WeChatShareAction(new ShareAction.Builder(activity).setScene(R.drawable.wechat_timeline).setMessage("朋友圈")));
        adapter.addItem(new QqShare(new ShareAction.Builder(activity).setScene(R.drawable.qq).setMessage("QQ")));
        adapter.addItem(new QzoneShare(new ShareAction.Builder(activity).setScene(R.drawable.qzone).setMessage("Qzone")));
        adapter.addItem(new SaveAction(new ShareAction.Builder(activity).setScene(R.drawable.save).setMessage("保存到相册")));

        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public ViewBinding getBinding() {
        // Inflates a new binding on every call and stores it, so the field always points at the
        // most recent one.
        binding = RecyclerLayoutBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindView(View containerView) {

    }

    public ShareDialog.ShareAdapter getAdapter() {
        return this.adapter;
    }

    public void setOnItemClickListener(LoadMoreAdapter.OnItemClickListener onItemClickListener) {
        this.adapter.setItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View view) {

    }

    public static class ShareAdapter extends LoadMoreAdapter<ShareAction> {

        public ShareAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.share_dialog_item;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, ShareAction item, int position) {
            holder.getImageView(R.id.icon).setImageResource(item.getScene());
            holder.setText2(R.id.text, item.getMessage());
            // Only the item at adapter position 4 (the fifth, save item) gets a tint from the
            // current theme color.
            if (position == 4)
                holder.getImageView(R.id.icon).setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
        }
    }
}
