/*
 * Builds a per-note action dialog. setNote stores a note and its adapter position. Tapping
 * rowThird restores the note, tapping rowFirst deletes it, and each tap passes the stored pair to
 * the SelectActionListener and then dismisses. The window setup matches the more-action dialog,
 * including the dark-mode style choice.
 */
package com.seltafen.xiaoyin.view.dustbin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.binding.RadiusRowsBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class DustbinSelectActionDialog extends Dialog implements View.OnClickListener {
    public final RadiusRowsBinding binding;

    /**
     * Holds the values from the last setNote call. Because the dialog is reused for different
     * items, setNote must run before each show.
     */
    public Note note;

    /**
     * This is the adapter index of the note. It is passed back unchanged so the caller can remove
     * that row.
     */
    public int position;

    @SuppressLint("InflateParams")
    public DustbinSelectActionDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_bg_transparent : R.style.dialog_bg_transparent2);

        Window window = getWindow();
        if (null != window) {
            // requestFeature must come before setContentView, otherwise Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(0);
        }

        binding = RadiusRowsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rowThird.setOnClickListener(this::onRestoreClick);
        binding.rowFirst.setOnClickListener(this::onDeleteClick);
    }

    private void onRestoreClick(View view) {
        // If the listener or the note is missing, the dialog closes without any callback, for
        // example when shown before setNote.
        if (listener == null || note == null) {
            this.dismiss();
            return;
        }
        listener.onRestore(note, position);
        this.dismiss();
    }

    private void onDeleteClick(View view) {
        if (listener == null || note == null) {
            this.dismiss();
            return;
        }
        listener.onDelete(note, position);
        this.dismiss();
    }

    /**
     * Overwrites the previous pair. Nothing is cleared on dismiss, so the last note stays stored
     * until the next call.
     */
    public void setNote(Note note, int position) {
        this.note = note;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    }

    public SelectActionListener listener;

    public void setListener(SelectActionListener listener) {
        this.listener = listener;
    }

    public interface SelectActionListener {

        void onDelete(Note note, int position);

        void onRestore(Note note, int position);
    }
}
