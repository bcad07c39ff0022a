package presenter;

import android.text.TextUtils;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.PDF;
import com.seltafen.xiaoyin.model.User;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.BasePresenter;
import app.cache.NoteLoader;
import app.cache.PdfLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.VipUtils;
import app.util.FileUtils;
import app.util.SettingsStore;

/**
 * Holds the export filter (books, date range, order) of the export screen, loads the notes it
 * covers and the PDFs already exported. The filter matches the one NotePdfExporter queries:
 * notes of the user with isDelete 0 or 3 whose showDate lies in startTime..endTime, in the
 * selected books (all books when none is selected).
 */
public class ExportPresenter implements BasePresenter {
    public final ExportView view;
    public User user;
    /** Start and end of the range, in milliseconds, both inclusive. */
    public long startTime;
    public long endTime;
    /** Passed on to the export as its order flag. */
    public boolean ascending = true;
    /** Whether the user has picked a range; until then it spans all notes. */
    public boolean rangeSet;
    public final List<Book> selectedBooks = new ArrayList<>();
    /** All exportable notes of the user, and those the filter covers. */
    public List<Note> allNotes = new ArrayList<>();
    public List<Note> notes = new ArrayList<>();
    public List<PDF> pdfs = new ArrayList<>();

    public ExportPresenter(ExportView view) {
        this.view = view;
        this.user = SettingsStore.getInstance().getUser();
    }

    /**
     * Loads the notes again and applies the filter.
     */
    @Override
    public void start() {
        allNotes = new ArrayList<>();
        notes = new ArrayList<>();
        QueryBuilder<Note> builder = new NoteLoader(false);
        builder.setWhereClause("(isDelete='0' or isDelete='3')").setOrderColumn("showDate").setOrderDirection("ASC");
        List<Note> list = AppDatabase.getInstance().queryList(builder);
        if (list != null && user != null) {
            for (Note note : list) {
                if (user.getGuid() != null && user.getGuid().equals(note.getUserGuid())) {
                    allNotes.add(note);
                }
            }
        }
        if (!rangeSet) {
            startTime = allNotes.isEmpty() ? 0 : allNotes.get(0).getShowDate();
            endTime = allNotes.isEmpty() ? 0 : allNotes.get(allNotes.size() - 1).getShowDate();
        }
        for (Note note : allNotes) {
            if (note.getShowDate() >= startTime && note.getShowDate() <= endTime && inSelectedBooks(note)) {
                notes.add(note);
            }
        }
        view.onNotesLoaded(notes);
    }

    /**
     * A note with an empty bookId belongs to the book whose local id is the user's guid, as in
     * NotePdfExporter.
     */
    private boolean inSelectedBooks(Note note) {
        if (selectedBooks.isEmpty()) {
            return true;
        }
        for (Book book : selectedBooks) {
            if (book.getLocalId() == null) {
                continue;
            }
            if (book.getLocalId().equalsIgnoreCase(note.getBookId())) {
                return true;
            }
            if (book.getLocalId().equalsIgnoreCase(book.getUserGuid()) && TextUtils.isEmpty(note.getBookId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the user's exported PDFs, newest first.
     */
    public void refresh() {
        pdfs = new ArrayList<>();
        QueryBuilder<PDF> builder = new PdfLoader();
        builder.setOrderColumn("createDate").setOrderDirection("DESC");
        List<PDF> list = AppDatabase.getInstance().queryList(builder);
        if (list != null && user != null) {
            for (PDF pdf : list) {
                if (user.getGuid() != null && user.getGuid().equals(pdf.getUserGuid())) {
                    pdfs.add(pdf);
                }
            }
        }
        view.onPdfsLoaded(pdfs);
    }

    /**
     * The books the export covers, as ExportManager.startExport takes them; empty means all books.
     */
    public List<Book> getNotes() {
        return selectedBooks;
    }

    /**
     * Deletes the file and its record.
     */
    public void deletePdf(PDF pdf) {
        if (!TextUtils.isEmpty(pdf.getPath())) {
            File file = new File(pdf.getPath());
            if (file.exists()) {
                file.delete();
            }
            AppDatabase.getInstance().delete(PDF.class, "path=?", pdf.getPath());
        }
        pdfs.remove(pdf);
    }

    public void sharePdf(PDF pdf) {
        if (TextUtils.isEmpty(pdf.getPath()) || !new File(pdf.getPath()).exists()) {
            view.showMessage("文件不存在");
            return;
        }
        view.openFile(FileUtils.uriForOpenFile(XYApplication.getInstance(), pdf.getPath()));
    }

    /**
     * Takes the dates of DatePickerDialog (yyyy/MM/dd); a start of "-1" means from the first note.
     */
    public void setDateRange(String start, String end) {
        startTime = "-1".equals(start) ? 0 : parseDay(start);
        Calendar dayAfter = Calendar.getInstance();
        dayAfter.setTimeInMillis(parseDay(end));
        dayAfter.add(Calendar.DATE, 1);
        endTime = dayAfter.getTimeInMillis() - 1;
        rangeSet = true;
    }

    private static long parseDay(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(day);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public void setSelectedBooks(List<Book> books) {
        selectedBooks.clear();
        if (books != null) {
            selectedBooks.addAll(books);
        }
    }

    public String getRangeText() {
        if (allNotes.isEmpty()) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return String.format("%s-%s", format.format(new Date(startTime)), format.format(new Date(endTime)));
    }

    public String getBookText() {
        if (selectedBooks.isEmpty()) {
            return "全部本子";
        }
        StringBuilder builder = new StringBuilder();
        for (Book book : selectedBooks) {
            if (builder.length() != 0) {
                builder.append("、");
            }
            builder.append(book.getName());
        }
        return builder.toString();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * True when the user has no note to export at all.
     */
    public boolean hasNoNotes() {
        return allNotes.isEmpty();
    }

    /**
     * Export is a VIP feature.
     */
    public boolean isExportAllowed() {
        return VipUtils.isVip(user);
    }

    /**
     * True when the filter covers no note.
     */
    public boolean isSelectionEmpty() {
        return notes.isEmpty();
    }

    /**
     * Clears the book selection.
     */
    public void resetFilter() {
        selectedBooks.clear();
    }
}
