/*
 * Uploads the user's pending local media files (uploadType 0) to Qiniu storage. uploadPendingMedia
 * first counts the pending rows, then uploadMediaForUser gets an upload token from the app server
 * and pushes each file with a blocking syncPut. A file is skipped when its note or book is gone or
 * is in a state that blocks upload, and each upload carries custom parameters that include a hash
 * derived from the file name. A successful upload, or a file missing on disk, marks the row as
 * uploaded, while a failed upload sets the shared AppConfig.syncFailed flag without stopping the
 * remaining files.
 */
package app.sync2;

import android.text.TextUtils;

import app.cache.LocalMediaQuery;
import app.cache.NoteLoader;
import app.data.QueryBuilder;
import app.data.AppDatabase;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.util.AesCipher;
import app.util.DebugLog;
import app.util.FileUtils2;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.LocalMedia;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.Token;
import com.seltafen.xiaoyin.model.User;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.BookQuery;

import retrofit2.Response;

public final class MediaUploader {

    // Media is only uploaded while the note or book it belongs to still exists locally
    public static boolean isMediaUploadable(LocalMedia media) {
        // A note link blocks upload if the note is gone or has isDelete 4, and, for fileType 1,
        // also if the note's mediaList no longer contains this file's name.
        if (!TextUtils.isEmpty(media.getLocalDiaryId())) {
            QueryBuilder<Note> query = new NoteLoader(true);
            query.setWhereClause(String.format("localId='%s'", media.getLocalDiaryId()));
            Note note = AppDatabase.getInstance().queryOne(query);
            if (note == null) return false;
            if (note.getIsDelete() == 4)  return false;
            if (media.getFileType() == 1 && (TextUtils.isEmpty(note.getMediaList()) || !note.getMediaList().contains(media.getName()))) {
                return false;
            }
        }
        // A book link allows upload only while the book's status is 0; media with neither link is
        // always allowed.
        if (!TextUtils.isEmpty(media.getBookId())) {
            QueryBuilder<Book> query = new BookQuery();
            query.setWhereClause(String.format("localId='%s'", media.getBookId()));
            Book book = AppDatabase.getInstance().queryOne(query);
            if (book == null) return false;
            if (book.getStatus() != 0)  return false;
        }
        return true;
    }

    /**
     * Requests an upload token; on an empty or unsuccessful reply it sets syncFailed and returns
     * null, and otherwise it decrypts the result into a Token.
     */
    public static Token requestUploadToken() throws IOException {
        JsonObject object = new JsonObject();
        object.addProperty("tokenType", "upload");
        object.addProperty("versionNum", ApiClient.VERSION_NAME);
        object.addProperty("versionGuid", "YOUR_VERSION_GUID");
        String request = AesCipher.encryptString(object.toString());
        Response<?> call = ApiClient.fetchUserSync(request);
        ResultBean result = (ResultBean) call.body();
        if (result == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "图片上传失败";
            return null;
        } else if (!result.isSuccess()) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "图片上传失败";
            return null;
        } else {
            return JsonUtils.fromJson2(AesCipher.decryptString((String) result.getResult()), Token.class);
        }
    }

    /**
     * Builds upload options carrying the user guid, localId, fileType and a hash token; for
     * example, a file part of abc_123.jpg gives the prefix 123, while abc.jpg gives abc.
     */
    public static UploadOptions buildUploadOptions(LocalMedia media) {
        String name = FileUtils2.getFileName(media.getName());
        name = name.split("\\.")[0];
        // Only the text between the first and second underscore is used, so a_b_c yields b.
        String prefix = name.contains("_") ? name.split("_")[1] : name;
        String type = String.valueOf(media.getFileType());
        Map<String, String> map = new HashMap<>();
        map.put("x:userGuid", media.getUserGuid());
        map.put("x:localId", media.getLocalId());
        map.put("x:fileType", type);
        map.put("x:xytoken", RequestSigner.hashPair(prefix, type));
        return new UploadOptions(map, null, false, null, null, null);
    }

    public static void uploadPendingMedia(User user) throws IOException {
        String where = "userGuid=? and uploadType=?";
        // Checking the count first avoids requesting a token when nothing is pending.
        long uploads = AppDatabase.getInstance().count(LocalMedia.class, where, user.getGuid(), String.valueOf(0));
        if (uploads == 0) return;
        uploadMediaForUser(user);
    }

    public static void uploadMediaForUser(User user) throws IOException {
        Token token = requestUploadToken();
        if (token == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "图片上传失败";
            return;
        }
        UploadManager manager = ApiClient.createUploadManager();
        QueryBuilder<LocalMedia> query = new LocalMediaQuery();
        query.setWhereClause(String.format("userGuid='%s' and uploadType='%s'", user.getGuid(), 0));
        List<LocalMedia> medias = AppDatabase.getInstance().queryList(query);
        // syncFailed is not checked between files, so every pending row is attempted in this pass.
        for (LocalMedia media : medias) {
            uploadMedia(manager, media, token);
        }
    }

    /**
     * Uploads one file with its name as the storage key; rows are updated by name, so every row
     * sharing that name is marked together.
     */
    public static void uploadMedia(UploadManager manager, LocalMedia media, Token token) {
        // A missing local file is marked as uploaded so it is not retried
        if (!FileUtils2.isFileExists(media.getName())) {
            String where = String.format("name='%s'", media.getName());
            AppDatabase.getInstance().updateColumns(LocalMedia.class, "isCheckUrl", "1", "uploadType", String.valueOf(1), where);
            return;
        }
        // Media that is not uploadable keeps uploadType 0 and is counted again by the next
        // uploadPendingMedia call.
        if (!isMediaUploadable(media)) return;
        String key = media.getName();
        UploadOptions options = buildUploadOptions(media);
        ResponseInfo info = manager.syncPut(new File(FileUtils2.getFilePath(key)), key, token.getPictureToken(), options);
        // A null response returns without changing the row or setting syncFailed.
        if (info == null) return;
        if (info.isOK()) {
            DebugLog.log("Sync", "图片上传成功：  --  " + key);
            String where = String.format("name='%s'", media.getName());
            AppDatabase.getInstance().updateColumns(LocalMedia.class, "isCheckUrl", "1", "uploadType", String.valueOf(1), where);
        } else {
            DebugLog.log("Sync", "图片上传失败：  --  " + key);
            // errorMessage is not set here, so it keeps whatever an earlier step stored.
            AppConfig.syncFailed = true;
        }
    }
}
