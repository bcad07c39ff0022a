/*
 * A non-focusable popup that shows a note's word count, plaintext count and a clamped hh:mm:ss
 * duration in three views of a bound layout. showNote fills the texts, and showDelayed posts
 * showCentered so the popup drops below the anchor, roughly centered on it. Tapping the content or
 * touching outside closes it.
 */
package app.note.edit;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;

import app.binding.PasserTabBinding;

public class NoteInfoPopup extends PopupWindow {

    public final PasserTabBinding binding;

    @SuppressLint("InflateParams")
    public NoteInfoPopup(PasserTabBinding binding) {
        super(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.binding = binding;
        setAnimationStyle(R.style.PopupNotAnim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Combined with the background drawable set above, touches outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(false);
        getContentView().setOnClickListener(this::onContentClick);
    }

    // Shows the popup below the anchor, horizontally centered on it
    private void showCentered(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int width = getContentView().getWidth();
        // Before the first layout pass the content width is still 0, so a fixed 87dp is used as
        // the half-width instead.
        if (width == 0) {
            width = -DeviceUtils.dpToPx(anchor.getContext(), 87.0F);
        } else {
            // For example, a 200px content width gives -100, and a 60px anchor then yields offset
            // -100 + 30 = -70.
            width = -width / 2;
        }
        int offset = width + anchor.getWidth() / 2;
        showAsDropDown(anchor, offset, 0);
    }

    public final String formatDuration(Note note) {
        int duration = note.getDuration();
        if (duration <= 0) {
            return "00:00:00";
        } else if (duration >= 359999) {
            return "99:59:59";
        } else if (duration >= 3600) {
            // For example, 3725 gives hour 1, remainder 125, minute 2 and second 5, which formats
            // as "01:02:05".
            int hour = duration / 3600;
            int offset = duration % 3600;
            int minute = offset / 60;
            int second = offset % 60;
            return String.format("%s:%s:%s", twoDigits(hour), twoDigits(minute), twoDigits(second));
        } else if (duration >= 60) {
            int minute = duration / 60;
            int second = duration % 60;
            return String.format("00:%s:%s", twoDigits(minute), twoDigits(second));
        } else {
            return String.format("00:00:%s", twoDigits(duration));
        }
    }

    public void showNote(Note note) {
        binding.tabOne.setText(String.format("%s字", note.getWordCount()));
        binding.tabThree.setText(String.format("%s字", note.getPlaintextCount()));
        binding.tabTwo.setText(formatDuration(note));
    }

    public static String twoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : String.format("0%s", value);
    }

    private void onContentClick(View v) {
        dismiss();
    }

    public void showDelayed(View anchor) {
        // Posting with a 10 ms delay runs showCentered on a later message, after the current one
        // has finished.
        anchor.postDelayed(() -> showCentered(anchor), 10);
    }

}
