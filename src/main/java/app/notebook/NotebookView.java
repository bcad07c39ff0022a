package app.notebook;

import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.model.Book;

import java.util.List;

/**
 * The home screen as {@link NotebookPresenter} drives it: the book list, the unread badge,
 * announcements and the prompts.
 */
public interface NotebookView {

    /**
     * Shows the books; a negative position keeps the current selection.
     */
    void onBooksLoaded(List<Book> books, int position);

    void onBookAdded(Book book);

    void onBookChanged(Book book, int position);

    void showAnnouncement(Announcement announcement);

    void onUnreadCountChanged(int count);

    void onShowMessage(String message);

    void onShowError(String message);

    /**
     * Asks the user to rate the app.
     */
    void showRatingDialog();

    /**
     * Tells the user that the membership has expired.
     */
    void showVipPrompt(String message);
}
