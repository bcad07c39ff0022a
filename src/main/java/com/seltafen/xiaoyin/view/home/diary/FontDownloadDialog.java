/*
 * Shows a text-row bottom sheet styled dark or light to match dark mode at construction.
 * getBinding inflates the row and keeps its binding, so setActionClickListener can only be called
 * after the base dialog has requested the binding.
 */
package com.seltafen.xiaoyin.view.home.diary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.binding.TextRowBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class FontDownloadDialog extends CustomBottomDialog {

    public TextRowBinding binding;

    @SuppressLint("InflateParams")
    public FontDownloadDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.BottomSheetTheme_Dark : R.style.BottomSheetTheme);
    }

    @Override
    public ViewBinding getBinding() {
        binding = TextRowBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * A single listener goes on the title, subtitle and value texts, so tapping anywhere in the
     * row does the same thing.
     */
    public void setActionClickListener(View.OnClickListener listener) {
        binding.valueText.setOnClickListener(listener);
        binding.subtitleText.setOnClickListener(listener);
        binding.titleText.setOnClickListener(listener);
    }

    @Override
    public void bindView(View rootView) {

    }
}
