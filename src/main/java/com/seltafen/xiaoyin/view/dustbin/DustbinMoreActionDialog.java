/*
 * Builds a centered, full-width dialog with two rows. Tapping linear3 asks the ActionListener to
 * clear all, tapping linear1 asks it to restore all, and either tap then dismisses the dialog. The
 * dialog style switches with dark mode.
 */
package com.seltafen.xiaoyin.view.dustbin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.binding.RadiusLayoutBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class DustbinMoreActionDialog extends Dialog implements View.OnClickListener {
    public final RadiusLayoutBinding binding;

    @SuppressLint("InflateParams")
    public DustbinMoreActionDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_bg_transparent : R.style.dialog_bg_transparent2);

        // The window is set up before setContentView, because Android requires requestFeature to
        // be called before any content is added.
        Window window = getWindow();
        if (null != window) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Colour 0 makes the decor fully transparent, so only the inflated layout's own
            // background shows.
            window.getDecorView().setBackgroundColor(0);
        }

        binding = RadiusLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.linear3.setOnClickListener(this::onClearClick);
        binding.linear1.setOnClickListener(this::onRestoreClick);
    }



    private void onClearClick(View view) {
        // Without a listener, a tap only dismisses the dialog and no action runs.
        if (listener == null) {
            this.dismiss();
            return;
        }
        listener.onClearAll();
        this.dismiss();
    }

    private void onRestoreClick(View view) {
        if (listener == null) {
            this.dismiss();
            return;
        }
        listener.onRestoreAll();
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Set through setListener. While it stays null, both rows just close the dialog.
     */
    public ActionListener listener;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {

        void onClearAll();

        void onRestoreAll();
    }
}
