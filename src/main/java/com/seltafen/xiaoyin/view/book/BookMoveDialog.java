/*
 * Dialog that lists the current user's books so a note can be moved into one of them. Callers
 * store the note and its list position with setMoveTarget, then call show. show reads the main
 * book id used to mark the current book, colours the divider and reloads the list on a new thread
 * through queryBooks. Tapping a row reports note, stored position and chosen book to the
 * MoveListener, then dismisses, which clears the note and position.
 */
package com.seltafen.xiaoyin.view.book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RecyclerHeaderBinding;
import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.UserHolder;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;
import app.util.SettingsStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.VerticalAppTextView;

import java.util.List;

public class BookMoveDialog extends Dialog {

    public interface MoveListener {
        /**
         * position is the value given to setMoveTarget, not the row tapped in this dialog.
         */
        void onMove(Note note, int position, Book targetBook);
    }

    public final RecyclerHeaderBinding binding;
    public final BookListAdapter adapter;
    public MoveListener moveListener;
    public Note note;
    public int position;
    /**
     * Main book id read in show; rows whose localId equals it get the current-book label and
     * colour.
     */
    public String currentBookId;

    public BookMoveDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        binding = RecyclerHeaderBinding.inflate(getLayoutInflater());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        binding.image.setOnClickListener(this::onCancelClick);
        adapter = new BookListAdapter(context);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, position, itemId) ->
                onItemClick(view, position, itemId));
    }

    /**
     * Runs off the main thread. It selects the user's books whose status is not 4, highest sort
     * first, and emits the list once without completing; the values are formatted straight into
     * the where clause inside quotes.
     */
    public static void queryBooks(ObservableEmitter emitter) {
        QueryBuilder<Book> bookQuery = new BookQuery();
        bookQuery.setWhereClause(String.format("userGuid='%s' and status!='%s' ORDER BY sort DESC",
                UserHolder.getUser().getGuid(), Integer.valueOf(4)));
        List<Book> books = AppDatabase.getInstance().queryList(bookQuery);
        emitter.onNext(books);
    }

    private void onItemClick(View view, int position, long itemId) {
        Book item = adapter.getItem(position);
        // The move is reported only when the row, a note set by setMoveTarget and a listener all
        // exist; the dialog closes either way.
        if (item != null && note != null && moveListener != null) {
            moveListener.onMove(note, this.position, item);
        }
        dismiss();
    }

    /**
     * Inner class so binding can read currentBookId from the dialog.
     */
    public class BookListAdapter extends LoadMoreAdapter<Book> {

        public BookListAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_book_move_dialog;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, Book item, int position) {
            // Two row styles. When userGuid equals localId (ignoring case), the marker view is
            // shown and the cover is either a solid colour, the bundled default or an image file.
            // Otherwise the row shows a coloured bottom line and, when there is no cover, the name
            // as vertical text.
            if (item.getUserGuid().equalsIgnoreCase(item.getLocalId())) {
                holder.showView(R.id.book_marker_view);
                if (TextUtils.isEmpty(item.getBackgroundUrl())) {
                    holder.getImageView(R.id.iv_book_cover).setBackgroundColor(
                            AppResources.parseThemeColor(item.getColorHex()));
                } else {
                    holder.getImageView(R.id.iv_book_cover).setBackgroundColor(Color.TRANSPARENT);
                }
                if (TextUtils.isEmpty(item.getBackgroundUrl())) {
                    // Loading an empty model into the cover view replaces whatever image a
                    // recycled row showed for an earlier book.
                    XYApplication.glideManager.load("")
                            .into(holder.getImageView(R.id.iv_book_cover));
                } else if ("book_default_cover".equals(item.getBackgroundUrl())) {
                    XYApplication.glideManager.load(R.mipmap.ic_book_default_cover)
                            .into(holder.getImageView(R.id.iv_book_cover));
                } else {
                    XYApplication.glideManager.load(FileUtils2.resolvePreImage(item.getBackgroundUrl())).into(
                            holder.getImageView(R.id.iv_book_cover));
                }
                // The book matching currentBookId gets a suffix after its name and the quinary
                // text colour instead of the primary one.
                if (item.getLocalId().equals(currentBookId)) {
                    holder.setText2(R.id.tv_name, item.getName() + "（当前）");
                    holder.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ?
                            R.color.night_text_quinary_color : R.color.light_text_quinary_color));
                } else {
                    holder.setText2(R.id.tv_name, item.getName());
                    holder.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ?
                            R.color.night_text_primary_color : R.color.light_text_primary_color));
                }
                holder.setVisibility2(R.id.text_view, View.INVISIBLE);
                holder.setVisibility2(R.id.bottom_line, View.INVISIBLE);
            } else {
                holder.hideView(R.id.book_marker_view);
                holder.showView(R.id.bottom_line);
                if (item.getLocalId().equals(currentBookId)) {
                    holder.setText2(R.id.tv_name, item.getName() + "（当前）");
                    holder.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ?
                            R.color.night_text_quinary_color : R.color.light_text_quinary_color));
                } else {
                    holder.setText2(R.id.tv_name, item.getName());
                    holder.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ?
                            R.color.night_text_primary_color : R.color.light_text_primary_color));
                }
                VerticalAppTextView textView = (VerticalAppTextView) holder.getView(R.id.text_view);
                textView.setText(item.getName());
                // The vertical name stands in for a cover only when the book has no background
                // image.
                holder.setVisibility2(R.id.text_view, TextUtils.isEmpty(item.getBackgroundUrl()) ?
                        View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.bottom_line).setBackgroundColor(
                        AppResources.parseThemeColor(item.getColorHex()));
                if (TextUtils.isEmpty(item.getBackgroundUrl())) {
                    holder.getImageView(R.id.iv_book_cover).setBackgroundColor(
                            AppResources.parseThemeColor(item.getColorHex()));
                } else {
                    holder.getImageView(R.id.iv_book_cover).setBackgroundColor(Color.TRANSPARENT);
                }
                // This branch has no default-cover check: every background value, empty or not,
                // goes through FileUtils2.resolvePreImage.
                XYApplication.glideManager.load(FileUtils2.resolvePreImage(item.getBackgroundUrl())).into(
                        holder.getImageView(R.id.iv_book_cover));
            }
        }
    }

    /**
     * Clears the move target so a later tap cannot act on a stale note; currentBookId is replaced
     * on the next show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        note = null;
        position = -1;
    }

    /**
     * Queries on a new thread and replaces the adapter's items on the main thread; errors are
     * ignored, so a failed query leaves the previous list in place.
     */
    public void loadBooks() {
        Observable.<List<Book>>create(BookMoveDialog::queryBooks)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Book>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(List<Book> items) {
                        adapter.setItems(items);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Must be called before the user taps a row, otherwise onItemClick skips the listener because
     * note is null.
     */
    public void setMoveTarget(Note note, int position) {
        this.note = note;
        this.position = position;
    }

    @Override
    public void show() {
        super.show();
        // Read on every show, because the main book may have changed since the dialog was created.
        currentBookId = SettingsStore.getInstance().getMainBookId();
        binding.bottomLine.setBackgroundColor(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
        loadBooks();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }
}
