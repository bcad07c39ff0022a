/*
 * A centered, screen-wide dialog that lists the current user's books from the local database and
 * lets the user tick any number of them. The constructor builds the view, wires the close image
 * and row clicks, and calls loadBooks. loadBooks runs queryBooks on an IO thread and hands the
 * list to the inner BookAdapter on the main thread. The selection lives in the adapter: callers
 * read it with getSelectedBooks after the dialog closes and reset it with clearSelection. The book
 * whose localId equals the main book id from settings is labelled as current.
 */
package com.seltafen.xiaoyin.view.export;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.util.UserHolder;

import app.cache.BookQuery;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.VerticalAppTextView;

import app.data.AppDatabase;
import app.data.QueryBuilder;

import app.binding.RecyclerHeaderAltBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;
import app.util.SettingsStore;

public class BookMultiSelectDialog extends Dialog {

    /**
     * Field initializers run after the Dialog superclass constructor, so getLayoutInflater already
     * has a context here; setContentView in the constructor attaches this root.
     */
    public final RecyclerHeaderAltBinding binding = RecyclerHeaderAltBinding.inflate(getLayoutInflater());
    public final BookAdapter adapter;
    /**
     * Read once in the constructor from settings; bindItem compares every book's localId to it to
     * decide which name gets the current marker.
     */
    public String currentBookId;

    public BookMultiSelectDialog(Context context) {
        // The theme is picked from dark mode once, at construction, so a dialog built before a
        // theme switch keeps its old style.
        super(context, ThemeUtils.isDarkMode() ? R.style.FilterDialogTheme2 : R.style.FilterDialogTheme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width plus a transparent decor lets the layout's own background and
            // margins define the visible card.
            lp.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        binding.image.setOnClickListener(view -> onCloseClick(view));
        currentBookId = SettingsStore.getInstance().getMainBookId();

        adapter = new BookAdapter(context);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, rows redrawn after a selection toggle update in place without a
        // change animation.
        binding.recyclerView.setItemAnimator(null);
        adapter.setItemClickListener((view, position, id) -> onItemClick(view, position, id));
        binding.bottomLine.setBackgroundColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
        // Asynchronous: the list is empty until the query result arrives on the main thread.
        loadBooks();
    }

    /**
     * Builds the filter from the current user's guid, excludes status 4 and orders by sort
     * descending; for guid "abc" the clause reads "userGuid='abc' and status!='4' ORDER BY sort
     * DESC". It emits exactly one list and never calls onComplete, and Observable.create routes
     * any exception thrown here to onError in loadBooks.
     */
    public static void queryBooks(ObservableEmitter<List<Book>> emitter) {
        QueryBuilder<Book> query = new BookQuery();
        query.setWhereClause(String.format("userGuid='%s' and status!='%s' ORDER BY sort DESC",
                UserHolder.getUser().getGuid(), Integer.valueOf(4)));
        emitter.onNext(AppDatabase.getInstance().queryList(query));
    }

    /**
     * Selection state comes from LoadMoreAdapter through isSelected and toggleSelected; every view
     * type uses item_book.
     */
    public class BookAdapter extends LoadMoreAdapter<Book> {

        public BookAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_book;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, Book book, int position) {
            // INVISIBLE rather than GONE keeps the row layout the same width whether or not the
            // check icon shows.
            holder.setVisibility2(R.id.icon, isSelected(position) ? View.VISIBLE : View.INVISIBLE);
            holder.getImageView(R.id.icon).setColorFilter(ThemeUtils.getHighlightColor3());

            // Two row styles: when userGuid equals localId, ignoring case, the v_jiliyi panel with
            // a cover image is shown; otherwise a color swatch and vertical title are used.
            if (book.getUserGuid().equalsIgnoreCase(book.getLocalId())) {
                holder.showView(R.id.v_jiliyi);
                // Appends the marker to the current book's name, so "Diary" becomes "Diary（当前）".
                holder.setText2(R.id.tv_name, book.getLocalId().equals(currentBookId) ? String.format("%s（当前）", book.getName()) : book.getName());

                // Both branches set a background because rows are recycled: without the
                // transparent reset a color from a previous book would show behind a loaded image.
                if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                    holder.getImageView(R.id.ivBackGround).setBackgroundColor(AppResources.parseThemeColor(book.getColorHex()));
                } else {
                    holder.getImageView(R.id.ivBackGround).setBackgroundColor(Color.TRANSPARENT);
                }

                // Three cases: no URL, the literal marker "book_default_cover" mapped to the
                // bundled mipmap, and any other value resolved to a file through
                // FileUtils2.resolvePreImage.
                if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                    XYApplication.glideManager.load("").into(holder.getImageView(R.id.ivBackGround));
                } else if ("book_default_cover".equals(book.getBackgroundUrl())) {
                    XYApplication.glideManager.load(R.mipmap.book_default_cover).into(holder.getImageView(R.id.ivBackGround));
                } else {
                    XYApplication.glideManager.load(FileUtils2.resolvePreImage(book.getBackgroundUrl())).into(holder.getImageView(R.id.ivBackGround));
                }
                holder.setVisibility2(R.id.ivImageTextColor, View.INVISIBLE);
                holder.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.white_25 : R.color.black));
                holder.setVisibility2(R.id.vertical_text, View.INVISIBLE);
            } else {
                holder.hideView(R.id.v_jiliyi);
                ((VerticalAppTextView) holder.getView(R.id.vertical_text)).setText(book.getName());
                // The vertical title is shown only when there is no background image to carry the
                // book's look.
                holder.setVisibility2(R.id.vertical_text, TextUtils.isEmpty(book.getBackgroundUrl()) ? View.VISIBLE : View.INVISIBLE);
                holder.showView(R.id.ivImageTextColor);
                holder.setText2(R.id.tv_name, book.getName());
                holder.setText2(R.id.tv_name, book.getLocalId().equals(currentBookId) ? String.format("%s（当前）", book.getName()) : book.getName());

                holder.getView(R.id.ivImageTextColor).setBackgroundColor(AppResources.parseThemeColor(book.getColorHex()));
                holder.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.white_25 : R.color.black));

                if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                    holder.getImageView(R.id.ivBackGround).setBackgroundColor(AppResources.parseThemeColor(book.getColorHex()));
                } else {
                    holder.getImageView(R.id.ivBackGround).setBackgroundColor(Color.TRANSPARENT);
                }

                // Unlike the first style, this branch has no special case for the default-cover
                // marker; every URL goes through resolvePreImage.
                XYApplication.glideManager.load(FileUtils2.resolvePreImage(book.getBackgroundUrl())).into(holder.getImageView(R.id.ivBackGround));
            }
        }
    }

    /**
     * When the adapter has no book at this position the dialog closes instead of toggling a
     * selection.
     */
    private void onItemClick(View v, int position, long index) {
        Book book = adapter.getItem(position);
        if (book == null) {
            dismiss();
            return;
        }
        adapter.toggleSelected(position, book);
    }

    /**
     * onNext replaces the adapter's items; errors are ignored, so a failed query leaves the
     * previous list (initially empty) in place. The Disposable is not kept, so the query is not
     * cancelled when the dialog closes.
     */
    public void loadBooks() {
        Observable.<List<Book>>create(emitter -> queryBooks(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Book>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Book> books) {
                        adapter.setItems(books);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * super.dismiss fires the OnDismissListener, which ExportActivity uses to read the selection
     * each time the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void clearSelection() {
        adapter.clearSelected();
    }

    /**
     * Returns whatever the adapter has selected at call time, including an empty selection if
     * nothing is ticked.
     */
    public List<Book> getSelectedBooks() {
        return adapter.getSelectedItems();
    }
}
