package com.seltafen.xiaoyin.view.edit;

import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.recycler.LoadMoreAdapter;
import app.util.SettingsStore;
import app.webbridge.EditorBridge;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test support for the editor's jobs: the app started from its launcher (Splash,
 * then Home) for the user stored in the settings, the editor opened from Home's button or its diary list, and the page's part played
 * through EditorBridge, as Robolectric runs no JavaScript.
 */
final class EditorSteps {

    private EditorSteps() {
    }

    /** Starts the launcher, waits for the tables it makes, adds the user's book "book-1" and opens Home on it. */
    static HomeActivity openHome(String userGuid) {
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        waitFor(() -> AppDatabase.getInstance().tableExists("Book") && AppDatabase.getInstance().tableExists("HistoryNote"));
        addBook("book-1", "travel", userGuid);
        SettingsStore.getInstance().setMainBookId("book-1");
        return (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
    }

    static void addBook(String localId, String name, String userGuid) {
        Book book = new Book();
        book.setLocalId(localId);
        book.setName(name);
        book.setUserGuid(userGuid);
        AppDatabase.getInstance().insert(book);
    }

    /** Home's button opens the editor on a new note. */
    static EditActivity newNote(HomeActivity home) {
        home.binding.radiusFrame.performClick();
        return startEditor(shadowOf(home).getNextStartedActivity());
    }

    /** The page reports an edit, then the close button asks it for its content and it answers with onSave. */
    static void type(EditActivity edit, String title, String html, String text) {
        EditorBridge bridge = edit.binding.webView.getInterface();
        bridge.onTextChange(true, title, html, text, text, text.length(), text.length());
        waitFor(() -> edit.presenter.isContentChanged());
        edit.binding.closeImage.performClick();
        bridge.onSave(true, true, title, html, text, text, "");
        waitFor(edit::isFinishing);
    }

    /** Home's button opens the editor on a new note; it is written and saved. Returns its localId. */
    static String writeNote(HomeActivity home) {
        EditActivity edit = newNote(home);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        return edit.presenter.note.getLocalId();
    }

    /** Taps the note's row in Home's diary list, as the list shows it after the save. */
    static View noteRow(HomeActivity home, String localId) {
        RecyclerView list = home.diaryFragment.recyclerView;
        waitFor(() -> row(list, localId) >= 0);
        layout(list);
        return list.findViewHolderForAdapterPosition(row(list, localId)).itemView;
    }

    static EditActivity openFromList(HomeActivity home, String localId) {
        noteRow(home, localId).performClick();
        return startEditor(shadowOf(home).getNextStartedActivity());
    }

    /** Starts the editor and lets its loaded page settle: its ready call and default styles follow 50 and 100 ms later. */
    private static EditActivity startEditor(Intent intent) {
        EditActivity edit = (EditActivity) start(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return edit;
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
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
}
