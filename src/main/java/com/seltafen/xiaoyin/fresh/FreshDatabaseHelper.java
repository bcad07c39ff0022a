package com.seltafen.xiaoyin.fresh;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

import app.data.RowQueries;
import app.data.Table;

/**
 * SQLiteOpenHelper base of the reflection ORM in app.data. It names an entity's table, checks
 * that a table exists and maps a field to its SQL column type through {@link #getColumnType}.
 * Tables are not made here: app.setup.ModelConfigurator makes them through app.data.TableCreator,
 * so onCreate and onUpgrade have nothing to do.
 */
public abstract class FreshDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    public FreshDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The name given by the class's {@link Table} annotation, or the class's simple name.
     */
    public String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.tableName() : clazz.getSimpleName();
    }

    public boolean tableExists(String tableName) {
        return RowQueries.tableExists(this, tableName);
    }

    /**
     * The column type used in CREATE TABLE for this field.
     */
    public String getSqlType(Field field) {
        return getColumnType(field);
    }

    public abstract String getColumnType(Field field);
}
