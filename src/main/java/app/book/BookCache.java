/*
 * Keeps an in-memory map of the current user's books keyed by local id, and keeps each book's
 * stored diary count in step with its notes. reloadBooks queries the database, starts a background
 * count refresh on the loaded list, then refills the map that getBookColor reads. The
 * countsUpdating flag is shared by updateDiaryCounts and its observer so that only one background
 * refresh runs at a time. Values placed inside quoted SQL literals go through escapeSql.
 */
package app.book;

import android.text.TextUtils;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;

import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.UserHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

public final class BookCache {
    /**
     * Filled only by reloadBooks and cleared before each refill, so an empty or null query result
     * leaves it empty.
     */
    public static final Map<String, Book> booksByLocalId = new HashMap<>();
    public static boolean countsUpdating = false;

    /**
     * Get color hex for book.
     *
     * @param bookLocalId Book local id
     * @return Hex color or "00000000" if not found
     */
    public synchronized static String getBookColor(String bookLocalId) {
        // An empty id falls back to the current user's guid, so that guid becomes the lookup key.
        if (TextUtils.isEmpty(bookLocalId)) {
            bookLocalId = UserHolder.getCurrentGuid();
        }
        // "-1" returns the same default as a missing book without touching the map.
        if ("-1".equals(bookLocalId)) {
            return "00000000";
        }
        Book book = booksByLocalId.get(bookLocalId);
        if (book == null) {
            return "00000000";
        }
        return book.getColorHex();
    }

    /**
     * Reload the user's books from database.
     *
     * @param user Current user
     */
    public synchronized static void reloadBooks(User user) {
        QueryBuilder<Book> query = new BookQuery();
        // The status is formatted as the literal 4, so the clause reads userGuid='<escaped guid>'
        // and status!='4'.
        query.setWhereClause(String.format("userGuid='%s' and status!='%s'", escapeSql(user.getGuid()), 4));
        List<Book> books = AppDatabase.getInstance().query(query);
        // Counting starts on the freshly queried objects. The map is then filled with these same
        // instances, so the counts set in the background show up through the map.
        updateDiaryCounts(books);
        booksByLocalId.clear();
        if (books == null || books.size() == 0) {
            return;
        }
        for (Book book : books) {
            booksByLocalId.put(book.getLocalId(), book);
        }
    }

    /**
     * Update diary count for the given books in background.
     */
    public static void updateDiaryCounts(List<Book> books) {
        // If a refresh is already running, later calls return without counting, and their books
        // are not queued.
        if (countsUpdating) {
            return;
        }
        if (books == null || books.size() == 0) {
            return;
        }
        // Set before subscribing; the observer's onNext, onError and onComplete callbacks each
        // reset it through setCountsUpdating.
        countsUpdating = true;
        // subscribeOn(Schedulers.io()) runs the counting loop on an IO thread, so the caller
        // returns at once.
        Observable.<String>create(emitter -> updateCountsInBackground(books, emitter)).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(String s) {
                setCountsUpdating(false);
            }

            @Override
            public void onError(Throwable e) {
                setCountsUpdating(false);
            }

            @Override
            public void onComplete() {
                setCountsUpdating(false);
            }
        });
    }

    /**
     * Runs on the thread that subscribes and emits one empty string once every book has been
     * written. An exception thrown inside Observable.create reaches onError, which also clears the
     * flag.
     */
    public static void updateCountsInBackground(List<Book> books, ObservableEmitter emitter) {
        for (Book book : books) {
            // Counts the notes of the book's user whose isDelete is 0 or 3 and whose bookId equals
            // the book's local id.
            long count = AppDatabase.getInstance().count(
                    Note.class,
                    "userGuid=? and (isDelete=? or isDelete=?) and bookId=?",
                    book.getUserGuid(),
                    String.valueOf(0),
                    String.valueOf(3),
                    book.getLocalId()
            );
            // The long count is narrowed to int before it is stored on the model and written back.
            book.setDiaryCount((int) count);
            AppDatabase.getInstance().updateColumn(
                    Book.class,
                    "diaryCount", String.valueOf(book.getDiaryCount()),
                    String.format("localId='%s'", escapeSql(book.getLocalId()))
            );
        }
        emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * Refresh diary count for given book model.
     *
     * @param book Given book model to refresh
     */
    public static void refreshDiaryCount(Book book) {
        // Does the same count and write as one pass of updateCountsInBackground, but for one book
        // and on the caller's thread.
        if (book == null) {
            return;
        }
        long count = AppDatabase.getInstance().count(
                Note.class,
                "userGuid=? and (isDelete=? or isDelete=?) and bookId=?",
                book.getUserGuid(),
                String.valueOf(0),
                String.valueOf(3),
                book.getLocalId()
        );
        book.setDiaryCount((int) count);
        AppDatabase.getInstance().updateColumn(
                Book.class,
                "diaryCount", String.valueOf(book.getDiaryCount()),
                String.format("localId='%s'", escapeSql(book.getLocalId()))
        );
    }

    /**
     * Refresh books' diary count for given category.
     *
     * @param user Current user
     * @param categoryId Category id to refresh
     */
    public static void refreshCategoryDiaryCount(User user, String categoryId) {
        // Matches notes by categoryId instead of bookId and writes the total to the Book row whose
        // localId equals categoryId. No in-memory Book is changed, so the map keeps its old count
        // until the next reload.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        int count = (int) AppDatabase.getInstance().count(
                Note.class,
                "userGuid=? and (isDelete=? or isDelete=?) and categoryId=?",
                user.getGuid(),
                String.valueOf(0),
                String.valueOf(3),
                categoryId
        );
        AppDatabase.getInstance().updateColumn(
                Book.class,
                "diaryCount", String.valueOf(count),
                String.format("localId='%s'", escapeSql(categoryId))
        );
    }

    public static boolean setCountsUpdating(boolean value) {
        countsUpdating = value;
        return countsUpdating;
    }

    /**
     * Checks the database, not the in-memory map.
     */
    public static boolean bookExists(String localId) {
        return AppDatabase.getInstance().exists(
                Book.class,
                String.format("localId='%s'", escapeSql(localId))
        );
    }

    /** Escapes single quotes so the value can be placed inside a quoted SQL literal. */
    private static String escapeSql(String value) {
        // String.valueOf turns null into "null" before escaping; a'b becomes a''b.
        return String.valueOf(value).replace("'", "''");
    }
}
