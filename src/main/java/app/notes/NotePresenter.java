/*
 * Runs note actions for the current user off the main thread with RxJava and delivers results on
 * the main thread. deleteNote and moveToBook update the local AppDatabase row matched by localId
 * and then call AppRefresher.refresh; deletion also posts the note on the EventBus, and a move
 * recomputes book and category counts. search stores the keyword and calls searchNotes. That query
 * returns the user's notes with isDelete 0 or 3 whose title or contentQuery contains the keyword,
 * newest first, and sends them to NoteListView, or reports a load error when none match.
 */
package app.notes;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.book.BookCache;
import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.sync2.AppRefresher;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class NotePresenter implements BasePresenter {

    public final NoteListView view;
    /**
     * Read once from SettingsStore at construction. Its guid scopes searches and marks the default
     * book in moveToBook.
     */
    public User user;
    public String searchKey;

    public NotePresenter(NoteListView view) {
        this.view = view;
        user = SettingsStore.getInstance().getUser();
        start();
    }

    @Override
    public void start() {

    }

    /**
     * Soft-deletes by setting isDelete to 2, which the search filter of 0 or 3 excludes. It stamps
     * updateDate, writes only those two columns, and emits one empty string; an exception from the
     * update reaches onError instead.
     */
    public static void markDeleted(Note note, ObservableEmitter<String> emitter) {
        note.setIsDelete(2);
        note.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().update(Note.class,
                new String[]{"isDelete", "updateDate"},
                new String[]{String.valueOf(note.getIsDelete()), String.valueOf(note.getUpdateDate())},
                String.format("localId='%s'", note.getLocalId()));
        emitter.onNext("");
    }

    public void deleteNote(final Note note, final int position) {
        // The write runs on the io scheduler. The refresh and the EventBus post happen on the main
        // thread only after markDeleted emits; onError is empty, so a failed write changes nothing
        // visible.
        Observable.<String>create(emitter -> markDeleted(note, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String result) {
                        AppRefresher.refresh();
                        EventBus.getDefault().post(note);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void search(String searchKey) {
        // Keeps the keyword before the asynchronous query starts; queryNotes assigns the same
        // value again on its thread.
        this.searchKey = searchKey;
        searchNotes(searchKey);
    }

    public void moveToBook(final Book book, final Note note, final int position) {
        Observable.<String>create(emitter -> updateBook(note, book, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String result) {
                        AppRefresher.refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * A stored row for the note's localId, when there is one, gives its syncTimestamp to the
     * in-memory note. The update itself writes only bookId, status and updateDate.
     */
    private void updateBook(Note note, Book book, ObservableEmitter<String> emitter) {
        Note n = AppDatabase.getInstance().findOne(Note.class, String.format("localId='%s'", note.getLocalId()));
        // Captured before any change so the old category's count can be refreshed after the move.
        String oldCatId = note.getCategoryId();
        if (n != null) {
            note.setSyncTimestamp(n.getSyncTimestamp());
        }
        // A book whose localId equals the user guid, ignoring case, is stored as an empty bookId;
        // for example, guid ab12 and book AB12 give "".
        note.setBookId(book.getLocalId().equalsIgnoreCase(user.getGuid()) ? "" : book.getLocalId());
        note.setStatus(1);
        note.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().update(Note.class,
                new String[]{"bookId", "status", "updateDate"},
                new String[]{note.getBookId(), String.valueOf(note.getStatus()), String.valueOf(note.getUpdateDate())},
                String.format("localId='%s'", note.getLocalId()));
        // Both counts are recomputed only after the row is written, so they include the move.
        BookCache.refreshCategoryDiaryCount(user, oldCatId);
        BookCache.refreshDiaryCount(book);
        emitter.onNext("");
    }


    public void searchNotes(String keyWord) {
        Observable.<List<Note>>create(emitter -> queryNotes(keyWord, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Note>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<Note> notes) {
                        view.showNotes(notes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void queryNotes(String keyWord, ObservableEmitter<List<Note>> emitter) {
        // An empty or null keyword completes without emitting, so the view gets neither notes nor
        // an error.
        if (TextUtils.isEmpty(keyWord)) {
            emitter.onComplete();
            return;
        }
        searchKey = keyWord;
        // Single quotes are doubled so the keyword stays inside the SQL string literal
        String key = "'%" + searchKey.replace("'", "''") + "%'";
        QueryBuilder<Note> qb = new NoteLoader(true);
        // Example: the keyword it's becomes '%it''s%', and the clause keeps the user's rows with
        // isDelete 0 or 3 whose contentQuery or title contains it.
        qb.setWhereClause(String.format(
                    "userGuid='%s' and (isDelete='%s' or isDelete='%s') " +
                            "and (contentQuery LIKE %s or title LIKE %s)",
                    user.getGuid(), 0, 3, key, key));
        qb.setOrderColumn("createDate")
                .setOrderDirection("DESC");
        List<Note> notes = AppDatabase.getInstance().queryList(qb);
        // A null or empty result is emitted as an error, so the view shows a load error rather
        // than an empty list.
        if (notes != null && notes.size() != 0) {
            emitter.onNext(notes);
        } else {
            emitter.onError(new Exception());
        }
    }

}
