/*
 * Bottom dialog with two rows that marks the sort order by showing iconRight when ascending and
 * iconLeft otherwise. bindView starts it ascending and tints both icons with the theme highlight
 * color. The caller passes one click listener for both rows and titleText and must tell them apart
 * by view.
 */
package com.seltafen.xiaoyin.view.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.DrawableRowBinding;

import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class SelectSortDialog extends CustomBottomDialog {
    public boolean ascending;
    public DrawableRowBinding binding;

    @SuppressLint("InflateParams")
    public SelectSortDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View dialogView) {
        updateSortState(true);
        binding.iconLeft.setColorFilter(ThemeUtils.getHighlightColor3());
        binding.iconRight.setColorFilter(ThemeUtils.getHighlightColor3());
    }

    @Override
    public ViewBinding getBinding() {
        return binding = DrawableRowBinding.inflate(getLayoutInflater());
    }

    public void setClickListeners(View.OnClickListener listener) {
        binding.firstRow.setOnClickListener(listener);
        binding.secondRow.setOnClickListener(listener);
        binding.titleText.setOnClickListener(listener);
    }

    /**
     * Stores the flag and shows exactly one of the two icons; needs binding from getBinding.
     */
    public void updateSortState(boolean ascending) {
        this.ascending = ascending;
        if (this.ascending) {
            binding.iconRight.setVisibility(View.VISIBLE);
            binding.iconLeft.setVisibility(View.GONE);
        } else {
            binding.iconRight.setVisibility(View.GONE);
            binding.iconLeft.setVisibility(View.VISIBLE);
        }
    }
}
