/*
 * Shows a bottom-sheet confirmation for one book, styled for night or day by the theme at
 * construction. getBinding inflates the layout and bindView wires three tappable views. After
 * that, bindBook fills the prompt with the book's name and stores the book and position. A tap on
 * unitText forwards them to DeleteListener.onDelete, valueText forwards them to onEdit, and
 * labelText only dismisses. Each of the three taps closes the dialog.
 */
package com.seltafen.xiaoyin.view.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.StatsItemBinding;

import androidx.viewbinding.ViewBinding;

public class SelectDeleteBookDialog extends CustomBottomDialog implements View.OnClickListener {

    /**
     * Set in getBinding; bindBook dereferences it, so it needs getBinding to have run first.
     */
    private StatsItemBinding binding;
    private DeleteListener listener;
    private Book book;
    private int position;

    @SuppressLint("InflateParams")
    public SelectDeleteBookDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.BottomDialogNight : R.style.BottomDialog);
    }

    @Override
    public ViewBinding getBinding() {
        binding = StatsItemBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * All three views share onClick, which dispatches by view.
     */
    @Override
    public void bindView(View view) {
        binding.unitText.setOnClickListener(this);
        binding.labelText.setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
    }

    public void bindBook(Book book, int position) {
        this.book = book;
        this.position = position;
        // A null book leaves the prompt text as it was, but the null is still stored and forwarded
        // on a tap.
        if (book != null) {
            binding.noteText.setText(String.format("确定删除%s本子吗", book.getName()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.labelText) {
            dismiss();
        } else if (v == binding.unitText) {
            if (listener != null) {
                listener.onDelete(book, position);
            }
            dismiss();
        }
        // Not chained with else, but the three views are distinct, so at most one branch runs per
        // tap.
        if (v == binding.valueText) {
            if (listener != null) {
                listener.onEdit(book, position);
            }
            dismiss();
        }
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDelete(Book book, int position);

        void onEdit(Book book, int position);
    }
}
