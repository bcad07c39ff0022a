/*
 * Shows a bottom dialog with seven tappable areas, each forwarding to one MoreInfoListener
 * callback before the dialog closes. bindView tints two images with the theme highlight colour and
 * registers the dialog as the click handler for all seven areas. onClick then maps the clicked
 * view to its callback.
 */
package com.seltafen.xiaoyin.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.binding.ProfileHeaderBinding;
import app.util.AppResources;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import androidx.viewbinding.ViewBinding;

public class EditMoreInfoDialog extends CustomBottomDialog implements View.OnClickListener {

    public MoreInfoListener listener;
    public ProfileHeaderBinding binding;

    @SuppressLint("InflateParams")
    public EditMoreInfoDialog(Context context) {
        super(context);
    }

    @Override
    public ViewBinding getBinding() {
        binding = ProfileHeaderBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindView(View view) {
        binding.badgeImage.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.avatarImage.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.infoLayout.setOnClickListener(this);
        binding.headerPanel.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        binding.statsLayout.setOnClickListener(this);
        binding.menuLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        binding.actionPanel.setOnClickListener(this);
    }

    public void setOnMoreInfoListener(MoreInfoListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, any tap only dismisses. Otherwise the view is matched by reference
     * against the binding's views, for example footerLayout to onTakePhotoClick. At most one
     * callback fires, and the dialog is dismissed afterwards, even for a view that matches none.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        if (v == binding.footerLayout) {
            listener.onTakePhotoClick();
        } else if (v == binding.statsLayout) {
            listener.onSelectPhotoClick();
        } else if (v == binding.contentLayout) {
            listener.onDividerClick();
        } else if (v == binding.actionPanel) {
            listener.onTimeClick();
        } else if (v == binding.infoLayout) {
            listener.onEditClick();
        } else if (v == binding.headerPanel) {
            listener.onMoreClick();
        } else if (v == binding.menuLayout) {
            listener.onBottomClick();
        }
        dismiss();
    }

    /**
     * Each method belongs to one area in onClick and runs before the dialog is dismissed.
     */
    public interface MoreInfoListener {
        void onTakePhotoClick();

        void onEditClick();

        void onSelectPhotoClick();

        void onBottomClick();

        void onMoreClick();

        void onTimeClick();

        void onDividerClick();
    }
}
