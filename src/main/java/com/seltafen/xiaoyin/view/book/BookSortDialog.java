/*
 * Dialog for reordering the current user's books by dragging. show loads the books, highest sort
 * first, the same way as the move dialog. Touching a row's drag handle starts an ItemTouchHelper
 * drag, and each step swaps the sort values of the two books involved and marks both changed
 * (status 1) in memory. The save button writes the sort and status of every book whose status is
 * non-zero on a new thread, then calls the FinishListener and dismisses. Closing with the cancel
 * icon writes nothing, and the next show reloads from the database.
 */
package com.seltafen.xiaoyin.view.book;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerHeaderExtBinding;
import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.UserHolder;
import app.recycler.BaseViewHolder2;
import app.recycler.DragSwipeCallback;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.VerticalAppTextView;

import java.util.List;

public class BookSortDialog extends Dialog {

    public interface FinishListener {
        void onFinished();
    }

    /**
     * Renders rows like the move dialog's list, without the current-book label, and wires each
     * row's drag handle to touchListener.
     */
    public class SortAdapter extends LoadMoreAdapter<Book> {
        /**
         * Assigned in the dialog constructor, before any rows exist, so every holder created later
         * receives it in onViewHolderCreated.
         */
        public LoadMoreAdapter.TouchListener touchListener;

        public SortAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_book_sort_dialog;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, Book item, int position) {
            // When userGuid equals localId (ignoring case) the row shows the marker and a colour,
            // default or file cover; otherwise it shows the bottom colour line and, with no cover,
            // the vertical name.
            if (item.getUserGuid().equalsIgnoreCase(item.getLocalId())) {
                if (TextUtils.isEmpty(item.getBackgroundUrl())) {
                    holder.getImageView(R.id.iv_book_cover).setBackgroundColor(
                            AppResources.parseThemeColor(item.getColorHex()));
                } else {
                    holder.getImageView(R.id.iv_book_cover).setBackgroundColor(Color.TRANSPARENT);
                }
                if (TextUtils.isEmpty(item.getBackgroundUrl())) {
                    // An empty load replaces a recycled row's previous cover image.
                    XYApplication.glideManager.load("")
                            .into(holder.getImageView(R.id.iv_book_cover));
                } else if ("book_default_cover".equals(item.getBackgroundUrl())) {
                    XYApplication.glideManager.load(R.mipmap.ic_book_default_cover)
                            .into(holder.getImageView(R.id.iv_book_cover));
                } else {
                    XYApplication.glideManager.load(FileUtils2.resolvePreImage(item.getBackgroundUrl())).into(
                            holder.getImageView(R.id.iv_book_cover));
                }
                holder.showView(R.id.book_marker_view);
                holder.setText2(R.id.tv_name, item.getName());
                holder.setVisibility2(R.id.text_view, View.INVISIBLE);
                holder.setVisibility2(R.id.bottom_line, View.INVISIBLE);
            } else {
                holder.showView(R.id.bottom_line);
                holder.hideView(R.id.book_marker_view);
                holder.setText2(R.id.tv_name, item.getName());
                VerticalAppTextView textView = (VerticalAppTextView) holder.getView(R.id.text_view);
                textView.setText(item.getName());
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
                XYApplication.glideManager.load(FileUtils2.resolvePreImage(item.getBackgroundUrl())).into(
                        holder.getImageView(R.id.iv_book_cover));
            }
        }

        /**
         * Tags the drag handle with its holder and installs the shared touch listener; a row
         * layout without image3 gets no drag handle.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onViewHolderCreated(BaseViewHolder2 holder) {
            ImageView dragView = (ImageView) holder.getView(R.id.image3);
            if (dragView == null) {
                return;
            }
            dragView.setTag(R.id.tag_view_holder, holder);
            dragView.setOnTouchListener(touchListener);
        }
    }

    public final RecyclerHeaderExtBinding binding;
    public final SortAdapter adapter;
    public FinishListener finishListener;
    public ItemTouchHelper itemTouchHelper;
    public DragSwipeCallback touchCallback;

    public BookSortDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        binding = RecyclerHeaderExtBinding.inflate(getLayoutInflater());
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
        adapter = new SortAdapter(context);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // swapSort runs before moveItem because it reads books.get(toPosition), which must still
        // be the row being displaced. Example: A (sort 10) at index 0 dragged onto B (sort 9) at
        // index 1 gives A 9 and B 10, and after the move the list B, A still descends by sort.
        touchCallback = new DragSwipeCallback(new DragSwipeCallback.DragSwipeListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                Book preBook = adapter.getItem(fromPosition);
                swapSort(preBook, toPosition, adapter.getItems());
                adapter.moveItem(fromPosition, toPosition);
            }

            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState) {}

            @Override
            public void onItemCleared(RecyclerView.ViewHolder viewHolder) {}
        });
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        // Swipe is disabled so rows can only be dragged, never swiped away.
        touchCallback.setSwipeEnabled(false);
        adapter.touchListener = new LoadMoreAdapter.TouchListener() {
            @Override
            public boolean dispatchTouch(RecyclerView.ViewHolder holder, MotionEvent event, View view, int position) {
                // A drag starts the moment the handle is pressed; returning true keeps all of the
                // handle's touch events away from the rest of the row.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                return true;
            }
        };
        binding.textOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndClose();
            }
        });
    }

    /**
     * Same query as the move dialog: the user's books with status other than 4, highest sort
     * first, emitted once without completing.
     */
    public static void queryBooks(ObservableEmitter emitter) {
        QueryBuilder<Book> bookQuery = new BookQuery();
        bookQuery.setWhereClause(String.format("userGuid='%s' and status!='%s' ORDER BY sort DESC",
                UserHolder.getUser().getGuid(), Integer.valueOf(4)));
        List<Book> books = AppDatabase.getInstance().queryList(bookQuery);
        emitter.onNext(books);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Runs off the main thread. Only books with a non-zero status are written, including any that
     * arrived from the database already non-zero. Each write sets sort and status "1" for the row
     * matching localId, and the final empty string only signals completion to saveAndClose.
     */
    private void persistSortOrder(ObservableEmitter emitter) {
        for (Book book : adapter.getItems()) {
            if (book.getStatus() != 0) {
                AppDatabase.getInstance().updateColumns(Book.class,
                        "sort",
                        String.valueOf(book.getSort()),
                        "status",
                        "1",
                        String.format("localId='%s'", book.getLocalId()));
            }
        }
        emitter.onNext("");
    }

    /**
     * The query runs on a new thread and items are set on the main thread; errors are ignored.
     */
    public void loadBooks() {
        Observable.<List<Book>>create(BookSortDialog::queryBooks)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Book>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //Do nothing.
                    }

                    @Override
                    public void onNext(List<Book> books) {
                        adapter.setItems(books);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Do nothing.
                    }

                    @Override
                    public void onComplete() {
                        //Do nothing.
                    }
                });
    }

    /**
     * Exchanges the two books' sort values in memory and marks both with status 1 and the current
     * time so persistSortOrder will write them. targetPos must be a valid index into books; a null
     * or empty list is ignored.
     */
    public final void swapSort(Book preBook, int targetPos, List<Book> books) {
        if (books == null || books.size() == 0) {
            return;
        }

        Book afterBook = books.get(targetPos);
        long sort = preBook.getSort();
        preBook.setSort(afterBook.getSort());
        afterBook.setSort(sort);
        afterBook.setStatus(1);
        afterBook.setUpdateDate(System.currentTimeMillis());
        preBook.setStatus(1);
        preBook.setUpdateDate(System.currentTimeMillis());
    }

    /**
     * Success notifies the FinishListener before dismissing; an error dismisses without notifying,
     * so callers that refresh in onFinished see no refresh on failure.
     */
    public final void saveAndClose() {
        Observable.<String>create(this::persistSortOrder)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String str) {
                        if (finishListener != null) {
                            finishListener.onFinished();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                        dismiss();
                    }
                });
    }

    @Override
    public void show() {
        // The divider takes the current theme colour, and the list is reloaded from the database
        // on each show, discarding any unsaved drags.
        super.show();
        binding.divider.setBackgroundColor(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
        loadBooks();
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }
}
