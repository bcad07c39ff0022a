/*
 * Builds the dialog window at full width with a transparent decor view and no padding, then wires
 * four rows of GridItemBinding to lambdas. bindBook stores the book and position that the edit,
 * delete and sort handlers forward to ActionListener. It also hides the delete row, item1, for the
 * book whose local id matches the current user's guid. Each row's handler dismisses the dialog.
 * The listener is called only when both a listener and a book are set, so setListener and bindBook
 * must be called before the dialog is shown.
 */
package com.seltafen.xiaoyin.view.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.GridItemBinding;

import app.model.util.UserHolder;

/**
 * Centred dialog with edit, delete, sort and close actions for one book.
 */
public class BookSelectActionDialog extends Dialog implements View.OnClickListener {

    private GridItemBinding binding;
    private ActionListener listener;
    private Book book;
    private int position;

    @SuppressLint("InflateParams")
    public BookSelectActionDialog(Context context) {
        // The dark or light style is fixed when the dialog is built; a later theme change does not
        // restyle an existing instance.
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // MATCH_PARENT width together with the zero decor padding lets the content span the
            // whole window width.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        binding = GridItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // item3 edits, item4 only dismisses and item1 deletes.
        binding.item3.setOnClickListener(v -> onEditClick(v));
        binding.item4.setOnClickListener(v -> dismiss());
        binding.item1.setOnClickListener(v -> onDeleteClick(v));
        // The sort row: the listener's onCancel is the sort action (HomeActivity opens BookSortDialog).
        binding.item2.setOnClickListener(v -> onCloseClick(v));
    }

    private void onEditClick(View view) {
        if (listener != null && book != null) {
            listener.onEdit(book, position);
            dismiss();
        } else {
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        if (listener == null) {
            dismiss();
        } else {
            listener.onCancel();
        }
    }

    private void onDeleteClick(View view) {
        if (listener != null && book != null) {
            listener.onDelete(book, position);
            dismiss();
        } else {
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        if (listener != null && book != null) {
            listener.onCancel();
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void bindBook(Book book, int position) {
        this.book = book;
        this.position = position;
        if (book == null) {
            // With no book the delete row stays visible, but tapping it then only dismisses.
            binding.item1.setVisibility(View.VISIBLE);
        } else {
            // getLocalId() and UserHolder.getUser() are both dereferenced, so a non-null book
            // needs a local id and UserHolder needs a current user; the match ignores case.
            if (book.getLocalId().equalsIgnoreCase(UserHolder.getUser().getGuid())) {
                binding.item1.setVisibility(View.GONE);
            } else {
                binding.item1.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each method runs before the dialog dismisses itself.
     */
    public interface ActionListener {
        void onEdit(Book book, int position);

        void onDelete(Book book, int position);

        void onCancel();
    }
}
