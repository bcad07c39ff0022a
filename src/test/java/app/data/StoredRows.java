package app.data;

import android.database.DatabaseUtils;

import app.cache.NoteLoader;

import com.seltafen.xiaoyin.model.Note;

import java.util.List;

/**
 * Test support: reads the app's stored rows back by one column's value, through the app's own queries. QueryBuilder
 * and findOne take no arguments, so the value is quoted as the app's own queries quote it (sqlEscapeString); the
 * AppDatabase calls that take arguments (count, delete) are given ? and the value by the tests themselves.
 */
public final class StoredRows {

    private StoredRows() {
    }

    /** The stored note with that local id, as the note list loads it; null if none. */
    public static Note storedNote(String localId) {
        return one(new NoteLoader(false), "localId", localId);
    }

    /** The first row the query finds whose column holds value; null if none. */
    public static <T> T one(QueryBuilder<T> query, String column, String value) {
        return AppDatabase.getInstance().queryOne(where(query, column, value));
    }

    /** Every row the query finds whose column holds value, in the query's order. */
    public static <T> List<T> all(QueryBuilder<T> query, String column, String value) {
        return AppDatabase.getInstance().queryList(where(query, column, value));
    }

    /** The first row of that type whose column holds value, with every column; null if none. */
    public static <T> T find(Class<T> type, String column, String value) {
        return AppDatabase.getInstance().findOne(type, column + "=" + DatabaseUtils.sqlEscapeString(value));
    }

    private static <T> QueryBuilder<T> where(QueryBuilder<T> query, String column, String value) {
        query.setWhereClause(column + "=" + DatabaseUtils.sqlEscapeString(value));
        return query;
    }
}
