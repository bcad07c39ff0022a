/*
 * Loads IxraNex rows from the table the helper registers for that class. The two table-lookup
 * methods pass the name to the From methods, which guard against a blank name or absent table and
 * then run buildQuery's SQL on the readable database. queryAllFrom maps every row into a list,
 * while queryOneFrom maps only the first. Any exception is printed and turned into null, with the
 * cursor closed in finally on each path.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.QueryBuilder;
import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.IxraNex;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the IxraNex table to IxraNex objects by column name. The Range lint check is
 * silenced because getColumnIndex gives -1 for a column the table lacks.
 */
@SuppressLint("Range")
public class IxraNexQuery extends QueryBuilder<IxraNex> {

    /**
     * Finds the table registered for IxraNex and delegates to queryAllFrom.
     */
    @Override
    public List<IxraNex> queryAll(FreshDatabaseHelper helper) {
        // A blank or null name is not checked here; queryAllFrom turns it into a null result.
        String tableName = helper.getTableName(IxraNex.class);
        return queryAllFrom(tableName, helper);
    }

    @Override
    public List<IxraNex> queryAllFrom(String tableName, FreshDatabaseHelper helper) {
        // Both guards return null before touching the database, so callers must handle null as
        // well as an empty list.
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        List<IxraNex> objects = new ArrayList<>();
        Cursor cursor = null;
        try {
            // rawQuery gets no bound arguments, so the statement from buildQuery must be complete
            // as built.
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            while (cursor.moveToNext()) {
                IxraNex user = new IxraNex();
                // Every value is fetched by looking up its column name on each row, so mid, id,
                // type and isEnable are read as ints and sort, createDate and syncTimestamp as
                // longs.
                user.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                user.setId(cursor.getInt(cursor.getColumnIndex("id")));
                user.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                user.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setNamePinyin(cursor.getString(cursor.getColumnIndex("namePinyin")));
                user.setTemplate(cursor.getString(cursor.getColumnIndex("template")));
                user.setType(cursor.getInt(cursor.getColumnIndex("type")));
                user.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                user.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                user.setColors(cursor.getString(cursor.getColumnIndex("colors")));
                user.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));

                objects.add(user);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Even a failure on the last row returns null and loses every IxraNex mapped so far;
            // finally runs before this return and closes the cursor.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        // An existing table without rows ends here with an empty, non-null list.
        return objects;
    }

    @Override
    public IxraNex queryOne(FreshDatabaseHelper helper) {
        String tableName = helper.getTableName(IxraNex.class);
        return queryOneFrom(tableName, helper);
    }

    @Override
    public IxraNex queryOneFrom(String tableName, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(tableName)) return null;
        if (!helper.tableExists(tableName)) return null;

        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(buildQuery(tableName), null);

            IxraNex user = null;
            // The break at the end limits this to one pass, so the first row of the result is the
            // only one mapped.
            while (cursor.moveToNext()) {
                user = new IxraNex();
                user.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                user.setId(cursor.getInt(cursor.getColumnIndex("id")));
                user.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                user.setSort(cursor.getLong(cursor.getColumnIndex("sort")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setNamePinyin(cursor.getString(cursor.getColumnIndex("namePinyin")));
                user.setTemplate(cursor.getString(cursor.getColumnIndex("template")));
                user.setType(cursor.getInt(cursor.getColumnIndex("type")));
                user.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
                user.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                user.setColors(cursor.getString(cursor.getColumnIndex("colors")));
                user.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                break;
            }

            // Null if the cursor held no rows, which callers cannot tell apart from a missing
            // table or an error.
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally covers the normal return, the null from catch and any exception
            // the catch itself does not handle.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }
}
