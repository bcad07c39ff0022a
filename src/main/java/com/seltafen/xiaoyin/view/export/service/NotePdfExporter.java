/*
 * Exports the user's notes to one merged PDF. The constructor queries the notes, export() writes a
 * leading PDF through PdfExporter, and startPageExport() renders each note in the ExportWebView
 * and prints it to its own cached PDF. Callbacks drive the loop: onDataFinish prints the page, and
 * each print result advances exportIndex and re-enters exportNext() on a new thread. After the
 * last note, the files in pagePaths are merged, recorded in the database and announced over
 * EventBus. The constructor must run before export().
 */
package com.seltafen.xiaoyin.view.export.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.MediaList;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.PDF;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import app.export.ExportManager;
import app.export.PdfExporter;
import app.export.PdfMerger;

import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.UserHolder;

import app.cache.NoteLoader;

import app.data.AppDatabase;
import app.data.QueryBuilder;

import app.base.BasePresenter;

public class NotePdfExporter implements BasePresenter {
    /**
     * Page PDFs in merge order: the file from export() first, then one per note that printed
     * successfully.
     */
    public final List<String> pagePaths = new ArrayList<>();
    public final boolean ascending;
    public final String cacheDir;
    public String pdfPath;
    public final User user;
    public List<Book> books;
    public final long startTime;
    public final long endTime;
    public List<Note> notes;
    public final ExportWebView webView;
    /**
     * Index of the next note to render. It advances after every print attempt, so a failed note is
     * skipped, not retried.
     */
    public int exportIndex;

    /**
     * Runs the note query at once, so notes is filled before export() is called.
     */
    public NotePdfExporter(ExportWebView webView, String type, List<Book> books, long startTime, long endTime,
                           boolean ascending) {
        this.webView = webView;
        this.startTime = startTime;
        this.endTime = endTime;
        this.books = books;
        this.ascending = ascending;
        this.user = SettingsStore.getInstance().getUser();
        this.cacheDir = String.format("%s/cache_pdf/", XYApplication.getInstance().getFilesDir());
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        start();
    }

    /**
     * The page is printed later, when the web view reports onDataFinish.
     */
    private void loadNote(Note note) {
        webView.loadNote(note, UserHolder.getUser(), FileUtils2.getImageDir(XYApplication.getInstance()), 1, ThemeUtils.isDarkMode());
        webView.loadHeader(note);
    }

    /**
     * Past the last note, merges pagePaths into a new file and notifies on the main thread.
     * Otherwise it fetches the note's media on the calling thread and posts the load, which leads
     * back here through the print callbacks.
     */
    public final void exportNext() {
        if (exportIndex >= notes.size()) {
            String[] paths = new String[pagePaths.size()];
            for (int i = 0; i < pagePaths.size(); i++) {
                String path = pagePaths.get(i);
                paths[i] = path;
            }
            String outputPath = createOutputPath();
            pdfPath = outputPath;
            PdfMerger.mergePdfs(paths, outputPath);
            PDF pdf = savePdfRecord();
            ApiClient.runOnMainThread(() -> notifyExportFinished(pdf));
        } else {
            Note noteItem = notes.get(exportIndex);
            prepareNoteMedia(exportIndex, noteItem);
            DeviceUtils.post(() -> loadNote(noteItem));
        }
    }

    public static void notifyExportFinished(PDF pdf) {
        ToastUtils.showTextToastLong(XYApplication.getInstance(), "导出完成");
        EventBus.getDefault().post(pdf);
        ExportManager.exporting = false;
    }

    /**
     * Uses the zero-based index, so the first of five notes reads 0/5.
     */
    private void postProgress(int index) {
        EventBus.getDefault().post(new ExportProgress(String.format("正在下载%s/%s篇笔记图片...", index, notes.size())));
    }

    /**
     * With no notes, the flag is cleared and nothing is merged or saved. The listener is installed
     * before the first exportNext(), because the load that call posts ends in onDataFinish.
     */
    public final void startPageExport() {
        if (notes.size() == 0) {
            ExportManager.exporting = false;
        } else {
            webView.setOnJavaScriptListener(new ExportWebView.EditorListener() {
                @Override
                public void onPageReady() {

                }

                @Override
                public void onDataFinish() {
                    DeviceUtils.postDelayed(() -> exportPage(), 300);
                }

                private void exportPage() {
                    webView.hideFooter();
                    // Page files are named by the current millisecond time inside cacheDir.
                    String path = cacheDir + System.currentTimeMillis() + ".pdf";
                    WebViewPdfPrinter.printToPdf(webView, path, new WebViewPdfPrinter.PdfCallback() {
                        @Override
                        public void onSuccess() {
                            pagePaths.add(path);
                            exportIndex++;
                            // A new thread runs the next step, so its downloads and merge stay off
                            // the print callback's thread.
                            new Thread(() -> exportNext()).start();
                        }

                        @Override
                        public void onFailure() {
                            // A failed page is dropped, but the loop still moves on.
                            exportIndex++;
                            new Thread(() -> exportNext()).start();
                        }
                    });
                }
            });
            exportNext();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void start() {
        // Matches the user's notes with isDelete 0 or 3 and showDate inside the inclusive range,
        // narrowed by book when books are given.
        String whereClause;
        // 查询按书本排的情况
        if (books != null && books.size() != 0) {
            String whereClause1 = "userGuid='%s' and (isDelete='%s' or isDelete='%s') and showDate>='%s' and showDate<='%s'";
            whereClause1 = String.format(whereClause1, user.getGuid(), 0, 3, startTime, endTime);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < books.size(); i++) {
                Book bookItem = books.get(i);
                // A book whose localId equals its userGuid (ignoring case) also takes notes with
                // an empty bookId. For books b1 and u1, where only u1 matches, the clause reads
                // bookId='b1' or (bookId='u1' or bookId='').
                if (!bookItem.getUserGuid().equalsIgnoreCase(bookItem.getLocalId())) {
                    builder.append(String.format("bookId='%s'", bookItem.getLocalId()));
                } else {
                    builder.append(String.format("(bookId='%s' or bookId='')", bookItem.getLocalId()));
                }
                // 只有没到最后一本书时才加 "or"
                if (i != books.size() - 1) {
                    builder.append(" or ");
                }
            }
            // 拼接每篇笔记本被选中的where子句
            whereClause = String.format("%s and (%s)", whereClause1, builder);
        } else {// 通过日期范围查询
            String whereClause0 = "userGuid='%s' and (isDelete='%s' or isDelete='%s') and showDate>='%s' and showDate<='%s'";
            whereClause = String.format(whereClause0, user.getGuid(), 0, 3, startTime, endTime);
        }
        // 加载导出笔记
        QueryBuilder<Note> queryBuilder = new NoteLoader(false);
        queryBuilder.setWhereClause(whereClause)
                .setOrderColumn("showDate")
                .setOrderDirection(ascending ? "DESC" : "ASC");
        notes = AppDatabase.getInstance().queryList(queryBuilder);
    }

    /**
     * Null or empty-content notes get no progress and no downloads.
     */
    public final void prepareNoteMedia(int index, Note note) {
        if (note == null || TextUtils.isEmpty(note.getContent())) {
            return;
        }
        ApiClient.runOnMainThread(() -> postProgress(index));
        Type type = new TypeToken<List<MediaList>>() {
        }.getType();
        List<MediaList> mediaLists = JsonUtils.fromJsonType(note.getMediaList(), type);
        if (mediaLists == null || mediaLists.size() == 0) {
            return;
        }
        for (MediaList list : mediaLists) {
            FileUtils2.downloadFile(user, list.getFileName());
        }
    }

    /**
     * Does nothing until start() has produced a list. On an exception, it deletes any file at
     * pdfPath and clears the exporting flag.
     */
    public void export() {
        if (notes == null) return;
        try {
            Objects.toString(XYApplication.getInstance().getFilesDir());
            String outputPath = String.format("%s/cache_pdf/", XYApplication.getInstance().getFilesDir()) + FileUtils2.generateId() + ".pdf";
            pdfPath = outputPath;
            PdfExporter.exportPdf(outputPath);
            pagePaths.add(outputPath);
            pdfPath = "";
            startPageExport();
        } catch (Exception ex) {
            ex.printStackTrace();
            File file = new File(pdfPath);
            if (file.exists()) {
                file.delete();
            }
            ExportManager.exporting = false;
        }
    }

    /**
     * The postfix is five digits of the millisecond time without its last digit: a value ending in
     * 123456 gives 12345.
     */
    public final String createOutputPath() {
        long timestamp = System.currentTimeMillis();
        int length = String.valueOf(timestamp).length();
        String postfix = String.valueOf(timestamp).substring(length - 6, length - 1);
        String fileName = String.format("xiaoyin_%s_%s.pdf", DateUtils.formatDate(timestamp), postfix);
        String dir = XYApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + "/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir + fileName;
    }

    /**
     * Count is every queried note, including any whose page failed to print.
     */
    public final PDF savePdfRecord() {
        File file = new File(pdfPath);
        PDF pdf = new PDF();
        pdf.setName(file.getName());
        pdf.setPath(pdfPath);
        pdf.setSize(String.format("%sKB", FileUtils.getFileSize(pdfPath) / 1000));
        pdf.setCount(notes.size());
        pdf.setCreateDate(System.currentTimeMillis());
        pdf.setUserGuid(user.getGuid());
        AppDatabase.getInstance().insert(pdf);
        return pdf;
    }
}
