/*
 * Shows one saved version of a note read-only in the editor web view. initViews takes the note
 * from the intent and may swap in the local HistoryNote row matched by mid. It then installs an
 * EditorCallback whose onReady calls refreshNote. refreshNote either reloads the local row by
 * localId and renders at once, or runs loadRemoteNote on an io thread and renders on the main
 * thread once it emits. The note field is shared state that these steps replace in turn, and
 * renderNote draws whatever it holds at that moment. Image taps open a gallery using resolved file
 * paths.
 */
package com.seltafen.xiaoyin.view.edit.history;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.util.FileUtils2;
import app.util.AesCipher;
import app.util.DateUtils;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.binding.DetailPageBinding;
import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.webbridge.EditorCallback;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.MediaList;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.media.ImageGalleryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class EditHistoryPreviewActivity extends BaseActivity implements View.OnClickListener {

    public DetailPageBinding binding;

    /**
     * Starts as the intent extra and may later be replaced by a HistoryNote row or by the server
     * result. It is written on the io thread in loadRemoteNote and read on the main thread after
     * onNext.
     */
    public Note note;

    /**
     * Stores the note under "diary", the key initViews reads.
     */
    public static void start(Context context, Note note) {
        Intent intent = new Intent(context, EditHistoryPreviewActivity.class);
        intent.putExtra("diary", note);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewBinding getViewBinding() {
        binding = DetailPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {
        note = (Note) getIntent().getSerializableExtra("diary");
        // Without a note the activity finishes before the web view is configured, so no editor
        // callback can run.
        if (note == null) {
            finish();
            return;
        }
        // A nonzero status means the version is kept locally. The row from HistoryNote, matched by
        // mid, replaces the passed note when one is found.
        if (note.getStatus() != 0) {
            QueryBuilder<Note> noteLoader = new NoteLoader(false);
            // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
            // a mid of 42 yields mid='42'.
            noteLoader.setWhereClause(String.format("mid=%s", DatabaseUtils.sqlEscapeString(String.valueOf(note.getMid()))));
            Note historyNote = AppDatabase.getInstance().findOne("HistoryNote", noteLoader);
            if (historyNote != null) {
                note = historyNote;
            }
        }
        binding.webView.setNotSelect(false);
        binding.webView.setOnJavaScriptListener(new EditorCallback() {
            @Override
            public void onReady() {
                // Rendering waits for this signal, so the note is never loaded into a page that
                // isn't ready.
                refreshNote();
            }

            @Override
            public void onImageChange(int currentNum, String media) {

            }

            @Override
            public void onImageCount(int count, String videoNum) {

            }

            @Override
            public void onTextChange(boolean state, int length, int limitLength) {

            }

            @Override
            public void onSelectionChange(boolean clearSelect, boolean hasImage, boolean hasTable) {

            }

            @Override
            public void onSave(boolean encrypt, boolean d, String startDate, String yearDay, String time, String week, String lunar) {

            }

            @Override
            public void onSaveDraft(boolean encrypt, boolean d, String startDate, String yearDay, String time, String week, String lunar) {

            }

            @Override
            public void onImageClick(String type, int currentNum, String temp, boolean hasBottomLayout, boolean modifyFont, boolean setLocation, boolean hasLongLayout) {
                // temp is a comma-separated list of media names. "a.jpg,b.jpg" gives two entries,
                // each mapped to a file path, and currentNum is passed as the starting index.
                String[] mediaArray = temp.split(",");
                for (int i = 0; i < mediaArray.length; i++) {
                    mediaArray[i] = FileUtils2.getFilePath(mediaArray[i]);
                }
                ImageGalleryActivity.startWithPaths(EditHistoryPreviewActivity.this, mediaArray, currentNum);
            }

            @Override
            public void onStyleChange(boolean state, boolean applyTitle, boolean applyBigText, boolean applyBold, boolean applyItalic, boolean applyUnderline, boolean applyDelete, boolean applyHighlight, String formatText, int align, int currentAlign, boolean applySub, String highlightColor) {

            }

            @Override
            public void onDataFinish() {

            }

            @Override
            public void onScrollToIndex(int index) {

            }

            @Override
            public void onScrollToBottom() {

            }
        });
    }

    public final void refreshNote() {
        // The title uses the update date of the note held before the lookup below, so a replaced
        // row doesn't change it.
        binding.titleText.setText(String.format("正在查看  %s", DateUtils.formatDateTime(note.getUpdateDate())));
        if (note.getStatus() != 0) {
            QueryBuilder<Note> noteLoader = new NoteLoader(false);
            // This lookup matches on localId, while initViews matched on mid.
            noteLoader.setWhereClause(String.format("localId=%s", DatabaseUtils.sqlEscapeString(String.valueOf(this.note.getLocalId()))));
            Note note = AppDatabase.getInstance().findOne("HistoryNote", noteLoader);
            if (note != null) {
                this.note = note;
            }
            renderNote();
            return;
        }
        // Rendering happens in onNext. onError logs the failure and renders the note already held.
        Observable.<String>create(emitter -> loadRemoteNote(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                renderNote();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                renderNote();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Uses the locally stored history version if present, otherwise fetches it from the server and downloads its media.
    private void loadRemoteNote(ObservableEmitter emitter) throws IOException {
        QueryBuilder<Note> noteLoader = new NoteLoader(false);
        noteLoader.setWhereClause(String.format("localId=%s", DatabaseUtils.sqlEscapeString(String.valueOf(this.note.getLocalId()))));
        Note note = AppDatabase.getInstance().findOne("HistoryNote", noteLoader);
        if (note != null) {
            this.note = note;
        } else {
            JsonObject requestBody = new JsonObject();
            // The request carries the version name and localId. It is encrypted as one JSON string
            // and sent with a signature built from the note's userGuid and localId.
            requestBody.addProperty("versionNum", ApiClient.VERSION_NAME);
            requestBody.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
            requestBody.addProperty("localId", this.note.getLocalId());
            String data = AesCipher.encryptString(requestBody.toString());
            String signature = RequestSigner.signWithString(this.note.getUserGuid(), this.note.getLocalId());
            // This runs on the io thread from subscribeOn, so the blocking call stays off the main
            // thread. An IOException thrown here reaches onError, which still renders the note
            // held.
            ResultBean result = (ResultBean) ApiClient.fetchSyncX(data, signature).body();
            // A null or unsuccessful result falls through to the emit at the end, and the previous
            // note is rendered.
            if (result != null && result.isSuccess()) {
                try {
                    // The result is decrypted before parsing; any failure from here to the
                    // downloads is caught and only logged.
                    note = JsonUtils.fromJson2(AesCipher.decryptString((String) result.getResult()), Note.class);
                    if (note != null) {
                        this.note = note;
                        String mediaData = note.getMediaList();
                        List<MediaList> mediaLists = (List<MediaList>) JsonUtils.fromJsonType(mediaData, new TypeToken<List<MediaList>>() {
                        }.getType());
                        // An empty or missing media list emits early and returns, so each path
                        // emits exactly once.
                        if (mediaLists == null || mediaLists.size() == 0) {
                            emitter.onNext("");
                            return;
                        }
                        // Media are downloaded one by one before the emit, so their files exist
                        // when the page is rendered.
                        for (MediaList m : mediaLists) {
                            FileUtils2.downloadFile(UserHolder.getUser(), FileUtils2.getFilePath(m.getFileName()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        emitter.onNext("");
    }

    public final void renderNote() {
        // Hide the footer first, then load with user, media base dir and theme, then set the header.
        binding.webView.hideFooter();
        binding.webView.loadNote(note, UserHolder.getUser(), FileUtils2.getImageDir(this), 1, ThemeUtils.isDarkMode());
        binding.webView.setHeader(note);
    }

    @Override
    public void onClick(View v) {
        // Only the icon id is handled here.
        if (v.getId() == R.id.icon) {
            onBackPressed();
        }
    }

}
