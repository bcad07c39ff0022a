/*
 * Loads Theme records from their table using the same read pattern as the other readers in this
 * package. The no-argument-name entry points look up Theme's table name on the helper and delegate
 * to the From variants. Those variants validate the name, ask buildQuery for the SQL, step a
 * read-only cursor and fill a fresh Theme per row. Errors are printed and turned into null, and
 * the cursor is closed in every outcome.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the code pass getColumnIndex results straight to the getters. An absent column then
 * surfaces as an exception that the catch converts to null.
 */
@SuppressLint({"Range"})
public class ThemeReader extends QueryBuilder<Theme> {
    @Override
    public List<Theme> queryAll(FreshDatabaseHelper helper) {
        return queryAllFrom(helper.getTableName(Theme.class), helper);
    }

    // A non-empty table name is required, and tableExists must confirm it before any SQL runs;
    // otherwise the result is null without touching the cursor. An existing table with zero rows
    // yields an empty list, not null.
    @Override
    public List<Theme> queryAllFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        // Any failure partway through replaces this with null, so callers never receive a partial
        // set of themes.
        List<Theme> list = new ArrayList<>();
        // Null until rawQuery succeeds, which is why finally checks it before closing.
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            while (cursor.moveToNext()) {
                Theme item = new Theme();
                // Integer-typed columns fall back to 0 when the stored value is NULL, and string
                // columns become null.
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                item.setFlags(cursor.getInt(cursor.getColumnIndex("flags")));
                item.setBgType(cursor.getInt(cursor.getColumnIndex("bgType")));
                item.setNightMode(cursor.getInt(cursor.getColumnIndex("nightMode")));
                item.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                item.setCardColor(cursor.getString(cursor.getColumnIndex("cardColor")));
                item.setBgValue(cursor.getString(cursor.getColumnIndex("bgValue")));
                item.setColors(cursor.getString(cursor.getColumnIndex("colors")));
                item.setFreeRequest(cursor.getString(cursor.getColumnIndex("freeRequest")));
                item.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                item.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A single bad row discards the whole result, including themes already added.
            list = null;
        } finally {
            // Closes the cursor whether the loop finished or threw. The isClosed check skips a
            // cursor that is already closed.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return list;
    }

    @Override
    public Theme queryOne(FreshDatabaseHelper helper) {
        return queryOneFrom(helper.getTableName(Theme.class), helper);
    }

    // Returns a Theme built from the first cursor row only. Null means an empty name, a missing
    // table, no rows, or a read error; these are indistinguishable to the caller.
    @Override
    public Theme queryOneFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        Theme item = null;
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            // Runs at most once, so any further rows the query returns are ignored.
            if (cursor.moveToNext()) {
                item = new Theme();
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                item.setFlags(cursor.getInt(cursor.getColumnIndex("flags")));
                item.setBgType(cursor.getInt(cursor.getColumnIndex("bgType")));
                item.setNightMode(cursor.getInt(cursor.getColumnIndex("nightMode")));
                item.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                item.setCardColor(cursor.getString(cursor.getColumnIndex("cardColor")));
                item.setBgValue(cursor.getString(cursor.getColumnIndex("bgValue")));
                item.setColors(cursor.getString(cursor.getColumnIndex("colors")));
                item.setFreeRequest(cursor.getString(cursor.getColumnIndex("freeRequest")));
                item.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                item.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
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
