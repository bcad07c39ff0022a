/*
 * Loads Book rows from the table the helper registers for Book. queryAll and queryOne look up that
 * table name and pass it to queryAllFrom or queryOneFrom. Those check the name and the table, run
 * the inherited buildQuery SQL on the readable database and copy each column by name into a Book
 * setter. A blank name, an absent table and any exception all give null, and the cursor is closed
 * in finally on every path.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.Book;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Range")
public class BookQuery extends QueryBuilder<Book> {

    @Override
    public List<Book> queryAll(FreshDatabaseHelper helper) {
        String tableName = helper.getTableName(Book.class);
        return queryAllFrom(tableName, helper);
    }

    @Override
    public List<Book> queryAllFrom(String tableName, FreshDatabaseHelper helper) {
        // A null or empty name, or a name with no table behind it, returns null rather than an
        // empty list, so callers see the same result as for a failed read.
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        List<Book> objects = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection arguments are passed, so any filtering has to be written into the SQL
            // that buildQuery returns.
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            while (cursor.moveToNext()) {
                Book user = new Book();
                // Each column is looked up by name on every row, so the column order in the result
                // set does not affect which setter gets which value.
                user.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                user.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                user.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setColorHex(cursor.getString(cursor.getColumnIndex("colorHex")));
                user.setDiaryCount(cursor.getInt(cursor.getColumnIndex("diaryCount")));
                user.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                user.setUpdateDate(cursor.getLong(cursor.getColumnIndex("updateDate")));
                user.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                user.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                user.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
                user.setBackgroundUrl(cursor.getString(cursor.getColumnIndex("backgroundUrl")));

                objects.add(user);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, even after some rows were mapped, drops those rows and returns null;
            // finally still closes the cursor before the method returns.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        // A table that exists but has no rows reaches here and gives an empty list, not null.
        return objects;
    }

    @Override
    public Book queryOne(FreshDatabaseHelper helper) {
        String tableName = helper.getTableName(Book.class);
        return queryOneFrom(tableName, helper);
    }

    @Override
    public Book queryOneFrom(String tableName, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            Book user = null;
            // The break makes the body run at most once, so only the first row of the result is
            // mapped; which row that is depends on the ordering in buildQuery's SQL.
            while (cursor.moveToNext()) {
                user = new Book();
                user.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                user.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                user.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setColorHex(cursor.getString(cursor.getColumnIndex("colorHex")));
                user.setDiaryCount(cursor.getInt(cursor.getColumnIndex("diaryCount")));
                user.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                user.setUpdateDate(cursor.getLong(cursor.getColumnIndex("updateDate")));
                user.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                user.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                user.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
                user.setBackgroundUrl(cursor.getString(cursor.getColumnIndex("backgroundUrl")));
                break;
            }

            // Stays null when the cursor had no rows, so null here covers an empty table as well
            // as the early exits and errors.
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }
}
