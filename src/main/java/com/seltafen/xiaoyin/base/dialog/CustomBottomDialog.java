/*
 * Abstract base for dialogs anchored to the bottom of the screen. During construction it sets the
 * subclass's binding root as content and passes that root to bindView. It then makes the window
 * transparent, full-width, bottom-aligned and animated, and lets outside touches cancel it.
 */
package com.seltafen.xiaoyin.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public abstract class CustomBottomDialog extends Dialog {

    public CustomBottomDialog(Context context, int theme) {
        super(context, theme);
        // getBinding() and bindView() run inside this constructor, before subclass field
        // initializers and constructor bodies, so they can't rely on subclass fields set there.
        setupContent();
    }

    public abstract void bindView(View view);

    public abstract ViewBinding getBinding();

    public CustomBottomDialog(Context context) {
        // The night or day style is picked once, from the dark-mode state at construction.
        super(context, ThemeUtils.isDarkMode() ? R.style.BottomDialogNight : R.style.BottomDialog);
        setupContent();
    }

    private void setupContent() {
        View root = getBinding().getRoot();
        setContentView(root);
        bindView(root);
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }
}
