/*
 * Reads Note rows from a SQLite table through a FreshDatabaseHelper and turns each cursor row into
 * a Note by copying columns by name into its setters. The filter, sort and paging state inherited
 * from QueryBuilder shapes the SQL. When paged is true, queryTable builds its own SELECT over the
 * fixed columns list and appends that state; otherwise queryRawSql and the single-row methods run
 * whatever buildQuery returns. The entry points without a table argument look the table up with
 * getTableName(Note.class) and delegate to the methods that take a source table. A null result
 * means an empty table name or a failed query, while an empty list means the query ran and matched
 * nothing.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.Note;

import java.util.ArrayList;
import java.util.List;

import app.data.QueryBuilder;

/**
 * The Range lint check flags getColumnIndex results used directly as indexes, because a missing
 * column yields -1; it is suppressed for the whole class because every read below does exactly
 * that.
 */
@SuppressLint("Range")
public class NoteLoader extends QueryBuilder<Note> {

    /**
     * Exact select list for queryTable, joined in this order, 31 names in all. It omits content
     * and contentText, so queryTable never calls setContent or setContentText on the notes it
     * builds. Adding a name here only fetches the column; queryTable must also read it into the
     * Note.
     */
    public static final String[] columns = {
            "mid",
            "localId",
            "userGuid",
            "preImg",
            "contentQuery",
            "summary",
            "bookId",
            "isDelete",
            "categoryId",
            "titleImageUrl",
            "mediaList",
            "createDate",
            "fontList",
            "initFont",
            "updateDate",
            "deleteDate",
            "syncTimestamp",
            "paperId",
            "wordCount",
            "plaintextCount",
            "title",
            "noteId",
            "lineSpace",
            "status",
            "duration",
            "mediaCount",
            "mediaDiskSpace",
            "showDate",
            "isTop",
            "address",
            "styleTemplate"
    };

    /**
     * Fixed at construction; both list queries use queryTable when true and queryRawSql when
     * false. queryOne and queryOneFrom ignore it.
     */
    public final boolean paged;

    public NoteLoader(boolean paged) {
        super();
        this.paged = paged;
    }

    @Override
    public List<Note> queryAll(FreshDatabaseHelper helper) {
        // Both branches query the same default table; only the way the SQL is built differs.
        if (paged) return queryTable(helper.getTableName(Note.class), helper);
        return queryRawSql(helper.getTableName(Note.class), helper);
    }

    @Override
    public List<Note> queryAllFrom(String sourceTable, FreshDatabaseHelper helper) {
        if (paged) return queryTable(sourceTable, helper);
        return queryRawSql(sourceTable, helper);
    }

    /**
     * Builds the SELECT by hand instead of calling buildQuery, so the where, order, limit and
     * offset fields are read directly. Returns null for an empty table name or any exception, an
     * empty list when no rows match, and the rows read so far if memory runs out.
     */
    public final List<Note> queryTable(String sourceTable, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(sourceTable))
            return null;

        List<Note> noteList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = helper.getReadableDatabase();

            StringBuilder sb = new StringBuilder();
            // Joins the names with no trailing separator; for example, the first three names give
            // "mid, localId, userGuid".
            for (int idx = 0; idx < columns.length; idx++) {
                sb.append(columns[idx]);
                if (idx < columns.length - 1) sb.append(", ");
            }
            String sqlFormat = String.format("SELECT %s from %s", sb, sourceTable);
            // whereClause is inserted as raw SQL text with no bound arguments, so it must already
            // be a complete condition.
            String where = TextUtils.isEmpty(whereClause) ? null : (" where " + whereClause);
            // orderDirection is used only when orderColumn is set; for example, "createDate" and
            // "DESC" give " ORDER BY createDate DESC".
            String orderBy = TextUtils.isEmpty(orderColumn) ? null : String.format(" ORDER BY %s %s", orderColumn, orderDirection);
            // A limit of 0 means no paging clause at all, and offset is then ignored; limit 20
            // with offset 40 gives " limit 20 offset 40", which selects rows 41 to 60.
            String limitSql = this.limit == 0 ? null : String.format(" limit %s offset %s", this.limit, offset);
            // Clauses are appended in the order SQLite requires: WHERE, then ORDER BY, then LIMIT.
            // Each absent clause contributes an empty string, not the text "null" that formatting
            // a null would produce.
            String sqlSelect = String.format("%s%s%s%s", sqlFormat,
                    TextUtils.isEmpty(where) ? "" : where,
                    TextUtils.isEmpty(orderBy) ? "" : orderBy,
                    TextUtils.isEmpty(limitSql) ? "" : limitSql);
            // No selection arguments are passed, because every value is already written into
            // sqlSelect.
            cursor = db.rawQuery(sqlSelect, null);
            // Columns are looked up by name, so their position in the columns array does not
            // matter.
            while (cursor.moveToNext()) {
                Note note = new Note();
                note.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                note.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                note.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                note.setNoteId(cursor.getString(cursor.getColumnIndex("noteId")));
                note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                note.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                note.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
                note.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
                note.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                note.setPaperId(cursor.getString(cursor.getColumnIndex("paperId")));
                note.setTitleImageUrl(cursor.getString(cursor.getColumnIndex("titleImageUrl")));
                note.setShowDate(cursor.getLong(cursor.getColumnIndex("showDate")));
                note.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                note.setUpdateDate(cursor.getLong(cursor.getColumnIndex("updateDate")));
                note.setDeleteDate(cursor.getLong(cursor.getColumnIndex("deleteDate")));
                note.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                note.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                note.setMediaList(cursor.getString(cursor.getColumnIndex("mediaList")));
                note.setMediaCount(cursor.getInt(cursor.getColumnIndex("mediaCount")));
                note.setMediaDiskSpace(cursor.getInt(cursor.getColumnIndex("mediaDiskSpace")));
                note.setPreImg(cursor.getString(cursor.getColumnIndex("preImg")));
                note.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
                note.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                note.setStyleTemplate(cursor.getString(cursor.getColumnIndex("styleTemplate")));
                note.setInitFont(cursor.getString(cursor.getColumnIndex("initFont")));
                note.setFontList(cursor.getString(cursor.getColumnIndex("fontList")));
                note.setLineSpace(cursor.getString(cursor.getColumnIndex("lineSpace")));
                note.setWordCount(cursor.getInt(cursor.getColumnIndex("wordCount")));
                note.setPlaintextCount(cursor.getInt(cursor.getColumnIndex("plaintextCount")));
                note.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                noteList.add(note);
            }
            // Normal exit; the finally block still closes the cursor before the list reaches the
            // caller.
            return noteList;
        } catch (Exception e) {
            // Any exception discards the partly filled list and reports failure as null, the same
            // value used for an empty table name.
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            // out of memory: keep the notes read so far
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the returns inside try and catch; cursor is still
            // null if opening the database or running the query threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only through the OutOfMemoryError branch, because the try block and the
        // Exception branch both return first.
        return noteList;
    }

    /**
     * Runs the SQL produced by the inherited buildQuery for this table, so filtering and paging
     * follow that method rather than the string building in queryTable. It also reads content,
     * contentText and contentQuery, which queryTable does not. If the result lacks any column read
     * here, getColumnIndex gives -1, the read fails, and the catch turns that into null.
     */
    public final List<Note> queryRawSql(String sourceTable, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(sourceTable))
            return null;

        List<Note> noteList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery(buildQuery(sourceTable), null);
            while (cursor.moveToNext()) {
                Note note = new Note();
                note.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                note.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                note.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                note.setContent(cursor.getString(cursor.getColumnIndex("content")));
                note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                note.setNoteId(cursor.getString(cursor.getColumnIndex("noteId")));
                note.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                note.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
                note.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
                note.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                note.setPaperId(cursor.getString(cursor.getColumnIndex("paperId")));
                note.setContentText(cursor.getString(cursor.getColumnIndex("contentText")));
                note.setTitleImageUrl(cursor.getString(cursor.getColumnIndex("titleImageUrl")));
                note.setShowDate(cursor.getLong(cursor.getColumnIndex("showDate")));
                note.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                note.setUpdateDate(cursor.getLong(cursor.getColumnIndex("updateDate")));
                note.setDeleteDate(cursor.getLong(cursor.getColumnIndex("deleteDate")));
                note.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                note.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                note.setMediaList(cursor.getString(cursor.getColumnIndex("mediaList")));
                note.setMediaCount(cursor.getInt(cursor.getColumnIndex("mediaCount")));
                note.setMediaDiskSpace(cursor.getInt(cursor.getColumnIndex("mediaDiskSpace")));
                note.setPreImg(cursor.getString(cursor.getColumnIndex("preImg")));
                note.setContentQuery(cursor.getString(cursor.getColumnIndex("contentQuery")));
                note.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
                note.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                note.setStyleTemplate(cursor.getString(cursor.getColumnIndex("styleTemplate")));
                note.setInitFont(cursor.getString(cursor.getColumnIndex("initFont")));
                note.setFontList(cursor.getString(cursor.getColumnIndex("fontList")));
                note.setLineSpace(cursor.getString(cursor.getColumnIndex("lineSpace")));
                note.setWordCount(cursor.getInt(cursor.getColumnIndex("wordCount")));
                note.setPlaintextCount(cursor.getInt(cursor.getColumnIndex("plaintextCount")));
                note.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                noteList.add(note);
            }
            return noteList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            // out of memory: keep the notes read so far
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only the OutOfMemoryError branch gets here.
        return noteList;
    }

    /**
     * Returns a Note built from the first row of the buildQuery result, or null when the table
     * name is empty, no row matches or reading fails. The paged flag plays no part here.
     */
    @Override
    public Note queryOneFrom(String sourceTable, FreshDatabaseHelper helper) {
        if (TextUtils.isEmpty(sourceTable))
            return null;

        SQLiteDatabase db;
        Cursor cursor = null;
        Note note;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery(buildQuery(sourceTable), null);
            // The body returns on its first pass, so the loop acts as a check on the first row
            // only; later rows are never read even when the query matches many.
            while (cursor.moveToNext()) {
                note = new Note();
                note.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                note.setLocalId(cursor.getString(cursor.getColumnIndex("localId")));
                note.setNoteId(cursor.getString(cursor.getColumnIndex("noteId")));
                note.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                note.setContent(cursor.getString(cursor.getColumnIndex("content")));
                note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                note.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                note.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
                note.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
                note.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                note.setPaperId(cursor.getString(cursor.getColumnIndex("paperId")));
                note.setContentText(cursor.getString(cursor.getColumnIndex("contentText")));
                note.setTitleImageUrl(cursor.getString(cursor.getColumnIndex("titleImageUrl")));
                note.setShowDate(cursor.getLong(cursor.getColumnIndex("showDate")));
                note.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                note.setUpdateDate(cursor.getLong(cursor.getColumnIndex("updateDate")));
                note.setDeleteDate(cursor.getLong(cursor.getColumnIndex("deleteDate")));
                note.setSyncTimestamp(cursor.getLong(cursor.getColumnIndex("syncTimestamp")));
                note.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                note.setMediaList(cursor.getString(cursor.getColumnIndex("mediaList")));
                note.setMediaCount(cursor.getInt(cursor.getColumnIndex("mediaCount")));
                note.setMediaDiskSpace(cursor.getInt(cursor.getColumnIndex("mediaDiskSpace")));
                note.setPreImg(cursor.getString(cursor.getColumnIndex("preImg")));
                note.setContentQuery(cursor.getString(cursor.getColumnIndex("contentQuery")));
                note.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
                note.setInitFont(cursor.getString(cursor.getColumnIndex("initFont")));
                note.setFontList(cursor.getString(cursor.getColumnIndex("fontList")));
                note.setLineSpace(cursor.getString(cursor.getColumnIndex("lineSpace")));
                note.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                note.setStyleTemplate(cursor.getString(cursor.getColumnIndex("styleTemplate")));
                note.setWordCount(cursor.getInt(cursor.getColumnIndex("wordCount")));
                note.setPlaintextCount(cursor.getInt(cursor.getColumnIndex("plaintextCount")));
                note.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                // Returning inside try still runs the finally block, so the cursor is closed
                // before the caller gets the note.
                return note;
            }
        } catch (Exception e) {
            // Failures are only logged; control falls through to the null return, the same result
            // as finding no row.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError is also swallowed here and ends in null, since there is no
            // partial single result worth keeping.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public Note queryOne(FreshDatabaseHelper helper) {
        // Uses the table registered for Note.class as the source.
        return queryOneFrom(helper.getTableName(Note.class), helper);
    }
}
