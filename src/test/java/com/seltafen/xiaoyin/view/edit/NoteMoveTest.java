package com.seltafen.xiaoyin.view.edit;

import static com.seltafen.xiaoyin.view.edit.EditorSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.LoadMoreAdapter;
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
 * Job 34, moving a note to another book: a note written in book "travel" is long-pressed in Home's diary list, the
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
        EditActivity edit = EditorSteps.newNote(home);
        EditorSteps.type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        String localId = edit.presenter.note.getLocalId();

        DiaryFragment diary = home.diaryFragment;
        RecyclerView list = diary.recyclerView;
        idle(() -> list.getAdapter().getItemCount() > 0 && row(list, localId) >= 0);
        int position = row(list, localId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performLongClick());
        // llSync, the sheet's first entry, is the move action.
        diary.actionDialog.primaryActionLayout.performClick();

        BookMoveDialog move = diary.moveDialog;
        assertTrue(move.isShowing());
        idle(() -> bookRow(move, "book-2") >= 0);
        RecyclerView books = move.binding.recyclerView;
        books.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        books.layout(0, 0, 720, 2000);
        books.findViewHolderForAdapterPosition(bookRow(move, "book-2")).itemView.performClick();
        idle(() -> "book-2".equals(EditorSteps.stored(localId).getBookId()));

        Note stored = EditorSteps.stored(localId);
        assertEquals("book-2", stored.getBookId());
        assertEquals(1, stored.getStatus());
    }

    private static int row(RecyclerView list, String localId) {
        LoadMoreAdapter<?> adapter = (LoadMoreAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Note && localId.equals(((Note) item).getLocalId())) {
                return i;
            }
        }
        return -1;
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
