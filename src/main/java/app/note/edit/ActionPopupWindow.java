package app.note.edit;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding.ThreeImageBinding;
import app.util.DeviceUtils;
import com.seltafen.xiaoyin.R;

/**
 * A popup window with three image actions, shown anchored to a view.
 */
public class ActionPopupWindow extends PopupWindow {

    public final ThreeImageBinding binding;

    @SuppressLint("InflateParams")
    public ActionPopupWindow(ThreeImageBinding binding) {
        super(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.binding = binding;
        // popup animation style resource
        setAnimationStyle(R.style.PopupNotAnim);
        // A non-null background is what lets outside touches dismiss the window on older
        // platforms; a transparent one keeps the content's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Not focusable, so showing it does not take focus from the view underneath.
        setFocusable(false);
        getContentView().setOnClickListener(this::onContentClicked);
    }

    private void showAnchored(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int popupWidth = getContentView().getWidth();
        // Width is 0 before the content has been laid out; -70dp then centres a popup taken to be
        // 140dp wide.
        if (popupWidth == 0) {
            popupWidth = -DeviceUtils.dpToPx(anchor.getContext(), 70.0F);
        } else {
            // Example: a 300px popup over a 100px anchor gives an x offset of -150 + 50 = -100,
            // centring the two; y adds half the anchor height below its bottom edge.
            popupWidth = -popupWidth / 2;
        }
        showAsDropDown(anchor,
                popupWidth + anchor.getWidth() / 2,
                anchor.getHeight() / 2);
    }

    /**
     * Registers a click listener for all three action buttons.
     *
     * @param listener the click listener to set
     */
    public void setOnActionClickListener(View.OnClickListener listener) {
        binding.item3.setOnClickListener(listener);
        binding.item2.setOnClickListener(listener);
        // All three share one listener, which must tell them apart by the clicked view.
        binding.item1.setOnClickListener(listener);
    }

    private void onContentClicked(View v) {
        dismiss();
    }

    /**
     * Switches the third action image between two icons.
     *
     * @param visible which of the two icon resources to show
     */
    public void setIconState(boolean visible) {
        binding.item3.setImageResource(visible ? R.mipmap.btn_enlarge : R.mipmap.btn_shrink_menu);
    }

    /**
     * Shows this popup anchored to the given view after a short delay.
     *
     * @param anchor the view to anchor the popup to
     */
    public void showWithDelay(View anchor) {
        // The anchor's size is read when the runnable runs, 10 ms later, not at this call.
        anchor.postDelayed(() -> showAnchored(anchor), 10L);
    }
}
