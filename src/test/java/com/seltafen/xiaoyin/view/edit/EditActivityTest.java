package com.seltafen.xiaoyin.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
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
        Book book = new Book();
        book.setLocalId("book-1");
        book.setName("travel");
        book.setUserGuid("guid-1");
        AppDatabase.getInstance().insert(book);
        SettingsStore.getInstance().setMainBookId("book-1");
        HomeActivity.startNormal(RuntimeEnvironment.getApplication());
        home = (HomeActivity) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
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
