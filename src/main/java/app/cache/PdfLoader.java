/*
 * Loads PDF records from a SQLite table and copies the id, name, path, userGuid, size, createDate
 * and count columns of each row into a PDF object. The SQL comes from the inherited buildQuery.
 * Both the list read and the single-row read first check that the table exists and return null
 * rather than query a missing table. queryAll and queryOne resolve the table from PDF.class and
 * delegate to the From variants.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;
import com.seltafen.xiaoyin.model.PDF;

import java.util.ArrayList;
import java.util.List;

import app.data.QueryBuilder;

/**
 * Suppresses the lint warning about passing getColumnIndex results, which may be -1, directly to
 * the cursor getters.
 */
@SuppressLint("Range")
public class PdfLoader extends QueryBuilder<PDF> {

    @Override
    public List<PDF> queryAll(FreshDatabaseHelper helper) {
        return queryAllFrom(helper.getTableName(PDF.class), helper);
    }

    @Override
    public List<PDF> queryAllFrom(String sourceTable, FreshDatabaseHelper helper) {
        // An empty name and a table that does not exist both give null, like a failed query; an
        // existing table with no matching rows gives an empty list.
        if (TextUtils.isEmpty(sourceTable) || !helper.tableExists(sourceTable)) return null;
        List<PDF> pdfList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery(buildQuery(sourceTable), null);
            while (cursor.moveToNext()) {
                PDF pdf = new PDF();
                pdf.setId(cursor.getInt(cursor.getColumnIndex("id")));
                pdf.setName(cursor.getString(cursor.getColumnIndex("name")));
                pdf.setPath(cursor.getString(cursor.getColumnIndex("path")));
                pdf.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                pdf.setSize(cursor.getString(cursor.getColumnIndex("size")));
                pdf.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                pdf.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                pdfList.add(pdf);
            }
            // An exception drops the rows read so far and falls through to the null return. There
            // is no OutOfMemoryError branch, so that error propagates after the finally block
            // closes the cursor.
            return pdfList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs for the return inside try as well as after a caught exception; it closes the
            // cursor only if the query produced one that is still open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public PDF queryOne(FreshDatabaseHelper helper) {
        return queryOneFrom(helper.getTableName(PDF.class), helper);
    }

    @Override
    public PDF queryOneFrom(String sourceTable, FreshDatabaseHelper helper) {
        // Same existence check as queryAllFrom. Only the first row of the buildQuery result
        // becomes a PDF, and no row, a missing table or an exception all give null.
        if (TextUtils.isEmpty(sourceTable) || !helper.tableExists(sourceTable)) return null;
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery(buildQuery(sourceTable), null);
            // Returns on the first pass, so later rows are never read; the finally block still
            // closes the cursor.
            while (cursor.moveToNext()) {
                PDF pdf = new PDF();
                pdf.setId(cursor.getInt(cursor.getColumnIndex("id")));
                pdf.setName(cursor.getString(cursor.getColumnIndex("name")));
                pdf.setPath(cursor.getString(cursor.getColumnIndex("path")));
                pdf.setUserGuid(cursor.getString(cursor.getColumnIndex("userGuid")));
                pdf.setSize(cursor.getString(cursor.getColumnIndex("size")));
                pdf.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                pdf.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                return pdf;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
}
