package app.sync2;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import java.io.IOException;
import java.util.List;

import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.VipUtils;
import app.util.AesCipher;

/**
 * Uploads history notes to the server.
 */
public final class NoteSyncHelper {

    /**
     * Uploads a single note to the server using the signed request envelope.
     * On success, resets the status of the local record to 0.
     *
     * @param note the note to upload
     * @throws IOException if a network error occurs
     */
    public static void uploadNote(Note note) throws IOException {
        JsonObject dto = new JsonObject();
        dto.addProperty("localId", note.getLocalId());
        dto.addProperty("noteId", note.getNoteId());
        dto.addProperty("versionNum", ApiClient.VERSION_NAME);
        dto.addProperty("versionGuid", "YOUR_VERSION_GUID");
        dto.addProperty("userGuid", note.getUserGuid());
        dto.addProperty("title", note.getTitle());
        dto.addProperty("summary", note.getSummary());
        dto.addProperty("content", note.getContent());
        dto.addProperty("contentText", note.getContentText());
        // Null or empty optional fields are sent as "", and an empty lineSpace as "1.0", so these
        // keys never carry null.
        dto.addProperty("categoryId", TextUtils.isEmpty(note.getCategoryId()) ? "" : note.getCategoryId());
        dto.addProperty("bookId", TextUtils.isEmpty(note.getBookId()) ? "" : note.getBookId());
        dto.addProperty("titleImageUrl", note.getTitleImageUrl());
        dto.addProperty("paperId", note.getPaperId());
        dto.addProperty("styleTemplate", note.getStyleTemplate());
        dto.addProperty("address", note.getAddress());
        dto.addProperty("initFont", TextUtils.isEmpty(note.getInitFont()) ? "" : note.getInitFont());
        dto.addProperty("lineSpace",
                TextUtils.isEmpty(note.getLineSpace()) ? "1.0" : note.getLineSpace());
        dto.addProperty("wordCount", note.getWordCount());
        dto.addProperty("plaintextCount", note.getPlaintextCount());
        dto.addProperty("duration", note.getDuration());
        dto.addProperty("isDelete", note.getIsDelete());
        dto.addProperty("updateDate", note.getUpdateDate());
        dto.addProperty("createDate", note.getCreateDate());
        dto.addProperty("showDate", note.getShowDate());
        dto.addProperty("type", 1);
        dto.addProperty("mediaCount", note.getMediaCount());
        dto.addProperty("mediaDiskSpace", note.getMediaDiskSpace());
        dto.addProperty("isTop", note.getIsTop());
        dto.addProperty("mediaList",
                TextUtils.isEmpty(note.getMediaList()) ? "" : note.getMediaList());

        // The whole JSON is encrypted as one string and signed with the note's userGuid and
        // localId.
        ResultBean<String> result = (ResultBean) ApiClient.queryAsyncO(
                AesCipher.encryptString(dto.toString()),
                RequestSigner.signWithString(note.getUserGuid(), note.getLocalId())).body();
        // A null or unsuccessful result leaves status unchanged, so the note is selected again by
        // the next pending upload.
        if (null == result || !result.isSuccess()) {
            return;
        }
        // The row is matched by mid, not by localId.
        AppDatabase.getInstance().updateTableColumn("HistoryNote", "status", "0",
                "mid=" + DatabaseUtils.sqlEscapeString(String.valueOf(note.getMid())));
    }

    /**
     * Synchronizes all unsynced note records for the given user.
     * Skipped for non-VIP users or when no record has pending changes.
     *
     * @param user the current authenticated user
     * @throws IOException if a network error occurs
     */
    public static void syncHistoryNotes(User user) throws IOException {
        if (!VipUtils.isVip(user)) {
            return;
        }
        // This count only gates the upload; which notes go out is decided by the status filter in
        // uploadPendingNotes.
        boolean hasPendingChanges = AppDatabase.getInstance()
                .countRows("HistoryNote", "userGuid=? and (status>? or isDelete>?)",
                        user.getGuid(), String.valueOf(0), String.valueOf(1)) != 0;
        if (!hasPendingChanges) {
            return;
        }
        uploadPendingNotes(user);
    }

    /**
     * Delivers pending note-level changes to the cloud server.
     * Returns immediately when sync is disabled.
     * Only notes with a non-zero sync status are uploaded.
     *
     * @param user the current authenticated user
     * @throws IOException if a network error occurs
     */
    public static void uploadPendingNotes(User user) throws IOException {
        // Checked before any query. This method does no VIP check; only syncHistoryNotes enforces
        // that.
        if (AppConfig.syncDisabled) {
            return;
        }
        QueryBuilder<Note> condition = new NoteLoader(false);
        condition.setWhereClause(String.format("userGuid=%s and status!='%s'",
                DatabaseUtils.sqlEscapeString(String.valueOf(user.getGuid())), 0));
        List<Note> list = AppDatabase.getInstance().queryList("HistoryNote", condition);
        if (list == null || list.size() == 0) {
            return;
        }
        // An IOException from one note stops the rest; notes already uploaded keep status 0.
        for (Note note : list) {
            uploadNote(note);
        }
    }
}
