/*
 * Loads the signed-in user's dustbin notes from the local database and marks them as restored or
 * deleted for good. refresh reads the rows whose isDelete is 1 or 2, newest updateDate first, and
 * hands them to the view. Each single or bulk action writes the new isDelete, with a fresh
 * updateDate, to the note's row, matched by localId. start caches the user, but loadNotes reads it
 * again when start has not run.
 */
package app.presenter;

import android.content.ContentValues;

import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;

import java.util.ArrayList;
import java.util.List;

import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.UserHolder;

/**
 * Loads the dustbin (the user's notes with isDelete 1, deleted and synced, or 2, deleted and not
 * yet synced), and restores or deletes them. Restored notes get isDelete 3 and notes deleted for
 * good get 4; NoteSync uploads both and settles them.
 */
public class DustbinLoadTask implements NoteActionPresenter {
    public final DustbinCallback view;
    public User user;

    public DustbinLoadTask(DustbinCallback view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        user = UserHolder.getUser();
    }

    @Override
    public void refresh() {
        view.showList(loadNotes());
        view.onComplete();
    }

    @Override
    public void stop() {
    }

    private List<Note> loadNotes() {
        List<Note> notes = new ArrayList<>();
        // The user may not have been read yet, so it is fetched here. With no signed-in user the
        // list stays empty.
        if (user == null) {
            user = UserHolder.getUser();
        }
        if (user == null) {
            return notes;
        }
        QueryBuilder<Note> builder = new NoteLoader(false);
        builder.setWhereClause("(isDelete='1' or isDelete='2')").setOrderColumn("updateDate").setOrderDirection("DESC");
        List<Note> list = AppDatabase.getInstance().queryList(builder);
        if (list != null) {
            for (Note note : list) {
                // The query does not filter by user, so rows of other accounts are dropped here. A
                // user whose guid is null sees no notes.
                if (user.getGuid() != null && user.getGuid().equals(note.getUserGuid())) {
                    notes.add(note);
                }
            }
        }
        return notes;
    }

    private static void setDeleteState(Note note, int isDelete) {
        note.setIsDelete(isDelete);
        note.setUpdateDate(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("isDelete", note.getIsDelete());
        values.put("updateDate", note.getUpdateDate());
        AppDatabase db = AppDatabase.getInstance();
        db.getWritableDatabase().update(db.getTableName(Note.class), values, "localId=?", new String[]{note.getLocalId()});
    }

    @Override
    public void deleteNote(Note note, int position) {
        setDeleteState(note, 4);
    }

    @Override
    public void restoreNote(Note note, int position) {
        setDeleteState(note, 3);
    }

    public void restoreAll() {
        // Bulk actions reload from the database instead of using the shown list, so they reach
        // every dustbin note of the user even when the view is stale.
        for (Note note : loadNotes()) {
            setDeleteState(note, 3);
        }
        view.onRestoreAll();
    }

    public void clearAll() {
        for (Note note : loadNotes()) {
            setDeleteState(note, 4);
        }
        view.onClearAll();
    }
}
