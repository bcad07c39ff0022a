/*
 * Reads single values, single objects and existence flags from tables. The value and object
 * lookups take an optional table name and fall back to the helper's name for the class. They
 * return 0 or null when the table is missing, build SQL with an optional where clause (and, for
 * values, an optional ORDER BY), and read only the first result row. Objects are filled by
 * reflection from fields marked DbColumn or PrimaryKey. Exceptions are printed and give the same
 * default as finding no row, and cursors go to AppDatabase.closeCursors in finally.
 */
package app.data;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.lang.reflect.Field;

/**
 * Range lint is suppressed because getColumnIndex results go straight into the cursor getters, and
 * lint flags that the index may be -1.
 */
@SuppressLint("Range")
public final class RowQueries {
    /**
     * sortDirection, such as DESC, is appended exactly as given after sortByColumn, and it is used
     * only when sortByColumn is non-empty.
     */
    public static long queryLongNamed(final FreshDatabaseHelper helper, String tableName, final Class<?> clazz, final String byColumn, final String where, final String sortByColumn, final String sortDirection) {
        if (TextUtils.isEmpty(tableName)) {
            tableName = helper.getTableName(clazz);
        }
        if (!helper.tableExists(tableName)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = helper.getReadableDatabase();
            String sql = String.format("SELECT %s from %s", byColumn, tableName);
            final String whereClause = TextUtils.isEmpty(where) ? null : " where " + where;
            final String orderClause = TextUtils.isEmpty(sortByColumn) ? null : String.format(" ORDER BY %s %s", sortByColumn, sortDirection);
            // Example: byColumn id, table notes, where read = 0 and sort id DESC give SELECT id
            // from notes where read = 0 ORDER BY id DESC.
            String constructSql = String.format("%s%s%s", sql, TextUtils.isEmpty(whereClause) ? "" : whereClause, TextUtils.isEmpty(orderClause) ? "" : orderClause);
            cursor = db.rawQuery(constructSql, null);
            // Only the first row is read, so with a sort this returns the largest or smallest
            // value; no rows or a failure both give 0.
            if (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex(byColumn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return 0;
    }

    /**
     * Builds the same SQL as queryLongNamed but returns the first row's value as text, or null for
     * no row, a missing table or a failure; a stored NULL also comes back as null.
     */
    public static String queryStringNamed(final FreshDatabaseHelper helper, String tableName, final Class<?> clazz, final String byColumn, final String where, final String sortByColumn, final String sortDirection) {
        if (TextUtils.isEmpty(tableName)) {
            tableName = helper.getTableName(clazz);
        }
        if (!helper.tableExists(tableName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = helper.getReadableDatabase();
            String sql = String.format("SELECT %s from %s", byColumn, tableName);
            final String whereClause = TextUtils.isEmpty(where) ? null : " where " + where;
            final String orderClause = TextUtils.isEmpty(sortByColumn) ? null : String.format(" ORDER BY %s %s", sortByColumn, sortDirection);
            String constructSql = String.format("%s%s%s", sql, TextUtils.isEmpty(whereClause) ? "" : whereClause, TextUtils.isEmpty(orderClause) ? "" : orderClause);
            cursor = db.rawQuery(constructSql, null);
            // The body returns at once, so the loop only checks for a first row.
            while (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex(byColumn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return null;
    }

    /**
     * Selects all columns with the optional where and builds an object from the first row; cls
     * needs a no-argument constructor that newInstance can reach.
     */
    public static <T> T queryObjectNamed(final FreshDatabaseHelper helper, String tableName, final Class<T> cls, final String where) {
        if (TextUtils.isEmpty(tableName)) {
            tableName = helper.getTableName(cls);
        }
        if (!helper.tableExists(tableName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = helper.getReadableDatabase();
            final String columns = String.format("SELECT * from %s", tableName);
            final String whereClause = TextUtils.isEmpty(where) ? null : " where " + where;
            String constructSql = String.format("%s%s", columns, TextUtils.isEmpty(whereClause) ? "" : whereClause);
            cursor = db.rawQuery(constructSql, null);
            final Field[] fields = cls.getDeclaredFields();
            while (cursor.moveToNext()) {
                final T obj = cls.newInstance();
                for (final Field field : fields) {
                    field.setAccessible(true);

                    String column = "";
                    if (field.isAnnotationPresent(DbColumn.class)) {
                        final DbColumn dbColumn = field.getAnnotation(DbColumn.class);
                        column = dbColumn.column();
                    } else if (field.isAnnotationPresent(PrimaryKey.class)) {
                        final PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                        column = primaryKey.column();
                    }
                    // Fields with neither annotation, or with an empty column name, are skipped
                    // and keep whatever value the constructor gave them.
                    if (TextUtils.isEmpty(column))
                        continue;

                    final Class<?> fieldType = field.getType();

                    // Only int, String, long, float and double fields are set; fields of any other
                    // type, including boxed types such as Integer, stay unset. A column name
                    // missing from the result gives index -1, the getter throws, and the whole
                    // call returns null.
                    if (fieldType.equals(int.class)) {
                        field.set(obj, cursor.getInt(cursor.getColumnIndex(column)));
                    } else if (fieldType.equals(String.class)) {
                        field.set(obj, cursor.getString(cursor.getColumnIndex(column)));
                    } else if (fieldType.equals(long.class)) {
                        field.set(obj, cursor.getLong(cursor.getColumnIndex(column)));
                    } else if (fieldType.equals(float.class)) {
                        field.set(obj, cursor.getFloat(cursor.getColumnIndex(column)));
                    } else if (fieldType.equals(double.class)) {
                        field.set(obj, cursor.getDouble(cursor.getColumnIndex(column)));
                    }
                }
                // Returning inside the loop means only the first matching row becomes an object;
                // no rows gives null.
                return obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return null;
    }

    /**
     * 查询某行是否存在
     *
     * @param helper FreshDatabaseHelper{@link FreshDatabaseHelper}
     * @param tableName    表名
     * @param where        查询的列
     * @return {@code true}: 某行存在<br>{@code false}: 某行不存在
     */
    public static boolean rowExists(final FreshDatabaseHelper helper, String tableName, String where) {
        // Unlike the other lookups, there is no tableExists check. A missing table makes the query
        // throw, which is returned as false.
        final SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // where is required and pasted verbatim; true means at least one row matches, for
            // example where id = 5 checks for that id.
            cursor = db.rawQuery(String.format("SELECT * FROM %s where %s", tableName, where), null);
            return cursor.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return false;
    }

    /**
     * 查询表格式是否存在
     *
     * @param helper FreshDatabaseHelper{@link FreshDatabaseHelper}
     * @param tableName    表名
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    public static boolean tableExists(final FreshDatabaseHelper helper, String tableName) {
        // A null or empty name counts as missing without running a query.
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        // sqlite_master lists tables, indexes, views and triggers, so an index or view with this
        // name also counts as existing; the name is bound as a parameter rather than formatted
        // into the SQL.
        String sqlTABbleIsExist = "select * from sqlite_master where name=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(sqlTABbleIsExist, new String[]{tableName});
            // getCount runs the query and returns the number of matching entries; any nonzero
            // count means the name was found.
            return cursor.getCount() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.closeCursors(cursor);
        }
        return false;
    }

    public static long queryLong(final FreshDatabaseHelper helper, final Class<?> clazz, final String byColumn, final String where, final String sortByColumn, final String sortDirection) {
        // The null table name makes queryLongNamed resolve the table from clazz.
        return queryLongNamed(helper, null, clazz, byColumn, where, sortByColumn, sortDirection);
    }

    public static String queryString(final FreshDatabaseHelper helper, final Class<?> clazz, final String byColumn, final String where, final String sortByColumn, final String sortDirection) {
        // The null table name makes queryStringNamed resolve the table from clazz.
        return queryStringNamed(helper, null, clazz, byColumn, where, sortByColumn, sortDirection);
    }

    public static <T> T queryObject(final FreshDatabaseHelper helper, final Class<T> cls, final String where) {
        // The null table name makes queryObjectNamed resolve the table from cls.
        return queryObjectNamed(helper, null, cls, where);
    }
}
