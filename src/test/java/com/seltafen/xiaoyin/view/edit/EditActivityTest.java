package com.seltafen.xiaoyin.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.recycler.LoadMoreAdapter;
import app.util.SettingsStore;
import app.webbridge.EditorBridge;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Notes jobs through the editor, from the home screen of a signed-in user: write and save a new note in a book, open
 * one from the diary list and change it, delete one from the editor. Robolectric runs no JavaScript, so the test
 * drives EditorBridge as the editor page would.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private HomeActivity home;

    @Before
    public void signInAndOpenHome() {
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        SettingsStore.getInstance().saveUser(user);
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Splash makes the tables in the background while it opens Home.
        idle(() -> AppDatabase.getInstance().tableExists("Book") && AppDatabase.getInstance().tableExists("HistoryNote"));
        Book book = new Book();
        book.setLocalId("book-1");
        book.setName("travel");
        book.setUserGuid("guid-1");
        AppDatabase.getInstance().insert(book);
        SettingsStore.getInstance().setMainBookId("book-1");
        home = (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
    }

    /** Home's button opens the editor on the current book; the page's typing and final save store the note there. */
    @Test
    public void newNoteIsSavedInTheCurrentBook() {
        home.binding.radiusFrame.performClick();
        EditActivity edit = (EditActivity) start(shadowOf(home).getNextStartedActivity());
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");

        Note note = stored(edit.presenter.note.getLocalId());
        assertNotNull(note);
        assertEquals("Day one", note.getTitle());
        assertEquals("book-1", note.getBookId());
        assertEquals("guid-1", note.getUserGuid());
        assertTrue(edit.isFinishing());
    }

    /** A note tapped in the diary list opens in the editor with its content; the change is saved to the same row. */
    @Test
    public void listedNoteOpensAndItsChangeIsSaved() {
        String localId = writeNote();
        EditActivity edit = openFromList(localId);
        assertEquals("<p>Sunny</p>", edit.presenter.note.getContent());
        type(edit, "Day one", "<p>Rain</p>", "Rain");

        assertEquals("Rain", stored(localId).getContentQuery());
        assertEquals(1, AppDatabase.getInstance().count(Note.class, "localId=?", localId));
    }

    /** The editor's more sheet deletes the open note: it goes to the dustbin (isDelete 2) and the editor closes. */
    @Test
    public void noteIsDeletedFromTheEditor() {
        String localId = writeNote();
        EditActivity edit = openFromList(localId);
        edit.binding.moreImage.performClick();
        EditMoreInfoDialog sheet = (EditMoreInfoDialog) ShadowDialog.getLatestDialog();
        // menuLayout is the sheet's bottom entry (tvBottom: the binding looks its views up in name order).
        sheet.binding.menuLayout.performClick();
        idle(edit::isFinishing);

        assertEquals(2, stored(localId).getIsDelete());
        assertTrue(edit.isFinishing());
    }

    private String writeNote() {
        home.binding.radiusFrame.performClick();
        EditActivity edit = (EditActivity) start(shadowOf(home).getNextStartedActivity());
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        return edit.presenter.note.getLocalId();
    }

    /** Taps the note's row in Home's diary list, as the list shows it after the save. */
    private EditActivity openFromList(String localId) {
        RecyclerView list = home.diaryFragment.recyclerView;
        idle(() -> position(list, localId) >= 0);
        int position = position(list, localId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (EditActivity) start(shadowOf(home).getNextStartedActivity());
    }

    private static int position(RecyclerView list, String localId) {
        LoadMoreAdapter<?> adapter = (LoadMoreAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Note && localId.equals(((Note) item).getLocalId())) {
                return i;
            }
        }
        return -1;
    }

    private static Activity start(Intent intent) {
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page reports an edit, then the close button asks it for its content and it answers with onSave. */
    private static void type(EditActivity edit, String title, String html, String text) {
        EditorBridge bridge = edit.binding.webView.getInterface();
        bridge.onTextChange(true, title, html, text, text, text.length(), text.length());
        idle(() -> edit.presenter.isContentChanged());
        edit.binding.closeImage.performClick();
        bridge.onSave(true, true, title, html, text, text, "");
        idle(edit::isFinishing);
    }

    private static Note stored(String localId) {
        QueryBuilder<Note> query = new NoteLoader(false);
        query.setWhereClause("localId='" + localId + "'");
        return AppDatabase.getInstance().queryOne(query);
    }

    private static void idle(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
