/*
 * Reads UserPager rows from SQLite: the entry points without a table name resolve the table for
 * UserPager through the helper and delegate to the From variants. Those check the table, run the
 * query from the inherited buildQuery and map each cursor row by column name. queryAllFrom returns
 * every row as a list and queryOneFrom only the first; both return null when the table name is
 * empty, the table is missing or the query throws.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.UserPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the Range lint warning about passing getColumnIndex results straight into the cursor
 * getters.
 */
@SuppressLint("Range")
public class UserPagerLoader extends QueryBuilder<UserPager> {
    @Override
    public List<UserPager> queryAll(FreshDatabaseHelper databaseHelper) {
        String tableName = databaseHelper.getTableName(UserPager.class);
        return queryAllFrom(tableName, databaseHelper);
    }

    @Override
    public List<UserPager> queryAllFrom(String tableName, FreshDatabaseHelper databaseHelper) {
        // Null here means no usable table, while an existing but empty table yields an empty list,
        // so callers must tell the two apart.
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        if (!databaseHelper.tableExists(tableName)) {
            return null;
        }
        List<UserPager> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The SQL comes from the inherited buildQuery with no bound arguments.
            cursor = databaseHelper.getReadableDatabase().rawQuery(buildQuery(tableName), null);
            while (cursor.moveToNext()) {
                UserPager data = new UserPager();
                data.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                data.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                data.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                data.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                data.setSysPaperId(cursor.getInt(cursor.getColumnIndex("sysPaperId")));
                dataList.add(data);
            }
            // Reached after the loop ends, so zero rows give an empty list, not null.
            return dataList;
        } catch (Exception e) {
            // Any failure, including one mid-loop, discards the rows read so far; the method then
            // falls through to return null.
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including the return of the list, so the cursor is
            // closed before the caller sees results.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public UserPager queryOne(FreshDatabaseHelper databaseHelper) {
        String tableName = databaseHelper.getTableName(UserPager.class);
        return queryOneFrom(tableName, databaseHelper);
    }

    @Override
    public UserPager queryOneFrom(String tableName, FreshDatabaseHelper databaseHelper) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        if (!databaseHelper.tableExists(tableName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getReadableDatabase().rawQuery(buildQuery(tableName), null);
            // Only the first row is mapped; further rows are ignored, and no rows leads to the
            // null return below.
            if (cursor.moveToNext()) {
                UserPager data = new UserPager();
                data.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                data.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                data.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                data.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                data.setSysPaperId(cursor.getInt(cursor.getColumnIndex("sysPaperId")));
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
}
