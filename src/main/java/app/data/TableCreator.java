/*
 * Creates a table for a class from its annotated fields. createTable resolves the name through the
 * helper and delegates to createTableNamed, which returns early for an empty name or an existing
 * table. Otherwise it collects one primary key definition and one definition for each DbColumn
 * field, each typed by helper.getSqlType. It then runs a single CREATE TABLE IF NOT EXISTS on the
 * writable database and prints any failure.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.lang.reflect.Field;

public final class TableCreator {
    public static void createTable(final FreshDatabaseHelper helper, Class<?> clazz) {
        createTableNamed(helper, helper.getTableName(clazz), clazz);
    }

    public static void createTableNamed(final FreshDatabaseHelper helper, String tableName, Class<?> clazz) {
        if (TextUtils.isEmpty(tableName))
            return;
        if (helper.tableExists(tableName)) {
            return;
        }
        final String sqlStartTable = "CREATE TABLE IF NOT EXISTS " + tableName + " ";

        final StringBuilder stringBuilder = new StringBuilder();
        final Field[] fields = clazz.getDeclaredFields();
        String primaryKeyColumn = "";

        for (final Field field : fields) {
            field.setAccessible(true);

            // PrimaryKey is checked first, so a field carrying both annotations becomes only the
            // key; with several PrimaryKey fields, each overwrites primaryKeyColumn and only the
            // last one visited is kept.
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                final PrimaryKey dbTable = field.getAnnotation(PrimaryKey.class);
                final boolean autoincrement = dbTable.autoincrement();
                final String column = dbTable.column();
                final String sqlType = helper.getSqlType(field);
                String sCreateTable = column + " %s primary key ";
                if (autoincrement) {
                    sCreateTable += "autoincrement";
                }
                sCreateTable += ",";
                // Example: column id, autoincrement, and getSqlType returning INTEGER give id
                // INTEGER primary key autoincrement, followed by a comma so that the regular
                // columns can follow.
                primaryKeyColumn = String.format(sCreateTable, sqlType);
            } else if (field.isAnnotationPresent(DbColumn.class)) {
                final DbColumn dbColumn = field.getAnnotation(DbColumn.class);
                final String column = dbColumn.column();
                final String sqlType = helper.getSqlType(field);
                stringBuilder.append(String.format(column + " %s,", sqlType));
            }
        }
        // no regular columns: nothing to create
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            return;
        }
        // drop the trailing comma
        final String joinSql = stringBuilder.substring(0, stringBuilder.length() - 1);
        // Example: a key id INTEGER and columns name TEXT and age INTEGER on table users produce
        // CREATE TABLE IF NOT EXISTS users (id INTEGER primary key ,name TEXT,age INTEGER).
        final String sqlTableBody = sqlStartTable + "(" + primaryKeyColumn + joinSql + ")";
        try {
            final SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL(sqlTableBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
