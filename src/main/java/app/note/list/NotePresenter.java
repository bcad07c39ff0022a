/*
 * Loads a note's version history for a list screen by merging entries from the server with those
 * in the local HistoryNote table. start runs loadNotes on an IO thread through RxJava and hands
 * the single merged list to the view on the main thread. The user is read from UserHolder once, in
 * the constructor, and the note's local id keys both the request and the database query.
 */
package app.note.list;

import android.database.DatabaseUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.schedulers.Schedulers;
import app.base.BasePresenter;
import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import app.util.AesCipher;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotePresenter implements BasePresenter {

    public final NoteListView view;
    public Note note;
    public User user;

    public NotePresenter(NoteListView view, Note note) {
        this.view = view;
        this.note = note;
        this.user = UserHolder.getUser();
    }

    // Merges the server history of the note with the locally stored history, newest first.
    private void loadNotes(Emitter<List<Note>> emitter) {
        JsonObject json = new JsonObject();
        json.addProperty("noteId", note.getLocalId());
        json.addProperty("versionNum", ApiClient.VERSION_NAME);
        json.addProperty("versionGuid", "YOUR_VERSION_GUID");
        List<Note> result = null;
        try {
            // The request JSON is encrypted with AesCipher and signed from the note's user guid
            // and local id; a successful response's result is decrypted and parsed as a list of
            // Note. Any exception on this path is only printed, leaving result null.
            ResultBean resultBean = (ResultBean) ApiClient.fetchHistoryNotes(AesCipher.encryptString(json.toString()),
                    RequestSigner.signWithString(note.getUserGuid(), note.getLocalId())).body();
            if (resultBean != null && resultBean.isSuccess()) {
                String jsonString = AesCipher.decryptString((String) resultBean.getResult());
                result = (List<Note>) JsonUtils.fromJsonType(jsonString, new TypeToken<List<Note>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no server list the merge still runs, so a failed request yields the local entries
        // alone.
        if (result == null)
            result = new ArrayList<Note>();
        // Only the keys matter: the map is used to test whether a local entry's localId already
        // came from the server.
        Map<String, Note> dbNoteMap = new HashMap<String, Note>();
        for (Note note1 : result) {
            dbNoteMap.put(note1.getLocalId(), note1);
        }
        QueryBuilder<Note> queryBuilder = new NoteLoader(true);
        // sqlEscapeString wraps each value in quotes and escapes embedded ones, so both are
        // compared as SQL string literals.
        queryBuilder.setWhereClause(String.format("userGuid=%s and noteId=%s",
                DatabaseUtils.sqlEscapeString(String.valueOf(user.getGuid())),
                DatabaseUtils.sqlEscapeString(String.valueOf(note.getLocalId()))));
        queryBuilder.setOrderColumn("updateDate").setOrderDirection("DESC");
        List<Note> notes = AppDatabase.getInstance().queryList("HistoryNote", queryBuilder);
        if (notes != null && notes.size() > 0) {
            for (Note note2 : notes) {
                // Local entries already present on the server are skipped; the rest are marked
                // status 1, which NoteItemAdapter shows as note_status_view.
                if (!dbNoteMap.containsKey(note2.getLocalId())) {
                    note2.setStatus(1);
                    result.add(note2);
                }
            }
        }
        // The final order comes from Note's own comparison, not from the query's updateDate DESC
        // ordering.
        Collections.sort(result);
        emitter.onNext(result);
    }

    @Override
    public void start() {
        Observable.<List<Note>>create(emitter -> loadNotes(emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Note>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Note> value) {
                        view.onNotesLoaded(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
