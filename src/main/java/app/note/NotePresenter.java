/*
 * Loads, deletes and moves the current user's notes in the local database and reports the results
 * to a NoteListView. start picks the current book from the saved main-book id. refresh runs
 * loadNotes on an io thread and passes the list to view.showList on the main thread, and the
 * loading flag drops refreshes that overlap. setBook saves the choice, cancels a load in flight
 * and refreshes. Deletes and moves write on a new thread and then request a sync on the main
 * thread. The user is read once, in the constructor.
 */
package app.note;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.disposables.Disposable;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;

import app.book.BookCache;

import app.model.util.UserHolder;

import app.notebook.DefaultNotes;

import app.pager.PagerManager;

import app.sync2.AppRefresher;

import app.util.SettingsStore;

import app.data.AppDatabase;
import app.data.QueryBuilder;

import app.cache.BookQuery;
import app.cache.NoteLoader;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class NotePresenter implements NoteEditContract{
    public final NoteListView view;

    public User user;

    public Book book;

    /**
     * Written by each loadNotes on the io thread and read by getSyncStatusText.
     */
    public int unsyncedCount;
    public boolean loading;

    private Disposable loadDisposable;

    public NotePresenter(NoteListView view){
        this.view = view;
        this.user = UserHolder.getUser();
        // The presenter registers itself with the view during construction, so the view has a
        // presenter as soon as this constructor returns.
        this.view.setPresenter(this);
    }

    public static void markNoteDeleted(Note note, Emitter<String> emitter){
        // Soft delete: isDelete becomes 2 and updateDate is stamped, and both columns are written
        // for the row with this localId. loadNotes keeps only isDelete 0 or 3, so the note is
        // absent from the next load.
        note.setIsDelete(2);
        note.setUpdateDate(System.currentTimeMillis());

        AppDatabase.getInstance().update(Note.class,
                new String[]{"isDelete", "updateDate"},
                new String[]{String.valueOf(note.getIsDelete()), String.valueOf(note.getUpdateDate())},
                String.format("localId=%s", quote(note.getLocalId()))
        );

        // The empty string only signals that the write is done; subscribers react to onNext, not
        // to its value.
        emitter.onNext("");
    }

    private static String quote(String value){
        // Escapes the value and wraps it in single quotes, so O'Neil becomes 'O''Neil'; because of
        // String.valueOf, a null value becomes the text null.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * The note's stored syncTimestamp, when its row exists, is copied onto the note.
     */
    private void moveNoteAsync(Note note, Book book, Emitter<String> emitter){
        Note serverNote = AppDatabase.getInstance().findOne(Note.class, String.format("localId=%s", quote(note.getLocalId())));
        String oldCategoryId = note.getCategoryId();

        if(serverNote != null)
            note.setSyncTimestamp(serverNote.getSyncTimestamp());
        // Moving into the book whose id equals the user's guid stores an empty bookId, which
        // matches loadNotes treating '' and the guid as the same default book.
        note.setBookId(book.getLocalId().equalsIgnoreCase(user.getGuid()) ? "" : book.getLocalId());
        note.setStatus(1);
        note.setUpdateDate(System.currentTimeMillis());

        AppDatabase.getInstance().update(Note.class,
                new String[]{"bookId", "status", "updateDate"},
                new String[]{note.getBookId(), String.valueOf(note.getStatus()), String.valueOf(note.getUpdateDate())},
                String.format("localId=%s", quote(note.getLocalId()))
        );

        // Counts are refreshed after the row is written: the category read into oldCategoryId and
        // the destination book.
        BookCache.refreshCategoryDiaryCount(user, oldCategoryId);
        BookCache.refreshDiaryCount(book);

        emitter.onNext("");
    }

    private void loadNotes(Emitter<List<Note>> emitter){
        // Books are reloaded before the notes are queried.
        BookCache.reloadBooks(user);

        // A book id of "-1" stands for all notes
        String clause;
        // There are three cases. A null book or id "-1" loads all of the user's notes. A non-empty
        // id other than the user's guid loads that book. Otherwise the default book is loaded,
        // matching bookId '' or the guid. Every case keeps isDelete 0 or 3.
        if(book == null || "-1".equals(book.getLocalId())){
            clause = String.format("userGuid=%s and (isDelete='%s' or isDelete='%s')", quote(user.getGuid()), 0, 3);
        }else if(!"".equals(book.getLocalId()) && !user.getGuid().equalsIgnoreCase(book.getLocalId())){
            clause = String.format("userGuid=%s and bookId=%s and (isDelete='%s' or isDelete='%s')", quote(user.getGuid()), quote(book.getLocalId()), 0, 3);
        }else{
            clause = String.format("userGuid=%s and (bookId='' or bookId=%s) and (isDelete='%s' or isDelete='%s')", quote(user.getGuid()), quote(user.getGuid()), 0, 3);
        }

        // The unsynced count covers notes in every book whose syncTimestamp is '0', not only those
        // in the current book.
        unsyncedCount = (int) AppDatabase.getInstance().count(Note.class, String.format("userGuid=%s and syncTimestamp='0' and (isDelete='%s' or isDelete='%s')", quote(user.getGuid()), 0, 3));

        QueryBuilder<Note> builder = new NoteLoader(true);
        builder.setWhereClause(clause);
        // Newest showDate comes first.
        builder.setOrderColumn("showDate").setOrderDirection("DESC");

        List<Note> diaryList = AppDatabase.getInstance().query(builder);

        boolean isHideNoteExample = SettingsStore.getInstance().isHideNoteExample();
        // The example note is appended after the sorted notes, and only in the all-notes view
        // unless the setting hides it.
        if(!isHideNoteExample && (book == null || "-1".equals(book.getLocalId()))){
            diaryList.add(DefaultNotes.getFeatureNote());
        }

        PagerManager.syncPagers(user);

        emitter.onNext(diaryList);
    }

    @Override
    public void start(){
        String mainBookId = SettingsStore.getInstance().getMainBookId();
        // An empty saved id gives a default book with id "", and "-1" gives an all-notes book. Any
        // other id is looked up; if that yields null, loadNotes treats the null book as all notes.
        if(TextUtils.isEmpty(mainBookId)){
            book = new Book();
            book.setLocalId("");
            book.setName("默认");
        }else if("-1".equals(mainBookId)){
            book = new Book();
            book.setLocalId("-1");
            book.setName("全部笔记");
        }else{
            QueryBuilder<Book> builder = new BookQuery();
            builder.setWhereClause(String.format("localId=%s", quote(mainBookId)));
            book = AppDatabase.getInstance().queryOne(builder);
        }
    }

    @Override
    public void stop(){

    }

    @Override
    public void refresh(){
        // A call made while a load is running is ignored; onNext, onError and onComplete each
        // clear the flag.
        if(loading)
            return;

        loading = true;

        Observable.<List<Note>>create(emitter -> loadNotes(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Note>>(){
                    @Override
                    public void onSubscribe(Disposable d){
                        // Kept so that setBook can cancel this load.
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(List<Note> value){
                        view.showList(value);

                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e){
                        loading = false;
                    }

                    @Override
                    public void onComplete(){
                        loading = false;
                    }
                });
    }

    @Override
    public void deleteNote(Note note, int position){
        // The built-in example notes are hidden instead of deleted
        if("-1".equals(note.getLocalId()) || "-2".equals(note.getLocalId())){
            // Only the setting changes; the list itself is not refreshed here.
            SettingsStore.getInstance().setHideNoteExample(true);
            return;
        }

        // Each delete starts its own new thread; the sync request runs on the main thread once the
        // row is written.
        Observable.<String>create(emitter -> markNoteDeleted(note, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>(){
                    @Override
                    public void onSubscribe(Disposable d){
                    }

                    @Override
                    public void onNext(String value){
                        AppRefresher.requestSync();
                    }

                    @Override
                    public void onError(Throwable e){

                    }

                    @Override
                    public void onComplete(){
                    }
                });
    }

    @Override
    public void moveNote(Book book, Note note, int position){
        Observable.<String>create(emitter -> moveNoteAsync(note, book, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>(){
                    @Override
                    public void onSubscribe(Disposable d){
                    }

                    @Override
                    public void onNext(String value){
                        // The view is told about the move with the original position before the
                        // sync is requested.
                        view.onNoteMoved(note, position);

                        AppRefresher.requestSync();
                    }

                    @Override
                    public void onError(Throwable e){
                    }

                    @Override
                    public void onComplete(){
                    }
                });
    }

    @Override
    public String getSyncStatusText(){
        // With 0 unsynced notes a general offline message is returned; otherwise the count is
        // inserted, so 3 gives "无网络，3篇笔记未同步至云端".
        if(unsyncedCount == 0)
            return "无网络，数据无法及时同步至最新";

        return String.format("无网络，%s篇笔记未同步至云端", unsyncedCount);
    }

    @Override
    public void setBook(Book book){
        if(book == null){
            // A null book saves "0". On the next start, "0" is neither empty nor "-1", so it is
            // looked up as a book id, while this session loads with a null book, that is, all
            // notes.
            SettingsStore.getInstance().setMainBookId("0");
        }else{
            SettingsStore.getInstance().setMainBookId(book.getLocalId());
        }

        // Cleared so this refresh always runs; a load still in flight is disposed so its result is
        // not shown.
        if(loadDisposable != null)
            loadDisposable.dispose();
        this.loading = false;
        this.book = book;

        refresh();
    }

    @Override
    public Book getBook(){
        return book;
    }
}
