package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seltafen.xiaoyin.model.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.cache.NoteLoader;
import app.setup.ModelConfigurator;

/** The local note store: XYApplication opens guying.db, Splash's ModelConfigurator makes the tables. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Before
    public void createTables() {
        ModelConfigurator.init();
        ModelConfigurator.configure();
    }

    private static Note note(String localId, String title) {
        Note note = new Note();
        note.setLocalId(localId);
        note.setUserGuid("u1");
        note.setTitle(title);
        note.setContent("<p>" + title + "</p>");
        note.setCreateDate(1000L);
        note.setUpdateDate(2000L);
        return note;
    }

    private static List<Note> notesWhere(String where) {
        return AppDatabase.getInstance().queryList(new NoteLoader(false).setWhereClause(where));
    }

    @Test
    public void savedNoteIsReadBackWithItsColumns() {
        assertEquals(true, AppDatabase.getInstance().insert(note("n1", "first")));

        List<Note> notes = notesWhere("localId='n1'");
        assertEquals(1, notes.size());
        assertEquals("first", notes.get(0).getTitle());
        assertEquals("u1", notes.get(0).getUserGuid());
        assertEquals(2000L, notes.get(0).getUpdateDate());
    }

    @Test
    public void updateCountAndDeleteWorkOnTheMatchingRowsOnly() {
        AppDatabase db = AppDatabase.getInstance();
        db.insert(note("a", "one"));
        db.insert(note("b", "two"));

        Note changed = note("a", "changed");
        db.update(changed, "localId='a'");
        assertEquals("changed", notesWhere("localId='a'").get(0).getTitle());
        assertEquals("two", notesWhere("localId='b'").get(0).getTitle());
        assertEquals(2L, db.count(Note.class, "userGuid=?", "u1"));

        db.delete(Note.class, "localId=?", "a");
        assertEquals(1, notesWhere("userGuid='u1'").size());
        assertNull(db.queryOne(new NoteLoader(false).setWhereClause("localId='a'")));
    }
}
