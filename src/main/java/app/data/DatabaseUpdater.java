/*
 * Runs SQL UPDATE statements on FreshDatabaseHelper tables, either from an entity's annotated
 * fields or from explicit column names and values. Each method first returns false if tableExists
 * reports the table missing. The table, column names and where text are then formatted straight
 * into the statement, while values go in as string bind arguments. Any exception is printed and
 * turned into false, so true means the statement ran, not that a row matched.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.lang.reflect.Field;

public final class DatabaseUpdater {

    /**
     * 更新表中的某一个字段
     */
    public static boolean updateColumnByClass(FreshDatabaseHelper databaseHelper, Class<?> table , String column, Object value, String whereClause){
        String tableName = databaseHelper.getTableName(table);
        if(databaseHelper.tableExists(tableName)){
            try{
                String sql = String.format("UPDATE %s SET %s=? where %s", tableName, column, whereClause);
                databaseHelper.getReadableDatabase().execSQL(sql, new Object[]{value.toString()});
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Finds the table from the entity's runtime class, then defers to updateFromFields.
     */
    public static boolean updateEntity(FreshDatabaseHelper databaseHelper, Object entity, String whereClause){
        Class<?> table = entity.getClass();
        String tableName = databaseHelper.getTableName(table);
        return updateFromFields(databaseHelper, entity, tableName, whereClause);
    }

    /**
     * Only fields declared directly on the entity's class are read, not inherited ones. A field
     * with DbColumn and no Ignore writes to its annotated column. Otherwise, a PrimaryKey field is
     * written only when autoincrement is false, so default auto-increment keys stay out of the SET
     * list. Null field values are stored as an empty string.
     */
    public static boolean updateFromFields(FreshDatabaseHelper databaseHelper, Object entity, String tableName, String whereClause){
        if(!databaseHelper.tableExists(tableName)) return false;
        Class<?> clazz = entity.getClass();
        ContentValues valuesToUpdate = new ContentValues();
        Field[] fields = clazz.getDeclaredFields();
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            for(Field field : fields){
                // Needed so private fields can be read with field.get.
                field.setAccessible(true);
                if(field.isAnnotationPresent(DbColumn.class) && !field.isAnnotationPresent(Ignore.class)){
                    String columnName = field.getAnnotation(DbColumn.class).column();
                    Object value = field.get(entity);
                    String stringValue = "";
                    if(value != null){
                        stringValue = value.toString();
                    }
                    valuesToUpdate.put(columnName, stringValue);
                }else if(field.isAnnotationPresent(PrimaryKey.class)){
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    boolean autoIncrement = primaryKey.autoincrement();
                    String column = primaryKey.column();
                    if(!autoIncrement){
                        Object value = field.get(entity);
                        String stringValue = "";
                        if(value != null){
                            stringValue = value.toString();
                        }
                        valuesToUpdate.put(column, stringValue);
                    }
                }
            }
            // The where text is used with no bind arguments, so it must be complete. The count of
            // changed rows is ignored.
            db.update(tableName, valuesToUpdate, whereClause, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 更新表中的某一个字段
     */
    public static boolean updateColumn(FreshDatabaseHelper databaseHelper, String tableName, String column, Object value, String whereClause){
        if(databaseHelper.tableExists(tableName)){
            try{
                String sql = String.format("UPDATE %s SET %s=? where %s", tableName, column, whereClause);
                databaseHelper.getReadableDatabase().execSQL(sql, new Object[]{value.toString()});
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 更新表中的两个字段
     */
    public static boolean updateTwoColumns(FreshDatabaseHelper databaseHelper, String tableName, String column1, Object value1, String column2, Object value2, String whereClause){
        if(databaseHelper.tableExists(tableName)){
            try{
                // Example: columns title and body on note with where id=5 give UPDATE note SET
                // title=?, body=? WHERE id=5, binding value1 then value2 as strings.
                String sql = String.format("UPDATE %s SET %s=?, %s=? WHERE %s", tableName, column1, column2, whereClause);
                databaseHelper.getWritableDatabase().execSQL(sql, new Object[]{value1.toString(), value2.toString()});
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 更新表中的三个字段
     */
    public static boolean updateThreeColumns(FreshDatabaseHelper databaseHelper, String tableName, String column1, Object value1, String column2, Object value2, String column3, Object value3, String whereClause){
        if(databaseHelper.tableExists(tableName)){
            try{
                String sql = String.format("UPDATE %s SET %s=?,%s=?,%s=? where %s", tableName, column1, column2, column3, whereClause);
                databaseHelper.getWritableDatabase().execSQL(sql, new Object[]{value1.toString(), value2.toString(), value3.toString()});
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 更新多个字段
     */
    public static boolean updateColumns(FreshDatabaseHelper databaseHelper, String tableName, String[] columns, Object[] values, String whereClause){
        if(!databaseHelper.tableExists(tableName)) return false;
        try{
            StringBuilder columnContent = new StringBuilder();
            Object[] bindArgs = new Object[columns.length];
            for(int i = 0; i < columns.length; ++i){
                columnContent.append(String.format("%s=?",columns[i]));
                bindArgs[i] = values[i] == null ? "" : values[i].toString();
                if(i != columns.length - 1){
                    columnContent.append(",");
                }
            }

            String sql = String.format("UPDATE %s SET %s where %s", tableName, columnContent, whereClause);
            databaseHelper.getReadableDatabase().execSQL(sql, bindArgs);
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
}
