package presenter;

import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.PDF;

import java.util.List;

/**
 * The export screen as {@link ExportPresenter} drives it.
 */
public interface ExportView {

    void showMessage(String message);

    /**
     * Opens a PDF file in another app.
     */
    void openFile(String path);

    /**
     * The notes that the current filter (books and date range) covers.
     */
    void onNotesLoaded(List<Note> notes);

    /**
     * The PDFs the user has exported, newest first.
     */
    void onPdfsLoaded(List<PDF> pdfs);
}
