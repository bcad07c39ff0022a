package app.data;

import android.content.Context;
import android.database.Cursor;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.lang.reflect.Field;

public class AppDatabase extends FreshDatabaseHelper {

    public static AppDatabase instance;

    /**
     * Only the first call creates the instance; later calls with another name are ignored.
     * getInstance returns null until init has run.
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
     * Null and already closed cursors are skipped. If closing one fails, the error is printed and
     * the remaining cursors are still closed.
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

    public void beginTransaction2(){
        getWritableDatabase().beginTransaction();
    }

    /**
     * Must follow beginTransaction2 on the same thread. The transaction is marked successful
     * before it ends, so its changes are kept.
     */
    public void commitTransaction(){
        getWritableDatabase().setTransactionSuccessful();
        getWritableDatabase().endTransaction();
    }

    public AppDatabase(Context context, String name) {
        super(context, name);
    }

    @Override
    public String getColumnType(Field field) {
        // Maps a field's Java type to its column type. Any other type, boxed Integer included,
        // falls back to "varchar".
        Class<?> clazz = field.getType();
        if(clazz.equals(int.class)){
            return "integer";
        }else if(clazz.equals(String.class)){
            return "text";
        }else if(clazz.equals(long.class)){
            return "long";
        }else if(clazz.equals(float.class)){
            return "feal";
        }else if(clazz.equals(double.class)){
            return "feal";
        }
        return "varchar";
    }
}
