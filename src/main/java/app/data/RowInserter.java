/*
 * Writes objects as table rows by reflecting over each class's own declared fields. Fields with
 * DbColumn are always written, fields with PrimaryKey only when the key is not autoincrement, and
 * other fields are ignored. Each value is stored as its toString text, and a null value becomes an
 * empty string. insert2 resolves the table from the object's class, insertNamed inserts one
 * object, and insertAll inserts a list inside one transaction.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.lang.reflect.Field;
import java.util.List;

public final class RowInserter {
    /**
     * Returns false when the table for the object's class does not exist; obj must be non-null
     * here because getClass is called before insertNamed's null check.
     */
    public static boolean insert2(final FreshDatabaseHelper helper, final Object obj) {
        final String tableName = helper.getTableName(obj.getClass());
        if (!helper.tableExists(tableName)) {
            return false;
        }
        return insertNamed(helper, obj, tableName);
    }

    public static boolean insertNamed(final FreshDatabaseHelper helper, final Object obj, final String tableName) {
        if (null == obj) {
            return false;
        }
        if (!helper.tableExists(tableName)) {
            return false;
        }
        final Class<?> classType = obj.getClass();
        final ContentValues cv = new ContentValues();
        // getDeclaredFields leaves out inherited fields, so columns declared on a superclass are
        // not written; a class with no declared fields returns false without touching the
        // database.
        final Field[] fields = classType.getDeclaredFields();
        if (fields.length <= 0) {
            return false;
        }
        try {
            for (final Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(DbColumn.class)) {
                    final DbColumn dbColumn = field.getAnnotation(DbColumn.class);
                    final String column = dbColumn.column();
                    // Every value goes in as text: an int field holding 42 becomes the string 42
                    // and a null field becomes an empty string, so the column's type affinity
                    // decides how the value is stored.
                    final String val = field.get(obj) == null ? "" : field.get(obj).toString();
                    cv.put(column, val);
                } else if (field.isAnnotationPresent(PrimaryKey.class)) {
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    final boolean autoincrement = primaryKey.autoincrement();
                    final String column = primaryKey.column();
                    // autoincrement keys are assigned by the database
                    if (!autoincrement) {
                        final String val = field.get(obj) == null ? "" : field.get(obj).toString();
                        cv.put(column, val);
                    }
                }
            }

            final SQLiteDatabase db = helper.getWritableDatabase();
            // insert returns the new row id, or -1 on error, so true means a row was added.
            return db.insert(tableName, "", cv) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a null or empty list or a missing table; otherwise all objects are
     * inserted in one transaction on the writable database, using the same field rules as
     * insertNamed.
     */
    public static <T> boolean insertAll(final FreshDatabaseHelper helper, final List<T> lst, String tableName) {
        if (lst != null && lst.size() != 0) {
            if (!helper.tableExists(tableName)) {
                return false;
            }
            final SQLiteDatabase database = helper.getWritableDatabase();
            database.beginTransaction();
            try {
                for (final T obj : lst) {
                    Class<?> classType = obj.getClass();
                    ContentValues cv = new ContentValues();
                    final Field[] fields = classType.getDeclaredFields();
                    for (final Field field : fields) {
                        field.setAccessible(true);
                        if (field.isAnnotationPresent(DbColumn.class)) {
                            final DbColumn dbColumn = field.getAnnotation(DbColumn.class);
                            final String column = dbColumn.column();
                            final String val = field.get(obj) == null ? "" : field.get(obj).toString();
                            cv.put(column, val);
                        } else if (field.isAnnotationPresent(PrimaryKey.class)) {
                            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                            final boolean autoincrement = primaryKey.autoincrement();
                            final String column = primaryKey.column();
                            if (!autoincrement) {
                                final String val = field.get(obj) == null ? "" : field.get(obj).toString();
                                cv.put(column, val);
                            }
                        }
                    }
                    // Each insert's row id is discarded; only an exception ends the loop early.
                    database.insert(tableName, "", cv);
                }
                // The rows are committed only if success is marked before endTransaction; an
                // exception skips this line, so endTransaction in finally rolls back the whole
                // list.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database.isOpen()) {
                    database.endTransaction();
                }
            }
            return true;
        }
        return false;
    }
}
