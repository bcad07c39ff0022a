/*
 * Loads LocalMedia rows from the table the helper registers for LocalMedia. queryAll and queryOne
 * resolve that table name and delegate to queryAllFrom and queryOneFrom. Those reject a blank name
 * or absent table, run the inherited buildQuery SQL on the readable database and map columns by
 * name onto LocalMedia setters. Strings such as localId, localDiaryId and bookId are copied as
 * text and numeric fields as ints. Errors become null and the cursor is closed in finally.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Range")
public class LocalMediaQuery extends QueryBuilder<LocalMedia> {

    @Override
    public List<LocalMedia> queryAll(FreshDatabaseHelper helper) {
        String tableName = helper.getTableName(LocalMedia.class);
        return queryAllFrom(tableName, helper);
    }

    @Override
    public List<LocalMedia> queryAllFrom(String tableName, FreshDatabaseHelper helper) {
        // Returns null, not an empty list, when no usable table name is given or the table is not
        // in the database.
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        List<LocalMedia> objects = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The query uses no selection arguments, so all conditions come from buildQuery's
            // output.
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            while (cursor.moveToNext()) {
                LocalMedia user = new LocalMedia();
                // Unlike the other fields, size is read with getInt here, so the setter receives
                // an int.
                user.setId(cursor.getInt(cursor.getColumnIndex("id")));
                user.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setLocalDiaryId(cursor.getString(cursor.getColumnIndex("localDiaryId")));
                user.setType(cursor.getInt(cursor.getColumnIndex("type")));
                user.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
                user.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                user.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                user.setSize(cursor.getInt(cursor.getColumnIndex("size")));
                user.setUploadType(cursor.getInt(cursor.getColumnIndex("uploadType")));
                user.setIsDetect(cursor.getInt(cursor.getColumnIndex("isDetect")));

                objects.add(user);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the query or mapping discards the partial list and gives null
            // to the caller, after finally has closed the cursor.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        // With zero rows the list is simply empty.
        return objects;
    }

    @Override
    public LocalMedia queryOne(FreshDatabaseHelper helper) {
        String tableName = helper.getTableName(LocalMedia.class);
        return queryOneFrom(tableName, helper);
    }

    @Override
    public LocalMedia queryOneFrom(String tableName, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            LocalMedia user = null;
            // Only the first row is mapped; the break leaves the loop after one pass.
            while (cursor.moveToNext()) {
                user = new LocalMedia();
                user.setId(cursor.getInt(cursor.getColumnIndex("id")));
                user.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setLocalDiaryId(cursor.getString(cursor.getColumnIndex("localDiaryId")));
                user.setType(cursor.getInt(cursor.getColumnIndex("type")));
                user.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
                user.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                user.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                user.setSize(cursor.getInt(cursor.getColumnIndex("size")));
                user.setUploadType(cursor.getInt(cursor.getColumnIndex("uploadType")));
                user.setIsDetect(cursor.getInt(cursor.getColumnIndex("isDetect")));
                break;
            }

            // Null when no row came back, the same value the guards and the catch return.
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }
}
