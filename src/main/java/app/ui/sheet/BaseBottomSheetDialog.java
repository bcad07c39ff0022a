/*
 * Abstract bottom sheet dialog; the subclass supplies the content through createBinding.
 * Construction sets the content view, then applies window flags. Only in keyboard-adjust mode, or
 * when there is no window, does it attach a sheet callback. That callback dismisses the dialog
 * when the sheet is dragged hidden and resets the sheet to collapsed.
 */
package app.ui.sheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.viewbinding.ViewBinding;

/**
 * 底部滑动弹框
 */

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    public boolean isDraggable = true;
    public boolean keyboardAdjust = false;


    /**
     * Null until setUpBehavior runs.
     */
    public BottomSheetBehavior behavior;

    @SuppressLint("InlinedApi")
    public BaseBottomSheetDialog(Context context, int style) {
        super(context, style);

        // createBinding runs from this constructor, before the subclass's own field initializers
        // run.
        setUpContent();
    }

    @SuppressLint("InlinedApi")
    public void setUpContent() {
        View view = createBinding().getRoot();
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // keyboardAdjust is still its initializer value, false, at this point when reached
            // from the constructor, so this branch returns before setUpBehavior.
            if (!keyboardAdjust) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                return;
            }
            // Resize the window for the soft keyboard, keep the keyboard hidden at first, and make
            // the window full screen.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setUpBehavior(view);
    }

    abstract public ViewBinding createBinding();

    /**
     * Requires setContentView to have run first, so that the view has a parent whose layout params
     * are CoordinatorLayout params carrying a BottomSheetBehavior; otherwise the casts throw.
     */
    public final void setUpBehavior(View view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (
                (ViewGroup) view.getParent()).getLayoutParams();
        behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view,
                                       int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    // Resetting the hidden sheet to collapsed means the next show opens it visible
                    // instead of staying hidden.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}
