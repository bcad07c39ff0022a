/*
 * Shows a bottom dialog with a two-column grid of six fixed note styles. Each style has a key, a
 * title and a preview image chosen for dark or light mode when bindView runs. selectStyle
 * highlights the current key; a tap marks that cell, reports its key to StyleSelectListener and
 * closes the dialog. selectStyle reads the adapter, so it only works after bindView has filled it.
 */
package com.seltafen.xiaoyin.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.DrawableListBinding;
import app.note.edit.SpacingItemDecoration;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;

import cn.smssdk.gui.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import androidx.viewbinding.ViewBinding;

public class EditStyleDialog extends CustomBottomDialog {
    public StyleAdapter adapter;
    public StyleSelectListener listener;

    public DrawableListBinding binding;

    @SuppressLint("InflateParams")
    public EditStyleDialog(Context context) {
        super(context);
    }

    @Override
    public ViewBinding getBinding() {
        binding = DrawableListBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * The selection is set before the null checks, so the cell is marked even when there is no
     * listener. The listener gets a key only for a non-null item, and the dialog is dismissed in
     * every case.
     */
    private void onStyleClick(View itemView, int pos, long id) {
        adapter.setSelectedPosition(pos);
        StyleItem item = adapter.getItem(pos);
        if (item != null && listener != null) {
            listener.onStyleSelected(item.key);
        }
        dismiss();
    }

    @Override
    public void bindView(View view) {
        binding.iconImage.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration());
        adapter = new StyleAdapter(view.getContext());
        // The order of these addItem calls fixes the positions; "default" is index 3, which
        // selectStyle uses as its fallback. Dark mode is checked once, here, so the images do not
        // follow a later theme change.
        adapter.addItem(new EditStyleDialog.StyleItem("magazine", "杂志", ThemeUtils.isDarkMode() ? R.mipmap.img_style_magazine_dark : R.mipmap.ic_template_magazine));
        adapter.addItem(new EditStyleDialog.StyleItem("simple", "极简", ThemeUtils.isDarkMode() ? R.mipmap.img_style_minimalism_dart : R.mipmap.ic_template_simple));
        adapter.addItem(new EditStyleDialog.StyleItem("moji", "墨记", ThemeUtils.isDarkMode() ? R.mipmap.img_style_moji_dart : R.mipmap.ic_template_moji));
        adapter.addItem(new EditStyleDialog.StyleItem("default", "小隐", ThemeUtils.isDarkMode() ? R.mipmap.img_style_default_dark : R.mipmap.ic_template_default));
        adapter.addItem(new EditStyleDialog.StyleItem("newspaper", "报纸", ThemeUtils.isDarkMode() ? R.mipmap.img_style_newspaper_dark : R.mipmap.ic_template_newspaper));
        adapter.addItem(new EditStyleDialog.StyleItem("circle", "圆", ThemeUtils.isDarkMode() ? R.mipmap.img_style_circle_dark : R.mipmap.img_style_circle));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onStyleClick);
    }

    /**
     * Scans the items in order and compares keys with equals, so a null argument matches nothing.
     * For an unknown key such as "retro", no item matches and position 3, the "default" style, is
     * selected.
     */
    public void selectStyle(String key) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).key.equals(key)) {
                adapter.setSelectedPosition(i);
                return;
            }
        }
        // Fall back to the "default" style
        adapter.setSelectedPosition(3);
    }

    public void setOnStyleSelectListener(StyleSelectListener listener) {
        this.listener = listener;
    }

    public interface StyleSelectListener {
        void onStyleSelected(String key);
    }

    /**
     * key is what StyleSelectListener receives, title is shown under the preview, and iconRes is
     * the drawable that Glide loads as the preview.
     */
    public static class StyleItem {
        public String key;
        public String title;
        public int iconRes;

        public StyleItem(String key, String title, int iconRes) {
            this.key = key;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public static class StyleAdapter extends LoadMoreAdapter<StyleItem> {
        public StyleAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_template_style;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, final StyleItem item, final int position) {
            // Only the selected cell draws the custom frame and shows tv_select; every other cell
            // hides it.
            DrawableFrameLayout drawableFrameLayout = (DrawableFrameLayout) holder.getView(R.id.f_preview);
            drawableFrameLayout.setDrawCustom(position == selectedPosition);
            holder.setVisibility2(R.id.tv_select, position == selectedPosition ? View.VISIBLE : View.GONE);
            holder.setText2(R.id.tv_name, item.title);
            holder.getImageView(R.id.iv_style_preview).setVisibility(View.VISIBLE);
            // Loads the drawable with DATA disk caching, center-crops it, then rounds the corners
            // by 6dp. The crop comes first, so the corners are cut on the cropped image.
            XYApplication.glideManager.load(item.iconRes)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(DeviceUtils.dpToPx(context, 6.0F))))
                    .into(holder.getImageView(R.id.iv_style_preview));
        }
    }
}
