/*
 * Keeps one user's notes in step with a server. startSync clears the shared failure flag and first
 * pulls and merges server changes. Then, if any local note is pending, it pushes new notes, edited
 * notes, trash restores, soft deletes and permanent deletes, in that order. Each request body is
 * JSON encrypted with AesCipher and signed through RequestSigner. Each successful reply decrypts
 * to an EditDiary whose updateList and deleteList go back through mergeServerUpdates and
 * applyServerDeletes. Static AppConfig fields carry state between steps: once syncFailed is true,
 * later steps return early, and errorMessage keeps the reason.
 */
package app.sync2;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.cache.NoteLoader;
import app.font.FontManager;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.util.AesCipher;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.FileUtils2;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.EditDiary;
import com.seltafen.xiaoyin.model.MediaList;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * 类功能说明:  日记同步
 */
public final class NoteSync {

    /**
     * Captures the double-quoted src value of an img tag. For <img class="a" src="pics/x.png">
     * group 1 is pics/x.png. fillNotePreview only uses the first match.
     */
    public static final Pattern IMG_SRC_PATTERN = Pattern.compile("<img[^>]+src=\"([^\"]+)\"[^>]*>");

    /**
     * 从服务器拉取变更列表：
     * 1. 将updateList数据更新到本地
     * 2. 将deleteList数据删除
     * 3. 记录删除同步时间戳
     */
    public static void fetchChangeList(User user) throws IOException {

        // A failure earlier in the run stops this step. The recursive page fetch below stops the
        // same way. Only startSync resets the flag.
        if (AppConfig.syncFailed) {
            return;
        }

        JsonObject jObj = new JsonObject();
        // The two timestamps tell the server which changes the client already has. The first is
        // the highest syncTimestamp among local notes; the second is the stored delete watermark.
        jObj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        jObj.addProperty("versionNum", ApiClient.VERSION_NAME);
        jObj.addProperty("syncTimestamp", getLastSyncTimestamp(user));
        jObj.addProperty("delSyncTimestamp", SettingsStore.getInstance().getDiaryDelMaxTime(user));
        String result = AesCipher.encryptString(jObj.toString());
        // The signature is built from the user guid passed twice, as in the other user-level
        // requests.
        String parame = RequestSigner.signWithString(user.getGuid(), user.getGuid());

        Response response = ApiClient.fetchSyncV(result, parame);
        ResultBean resultBean = (ResultBean) response.body();
        // Retrofit returns a null body for a non-2xx reply. That case is recorded as a network
        // error for the UI.
        if (resultBean == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", "获取笔记更改列表错误:   --    " + response);
            return;
        }
        if (!resultBean.isSuccess()) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = resultBean.getMessage();
            DebugLog.log("Sync", "获取笔记更改列表错误:   --   " + resultBean.getMessage());
            return;
        }

        // The result field is itself encrypted JSON. A reply that does not parse into an EditDiary
        // counts as a failed sync, just like a failed status.
        EditDiary editDiary = JsonUtils.fromJson2(AesCipher.decryptString((String) resultBean.getResult()), EditDiary.class);
        if (editDiary == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = resultBean.getMessage();
            DebugLog.log("Sync", "获取笔记更改列表错误:   --  " + resultBean.getMessage());
            return;
        }

        // These sizes are only used in the log line. A null list counts as 0.
        int uSize = 0;
        int dSize = 0;
        if (editDiary.getUpdateList() != null) {
            uSize = editDiary.getUpdateList().size();
        }
        if (editDiary.getDeleteList() != null) {
            dSize = editDiary.getDeleteList().size();
        }
        DebugLog.log("Sync", String.format("获取笔记更改列表成功:   updateList数量:  -- %s ;   deleteList数量:  --%s ", uSize, dSize));

        // Updates are applied before deletes, so a localId in both lists ends up removed locally.
        mergeServerUpdates(user, editDiary.getUpdateList());
        applyServerDeletes(user, editDiary.getDeleteList());
        // A value of 1 means more pages remain. The recursive call rebuilds the request, so it
        // sends the syncTimestamp and delete watermark just written by the merge. Each page adds
        // one stack frame.
        if (editDiary.getIsGetNext() == 1) {
            DebugLog.log("Sync", "继续获取笔记更改列表:   --  ");
            fetchChangeList(user);
        }
    }

    /**
     * 获取本地笔记中最大的同步时间戳
     */
    public static long getLastSyncTimestamp(User user) {
        // The user guid is escaped into a quoted literal. Results are ordered by syncTimestamp
        // descending, so the value read comes from the newest row.
        return AppDatabase.getInstance().queryLongValue(Note.class, "syncTimestamp", String.format("userGuid=%s", sqlLiteral(user.getGuid())),
                "syncTimestamp", "DESC");
    }

    /**
     * 合并服务器本次同步的修改
     */
    public static void mergeServerUpdates(User user, List<Note> datas) {
        // An empty or null batch leaves dataChanged untouched.
        if (datas == null || datas.size() == 0) {
            return;
        }
        AppConfig.dataChanged = true;

        // All rows of one batch are written inside one transaction. An exception is only printed,
        // and commitTransaction still runs in finally.
        AppDatabase.getInstance().beginTransaction();

        try {

            // Each server note is matched to a local row by user and localId. The branches below
            // choose between overwriting the row, only advancing its syncTimestamp, or inserting a
            // new row.
            for (Note note : datas) {
                QueryBuilder<Note> queryBuilder = new NoteLoader(true);
                queryBuilder.setWhereClause(String.format("userGuid=%s and localId=%s",
                        sqlLiteral(user.getGuid()), sqlLiteral(note.getLocalId())));
                Note note1 = AppDatabase.getInstance().queryOne(queryBuilder);
                if (note1 != null) {
                    // Status 0 means the local row has no edits waiting for upload.
                    if (note1.getStatus() == 0) {        // 本地笔记没有任何修改
                        if (note1.getIsDelete() == 2 || note1.getIsDelete() == 3 || note1.getIsDelete() == 4) {
                            // The server copy is strictly older, for example server updateDate 100
                            // against local 120. Only syncTimestamp is copied, so local content
                            // and the pending isDelete stay as they are. An equal date falls to
                            // the overwrite branch.
                            if (note.getUpdateDate() < note1.getUpdateDate()) { // 服务器时间 小于本地 时间
                                DebugLog.log("Sync", "本地没有修改笔记，但是做过为删除和恢复,且本地时间大，仅修改时间戳:   --  " + note1.getLocalId());
                                AppDatabase.getInstance().updateColumn(Note.class, "syncTimestamp", note.getSyncTimestamp(), String.format("userGuid=%s and localId=%s", sqlLiteral(user.getGuid()),
                                        sqlLiteral(note.getLocalId())));
                            } else { // 服务器时间不小于本地，全部覆盖并保留本地删除状态
                                DebugLog.log("Sync", "本地没有修改笔记，但是做过为删除和恢复,且服务器时间大，全部覆盖:   --  " + note1.getLocalId());
                                // Derived preview fields are filled before the row is replaced.
                                // The local isDelete is copied onto the server note so the pending
                                // delete or restore still gets uploaded.
                                fillNotePreview(note);
                                note.setIsDelete(note1.getIsDelete());
                                AppDatabase.getInstance().update(note, String.format("userGuid=%s and localId=%s", sqlLiteral(user.getGuid()),
                                        sqlLiteral(note.getLocalId())));
                            }
                        } else {
                            DebugLog.log("Sync", "本地笔记没有任何修改，直接覆盖:   --  " + note1.getLocalId());
                            fillNotePreview(note);
                            AppDatabase.getInstance().update(note, String.format("userGuid=%s and localId=%s", sqlLiteral(user.getGuid()),
                                    sqlLiteral(note.getLocalId())));
                        }
                    } else { // 本地笔记修改过内容
                        // The same date rule applies. The updateColumn keeps the nonzero local
                        // status, so uploadModifiedNotes (status != 0, syncTimestamp > 0) still
                        // pushes the local edit.
                        if (note.getUpdateDate() < note1.getUpdateDate()) { // 服务器时间 小于本地 时间
                            DebugLog.log("Sync", "本地笔记修改内容，且本地时间大，仅修改时间戳:   --  " + note1.getLocalId());
                            AppDatabase.getInstance().updateColumn(Note.class, "syncTimestamp", note.getSyncTimestamp(), String.format("userGuid=%s and localId=%s", sqlLiteral(user.getGuid()),
                                    sqlLiteral(note.getLocalId())));
                        } else {
                            // A local isDelete of 2, 3 or 4 is kept here, so the pending state
                            // survives the merge.
                            if (note1.getIsDelete() == 2 || note1.getIsDelete() == 3 || note1.getIsDelete() == 4) {
                                // 本地笔记修改内容，且做过伪删除和恢复，且服务器时间大，覆盖本地除了删除状态
                                DebugLog.log("Sync", "本地笔记修改内容，且修做过伪删除和恢复，且服务器时间大，覆盖本地除了删除状态:   --  " + note1.getLocalId());
                                fillNotePreview(note);
                                note.setIsDelete(note1.getIsDelete());
                                AppDatabase.getInstance().update(note, String.format("userGuid=%s and localId=%s", sqlLiteral(user.getGuid()),
                                        sqlLiteral(note.getLocalId())));
                            } else {
                                // 本地笔记修改内容，但没有做过伪删除和恢复，且服务器时间大，覆盖本地
                                DebugLog.log("Sync", "本地笔记修改内容，但没有做过伪删除和恢复，且服务器时间大，覆盖本地:   --  " + note1.getLocalId());
                                fillNotePreview(note);
                                AppDatabase.getInstance().update(note, String.format("userGuid=%s and localId=%s", sqlLiteral(user.getGuid()),
                                        sqlLiteral(note.getLocalId())));
                            }
                        }
                    }
                } else {
                    // 本地不存在此笔记
                    DebugLog.log("Sync", "本地不存在笔记，直接插入:   --  " + note.getLocalId());
                    // The preview is filled before insert. The delete only runs for a non-empty
                    // localId, and it matches on localId alone.
                    fillNotePreview(note);
                    if (!TextUtils.isEmpty(note.getLocalId())) {
                        // 删除已存在的同 localId 笔记
                        AppDatabase.getInstance().delete(Note.class, "localId=?", note.getLocalId());
                    }
                    AppDatabase.getInstance().insert(note);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            AppDatabase.getInstance().commitTransaction();
        }
    }

    /**
     * Deletes each server-deleted note locally by localId and hands its media to
     * LocalMediaRecorder. It also raises the stored delete watermark to the largest syncTimestamp
     * seen. For example, stored 500 and notes at 480 and 620 save 620. Starting from the stored
     * value means the watermark is never lowered.
     */
    public static void applyServerDeletes(User user, List<Note> datas) {
        if (datas != null && datas.size() > 0) {
            AppConfig.dataChanged = true;
            // 记录服务器删除数据中最大的同步时间戳
            long deleteTimestamp = SettingsStore.getInstance().getDiaryDelMaxTime(user);
            for (Note note : datas) {
                DebugLog.log("Sync", "服务器获取的被删除笔记:   --  " + note.getLocalId());
                if (deleteTimestamp <= note.getSyncTimestamp()) {
                    deleteTimestamp = note.getSyncTimestamp();
                }
                AppDatabase.getInstance().delete(Note.class, "localId=?", note.getLocalId());
                LocalMediaRecorder.clearNoteMedia(note);
            }
            // The watermark is saved once after the loop. Later requests send it as
            // delSyncTimestamp.
            SettingsStore.getInstance().setDiaryDelMaxTime(user, deleteTimestamp);
        }
    }

    /**
     * 上传本地修改的笔记
     */
    public static void uploadModifiedNotes(User user) throws IOException {
        // The rule is the same as in fetchChangeList: a failure earlier in the run skips this
        // step.
        if (AppConfig.syncFailed) {
            return;
        }

        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        // Selects rows with local edits that already exist on the server. Rows with syncTimestamp
        // 0 are left to uploadNewNotes.
        queryBuilder.setWhereClause(String.format("userGuid=%s and status!='%s' and syncTimestamp>'0'", sqlLiteral(user.getGuid()),
                0));
        List<Note> datas = AppDatabase.getInstance().queryList(queryBuilder);
        DebugLog.log("Sync", "需要同步修改的笔记数量:   --  " + (datas != null ? datas.size() : 0));

        if (datas != null && datas.size() != 0) {
            for (Note note : datas) {
                // One request is sent per note with type 2. uploadNote does not check syncFailed,
                // so a failed note does not stop the rest of this loop.
                uploadNote(user, note, true);
            }
        }
    }

    /**
     * 上传本地新增的笔记
     */
    public static void uploadNewNotes(User user) throws IOException {
        if (AppConfig.syncFailed) {
            return;
        }

        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        // syncTimestamp 0 marks notes the server has never acknowledged.
        queryBuilder.setWhereClause(String.format("userGuid=%s and syncTimestamp='0'", sqlLiteral(user.getGuid())));
        List<Note> datas = AppDatabase.getInstance().queryList(queryBuilder);
        DebugLog.log("Sync", "需要同步新增的笔记数量:   --  " + (datas != null ? datas.size() : 0));

        if (datas != null && datas.size() != 0) {
            for (Note note : datas) {
                // Only notes for which isLocalDiary is true are uploaded. The others get status 1
                // through the raw table name, without a request.
                if (note.isLocalDiary()) {
                    uploadNote(user, note, false);
                } else {
                    AppDatabase.getInstance().updateTableColumn("diary", "status", String.valueOf(1), String.format("localId=%s",
                            sqlLiteral(note.getLocalId())));
                }
            }
        }
    }

    /**
     * 上传一条本地笔记
     */
    public static void uploadNote(User user, Note note, boolean isUpdate) throws IOException {
        // Builds the full note payload. Empty categoryId, bookId, initFont and mediaList are sent
        // as "", and an empty lineSpace is sent as "1.0".
        JsonObject jObj = new JsonObject();
        jObj.addProperty("localId", note.getLocalId());
        jObj.addProperty("versionNum", ApiClient.VERSION_NAME);
        jObj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        jObj.addProperty("userGuid", note.getUserGuid());
        jObj.addProperty("title", note.getTitle());
        jObj.addProperty("summary", note.getSummary());
        jObj.addProperty("content", note.getContent());
        jObj.addProperty("contentText", note.getContentText());
        jObj.addProperty("categoryId", TextUtils.isEmpty(note.getCategoryId()) ? "" : note.getCategoryId());
        jObj.addProperty("bookId", TextUtils.isEmpty(note.getBookId()) ? "" : note.getBookId());
        jObj.addProperty("titleImageUrl", note.getTitleImageUrl());
        jObj.addProperty("paperId", note.getPaperId());
        jObj.addProperty("styleTemplate", note.getStyleTemplate());
        jObj.addProperty("address", note.getAddress());
        jObj.addProperty("initFont", TextUtils.isEmpty(note.getInitFont()) ? "" : note.getInitFont());
        jObj.addProperty("lineSpace", TextUtils.isEmpty(note.getLineSpace()) ? "1.0" : note.getLineSpace());
        jObj.addProperty("wordCount", note.getWordCount());
        jObj.addProperty("plaintextCount", note.getPlaintextCount());
        jObj.addProperty("duration", note.getDuration());
        jObj.addProperty("isDelete", note.getIsDelete());
        jObj.addProperty("updateDate", note.getUpdateDate());
        jObj.addProperty("createDate", note.getCreateDate());
        jObj.addProperty("showDate", note.getShowDate());
        // Type 1 creates the note on the server and type 2 updates it.
        jObj.addProperty("type", isUpdate ? 2 : 1);
        // The client's sync timestamp and delete watermark go with the note. The server's reply
        // can then carry other changes, which are merged at the end.
        jObj.addProperty("compareTimestamp", getLastSyncTimestamp(user));
        jObj.addProperty("delSyncTimestamp", SettingsStore.getInstance().getDiaryDelMaxTime(user));
        jObj.addProperty("mediaCount", note.getMediaCount());
        jObj.addProperty("mediaDiskSpace", note.getMediaDiskSpace());
        jObj.addProperty("isTop", note.getIsTop());
        String mediaList = TextUtils.isEmpty(note.getMediaList()) ? "" : note.getMediaList();
        jObj.addProperty("mediaList", mediaList);
        String result = AesCipher.encryptString(jObj.toString());
        // Unlike the user-level requests, this signature uses the note's own user guid and its
        // localId.
        String paramer = RequestSigner.signWithString(note.getUserGuid(), note.getLocalId());
        Response response = ApiClient.queryAsyncN(result, paramer);
        ResultBean editModelResultBean = (ResultBean) response.body();
        if (editModelResultBean == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", isUpdate ? "修改笔记网络异常" : "新增笔记网络异常");
            return;
        }
        // A 404 is only handled for updates. The local note is dropped and syncFailed stays false.
        // For a new note, a 404 falls through to the parse and failure checks.
        if (editModelResultBean.getStatus() == 404 && isUpdate) {
            // 服务器上已不存在，删除本地笔记
            AppDatabase.getInstance().delete(Note.class, "localId=?", note.getLocalId());
            DebugLog.log("Sync", "修改笔记已经被删除");
            return;
        }

        // The result is decrypted and parsed before the success flag is checked. Either a failed
        // status or a null parse marks the sync failed.
        EditDiary editDiary = JsonUtils.fromJson2(AesCipher.decryptString((String) editModelResultBean.getResult()), EditDiary.class);
        if (!editModelResultBean.isSuccess() || editDiary == null) {
            AppConfig.syncFailed = true;
            // For status 7 the server message is shown as a toast via DeviceUtils.post, and
            // errorMessage is left unset. Other statuses store the message instead.
            if (editModelResultBean.getStatus() == 7) {
                DeviceUtils.post(() -> showResultMessageToast(editModelResultBean));
            } else {
                AppConfig.errorMessage = editModelResultBean.getMessage();
            }
            DebugLog.log("Sync", isUpdate ? "修改笔记:  --  " + editModelResultBean.getMessage() : "新增笔记:  --   " + editModelResultBean.getMessage());
            return;
        }

        DebugLog.log("Sync", isUpdate ? "修改笔记成功" : "新增笔记成功");

        // The note's own sync state is written first, then the server's extra changes are merged.
        updateSyncStatus(note, editDiary.getEditModel());
        mergeServerUpdates(user, editDiary.getUpdateList());
        applyServerDeletes(user, editDiary.getDeleteList());
    }

    /**
     * Rereads the note by localId and sets its status from a date comparison. Status is 0 when the
     * stored updateDate is not later than the server's, else 1. For example, stored 200 against
     * server 180 gives 1. Then uploadModifiedNotes, which runs later in startSync, sends the note
     * again. Only the syncTimestamp and status columns are written.
     */
    public static void updateSyncStatus(Note note, Note editModel) {
        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        queryBuilder.setWhereClause(String.format("localId=%s", sqlLiteral(note.getLocalId())));
        // 获取新的笔记数据
        Note newNote = AppDatabase.getInstance().queryOne(queryBuilder);
        // 使用服务器返回的同步时间戳
        newNote.setSyncTimestamp(editModel.getSyncTimestamp());
        if (newNote.getUpdateDate() <= editModel.getUpdateDate()) { // 无本地修改
            newNote.setStatus(0);
        } else {  // 有本地新修改
            // 将状态改为待更新，等待下一次同步
            newNote.setStatus(1);
        }
        // 更新同步信息
        AppDatabase.getInstance().updateColumns(Note.class, "syncTimestamp",
                String.valueOf(editModel.getSyncTimestamp()), "status",
                String.valueOf(newNote.getStatus()),
                String.format("localId=%s", sqlLiteral(note.getLocalId())));
    }

    /**
     * 上传本地从垃圾箱恢复的数据
     *
     * @see #syncSoftDeletes(User)
     */
    public static void syncRestoreFromTrash(User user) throws IOException {
        // A failure earlier in the run skips this step.
        if (AppConfig.syncFailed) {
            return;
        }

        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        // isDelete 3 marks a pending restore. syncTimestamp != 0 keeps out notes the server has
        // never seen.
        queryBuilder.setWhereClause(String.format("userGuid=%s and isDelete='%s' and syncTimestamp!='0'", sqlLiteral(user.getGuid()),
                3));
        List<Note> datas = AppDatabase.getInstance().queryList(queryBuilder);
        DebugLog.log("Sync", "需要同步从垃圾箱恢复的笔记数量:   --  " + (datas != null ? datas.size() : 0));

        if (datas != null && datas.size() != 0) {
            // All restored notes go in one request, with a target isDelete of 0.
            sendDeleteRestoreBatch(user, datas, false);
        }
    }

    /**
     * 上传本地伪删除的笔记
     *
     * @see #syncRestoreFromTrash(User)
     */
    public static void syncSoftDeletes(User user) throws IOException {
        if (AppConfig.syncFailed) {
            return;
        }

        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        // isDelete 2 marks a pending soft delete. Like restores, these are limited to notes
        // already on the server.
        queryBuilder.setWhereClause(String.format("userGuid=%s and isDelete='%s' and syncTimestamp!='0'", sqlLiteral(user.getGuid()),
                2));
        List<Note> datas = AppDatabase.getInstance().queryList(queryBuilder);
        DebugLog.log("Sync", "需要同步伪删除的笔记数量:   --  " + (datas != null ? datas.size() : 0));

        if (datas != null && datas.size() != 0) {
            sendDeleteRestoreBatch(user, datas, true);
        }
    }

    /**
     * Sends a whole list in one request. Each entry carries localId, updateDate and the target
     * isDelete, 1 when del is true and 0 otherwise. On success, each local row gets that same
     * value, which clears the pending 2 or 3.
     */
    public static void sendDeleteRestoreBatch(User user, List<Note> datas, boolean del) throws IOException {
        if (AppConfig.syncFailed) {
            return;
        }

        // Both timestamps are read once, before the request, for the whole batch.
        long delSyncTimestamp = SettingsStore.getInstance().getDiaryDelMaxTime(user);
        long syncTimestamp = getLastSyncTimestamp(user);
        JsonArray jsonArray = new JsonArray();
        for (Note note : datas) {
            JsonObject jObj = new JsonObject();
            jObj.addProperty("localId", note.getLocalId());
            jObj.addProperty("updateDate", note.getUpdateDate());
            jObj.addProperty("isDelete", del ? 1 : 0);
            jsonArray.add(jObj);
        }
        JsonObject jObj = new JsonObject();
        jObj.addProperty("syncTimestamp", syncTimestamp);
        jObj.addProperty("delSyncTimestamp", delSyncTimestamp);
        jObj.add("targetList", jsonArray);
        jObj.addProperty("versionNum", ApiClient.VERSION_NAME);
        jObj.addProperty("versionGuid", "YOUR_VERSION_GUID");

        String result = AesCipher.encryptString(jObj.toString());
        // The signature uses the user guid twice, as in fetchChangeList.
        String paramer = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        Response response = ApiClient.queryAsyncI(
                result, paramer);
        ResultBean resultBean1 = (ResultBean) response.body();
        if (resultBean1 == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", del ? "伪删除笔记网络异常" : "恢复笔记网络异常");
            return;
        }

        EditDiary editDiary = JsonUtils.fromJson2(AesCipher.decryptString((String) resultBean1.getResult()), EditDiary.class);
        // Parse and status failures are treated the same. Status 7 shows a toast through
        // showResultMessage instead of setting errorMessage.
        if (!resultBean1.isSuccess() || editDiary == null) {
            AppConfig.syncFailed = true;
            if (resultBean1.getStatus() == 7) {
                DeviceUtils.post(() -> showResultMessage(resultBean1));
            } else {
                AppConfig.errorMessage = resultBean1.getMessage();
            }
            DebugLog.log("Sync", del ? "伪删除笔记：  --  " + resultBean1.getMessage() : "恢复笔记:   --  " + resultBean1.getMessage());
            return;
        }

        DebugLog.log("Sync", del ? "伪删除笔记成功" : "恢复笔记成功");

        // Local rows change only after the server confirms. On failure they keep 2 or 3 and are
        // retried in the next sync.
        for (Note note : datas) {
            if (del) {
                // 伪删除
                AppDatabase.getInstance().updateColumn(Note.class, "isDelete", 1,
                        String.format("localId=%s", sqlLiteral(note.getLocalId())));
            } else {
                // 不伪删除
                AppDatabase.getInstance().updateColumn(Note.class, "isDelete", 0,
                        String.format("localId=%s", sqlLiteral(note.getLocalId())));
            }
        }

        // Changes from other devices in the reply are merged after the local states are final.
        mergeServerUpdates(user, editDiary.getUpdateList());
        applyServerDeletes(user, editDiary.getDeleteList());
    }

    /**
     * 上传本地永久删除的笔记
     */
    public static void purgeDeletedNotes(User user) throws IOException {
        // A failure earlier in the run skips this step.
        if (AppConfig.syncFailed) {
            return;
        }

        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        // isDelete 4 marks a pending permanent delete. Only notes the server has seen are sent.
        queryBuilder.setWhereClause(String.format("userGuid=%s and isDelete='%s' and syncTimestamp!='0'", sqlLiteral(user.getGuid()),
                4));
        List<Note> datas = AppDatabase.getInstance().queryList(queryBuilder);
        DebugLog.log("Sync", "需要同步永久删除的笔记数量:   --  " + (datas != null ? datas.size() : 0));

        if (datas == null || datas.size() == 0) {
            return;
        }
        for (Note note : datas) {
            // One request is sent per note. syncFailed is not rechecked here, so every selected
            // note is tried.
            permanentlyDeleteNote(user, note);
        }

    }

    /**
     * 上传删除的笔记
     */
    public static void permanentlyDeleteNote(User user, Note note) throws IOException {
        // delType 2 with one localId in localIds. This reply's result is not parsed.
        JsonObject jObj = new JsonObject();
        jObj.addProperty("versionNum", ApiClient.VERSION_NAME);
        jObj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        jObj.addProperty("delType", 2);
        jObj.addProperty("localIds", note.getLocalId());
        String result = AesCipher.encryptString(jObj.toString());
        String paramer = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        Response response = ApiClient.queryAsyncJ(
                result, paramer);
        ResultBean resultBean1 = (ResultBean) response.body();
        if (resultBean1 == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", "永久删除笔记网络异常");
            return;
        }

        if (!resultBean1.isSuccess()) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = resultBean1.getMessage();
            DebugLog.log("Sync", "永久删除笔记：  --  " + resultBean1.getMessage());
            return;
        }

        DebugLog.log("Sync", "永久删除笔记成功");
        // The row is removed only after the server confirms. A failed note keeps isDelete 4 for
        // the next run.
        AppDatabase.getInstance().delete(Note.class, "localId=?", note.getLocalId());
    }

    /**
     * 处理笔记同步：本地抓取数据
     *
     * @param user 用户
     * @throws IOException 网络请求异常
     */
    public static void startSync(User user) throws IOException {

        // The flag is reset at the start of each run. Every step below checks it before doing any
        // work.
        AppConfig.syncFailed = false;

        /** 第一步：拉取变更列表，合并到本地-------------------------*/
        fetchChangeList(user);

        // Counts rows with local edits (status > 0) or a pending delete state (isDelete > 1, i.e.
        // 2, 3 or 4). A row with status 0 and isDelete 1 is not counted. The values are bound
        // through ? placeholders. When the count is 0, every upload step is skipped, but the fetch
        // has already run.
        long count = AppDatabase.getInstance().count(Note.class,
                "userGuid=? and (status>? or isDelete>?)",
                user.getGuid(), String.valueOf(0), String.valueOf(1));
        if (count == 0) {
            DebugLog.log("Sync", "没有需要同步的笔记数据");
            return;
        }

        /** 第二步：上传新增笔记列表(syncTimestamp=0)；----------*/
        uploadNewNotes(user);

        /** 第三步：上传更新笔记列表（status!=0, syncTimestamp>0）；---------*/
        uploadModifiedNotes(user);

        /* 第四步：上传从垃圾箱恢复的笔记列表（isDelete=3）;---------------*/
        syncRestoreFromTrash(user);

        /* 第五步：上传伪删除的笔记列表（isDelete=2）;-------------------*/
        syncSoftDeletes(user);

        /* 第六步：上传永久删除的笔记列表（isDelete=4）;-------------------*/
        purgeDeletedNotes(user);
    }

    /**
     * Shows the server message as a long toast using the application instance.
     * sendDeleteRestoreBatch posts this for status 7.
     */
    public static void showResultMessage(ResultBean resultBean) {
        ToastUtils.showTextToastLong(XYApplication.getInstance(), resultBean.getMessage());
    }

    /**
     * Does the same as showResultMessage and is the one uploadNote posts for status 7.
     */
    public static void showResultMessageToast(ResultBean resultBean) {
        ToastUtils.showTextToastLong(XYApplication.getInstance(), resultBean.getMessage());
    }

    /**
     * Fills the derived fields from the HTML content. contentQuery strips every tag, so
     * <p>Hi<b>x</b></p> becomes Hix. preImg takes the first media fileName, otherwise the file
     * name of the first img src, otherwise "". Empty content returns early and leaves these fields
     * unset.
     */
    public static void fillNotePreview(Note note) {
        if (TextUtils.isEmpty(note.getContent())) {
            return;
        }
        note.setFontList(FontManager.extractFontFaces(note.getContent()));
        note.setContentQuery(note.getContent().replaceAll("</?[^>]+>", ""));
        if (TextUtils.isEmpty(note.getMediaList())) {
            Matcher matcher = IMG_SRC_PATTERN.matcher(note.getContent());
            note.setPreImg("");
            if (matcher.find()) {
                note.setPreImg(FileUtils2.getFileName(matcher.group(1)));
            }
        } else {
            // The media list is stored as a JSON string and parsed into MediaList objects. A null
            // or empty result falls back to the img scan below.
            List<MediaList> mediaLists = (List<MediaList>) JsonUtils.fromJsonType(note.getMediaList(), new TypeToken<List<MediaList>>() {
            }.getType());
            if (mediaLists != null && !mediaLists.isEmpty()) {
                // 取第一个媒体文件作为预览图
                note.setPreImg(mediaLists.get(0).getFileName());
            } else {
                Matcher matcher = IMG_SRC_PATTERN.matcher(note.getContent());
                note.setPreImg("");
                if (matcher.find()) {
                    note.setPreImg(FileUtils2.getFileName(matcher.group(1)));
                }
            }
        }

        // Besides being set on the note object, preImg is written at once to any row with this
        // localId, matched without a user filter.
        AppDatabase.getInstance().updateColumn(Note.class, "preImg", note.getPreImg(), String.format("localId=%s", sqlLiteral(note.getLocalId())));

    }

    /**
     * Turns any value into a single-quoted SQL literal by doubling inner quotes, so O'Neil becomes
     * 'O''Neil'. String.valueOf turns null into the text null, which is then quoted.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
