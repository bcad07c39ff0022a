/*
 * Builds UserIxraNex objects from rows of their table for the QueryBuilder base. The table-name
 * entry points fetch the name for UserIxraNex from the helper and forward it to the From variants.
 * Those variants reject an empty name or a missing table and execute buildQuery's SQL on a
 * readable database. They map the mid, userGuid, localId, sort, colorHex, status and fromType
 * columns onto setters, returning null on any exception and always closing the cursor.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.UserIxraNex;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows unchecked column indexes. A name not found in the query result makes the getter throw,
 * and that is handled by returning null.
 */
@SuppressLint({"Range"})
public class UserIxraNexReader extends QueryBuilder<UserIxraNex> {
    @Override
    public List<UserIxraNex> queryAll(FreshDatabaseHelper helper) {
        return queryAllFrom(helper.getTableName(UserIxraNex.class), helper);
    }

    @Override
    public List<UserIxraNex> queryAllFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        // tableExists gates the query, so a name with no backing table returns null instead of
        // letting rawQuery fail.
        if (!helper.tableExists(query))
            return null;

        List<UserIxraNex> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The cursor is assigned inside the try so an exception from rawQuery itself is also
            // caught and reported as null.
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            while (cursor.moveToNext()) {
                UserIxraNex item = new UserIxraNex();
                // Column lookup is by name on every row. A NULL in mid, status or fromType becomes
                // 0, and a NULL in a text column becomes null.
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setColorHex(cursor.getString(cursor.getColumnIndex("colorHex")));
                item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                item.setFromType(cursor.getInt(cursor.getColumnIndex("fromType")));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards all items collected so far; a caller gets either every row or null.
            list = null;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return list;
    }

    @Override
    public UserIxraNex queryOne(FreshDatabaseHelper helper) {
        return queryOneFrom(helper.getTableName(UserIxraNex.class), helper);
    }

    // Reads one UserIxraNex from the first row. A null result covers an empty name, an absent
    // table, an empty result and an exception alike.
    @Override
    public UserIxraNex queryOneFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        UserIxraNex item = null;
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            // Uses if rather than while, so rows after the first are never read.
            if (cursor.moveToNext()) {
                item = new UserIxraNex();
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setColorHex(cursor.getString(cursor.getColumnIndex("colorHex")));
                item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                item.setFromType(cursor.getInt(cursor.getColumnIndex("fromType")));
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
