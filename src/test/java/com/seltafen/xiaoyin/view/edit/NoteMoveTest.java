package com.seltafen.xiaoyin.view.edit;

import static app.data.StoredRows.storedNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppSteps.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.book.BookMoveDialog;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.home.diary.DiaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Moving a note to another book: a note written in book "travel" is long-pressed in Home's diary list, the
 * action sheet's move entry opens the book list and the tap on "work" stores the note there.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteMoveTest {

    @Test
    public void longPressedNoteMovesToTheChosenBook() {
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        HomeActivity home = EditorSteps.openHome("guid-1");
        EditorSteps.addBook("book-2", "work", "guid-1");
        String localId = EditorSteps.writeNote(home);

        DiaryFragment diary = home.diaryFragment;
        assertTrue(EditorSteps.noteRow(home, localId).performLongClick());
        // llSync, the sheet's first entry, is the move action.
        diary.actionDialog.primaryActionLayout.performClick();

        BookMoveDialog move = diary.moveDialog;
        assertTrue(move.isShowing());
        waitFor(() -> bookRow(move, "book-2") >= 0);
        RecyclerView books = move.binding.recyclerView;
        EditorSteps.layout(books);
        books.findViewHolderForAdapterPosition(bookRow(move, "book-2")).itemView.performClick();
        waitFor(() -> "book-2".equals(storedNote(localId).getBookId()));

        Note stored = storedNote(localId);
        assertEquals("book-2", stored.getBookId());
        assertEquals(1, stored.getStatus());
    }

    private static int bookRow(BookMoveDialog dialog, String localId) {
        for (int i = 0; i < dialog.adapter.getItemCount(); i++) {
            Book book = dialog.adapter.getItem(i);
            if (book != null && localId.equals(book.getLocalId())) {
                return i;
            }
        }
        return -1;
    }
}
