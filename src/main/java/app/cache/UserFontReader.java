/*
 * Reads UserFont records from their table into objects. queryAll and queryOne resolve the table
 * name through the helper, then queryAllFrom or queryOneFrom checks the name and the table and
 * walks the cursor from buildQuery's SQL. Each row's seven columns are copied by name into
 * setters, and errors come back as null after the cursor is closed.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.UserFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the -1 column index warning; a column missing from the row set throws and is caught
 * below.
 */
@SuppressLint({"Range"})
public class UserFontReader extends QueryBuilder<UserFont> {
    @Override
    public List<UserFont> queryAll(FreshDatabaseHelper helper) {
        return queryAllFrom(helper.getTableName(UserFont.class), helper);
    }

    @Override
    public List<UserFont> queryAllFrom(String query, FreshDatabaseHelper helper) {
        // An empty or null name returns null before the table check or any database access.
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        List<UserFont> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            // Each row becomes its own UserFont; a table with no rows leaves the list empty rather
            // than null.
            while (cursor.moveToNext()) {
                UserFont item = new UserFont();
                // A NULL in an integer or long column such as sysFontId reads back as 0, while a
                // NULL in a text column reads back as null.
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setSysFontId(cursor.getInt(cursor.getColumnIndex("sysFontId")));
                item.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here instead of the rows read so far keeps failed reads from looking
            // like short results.
            list = null;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return list;
    }

    @Override
    public UserFont queryOne(FreshDatabaseHelper helper) {
        return queryOneFrom(helper.getTableName(UserFont.class), helper);
    }

    // Same checks and column mapping as queryAllFrom, but it stops after the first row. No rows
    // gives null, exactly as an error does.
    @Override
    public UserFont queryOneFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        UserFont item = null;
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            if (cursor.moveToNext()) {
                item = new UserFont();
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setSysFontId(cursor.getInt(cursor.getColumnIndex("sysFontId")));
                item.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return item;
    }
}
