/*
 * Bottom sheet whose three text options all report to one listener supplied by the caller. Its
 * style is chosen from dark mode once, when it is constructed.
 */
package com.seltafen.xiaoyin.view.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import androidx.viewbinding.ViewBinding;

import app.binding.FourTextBinding;

public class PrivacyDialog extends CustomBottomDialog {
    public FourTextBinding binding;

    /**
     * Uses binding, so it works only after getBinding has assigned it.
     */
    public void setClickListener(View.OnClickListener listener) {
        binding.textTwo.setOnClickListener(listener);
        binding.textOne.setOnClickListener(listener);
        binding.textThree.setOnClickListener(listener);
    }

    @SuppressLint("InflateParams")
    public PrivacyDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.ActionSheetDialogStyleNight : R.style.ActionSheetDialogStyle);
    }

    @Override
    public ViewBinding getBinding() {
        // Stores the inflated binding for setClickListener to use.
        binding = FourTextBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindView(View contentView) {

    }
}
