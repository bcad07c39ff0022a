/*
 * Loads Font rows from the table that the helper maps to the Font class. queryAll and queryOne
 * only look up that table name and delegate to queryAllFrom or queryOneFrom, where the real work
 * happens. The SQL comes from the inherited buildQuery and runs on the readable database. Every
 * row becomes a new Font filled column by column through its setters, with fee read as a float and
 * sort, createDate and size read as longs. A blank or unknown table, no row for queryOne, or an
 * exception gives null, and finally closes the cursor in each case.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.Font;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Range")
public class FontQuery extends QueryBuilder<Font> {

    @Override
    public List<Font> queryAll(FreshDatabaseHelper helper) {
        // The name comes from the helper's registration for Font; an empty or null result is
        // caught by the checks in queryAllFrom.
        String tableName = helper.getTableName(Font.class);
        return queryAllFrom(tableName, helper);
    }

    @Override
    public List<Font> queryAllFrom(String tableName, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(tableName)) return null;
        // Checking that the table exists first keeps rawQuery from failing on a missing table, and
        // makes that case return null before any cursor is opened.
        if (!helper.tableExists(tableName)) return null;

        List<Font> objects = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The cursor is assigned inside try so that finally can close it even if the first
            // moveToNext or a column read throws.
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            while (cursor.moveToNext()) {
                Font user = new Font();
                user.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                user.setId(cursor.getInt(cursor.getColumnIndex("id")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setRegularFontName(cursor.getString(cursor.getColumnIndex("regularFontName")));
                user.setBoldFontName(cursor.getString(cursor.getColumnIndex("boldFontName")));
                user.setWebviewFontName(cursor.getString(cursor.getColumnIndex("webviewFontName")));
                user.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                user.setNamePinyin(cursor.getString(cursor.getColumnIndex("namePinyin")));
                user.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                user.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                user.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                user.setPreviewImage(cursor.getString(cursor.getColumnIndex("previewImage")));
                // The fee column is read with getFloat, so the setter receives a float rather than
                // an int or long.
                user.setFee(cursor.getFloat(cursor.getColumnIndex("fee")));
                user.setIsSelected(cursor.getInt(cursor.getColumnIndex("isSelected")));
                user.setPayType(cursor.getInt(cursor.getColumnIndex("payType")));

                objects.add(user);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here throws away any Fonts already added to the list, so callers get
            // all rows or nothing.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        // When the table is empty the loop never runs and the caller gets an empty list.
        return objects;
    }

    @Override
    public Font queryOne(FreshDatabaseHelper helper) {
        String tableName = helper.getTableName(Font.class);
        return queryOneFrom(tableName, helper);
    }

    @Override
    public Font queryOneFrom(String tableName, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            Font user = null;
            // Breaking after the first pass means only the first row is turned into a Font,
            // whatever number of rows the query returns.
            while (cursor.moveToNext()) {
                user = new Font();
                user.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                user.setId(cursor.getInt(cursor.getColumnIndex("id")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setRegularFontName(cursor.getString(cursor.getColumnIndex("regularFontName")));
                user.setBoldFontName(cursor.getString(cursor.getColumnIndex("boldFontName")));
                user.setWebviewFontName(cursor.getString(cursor.getColumnIndex("webviewFontName")));
                user.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                user.setNamePinyin(cursor.getString(cursor.getColumnIndex("namePinyin")));
                user.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                user.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                user.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                user.setPreviewImage(cursor.getString(cursor.getColumnIndex("previewImage")));
                user.setFee(cursor.getFloat(cursor.getColumnIndex("fee")));
                user.setIsSelected(cursor.getInt(cursor.getColumnIndex("isSelected")));
                user.setPayType(cursor.getInt(cursor.getColumnIndex("payType")));
                break;
            }

            // Null when the query returned no rows; otherwise the Font built from the first row.
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }
}
