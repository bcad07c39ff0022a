/*
 * A FrameLayout panel that sizes itself to the soft keyboard and swaps places with it. A global
 * layout listener on the Activity's decor view calls checkKeyboard on every layout pass; it
 * measures the keyboard, clamps the size to 245–500 dp and writes it to the shared
 * KeyboardUtils.panelHeight and savedHeight. onKeyboardVisibilityChanged sets up the swap: when
 * the keyboard is closed it sizes the panel to savedHeight, locks the window to ADJUST_NOTHING and
 * hides the keyboard. A later checkKeyboard pass then sets the panel GONE. scheduleRestore
 * switches the window back to ADJUST_RESIZE after a delay.
 */
package com.seltafen.xiaoyin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util.DeviceUtils;
import app.util.KeyboardUtils;

public class SmoothLayout extends FrameLayout {
    /**
     * Set true by markKeyboardOpen, hideLayout, restoreAfterDelay and by checkKeyboard when it
     * hides the panel with a listener set; only resetKeyboardState sets it false.
     */
    public boolean keyboardOpen = false; // 键盘是否已经打开
    /**
     * Set by onKeyboardVisibilityChanged when it finds the keyboard closed and cleared when it
     * finds it open; checkKeyboard hides the panel only while this is true.
     */
    public boolean hidePending = false; // 键盘弹出时是否需要隐藏布局
    /**
     * True for 500 ms after onKeyboardVisibilityChanged closes the keyboard; during that window
     * checkKeyboard will not set the panel GONE.
     */
    public boolean hiding; // 正在隐藏
    public FullKeyboardOpenListener fullKeyboardOpenListener; // 键盘全部打开的监听回调

    public int type; // 类型
    public View anchor; // 锚点view，用于计算键盘高度
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener; // 布局变化监听

    public SmoothLayout(Context context) {
        this(context, null);
    }

    public SmoothLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public int getType() {
        return type;
    }

    public boolean isHidePending() {
        return hidePending;
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void setFullKeyboardOpenListener(FullKeyboardOpenListener fullKeyboardOpenListener) {
        this.fullKeyboardOpenListener = fullKeyboardOpenListener;
    }

    public void setKeyboardOpen(boolean keyboardOpen) {
        this.keyboardOpen = keyboardOpen;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 延迟保存布局高度
     *
     * @param delay 延迟毫秒数
     */
    public void saveHeightDelayed(int delay){
        // The height is read when the runnable runs, not now, so a height that checkKeyboard sets
        // during the delay is the one that gets saved.
        postDelayed(SmoothLayout.this::saveHeight, delay);
    }

    /**
     * 保存布局高度
     */
    private void saveHeight() {
        // Requires layout params to exist; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the > 0
        // test and leave savedHeight unchanged.
        int layoutHeight = getLayoutParams().height;
        if (layoutHeight>0){
            KeyboardUtils.savedHeight = layoutHeight;
        }
    }

    /**
     * 注册布局变化监听
     */
    public final void registerLayoutListener() {
        // Throws ClassCastException if the context is not an Activity. The listener is removed
        // when the view is detached and added again when it is attached.
        Activity targetActivity = (Activity) getContext();
        Window window = targetActivity.getWindow();
        final View decorView = window.getDecorView();
        // The lambda is built once and kept, so the same instance can be removed later; removing
        // before adding stops the constructor and onAttachedToWindow from registering it twice.
        if (layoutListener == null) {
            layoutListener = () -> SmoothLayout.this.checkKeyboard(decorView);
        }
        window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((Activity) getContext()).getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 布局变化回调
     * 当软键盘弹出的时候会进入这个回调，这里能够检测到键盘的高度，用来实时匹配我们扩展布局的高度!
     *
     * @param rootView Activity 根布局
     */
    private void checkKeyboard(View rootView) {
        Rect r = new Rect();

        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        // Example: a 2000 px root whose visible frame runs from 0 to 1200 gives 2000 - 1200 = 800,
        // which is over 200, so the keyboard counts as shown.
        int heightDiff = rootView.getHeight() - (r.bottom - r.top);
        if (heightDiff > 200) {
            // With an anchor, the keyboard height is measured from the anchor's height instead of
            // the root's; in the example above with no anchor, 2000 - 1200 = 800 px.
            int rootViewHeight = (anchor == null) ? rootView.getHeight() : anchor.getHeight();
            // keyboard height
            int keyboardHeight = rootViewHeight - r.bottom;

            float keyboardHeightDp;
            keyboardHeightDp = DeviceUtils.pxToDp(
                    getContext(),
                    keyboardHeight);
            // The panel is hidden at most once per pending request: it must still be visible, a
            // hide must be pending, and the 500 ms hiding window must be over.
            if (keyboardHeightDp < 200 && hidePending && getVisibility() != GONE && !hiding) {
                setVisibility(GONE); // 主动隐藏表情布局
                // 触发键盘打开，执行回调
                if (fullKeyboardOpenListener != null) {
                    keyboardOpen = true;
                    fullKeyboardOpenListener.onFullKeyboardOpen();
                }
            }
            int defaultHeight = DeviceUtils.dpToPx(getContext(),245f);
            int maxHeight = DeviceUtils.dpToPx(getContext(),500f);
            // Heights below 245 dp are raised to 245 dp; if 245 dp is 735 px, an 800 px keyboard
            // gives finalHeight 800 and a 600 px keyboard gives 735.
            int finalHeight = keyboardHeight > defaultHeight ? keyboardHeight : defaultHeight;
            if (KeyboardUtils.panelHeight < finalHeight) {
                KeyboardUtils.panelHeight = finalHeight;

                if (finalHeight > maxHeight) {
                    KeyboardUtils.panelHeight = maxHeight;
                }
                getLayoutParams().height = KeyboardUtils.panelHeight;
            }
            // 保存正常的输入法高度
            if (KeyboardUtils.savedHeight < finalHeight) {
                KeyboardUtils.savedHeight = finalHeight;
            }
            // Whatever the branch above did, the final panel height is min(finalHeight,
            // maxHeight); with 500 dp at 1500 px, 800 stays 800 and 1800 becomes 1500.
            KeyboardUtils.panelHeight = Math.min(finalHeight, maxHeight);
            getLayoutParams().height = KeyboardUtils.panelHeight;
        }
    }

    /**
     * 重置键盘状态并隐藏键盘
     */
    public void resetKeyboardState() {
        keyboardOpen = false;
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 标记软键盘打开
     */
    public void markKeyboardOpen() {
        keyboardOpen = true;
        KeyboardUtils.showKeyboard(this);
    }

    /**
     * 锁定SOFT_INPUT_ADJUST_NOTHING
     */
    public void lockSoftInputMode() {
        Window window = ((Activity) getContext()).getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 延迟恢复输入模式，布局显示时先隐藏布局
     */
    public void scheduleRestore() {
        // A visible panel is hidden after 500 ms and the mode restored with it; otherwise only the
        // mode is restored, after 200 ms.
        if (getVisibility() == VISIBLE) {
            // 隐藏当前布局
            postDelayed(this::hideLayout, 500L);
        } else {
            postDelayed(this::restoreAfterDelay, 200L);
        }
    }

    /**
     * 当表情布局显示的时候调用
     */
    private void hideLayout() {
        keyboardOpen = true;
        setVisibility(GONE);
        restoreSoftInputMode();
    }

    /**
     * 200ms后调用
     */
    private void restoreAfterDelay() {
        keyboardOpen = true;
        restoreSoftInputMode();
    }

    /**
     * 恢复soft_input_adjust_resize
     */
    public void restoreSoftInputMode() {
        Window window = ((Activity) getContext()).getWindow();
        // ADJUST_RESIZE lets the window shrink for the keyboard again, which undoes
        // lockSoftInputMode.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 键盘显示或隐藏处理
     *
     * @param parentUI
     * @param rootView
     */
    public void onKeyboardVisibilityChanged(View parentUI, View rootView) {
        // 当前页面的可视区域
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        //屏幕高度
        int screenHeight = rootView.getHeight();

        int rootViewHeight = (anchor == null) ? screenHeight : anchor.getHeight();
        // The keyboard height is taken as the distance from the visible bottom to the root or
        // anchor height; below 200 dp it is treated as closed.
        int vheightDiff = rootViewHeight - r.bottom;

        float keyboardHeight = DeviceUtils.pxToDp(
                getContext(),
                vheightDiff);
        int defaultHeight = DeviceUtils.dpToPx(getContext(),245f);
        int maxHeight = DeviceUtils.dpToPx(getContext(),500f);
        // Clamps savedHeight to 245–500 dp so the panel never takes a zero or oversized height
        // from an earlier measurement.
        if (KeyboardUtils.savedHeight < defaultHeight) {
            KeyboardUtils.savedHeight = defaultHeight;
        }
        if (KeyboardUtils.savedHeight > maxHeight) {
            KeyboardUtils.savedHeight = maxHeight;
        }

        if (keyboardHeight < 200) {

            // 设置布局与底部的高度，并切换输入模式，禁掉切换动画
            hiding = true;
            // The height is set first so that the panel, while INVISIBLE, already holds the
            // keyboard's space; ADJUST_NOTHING then keeps the window from resizing when the
            // keyboard goes.
            getLayoutParams().height = KeyboardUtils.savedHeight;

            lockSoftInputMode();
            setVisibility(INVISIBLE);
            resetKeyboardState();
            hidePending = true;
            // Clears hiding after 500 ms, which is when checkKeyboard is allowed to set the panel
            // GONE again.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hiding = false;
                }
            }, 500);
        } else {
            // When the keyboard is measured open, any pending hide is dropped.
            hiding = false;
            hidePending = false;
        }
    }


    // 键盘全部打开的监听
    public interface FullKeyboardOpenListener {
        void onFullKeyboardOpen();
    }
}
