/*
 * Synchronises the user's notebooks (Book rows) with the server in a single pass driven by
 * syncBooks. It first pulls server changes page by page and merges them into the local database.
 * Then, if any local book has status above 0, it uploads new books, changed books and book
 * deletions. Every request is a JSON body encrypted with an AES helper and signed from the user's
 * guid, and replies are decrypted into an EditBook whose updateList and deleteList are merged by
 * applyUpdatedBooks and applyDeletedBooks. The static AppConfig.syncFailed and errorMessage fields
 * are shared state: any failed call sets them, and the later upload steps then return early.
 */
package app.sync2;

import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.book.BookCache;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.util.AesCipher;
import app.util.AesUtils;
import app.util.DebugLog;
import app.util.SettingsStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.sync.EditBook;

import android.database.DatabaseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class BookSync {

    public static void createDefaultBook(User user) {
        // The default book uses the user's guid as its localId, so the exists check makes this
        // idempotent even though it can run many times per sync.
        boolean exist = AppDatabase.getInstance().exists(Book.class, String.format("localId='%s'", user.getGuid()));
        if (exist) return;
        Book book = new Book();
        book.setLocalId(user.getGuid());
        book.setColorHex("E9D3BB");
        book.setName("默认");
        book.setBackgroundUrl("book_default_cover");
        book.setUpdateDate(System.currentTimeMillis());
        book.setSort(System.currentTimeMillis());
        book.setUserGuid(user.getGuid());
        // Status 1 makes the new book count as locally changed in the status>0 check in syncBooks.
        book.setStatus(1);
        // Counts the user's notes with isDelete 0 or 3 that have no book or point at this book;
        // notes whose book is deleted are given bookId '' elsewhere in this class, so they are
        // counted here too.
        long count = AppDatabase.getInstance().count(Note.class, String.format("userGuid='%s' and (isDelete='%s' or isDelete='%s') and (bookId='' or bookId='%s')", user.getGuid(), 0, 3, user.getGuid()));
        book.setDiaryCount((int) count);
        AppDatabase.getInstance().insert(book);
    }

    /**
     * Uploads books that were never synced (syncTimestamp '0') as type 1 changes, at most 49 per
     * request, and recurses after a truncated batch.
     */
    public static void uploadNewBooks(User user) throws IOException {
        if (AppConfig.syncFailed) return;

        QueryBuilder<Book> query = new BookQuery();
        query.setWhereClause(String.format("userGuid='%s' and syncTimestamp='0'", user.getGuid()));
        List<Book> books = AppDatabase.getInstance().queryList(query);
        DebugLog.log("Sync", "需要同步新增的本子数量:   --  " + (books != null ? books.size() : 0));
        if (books == null || books.isEmpty()) return;

        JsonArray array = new JsonArray();
        // index stays 0 unless the list was truncated, and only a non-zero index triggers another
        // round.
        int index = 0;
        // Large batches are sent 49 at a time; the rest goes in the next round
        if (books.size() > 50) {
            List<Book> sortBooks = new ArrayList<>();
            for (Book book : books) {
                if (index >= 49) break;
                sortBooks.add(book);
                index++;
            }
            books = sortBooks;
        }

        for (Book book : books) {
            JsonObject object = new JsonObject();
            object.addProperty("localId", book.getLocalId());
            object.addProperty("updateDate", book.getUpdateDate());
            object.addProperty("isDelete", book.getIsDelete());
            object.addProperty("userGuid", book.getUserGuid());
            object.addProperty("name", book.getName());
            object.addProperty("sort", book.getSort());
            object.addProperty("syncTimestamp", book.getSyncTimestamp());
            object.addProperty("backgroundUrl", book.getBackgroundUrl());
            object.addProperty("colorHex", book.getColorHex());
            array.add(object);
        }

        postBookChanges(user, array, 1);
        // The next round re-runs the same query, so it only sees books whose syncTimestamp is
        // still '0'; if the post failed, syncFailed is set and the recursive call returns at once.
        if (index > 0) {
            uploadNewBooks(user);
        }
    }

    /**
     * Sends each book with status 4, the locally deleted state, to the delete endpoint, one
     * request per book.
     */
    public static void uploadDeletedBooks(User user) throws IOException {
        if (AppConfig.syncFailed) return;
        QueryBuilder<Book> query = new BookQuery();
        query.setWhereClause(String.format("userGuid='%s' and status='%s'", user.getGuid(), 4));
        List<Book> books = AppDatabase.getInstance().queryList(query);
        DebugLog.log("Sync", "需要同步删除的本子数量:   --  " + (books != null ? books.size() : 0));
        if (books == null || books.isEmpty()) return;
        // syncFailed is not checked inside the loop, so every remaining book is still attempted
        // after one fails.
        for (Book book : books) {
            deleteBookRemote(user, book);
        }
    }

    /**
     * Deletes one book on the server by localId with delType 1; the local row, the notes'
     * references to it and its background media are removed only on success, so a failed request
     * leaves the status-4 row for the next sync.
     */
    public static void deleteBookRemote(User user, Book book) throws IOException {
        JsonObject object = new JsonObject();
        object.addProperty("versionNum", ApiClient.VERSION_NAME);
        object.addProperty("versionGuid", "YOUR_VERSION_GUID");
        object.addProperty("delType", 1);
        object.addProperty("localIds", book.getLocalId());
        String request = AesCipher.encryptString(object.toString());
        String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        Response<?> call = ApiClient.requestDelete(request, sign);
        ResultBean result = (ResultBean) call.body();
        if (result == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", "删除本子网络异常");
        } else if (!result.isSuccess()) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = result.getMessage();
            DebugLog.log("Sync", "删除本子：  --  " + result.getMessage());
        } else {
            DebugLog.log("Sync", "删除本子成功");
            AppDatabase.getInstance().delete(book.getClass(), equalsClause("localId", book.getLocalId()));
            // Notes are kept but detached by setting bookId to '', which createDefaultBook counts
            // as belonging to the default book.
            AppDatabase.getInstance().updateColumn(Note.class, "bookId", "", equalsClause("bookId", book.getLocalId()));
            LocalMediaRecorder.deleteBackgroundMedia(book);
        }
    }

    /**
     * Posts a batch of books, using type 1 for new books and 2 for modified ones, then merges the
     * reply's update and delete lists locally.
     */
    public static void postBookChanges(User user, JsonArray array, int type) throws IOException {
        JsonObject object = new JsonObject();
        object.addProperty("versionNum", ApiClient.VERSION_NAME);
        object.addProperty("versionGuid", "YOUR_VERSION_GUID");
        object.addProperty("type", type);
        // Both watermarks are read fresh on each call, so a recursive upload round sends the
        // values left by the previous round's merge.
        long timestamp = getCompareTimestamp(user);
        object.addProperty("compareTimestamp", timestamp);
        long delTimestamp = SettingsStore.getInstance().getBookDelMaxTime(user);
        object.addProperty("delSyncTimestamp", delTimestamp);
        object.add("targetList", array);
        String request = AesCipher.encryptString(object.toString());
        String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        Response<?> call = ApiClient.requestBookSync(request, sign);
        ResultBean result = (ResultBean) call.body();
        if (result == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", type == 1 ? "新增本子接口网络异常" : "修改本子接口网络异常");
        } else if (!result.isSuccess()) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = result.getMessage();
            DebugLog.log("Sync", type == 1 ? "新增本子接口：  -- " + result.getMessage() : "修改本子接口：  -- " + result.getMessage());
        } else {
            String temp = AesCipher.decryptString((String) result.getResult());
            EditBook editBook = JsonUtils.fromJson2(temp, EditBook.class);
            // A reply that decrypts but does not parse is treated as a failure and stores the
            // server's message.
            if (editBook == null) {
                AppConfig.syncFailed = true;
                AppConfig.errorMessage = result.getMessage();
                DebugLog.log("Sync", type == 1 ? "新增本子接口：  -- " + result.getMessage() : "修改本子接口：  -- " + result.getMessage());
            } else {
                List<Book> updateList = editBook.getUpdateList();
                applyUpdatedBooks(user, updateList);
                List<Book> deleteList = editBook.getDeleteList();
                applyDeletedBooks(user, deleteList);
            }
        }
    }

    /**
     * Returns the user's highest syncTimestamp by reading the column ordered descending; this
     * value is the point from which server changes are requested.
     */
    public static long getCompareTimestamp(User user) {
        String whereClause = String.format("userGuid='%s'", user.getGuid());
        return AppDatabase.getInstance().queryLongValue(Book.class, "syncTimestamp", whereClause, "syncTimestamp", "DESC");
    }

    /**
     * Applies server-side deletions and raises the stored deletion watermark to the largest
     * syncTimestamp seen.
     */
    public static void applyDeletedBooks(User user, List<Book> deleteList) {
        if (deleteList == null || deleteList.size() <= 0) return;
        AppConfig.dataChanged = true;
        long timestamp = SettingsStore.getInstance().getBookDelMaxTime(user);
        for (Book book : deleteList) {
            DebugLog.log("Sync", "服务器获取的被删除本子名称:   --  " + book.getName());
            // Example: a stored watermark of 100 and deleted books with syncTimestamp 150 and 120
            // leave timestamp at 150; a list holding only older values keeps 100.
            if (timestamp <= book.getSyncTimestamp()) {
                timestamp = book.getSyncTimestamp();
            }
            AppDatabase.getInstance().delete(Book.class, "localId=?", book.getLocalId());
            String condition = equalsClause("bookId", book.getLocalId());
            AppDatabase.getInstance().updateColumn(Note.class, "bookId", "", condition);
            LocalMediaRecorder.deleteBackgroundMedia(book);
        }
        // The watermark is saved once, after the loop, so an exception thrown mid-loop leaves the
        // old watermark in place.
        SettingsStore.getInstance().setBookDelMaxTime(user, timestamp);
    }

    /**
     * Merges server books into the local table inside one transaction, choosing for each book
     * between full overwrite, a timestamp-only update and an insert, based on local status and
     * updateDate.
     */
    public static void applyUpdatedBooks(User user, List<Book> updateList) {
        if (updateList == null || updateList.size() == 0) return;
        AppConfig.dataChanged = true;
        AppDatabase.getInstance().beginTransaction();
        try {
            for (Book book : updateList) {
                String localIdWhere = equalsClause("localId", book.getLocalId());
                QueryBuilder<Book> query = new BookQuery();
                query.setWhereClause(localIdWhere);
                Book original = AppDatabase.getInstance().queryOne(query);
                // A locally changed book is only overwritten when the server copy is at least as new;
                // otherwise just the sync timestamp is taken over
                if (original != null) {
                    // Status 4 is a local deletion not yet sent; a server copy that is at least as
                    // new overwrites the row but carries over the local isDelete value.
                    if (original.getStatus() == 4) {
                        DebugLog.log("Sync", "本地存在本子并删除:   --  " + original.getName());
                        if (book.getUpdateDate() >= original.getUpdateDate()) {
                            book.setIsDelete(original.getIsDelete());
                            AppDatabase.getInstance().update(book, localIdWhere);
                        } else {
                            AppDatabase.getInstance().updateColumn(Book.class, "syncTimestamp", book.getSyncTimestamp(), localIdWhere);
                        }
                    } else if (original.getStatus() <= 0) {
                        DebugLog.log("Sync", "本地本子没有任何修改，覆盖本地:   --  " + original.getName());
                        AppDatabase.getInstance().update(book, localIdWhere);
                    } else if (book.getUpdateDate() >= original.getUpdateDate()) {
                        DebugLog.log("Sync", "本地修改了本子且服务器时间大，覆盖本地:   --  " + original.getName());
                        AppDatabase.getInstance().update(book, localIdWhere);
                    } else {
                        DebugLog.log("Sync", "本地修改了本子且本地时间大，仅修改时间戳:   --  " + original.getName());
                        AppDatabase.getInstance().updateColumn(Book.class, "syncTimestamp", book.getSyncTimestamp(), localIdWhere);
                    }
                } else {
                    DebugLog.log("Sync", "本地没有本子，直接插入:   --  " + book.getName());
                    AppDatabase.getInstance().insert(book);
                }
            }
        } catch (Exception e) {
            // The exception is only printed and the finally block still commits, so books merged
            // before the failure are kept and the rest are skipped for this call.
            e.printStackTrace();
        } finally {
            AppDatabase.getInstance().commitTransaction();
        }
    }

    /**
     * Builds column='value' with the value quoted and inner quotes doubled by sqlEscapeString; for
     * example, localId and a'b give localId='a''b', and a null value becomes the text 'null'.
     */
    private static String equalsClause(String column, Object value) {
        return column + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Runs one full book sync. It pulls and merges server changes first, so uploads work against
     * fresh data. It then uploads new, modified and deleted books and reloads the book cache.
     */
    public static void syncBooks(User user) throws IOException {
        if (AppConfig.syncFailed) return;

        pullBookChanges(user);

        String whereClause = "userGuid=? and status>?";
        // Counts books with status above 0, that is, pending local changes; when there are none,
        // only the cache is reloaded.
        long count = AppDatabase.getInstance().count(Book.class, whereClause, user.getGuid(), String.valueOf(0));
        if (count == 0) {
            DebugLog.log("Sync", "没有需要同步的本子数据");
            BookCache.reloadBooks(user);
            return;
        }

        // Each upload step returns at once if an earlier step set syncFailed, and the cache is
        // still reloaded afterwards.
        uploadNewBooks(user);
        uploadModifiedBooks(user);
        uploadDeletedBooks(user);
        BookCache.reloadBooks(user);
    }

    /**
     * Fetches server book changes since the local watermarks and merges them, recursing for the
     * next page while the reply's isGetNext is 1; each merge can raise getCompareTimestamp, which
     * moves the next request forward.
     */
    public static void pullBookChanges(User user) throws IOException {
        JsonObject object = new JsonObject();
        object.addProperty("versionNum", ApiClient.VERSION_NAME);
        object.addProperty("versionGuid", "YOUR_VERSION_GUID");
        long timestamp = getCompareTimestamp(user);
        object.addProperty("syncTimestamp", timestamp);
        long delTimestamp = SettingsStore.getInstance().getBookDelMaxTime(user);
        object.addProperty("delSyncTimestamp", delTimestamp);

        final String request = AesUtils.encrypt(object.toString());
        Response<?> call = ApiClient.requestBookChanges(request, RequestSigner.signWithString(user.getGuid(), user.getGuid()), ApiClient.VERSION_TAG);
        ResultBean result = (ResultBean) call.body();
        if (result == null) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = "网络异常";
            DebugLog.log("Sync", "获取本子更改列表错误:   --    " + call);
        } else if (!result.isSuccess()) {
            AppConfig.syncFailed = true;
            AppConfig.errorMessage = result.getMessage();
            DebugLog.log("Sync", "获取本子更改列表错误:   --  " + result.getMessage());
        } else {
            String data = AesCipher.decryptString((String) result.getResult());
            EditBook editBook = JsonUtils.fromJson2(data, EditBook.class);
            if (editBook == null) {
                AppConfig.syncFailed = true;
                AppConfig.errorMessage = result.getMessage();
                DebugLog.log("Sync", "获取本子更改列表错误:   --  " + result.getMessage());
                return;
            }

            int updateSize = editBook.getUpdateList() != null ? editBook.getUpdateList().size() : 0;
            int deleteSize = editBook.getDeleteList() != null ? editBook.getDeleteList().size() : 0;
            DebugLog.log("Sync", String.format("获取本子更改列表成功:   updateList数量:  -- %s ;   deleteList数量:  --%s ", updateSize, deleteSize));

            List<Book> updateList = editBook.getUpdateList();
            applyUpdatedBooks(user, updateList);
            List<Book> deleteList = editBook.getDeleteList();
            applyDeletedBooks(user, deleteList);

            if (editBook.getIsGetNext() == 1) {
                DebugLog.log("Sync", "继续获取本子更改列表:   --  ");
                pullBookChanges(user);
            }
            // Placed after the merge, so a default book received from the server is found by the
            // exists check instead of being created again locally.
            createDefaultBook(user);
        }
    }

    /**
     * Uploads books with status 1 that already have a non-zero syncTimestamp as type 2 changes,
     * batched the same way as new books.
     */
    public static void uploadModifiedBooks(User user) throws IOException {
        if (AppConfig.syncFailed) return;
        QueryBuilder<Book> query = new BookQuery();

        query.setWhereClause(String.format("userGuid='%s' and (status='%s' or status='%s') and syncTimestamp!='0'", user.getGuid(), 1, 1));
        List<Book> books = AppDatabase.getInstance().queryList(query);
        DebugLog.log("Sync", "需要同步更改的本子数量:   --  " + (books != null ? books.size() : 0));
        if (books == null || books.size() == 0) return;

        int index = 0;
        // Large batches are sent 49 at a time; the rest goes in the next round
        if (books.size() > 50) {
            List<Book> sortBooks = new ArrayList<>();
            for (Book book : books) {
                if (index < 49) {
                    sortBooks.add(book);
                } else {
                    break;
                }
                index++;
            }
            books = sortBooks;
        }

        JsonArray array = new JsonArray();
        for (Book book : books) {
            JsonObject object = new JsonObject();
            object.addProperty("localId", book.getLocalId());
            object.addProperty("updateDate", book.getUpdateDate());
            object.addProperty("isDelete", book.getIsDelete());
            object.addProperty("userGuid", book.getUserGuid());
            object.addProperty("name", book.getName());
            object.addProperty("sort", book.getSort());
            object.addProperty("syncTimestamp", book.getSyncTimestamp());
            object.addProperty("backgroundUrl", book.getBackgroundUrl());
            object.addProperty("colorHex", book.getColorHex());
            array.add(object);
        }

        postBookChanges(user, array, 2);
        // Recurses only after a truncated batch; the recursive call re-queries and stops at once
        // if the post set syncFailed.
        if (index > 0) {
            uploadModifiedBooks(user);
        }
    }
}
