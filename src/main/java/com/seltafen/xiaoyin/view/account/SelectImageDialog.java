/*
 * Bottom dialog with three text options, styled for the current dark or light mode. One click
 * listener is set on all three options, and the owner tells them apart by view id. It also holds
 * an awaitingResult flag that the owner sets before opening the camera and reads in onResume.
 */
package com.seltafen.xiaoyin.view.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.ThreeTextBinding;

/**
 * 选择图片的对话框
 */
public class SelectImageDialog extends CustomBottomDialog
{
    public ThreeTextBinding binding;

    /**
     * No logic of its own here; the owning activity sets and reads it.
     */
    public boolean awaitingResult;

    public void setClickListener(View.OnClickListener listener) {
        binding.tvAreaCodeCountry.setOnClickListener(listener);
        binding.tvNationKy.setOnClickListener(listener);
        binding.tvCountryName.setOnClickListener(listener);
    }

    @SuppressLint("InflateParams")
    public SelectImageDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.PhotoPickerDialog_Dark : R.style.PhotoPickerDialog_Light);
    }


    @Override
    public ViewBinding getBinding() {
        // The binding is assigned here, and setClickListener relies on it.
        binding = ThreeTextBinding.inflate(getLayoutInflater());

        return binding;
    }

    @Override
    public void bindView(View view) {

    }


    public boolean isAwaitingResult() {
        return awaitingResult;
    }

    public void setAwaitingResult(boolean awaitingResult) {
        this.awaitingResult = awaitingResult;
    }
}
