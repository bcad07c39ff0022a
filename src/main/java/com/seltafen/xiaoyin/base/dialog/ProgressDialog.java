package com.seltafen.xiaoyin.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.RoundProgressBar;

/**
 * Centered dialog showing only a RoundProgressBar.
 */
public class ProgressDialog extends Dialog implements DialogInterface.OnDismissListener {
    public RoundProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_night : R.style.dialog);
        Window window = getWindow();
        // With no window, no content is set.
        if (null == window) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_progress);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
