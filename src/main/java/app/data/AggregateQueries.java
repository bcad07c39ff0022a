/*
 * Counts and sums rows in a table that is found either from a class, through the helper, or from a
 * given name. Each method first asks the helper whether the table exists and returns 0 without
 * querying if it does not. It then formats the table and the caller's condition text into a SQL
 * template and runs it on the readable database. It reads the single aggregate value from column 0
 * of the first row and passes the cursor to AppDatabase.closeCursors in a finally block.
 * Exceptions are printed and returned as 0, so a 0 result looks the same for no match and for a
 * failure.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

public final class AggregateQueries {
    /**
     * columnSel is pasted verbatim after where, so it must be a complete condition; this method
     * has no form without a where clause.
     */
    public static long countRows(final FreshDatabaseHelper helper, final Class<?> clazz, final String columnSel) {
        final String tableName = helper.getTableName(clazz);
        if (!helper.tableExists(tableName)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) from %s where %s";
            SQLiteDatabase db = helper.getReadableDatabase();
            // Example: tableName orders and columnSel status = 1 give select count(*) from orders
            // where status = 1.
            cursor = db.rawQuery(String.format(sql, tableName, columnSel), null);
            // count(*) always yields exactly one row, so moving to the first row and reading
            // column 0 is enough; zero matches come back as the value 0, not as an empty cursor.
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return 0;
    }

    /**
     * Same as countRows, but the condition may hold ? placeholders, which are bound in order from
     * whereArgs.
     */
    public static long countRowsWithArgs(final FreshDatabaseHelper helper, final Class<?> clazz, final String columnSel,final String... whereArgs) {
        final String tableName = helper.getTableName(clazz);
        if (!helper.tableExists(tableName)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) from %s where %s";
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(String.format(sql, tableName, columnSel), whereArgs);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return 0;
    }

    /**
     * Takes the table name directly instead of resolving it from a class; otherwise it works like
     * countRowsWithArgs, so it also serves tables that no class maps to.
     */
    public static long countRowsNamed(final FreshDatabaseHelper helper, final String tableName, final String columnSel, final String... whereArgs) {
        if (!helper.tableExists(tableName)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) from %s where %s";
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(String.format(sql, tableName, columnSel), whereArgs);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return 0;
    }

    /**
     * Unlike the counts, the condition is optional here: a null or empty where sums over the whole
     * table.
     */
    public static long sumColumnNamed(final FreshDatabaseHelper helper, final String tableName, final String byColumn, final String where) {

        if (!helper.tableExists(tableName)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String sql = String.format("select sum(%s) from %s", byColumn, tableName);
            final String whereClause = TextUtils.isEmpty(where) ? null : " where " + where;
            // Example: byColumn amount, table orders and where paid = 1 give select sum(amount)
            // from orders where paid = 1; with an empty where the query is select sum(amount) from
            // orders.
            String constructSql = String.format("%s%s", sql, TextUtils.isEmpty(whereClause) ? "" : whereClause);
            final SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(constructSql, null);
            cursor.moveToFirst();
            // sum over no rows is SQL NULL, which getLong reads as 0, so an empty match and a zero
            // total look the same; a fractional total is cut to a whole number by getLong.
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return 0;
    }

    /**
     * 求和
     *
     * @param helper FreshDatabaseHelper{@link FreshDatabaseHelper}
     * @param byColumn     列
     * @param where        条件
     */
    public static long sumColumn(final FreshDatabaseHelper helper, final Class<?> clazz, final String byColumn, final String where) {
        // Resolves the table from clazz through the helper and delegates, so it keeps
        // sumColumnNamed's optional where and its 0 on failure.
        return sumColumnNamed(helper, helper.getTableName(clazz), byColumn, where);
    }
}
