/*
 * Centered loading dialog showing a LoadingView and a message text from dialog_loading, styled for
 * night or day at construction. setLoadingColor and setMessage write straight to these looked-up
 * views. If getWindow() returns null, the constructor returns before setting content, and both
 * view fields stay null.
 */
package com.seltafen.xiaoyin.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.loading.LoadingView;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    public LoadingView loadingView;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_night : R.style.dialog);
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_loading);

        messageView = findViewById(R.id.message_view);
        loadingView = findViewById(R.id.progress_bar);
    }

    @Override
    public void show() {
        super.show();
        // Logs at error level with the tag "show" every time the dialog is shown.
        Log.e("show", "show");
    }

    public void reset() {
    }

    public void setLoadingColor(int color) {
        loadingView.setColor(color);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
