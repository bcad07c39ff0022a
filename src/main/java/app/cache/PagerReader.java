/*
 * Turns the rows of the Pager table into Pager objects through the QueryBuilder contract. queryAll
 * and queryOne get the table name from the helper and hand it to queryAllFrom or queryOneFrom.
 * Those two methods check the name and the table, run the SQL that buildQuery makes from it, and
 * copy each row's columns into a new Pager through its setters. They close the cursor on every
 * path and report any failure as null rather than throwing, so callers must check for null.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.Pager;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning that getColumnIndex may return -1. The reads below assume every named
 * column exists, and a missing one makes the read throw into the catch block.
 */
@SuppressLint({"Range"})
public class PagerReader extends QueryBuilder<Pager> {
    @Override
    public List<Pager> queryAll(FreshDatabaseHelper helper) {
        return queryAllFrom(helper.getTableName(Pager.class), helper);
    }

    // Returns null when the name is empty, the table is absent, or any read fails. It returns an
    // empty list when the table exists but has no rows, and one Pager per row otherwise: three
    // rows give a list of three, in cursor order.
    @Override
    public List<Pager> queryAllFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        // Created before the try so the catch can throw away a partly filled result by setting it
        // to null, instead of returning a short list.
        List<Pager> list = new ArrayList<>();
        // Declared outside the try so finally can close it. It stays null if rawQuery throws,
        // which is why finally checks for null.
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            while (cursor.moveToNext()) {
                Pager item = new Pager();
                // Columns are found by name, so their order in the table does not matter. A NULL
                // in an integer column reads as 0, and a NULL in a text column reads as null.
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                item.setTextColor(cursor.getString(cursor.getColumnIndex("textColor")));
                item.setEditBarColor(cursor.getString(cursor.getColumnIndex("editBarColor")));
                item.setIsSelected(cursor.getInt(cursor.getColumnIndex("isSelected")));
                item.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                item.setTypeValue(cursor.getString(cursor.getColumnIndex("typeValue")));
                item.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                item.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                item.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                item.setGroupSort(cursor.getLong(cursor.getColumnIndex("groupSort")));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a missing column, drops every row already read.
            list = null;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return list;
    }

    @Override
    public Pager queryOne(FreshDatabaseHelper helper) {
        return queryOneFrom(helper.getTableName(Pager.class), helper);
    }

    // Reads only the first row of the same query. An empty name, a missing table, an empty table
    // and a failed read all give null, so callers cannot tell these cases apart.
    @Override
    public Pager queryOneFrom(String query, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(query))
            return null;
        if (!helper.tableExists(query))
            return null;

        Pager item = null;
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(query), null);
            if (cursor.moveToNext()) {
                item = new Pager();
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                item.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                item.setTextColor(cursor.getString(cursor.getColumnIndex("textColor")));
                item.setEditBarColor(cursor.getString(cursor.getColumnIndex("editBarColor")));
                item.setIsSelected(cursor.getInt(cursor.getColumnIndex("isSelected")));
                item.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                item.setTypeValue(cursor.getString(cursor.getColumnIndex("typeValue")));
                item.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                item.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                item.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                item.setGroupSort(cursor.getLong(cursor.getColumnIndex("groupSort")));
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
