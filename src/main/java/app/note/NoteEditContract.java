/*
 * Presenter contract for a note list: it holds the selected book, gives sync status text, and
 * deletes or moves notes by their position in the list.
 */
package app.note;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;

import app.mvp.DiaryModel;

public interface NoteEditContract extends DiaryModel{
    Book getBook();

    void setBook(Book book);

    String getSyncStatusText();

    void deleteNote(Note note, int position);

    void moveNote(Book book, Note note, int position);
}
