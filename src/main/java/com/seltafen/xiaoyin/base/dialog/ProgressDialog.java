package com.seltafen.xiaoyin.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.RoundProgressBar;

/**
 * Centered dialog showing only a RoundProgressBar.
 */
public class ProgressDialog extends Dialog implements DialogInterface.OnDismissListener {
    public RoundProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? 2131952701 : 2131952693);
        Window window = getWindow();
        // With no window, no content is set.
        if (null == window) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setGravity(Gravity.CENTER);
        setContentView(2131492995);
        progressBar = findViewById(2131296964);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
