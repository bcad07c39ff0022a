/*
 * Each test writes its rows straight into AppDatabase and syncs. It keeps install A's state with
 * Install.leave, then plays install B with freshInstallLogsIn. It acts on B through the
 * presenters' static helpers and syncs again. Finally it resumes A and syncs, so A must take B's
 * changes from the backend. sync() waits for a TYPE_EVENT_SYNC_FINISH event counted by onEvent and
 * checks AppConfig.syncFailed. signUp registers a fresh email and subscribes before each test.
 * wipeDevice unsubscribes and deletes that user's rows after it.
 */
package app.sync2;

import static app.data.StoredRows.storedNote;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppSteps.waitFor;

import app.cache.BookQuery;
import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.StoredRows;
import app.notebook.NotebookPresenter;
import app.note.NotePresenter;
import app.presenter.DustbinCallback;
import app.presenter.DustbinLoadTask;
import app.util.FileUtils2;
import app.util.SettingsStore;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.LocalMedia;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.store.SignedInUser;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

/**
 * Two installs of the app, one user, one backend stand-in. One JVM runs one app, so an install is
 * played by its local rows and sync settings: install A signs up and syncs; a fresh install B
 * (no rows, no settings) logs the same user in through LoginActivity and syncs; switching back
 * puts A's rows and settings in place again. Every sync is AppRefresher's pass.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoInstallsSyncTest {

    private static final String PASSWORD = "secret123";

    private int syncsFinished;
    private User user;
    private String email;

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Before
    public void signUp() throws Exception {
        // nanoTime gives each test's signUp its own address, so accounts made earlier in the same
        // JVM do not clash.
        email = "two" + System.nanoTime() + "@example.com";
        user = SignedInUser.register(presenter -> presenter.registerWithEmail(email, PASSWORD));
        // Subscribing after registration means events from before this line are never counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void wipeDevice() {
        EventBus.getDefault().unregister(this);
        wipe();
    }

    @Test
    public void booksNotesAndBookDeleteReachTheOtherInstall() throws Exception {
        Book book = new Book();
        book.setLocalId(FileUtils2.generateId());
        book.setName("Travel");
        book.setColorHex("E9D3BB");
        book.setUpdateDate(System.currentTimeMillis());
        book.setSort(System.currentTimeMillis());
        book.setUserGuid(user.getGuid());
        book.setStatus(1);
        // Book and note go in directly, without a screen; the sync below is what sends them to the
        // backend.
        AppDatabase.getInstance().insert(book);
        Note note = newNote("In the book");
        note.setBookId(book.getLocalId());
        AppDatabase.getInstance().insert(note);
        sync();
        // The snapshot is taken after A's sync, so A keeps its synced rows and deletion times.
        Install a = Install.leave(user);

        freshInstallLogsIn();
        assertNotNull("book on B", book(book.getLocalId()));
        assertEquals("note on B", book.getLocalId(), storedNote(note.getLocalId()).getBookId());
        // blockingFirst waits for the first value the deletion emits, so the deletion is done
        // before B syncs.
        Observable.<String>create(e -> NotebookPresenter.applyBookDeletion(book(book.getLocalId()), true, e)).blockingFirst();
        sync();

        // A gets back its rows from before the deletion, so only its sync can tell it the book is
        // gone.
        a.resume();
        sync();
        assertNull("book deleted on A", book(book.getLocalId()));
        // Deleting the book keeps its note and clears the note's bookId to an empty string.
        assertEquals("note kept, out of the book", "", storedNote(note.getLocalId()).getBookId());
    }

    @Test
    public void softDeleteRestoreAndPurgeReachTheOtherInstall() throws Exception {
        Note kept = newNote("Soft deleted");
        Note restored = newNote("Restored");
        Note purged = newNote("Purged");
        AppDatabase.getInstance().insert(kept);
        AppDatabase.getInstance().insert(restored);
        AppDatabase.getInstance().insert(purged);
        sync();
        Install a = Install.leave(user);

        freshInstallLogsIn();
        // All three are soft-deleted on B and synced, then one is restored and one purged, so A
        // must apply both steps.
        for (Note n : new Note[]{kept, restored, purged}) {
            Observable.<String>create(e -> NotePresenter.markNoteDeleted(storedNote(n.getLocalId()), e)).blockingFirst();
        }
        sync();
        // A proxy that answers every callback with null; the test checks stored rows, not the
        // dustbin's screen.
        DustbinLoadTask dustbin = new DustbinLoadTask((DustbinCallback) Proxy.newProxyInstance(
                DustbinCallback.class.getClassLoader(), new Class<?>[]{DustbinCallback.class}, (p, m, args) -> null));
        dustbin.restoreNote(storedNote(restored.getLocalId()), 0);
        dustbin.deleteNote(storedNote(purged.getLocalId()), 0);
        sync();
        assertNull("purged on B", storedNote(purged.getLocalId()));

        a.resume();
        sync();
        // isDelete 1 is the soft-deleted state and 0 the restored one.
        assertEquals("soft-deleted on A", 1, storedNote(kept.getLocalId()).getIsDelete());
        assertEquals("restored on A", 0, storedNote(restored.getLocalId()).getIsDelete());
        assertNull("purged on A", storedNote(purged.getLocalId()));
    }

    @Test
    public void noteImageIsUploadedAndComesBackOnTheOtherInstall() throws Exception {
        Note note = newNote("With image");
        // For "note_abc.jpg" the media localId below becomes "abc": the part before the first dot,
        // with "note_" removed.
        String name = "note_" + FileUtils2.generateId() + ".jpg";
        // The directories are made first so the file path below has somewhere to be written.
        FileUtils2.createDirectories(XYApplication.getInstance());
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(new File(FileUtils2.getFilePath(name)).toPath(), bytes);
        note.setContent("<p><img src=\"" + name + "\"></p>");
        note.setMediaList("[{\"fileName\":\"" + name + "\",\"localId\":\"" + name.split("\\.")[0].replace("note_", "")
                + "\",\"size\":0,\"type\":1}]");
        note.setMediaCount(1);
        AppDatabase.getInstance().insert(note);
        // The note is recorded as having this media file, which lets the sync upload it;
        // uploadType 1 is then asserted as the uploaded mark.
        LocalMediaRecorder.saveNoteMedia(note, name);
        sync();
        assertEquals("uploaded", 1, AppDatabase.getInstance().count(LocalMedia.class, "name=? and uploadType=?", name, "1"));

        // The snapshot is dropped because this test never returns to A.
        Install.leave(user);
        // Removing the file, and asserting that it existed, makes the later exists check prove a
        // download.
        assertTrue("no file on a fresh install", FileUtils2.deleteFile(name));
        freshInstallLogsIn();
        Note pulled = storedNote(note.getLocalId());
        // The pulled note names the image as its preview, which is the name passed to the
        // download.
        assertEquals("preview image", name, pulled.getPreImg());
        // The download runs for the user B just logged in, after B's sync.
        FileUtils2.downloadFile(SettingsStore.getInstance().getUser(), pulled.getPreImg());
        assertTrue("downloaded", FileUtils2.isFileExists(name));
        assertArrayEquals(bytes, Files.readAllBytes(new File(FileUtils2.getFilePath(name)).toPath()));
    }

    /**
     * Both dates are set to now and status to 1, as the book in the first test has.
     */
    private Note newNote(String title) {
        Note note = new Note();
        note.setLocalId(FileUtils2.generateId());
        note.setUserGuid(user.getGuid());
        note.setTitle(title);
        note.setContent("<p>" + title + "</p>");
        note.setContentText(title);
        note.setCreateDate(System.currentTimeMillis());
        note.setUpdateDate(System.currentTimeMillis());
        note.setStatus(1);
        return note;
    }

    /** A fresh install: no rows, no settings; the same user logs in on LoginActivity and syncs. */
    private void freshInstallLogsIn() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().presenter.loginWithAccount(email, PASSWORD);
        assertTrue("logged in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        // The login screen is closed before syncing, so the sync runs as the app's own pass, not
        // as part of the login.
        login.destroy();
        sync();
    }

    private void sync() throws Exception {
        // The count is read before refresh, so any finish after this point passes; waitFor gives
        // false if none arrives.
        int before = syncsFinished;
        AppRefresher.refresh();
        assertTrue("sync ran", waitFor(() -> syncsFinished > before));
        // A sync can finish and still fail; AppConfig's flag and message say so.
        assertFalse("sync failed: " + AppConfig.errorMessage, AppConfig.syncFailed);
    }

    private void wipe() {
        AppDatabase.getInstance().delete(Note.class, "userGuid=?", user.getGuid());
        AppDatabase.getInstance().delete(Book.class, "userGuid=?", user.getGuid());
        AppDatabase.getInstance().delete(LocalMedia.class, "userGuid=?", user.getGuid());
    }

    private static Book book(String localId) {
        // The book as BookQuery reads it, or null once it has been deleted.
        return StoredRows.one(new BookQuery(), "localId", localId);
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event.getType() == Event.TYPE_EVENT_SYNC_FINISH) {
            syncsFinished++;
        }
    }

    /** One install's local state: its rows and its per-user sync settings. */
    private static final class Install {
        final User user;
        final List<Note> notes;
        final List<Book> books;
        /**
         * The per-user deletion times, kept with the rows so A resumes its syncing from where it
         * stopped.
         */
        final long diaryDel;
        final long bookDel;

        private Install(User user) {
            this.user = user;
            // Loaded with NoteLoader(false), as storedNote does, so a resumed row matches what the
            // tests read back.
            notes = StoredRows.all(new NoteLoader(false), "userGuid", user.getGuid());
            books = StoredRows.all(new BookQuery(), "userGuid", user.getGuid());
            diaryDel = SettingsStore.getInstance().getDiaryDelMaxTime(user);
            bookDel = SettingsStore.getInstance().getBookDelMaxTime(user);
        }

        /** Keeps this install's state and leaves the device as a fresh install has it. */
        static Install leave(User user) {
            // The snapshot must come before clear, which deletes those same rows.
            Install install = new Install(user);
            clear(user);
            return install;
        }

        /** Puts this install's state back, its user signed in. */
        void resume() {
            // clear first removes B's rows under the same userGuid, so A's rows are not mixed with
            // B's; saveUser signs A in last.
            clear(user);
            AppDatabase.getInstance().insertAll(notes, Note.class);
            AppDatabase.getInstance().insertAll(books, Book.class);
            SettingsStore.getInstance().setDiaryDelMaxTime(user, diaryDel);
            SettingsStore.getInstance().setBookDelMaxTime(user, bookDel);
            SettingsStore.getInstance().saveUser(user);
        }

        private static void clear(User user) {
            AppDatabase.getInstance().delete(Note.class, "userGuid=?", user.getGuid());
            AppDatabase.getInstance().delete(Book.class, "userGuid=?", user.getGuid());
            AppDatabase.getInstance().delete(LocalMedia.class, "userGuid=?", user.getGuid());
            // Zero deletion times and no saved user are what a fresh install starts with.
            SettingsStore.getInstance().setDiaryDelMaxTime(user, 0);
            SettingsStore.getInstance().setBookDelMaxTime(user, 0);
            SettingsStore.getInstance().logout();
        }
    }
}
