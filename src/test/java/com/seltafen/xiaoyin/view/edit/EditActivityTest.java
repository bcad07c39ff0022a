package com.seltafen.xiaoyin.view.edit;

import static app.data.StoredRows.storedNote;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.newNote;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.openFromList;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.openHome;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.type;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.writeNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.os.Looper;

import app.data.AppDatabase;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Notes jobs through the editor, from the home screen of a signed-in user: write and save a new note in a book, open
 * one from the diary list and change it, delete one from the editor; the first new note brings the rating dialog.
 * Robolectric runs no JavaScript, so the test drives EditorBridge as the editor page would.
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
        home = openHome("guid-1");
    }

    /** Home's button opens the editor on the current book; the page's typing and final save store the note there. */
    @Test
    public void newNoteIsSavedInTheCurrentBook() {
        EditActivity edit = newNote(home);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");

        Note note = storedNote(edit.presenter.note.getLocalId());
        assertNotNull(note);
        assertEquals("Day one", note.getTitle());
        assertEquals("book-1", note.getBookId());
        assertEquals("guid-1", note.getUserGuid());
        assertTrue(edit.isFinishing());
    }

    /** A note tapped in the diary list opens in the editor with its content; the change is saved to the same row. */
    @Test
    public void listedNoteOpensAndItsChangeIsSaved() {
        String localId = writeNote(home);
        EditActivity edit = openFromList(home, localId);
        assertEquals("<p>Sunny</p>", edit.presenter.note.getContent());
        type(edit, "Day one", "<p>Rain</p>", "Rain");

        assertEquals("Rain", storedNote(localId).getContentQuery());
        assertEquals(1, AppDatabase.getInstance().count(Note.class, "localId=?", localId));
    }

    /** The editor's more sheet deletes the open note: it goes to the dustbin (isDelete 2) and the editor closes. */
    @Test
    public void noteIsDeletedFromTheEditor() {
        String localId = writeNote(home);
        EditActivity edit = openFromList(home, localId);
        edit.binding.moreImage.performClick();
        EditMoreInfoDialog sheet = (EditMoreInfoDialog) ShadowDialog.getLatestDialog();
        // menuLayout is the sheet's bottom entry (tvBottom: the binding looks its views up in name order).
        sheet.binding.menuLayout.performClick();
        waitFor(edit::isFinishing);

        assertEquals(2, storedNote(localId).getIsDelete());
        assertTrue(edit.isFinishing());
    }

    /** The first new note saved brings Home's rating dialog, whose button opens the market; the second doesn't. */
    @Test
    public void firstNewNoteBringsTheRatingDialog() {
        writeNote(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        assertTrue("rating asked", waitFor(() -> ratingDialogs() == 1));
        MsgDialog rating = (MsgDialog) ShadowDialog.getLatestDialog();

        writeNote(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        assertFalse("asked once", waitFor(() -> ratingDialogs() == 2));
        rating.binding.timeText.performClick();
        assertEquals("market://details?id=com.seltafen.xiaoyin", shadowOf(home).getNextStartedActivity().getDataString());
    }

    private static long ratingDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MsgDialog
                && "去好评".equals(((MsgDialog) d).binding.timeText.getText().toString())).count();
    }
}
