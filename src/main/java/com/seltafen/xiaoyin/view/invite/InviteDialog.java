/*
 * Bottom-sheet dialog that shows the user's invite code above a three-column grid of share
 * targets. The constructor builds the views immediately and fills the adapter with five
 * ShareActions in order: WeChat, friends circle, QQ, Qzone and save to album. Each action carries
 * its icon as scene and its label as message. The hosting activity sets the item click listener
 * through setOnItemClickListener and captures getContentView as the image to share.
 */
package com.seltafen.xiaoyin.view.invite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.viewbinding.ViewBinding;
import app.model.util.UserHolder;
import app.binding.DialogInviteBinding;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import export.share.QqShare;
import export.share.QzoneShare;
import export.share.SaveAction;
import export.share.ShareAction;
import export.share.WeChatShare;
import export.share.WeChatShareAction;

public class InviteDialog extends CustomBottomDialog implements View.OnClickListener {

    /**
     * Activity passed to every ShareAction.Builder so the actions can run against it.
     */
    public final Activity activity;
    public DialogInviteBinding binding;
    public ShareAdapter shareAdapter;

    @SuppressLint("InflateParams")
    public InviteDialog(Activity context) {
        super(context, R.style.ThemesDialogStyle2);
        activity = context;
        // Back presses do not close the dialog; initViews runs here and needs binding to have been
        // set by getBinding before this point.
        setCancelable(false);
        initViews();
    }

    public final void initViews() {
        binding.textOne.setText(UserHolder.getUser().getInviteCode());
        binding.imageOne.setOnClickListener(this);
        binding.imageTwo.setOnClickListener(this);
        // Tints imageOne dark grey in dark mode and light grey otherwise.
        if (ThemeUtils.isDarkMode()) {
            ThemeUtils.tintViews(Color.parseColor("#FF555555"), binding.imageOne);
        } else {
            ThemeUtils.tintViews(Color.LTGRAY, binding.imageOne);
        }
        shareAdapter = new ShareAdapter(getContext());
        // Three columns, so the five actions lay out as a row of three and a row of two.
        binding.listView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shareAdapter.addItem(new WeChatShare(new ShareAction.Builder(activity).setScene(R.mipmap.icon_wechat).setMessage("微信")));
        shareAdapter.addItem(new WeChatShareAction(new ShareAction.Builder(activity).setScene(R.mipmap.icon_friends_circle).setMessage("朋友圈")));
        shareAdapter.addItem(new QqShare(new ShareAction.Builder(activity).setScene(R.mipmap.icon_qq).setMessage("QQ")));
        shareAdapter.addItem(new QzoneShare(new ShareAction.Builder(activity).setScene(R.mipmap.icon_qzone).setMessage("Qzone")));
        // Save is added last, at position 4, which bindItem tints with the theme color.
        shareAdapter.addItem(new SaveAction(new ShareAction.Builder(activity).setScene(R.mipmap.icon_save).setMessage("保存到相册")));
        binding.listView.setAdapter(shareAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_two) {

        } else if (v.getId() == R.id.left_icon) {
            // left_icon closes the dialog.
            dismiss();
        }
    }

    @Override
    public ViewBinding getBinding() {
        binding = DialogInviteBinding.inflate(getLayoutInflater());
        return binding;
    }

    public ShareAdapter getShareAdapter() {
        return shareAdapter;
    }

    /** View captured as the shared image. */
    public View getContentView() {
        return binding.frameOne;
    }

    @Override
    public void bindView(View view) {

    }

    public void setOnItemClickListener(LoadMoreAdapter.OnItemClickListener listener) {
        // shareAdapter exists from the constructor onward, so this can be called as soon as the
        // dialog is created.
        shareAdapter.setItemClickListener(listener);
    }

    public static class ShareAdapter extends LoadMoreAdapter<ShareAction> {

        public ShareAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_invite_item_view;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, ShareAction item, int position) {
            // Scene holds the icon drawable id and message holds the label, as set in initViews.
            holder.getImageView(R.id.iv_icon).setImageResource(item.getScene());
            holder.setText2(R.id.tv_item_text, item.getMessage());
            // Position 4 is the save item; its icon takes the current theme's color as a filter.
            if (position == 4) {
                holder.getImageView(R.id.iv_icon).setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
            }
        }
    }
}
