/*
 * A centred, full-width popup offering two actions on one selected note. bindNote records the note
 * and its position and decides whether the llSync row is shown. Each row's tap then reports that
 * note to the SelectActionListener and closes the dialog. The llSync row calls onSecondaryAction
 * and the llDelete row calls onPrimaryAction. The layout is inflated and its views looked up once,
 * in the constructor.
 */
package com.seltafen.xiaoyin.view.home.diary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;

public class SelectActionDialog extends Dialog implements View.OnClickListener {

    public final LinearLayout headerLayout;
    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout primaryActionLayout;
    public final View dividerView;
    public final LinearLayout secondaryActionLayout;
    public SelectActionListener actionListener;
    public Note selectedNote;
    public int selectedPosition;
    public final View rootView;

    @SuppressLint("InflateParams")
    public SelectActionDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // -1 is MATCH_PARENT, so the dialog spans the full screen width.
            layoutParams.width = -1;
            window.setAttributes(layoutParams);
            // A transparent decor view lets the inflated layout's own background define what is
            // visible.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.item_select_action_list, null);
        setContentView(rootView);
        headerLayout = findViewById(R.id.llHeader);
        titleView = findViewById(R.id.tv_book_name);
        iconView = findViewById(R.id.iv_cloud);
        primaryActionLayout = findViewById(R.id.llSync);
        primaryActionLayout.setOnClickListener(v -> {
            // A tap with no listener or no bound note just closes the dialog, so nothing is
            // reported.
            if (actionListener != null && selectedNote != null) {
                actionListener.onSecondaryAction(selectedNote, selectedPosition);
                dismiss();
            } else {
                dismiss();
            }
        });
        dividerView = findViewById(R.id.v_divider);
        secondaryActionLayout = findViewById(R.id.llDelete);
        secondaryActionLayout.setOnClickListener(v -> {
            if (actionListener != null && selectedNote != null) {
                actionListener.onPrimaryAction(selectedNote, selectedPosition);
                dismiss();
            } else {
                dismiss();
            }
        });
    }

    /**
     * Call this before showing the dialog. A null note clears the selection so taps only dismiss,
     * but it leaves llSync's visibility as the previous bind set it.
     */
    public void bindNote(Note note, int position) {
        selectedNote = note;
        selectedPosition = position;
        if (note == null) {
            return;
        }

        // 第一个按钮
        if (note.getLocalId().length() > 5) {
            primaryActionLayout.setVisibility(View.VISIBLE);
        } else {
            primaryActionLayout.setVisibility(View.GONE);
        }
    }

    public void setActionListener(SelectActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
    }

    public interface SelectActionListener {
        void onPrimaryAction(Note note, int position);

        void onSecondaryAction(Note note, int position);
    }
}
