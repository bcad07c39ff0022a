/*
 * Wraps the shared FreshDatabaseHelper in one app-wide object. Each read, write and schema call is
 * forwarded to a static helper class (RowQueries, AggregateQueries, RowInserter, DatabaseUpdater,
 * TableDeleter, TableCreator, ColumnUtils), with this object passed as the helper. Calls that take
 * a Class resolve the table through getTableName, while variants that take a String use that table
 * name as given. init must run before getInstance. getColumnType overrides the base helper's
 * mapping from field types to SQL type names.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.lang.reflect.Field;
import java.util.List;

public class AppDatabase extends FreshDatabaseHelper {

    /**
     * Holds the single instance. It stays null until init runs, so calling getInstance before init
     * returns null.
     */
    public static AppDatabase instance;

    /**
     * Only the first call creates the instance. Later calls, even with another database name, keep
     * the first instance and ignore their arguments.
     */
    public static void init(Context context, String databaseName){
        if(instance == null){
            instance = new AppDatabase(context, databaseName);
        }
    }

    public static AppDatabase getInstance(){
        return instance;
    }

    /**
     * A null or empty argument returns at once. Null entries and already closed cursors are
     * skipped. Each close has its own try, so one failing cursor does not stop the rest from being
     * closed.
     */
    public static void closeCursors(Cursor... cursors){
        if(cursors == null || cursors.length == 0) return;
        for(Cursor cursor : cursors){
            try{
                if(cursor != null){
                    if(!cursor.isClosed()){
                        cursor.close();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts a transaction on the writable database, which commitTransaction later marks
     * successful and ends.
     */
    public void beginTransaction(){
        getWritableDatabase().beginTransaction();
    }

    /**
     * Must follow beginTransaction on the same thread. The transaction is marked successful
     * before it ends, so its changes are kept.
     */
    public void commitTransaction(){
        getWritableDatabase().setTransactionSuccessful();
        getWritableDatabase().endTransaction();
    }

    public AppDatabase(Context context, String name) {
        super(context, name);
    }

    /**
     * Only primitive int, long, float and double, plus String, get their own SQL types; anything
     * else, including boxed types or a boolean, falls through to varchar. For example, a long
     * field gives long, but a Long field gives varchar because Long.class is not long.class.
     */
    @Override
    public String getColumnType(Field field) {
        Class<?> clazz = field.getType();
        if(clazz.equals(int.class)){
            return "integer";
        }else if(clazz.equals(String.class)){
            return "text";
        }else if(clazz.equals(long.class)){
            return "long";
        }else if(clazz.equals(float.class)){
            return "real";
        }else if(clazz.equals(double.class)){
            return "real";
        }
        return "varchar";
    }

    /**
     * Gives the same result as queryList(QueryBuilder), since both let the builder's queryAll run
     * against this database.
     */
    public <T> List<T> query(QueryBuilder<T> queryBuilder){
        return queryBuilder.queryAll(this);
    }

    public <T> List<T> queryList(QueryBuilder<T> queryBuilder){
        return queryBuilder.queryAll(this);
    }

    /**
     * Runs the builder's queryAllFrom with an explicit table name.
     */
    public <T> List<T> queryList(String tableName, QueryBuilder<T> queryBuilder){
        return queryBuilder.queryAllFrom(tableName, this);
    }

    public <T> T queryOne(QueryBuilder<T> queryBuilder){
        return queryBuilder.queryOne(this);
    }

    public <T> T findOne(String tableName, QueryBuilder<T> queryBuilder){
        return queryBuilder.queryOneFrom(tableName, this);
    }

    public <T> T findOne(Class<T> clazz, String where){
        return RowQueries.queryObject(this, clazz, where);
    }

    /**
     * The table name comes from the class through getTableName, and the where text is passed on
     * unchanged.
     */
    public boolean exists(Class<?> clazz, String where){
        return RowQueries.rowExists(this, getTableName(clazz), where);
    }

    /**
     * Counts rows in a class's table, passing whereArgs on with the where text. countRows does the
     * same for a table given by name.
     */
    public long count(Class<?> clazz, String where, String... whereArgs){
        return AggregateQueries.countRowsWithArgs(this, clazz, where, whereArgs);
    }

    public long countRows(String tableName, String where, String... whereArgs){
        return AggregateQueries.countRowsNamed(this, tableName, where, whereArgs);
    }

    public long sum(Class<?> clazz, String column, String where){
        return AggregateQueries.sumColumn(this, clazz, column, where);
    }

    /**
     * The text of column in the first row after sorting, e.g. the largest value when sorted DESC.
     */
    public String queryMax(Class<?> clazz, String column, String where, String sortColumn, String sortDirection){
        return RowQueries.queryString(this, clazz, column, where, sortColumn, sortDirection);
    }

    /**
     * Takes the same arguments as queryMax, with the result taken from RowQueries.queryLong as a
     * long.
     */
    public long queryLongValue(Class<?> clazz, String column, String where, String sortColumn, String sortDirection){
        return RowQueries.queryLong(this, clazz, column, where, sortColumn, sortDirection);
    }

    public boolean insert(Object entity){
        return RowInserter.insert2(this, entity);
    }

    public boolean insertInto(String tableName, Object entity){
        return RowInserter.insertNamed(this, entity, tableName);
    }

    /**
     * The table name is resolved once from clazz and handed to RowInserter along with the whole
     * list.
     */
    public <T> boolean insertAll(List<T> list, Class<T> clazz){
        return RowInserter.insertAll(this, list, getTableName(clazz));
    }

    public boolean update(Object entity, String where){
        return DatabaseUpdater.updateEntity(this, entity, where);
    }

    /**
     * columns and values are parallel arrays, so values[i] goes into columns[i].
     */
    public boolean update(Class<?> clazz, String[] columns, Object[] values, String where){
        return DatabaseUpdater.updateColumns(this, getTableName(clazz), columns, values, where);
    }

    public boolean updateColumn(Class<?> clazz, String column, Object value, String where){
        return DatabaseUpdater.updateColumnByClass(this, clazz, column, value, where);
    }

    public boolean updateTableColumn(String tableName, String column, Object value, String where){
        return DatabaseUpdater.updateColumn(this, tableName, column, value, where);
    }

    public boolean updateColumns(Class<?> clazz, String column1, Object value1, String column2, Object value2, String where){
        return DatabaseUpdater.updateTwoColumns(this, getTableName(clazz), column1, value1, column2, value2, where);
    }

    public boolean updateFields(Class<?> clazz, String column1, Object value1, String column2, Object value2, String column3, Object value3, String where){
        return DatabaseUpdater.updateThreeColumns(this, getTableName(clazz), column1, value1, column2, value2, column3, value3, where);
    }

    public boolean delete(Class<?> clazz, String where, String... whereArgs){
        return TableDeleter.deleteRows(this, clazz, where, whereArgs);
    }

    public boolean clearTable(String tableName){
        return TableDeleter.deleteTable(this, tableName);
    }

    public void createTable(Class<?> clazz){
        TableCreator.createTable(this, clazz);
    }

    public void createTableAs(String tableName, Class<?> clazz){
        TableCreator.createTableNamed(this, tableName, clazz);
    }

    public void addColumn(Class<?> clazz, String column, String sqlType){
        ColumnUtils.addColumn(this, getTableName(clazz), column, sqlType);
    }

    public void addTableColumn(String tableName, String column, String sqlType){
        ColumnUtils.addColumn(this, tableName, column, sqlType);
    }
}
