/*
 * Shows a single EditText, prefilled from the "value" intent extra with the cursor at its end, and
 * raises the soft keyboard shortly after creation. The activity styles its own window from its
 * public layout fields, applying them once on the first onStart, with a transparent background,
 * dimming and bottom gravity. An editor listener treats the keyboard's Done action as handled.
 */
package com.drasatro.developer;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import developer.LayoutResources;
import developer.LogSink;
import developer.ViewIds;
import app.util.DeviceUtils;

public class EditDialogActivity extends AppCompatActivity {
    public static final String TAG = "EditDialogActivity";

    // 布局参数
    public int marginDp = 0;    // 屏幕边距 dp
    /**
     * -1 and -2 equal LayoutParams.MATCH_PARENT and WRAP_CONTENT. Values that are not positive go
     * to the window unchanged, while positive ones are converted from dp.
     */
    public int widthDp = -1;    // 宽度 dp
    public int heightDp = -2;    // 高度 dp
    public float dimAmount = 0.2f;
    public int gravity = Gravity.BOTTOM;

    public boolean keepOpen = true;


    /**
     * Cleared after the first applyWindowLayout, so changing the fields later has no effect unless
     * applyWindowLayout is called directly.
     */
    public boolean needsLayout = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.editDialog);
        // 获取父Activity传递过来的参数
        final EditText input = (EditText) findViewById(ViewIds.editText);
        String value = getIntent().getStringExtra("value");
        input.setText(value);
        // The guard also covers a missing extra, because value.length() would throw on null.
        if (!TextUtils.isEmpty(value))
            input.setSelection(value.length());
        focusAndShowKeyboard(input);
        // 设置键盘回车键监听
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(getTag(), "actionId:" + actionId + "\t" + getDefaultHelper());
                // Returning true marks Done as consumed, while any other action returns false and
                // gets the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) { // 点击完成
                    input.getText().toString();
                    getDefaultHelper();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needsLayout) {
            applyWindowLayout();
            needsLayout = false;
        }
    }

    public final void applyWindowLayout() {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        // 计算宽度
        if (marginDp > 0) {
            int margin = DeviceUtils.dpToPx(this, marginDp);
            lp.width = DeviceUtils.getScreenWidth(this) - margin * 2;
        } else if (widthDp > 0) {
            lp.width = DeviceUtils.dpToPx(this, widthDp);
        } else {
            // With widthDp 0 this sets a width of 0 rather than a special size.
            lp.width = widthDp;
        }

        if (heightDp > 0) {
            lp.height = DeviceUtils.dpToPx(this, heightDp);
        } else {
            lp.height = heightDp;
        }
        window.setAttributes(lp);
    }

    public static String getTag() {
        return TAG;
    }

    public static LogSink getDefaultHelper() {
        return null;
    }

    public void focusAndShowKeyboard(final EditText et) {
        // Focus and the keyboard request run 200 ms later on the view's message queue, after
        // onCreate has returned.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
