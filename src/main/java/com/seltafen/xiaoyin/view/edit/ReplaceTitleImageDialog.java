/*
 * Shows a bottom dialog with three labels, using the night or day dialog style depending on dark
 * mode when it is constructed. bindView wires nothing; the caller gives one click listener, which
 * is shared by all three labels and tells them apart by the clicked view.
 */
package com.seltafen.xiaoyin.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.binding.DrawableLinearBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import androidx.viewbinding.ViewBinding;

public class ReplaceTitleImageDialog extends CustomBottomDialog {

    public DrawableLinearBinding binding;

    @SuppressLint("InflateParams")
    public ReplaceTitleImageDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.BottomDialogNight : R.style.BottomDialog);
    }

    @Override
    public ViewBinding getBinding() {
        binding = DrawableLinearBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindView(View view) {
    }

    /**
     * Uses binding, so call it only after getBinding has inflated the layout. The labels do not
     * dismiss the dialog by themselves.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        binding.labelTwo.setOnClickListener(listener);
        binding.labelThree.setOnClickListener(listener);
        binding.labelOne.setOnClickListener(listener);
    }
}
