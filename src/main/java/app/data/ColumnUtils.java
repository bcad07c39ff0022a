/*
 * Adds a column to an existing table unless the column is already there. addColumn returns quietly
 * when the table is missing or when hasColumn finds the column, and otherwise runs ALTER TABLE on
 * the writable database. hasColumn learns the column names by running a select with LIMIT 0, which
 * returns the table's header without any rows.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

public final class ColumnUtils {
    /**
     * 添加列
     *
     * @param helper FreshDatabaseHelper{@link FreshDatabaseHelper}
     * @param tableName    表名
     * @param column       列
     * @param sqlDataType  数据类型
     */
    public static void addColumn(final FreshDatabaseHelper helper, String tableName, String column, String sqlDataType) {
        if (!helper.tableExists(tableName)) {
            return;
        }
        try {
            if (hasColumn(helper, tableName, column)) {
                return;
            }

            final SQLiteDatabase db = helper.getWritableDatabase();
            // Example: table users, column age and type INTEGER give ALTER TABLE users ADD age
            // INTEGER; a failure is only printed.
            final String sqlAddColumn = String.format("ALTER TABLE %s ADD %s %s", tableName, column, sqlDataType);
            db.execSQL(sqlAddColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param helper FreshDatabaseHelper{@link FreshDatabaseHelper}
     * @param tableName    表名
     * @param columnName   列名
     * @return {@code true}: 列已经存在<br>{@code false}: 列不存在
     */
    public static boolean hasColumn(final FreshDatabaseHelper helper, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            final String sql = "SELECT * FROM " + tableName + " LIMIT 0";
            final SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            // getColumnIndex returns -1 for a name that is not in the result, so any other index
            // means the column exists; a missing table makes the query throw, which gives false.
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return false;
    }
}
