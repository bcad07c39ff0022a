/*
 * Removes rows from tables. deleteTable empties a whole table with DELETE and keeps its schema,
 * while deleteRows and deleteRowsNamed remove matching rows through SQLiteDatabase.delete. Each
 * returns false when the helper reports the table missing or when an exception is printed.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

public final class TableDeleter {
    /**
     * 清空表
     *
     * @param helper FreshDatabaseHelper{@link FreshDatabaseHelper}
     * @param tableName    表名
     */
    public static boolean deleteTable(final FreshDatabaseHelper helper, String tableName) {
        if (!helper.tableExists(tableName)) {
            return false;
        }
        try {
            final SQLiteDatabase db = helper.getReadableDatabase();
            // The name is written as a quoted literal, which SQLite accepts as a table name here;
            // a true result only means the statement ran, not that any rows were removed.
            final String sOpenTable = String.format("DELETE from '%s'", tableName);
            db.execSQL(sOpenTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean deleteRows(final FreshDatabaseHelper helper, final Class<?> clazz,
                                     final String whereClause, final String... whereArgs) {
        return deleteRowsNamed(helper, helper.getTableName(clazz), whereClause, whereArgs);
    }

    public static boolean deleteRowsNamed(final FreshDatabaseHelper helper, final String tableName,
                                          final String whereClause, final String... whereArgs) {
        if (!helper.tableExists(tableName)) {
            return false;
        }
        try {
            final SQLiteDatabase db = helper.getWritableDatabase();
            // whereClause may hold ? placeholders filled from whereArgs, and a null whereClause
            // deletes every row; true needs at least one removed row, so no match gives false, the
            // same as a failure.
            final int rows = db.delete(tableName, whereClause, whereArgs);
            return rows > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
