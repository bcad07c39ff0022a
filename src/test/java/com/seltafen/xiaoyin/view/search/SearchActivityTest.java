/*
 * Drives the search screen under Robolectric. Each test first clears and signs in user guid-1,
 * then stores notes directly through AppDatabase. It opens SearchActivity from the intent Home's
 * diary list starts, and submits a keyword through the input's editor action. The search helper
 * waits until the adapter holds data, so a test has to store at least one matching note before
 * calling it. signIn has to run before note, because it configures the models and deletes guid-1's
 * earlier notes.
 */
package com.seltafen.xiaoyin.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.setup.ModelConfigurator;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Search notes by keyword from the home screen's search bar: the typed keyword finds the signed-in user's notes whose
 * title or text holds it, and the screen's back text closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordFindsMatchingNotesOfTheUser() {
        // Runs first so that guid-1 has no notes left from earlier tests and the expected counts
        // start from zero.
        signIn();
        // The five notes cover the filters: s1 matches by title and s2 only by text; s3 is marked
        // deleted (isDelete 2), s4 belongs to guid-2 and s5 does not hold the word.
        note("s1", "guid-1", "Trip to the sea", "sand", 0);
        note("s2", "guid-1", "Groceries", "sea salt", 0);
        note("s3", "guid-1", "Old sea story", "gone", 2);
        note("s4", "guid-2", "Sea of another user", "", 0);
        note("s5", "guid-1", "Work", "meeting", 0);
        // The key carries leading and trailing spaces; the searchKey assertion below shows the
        // presenter holds the trimmed "sea".
        SearchActivity search = search("  sea ");

        // Only s1 and s2 are counted. s3 is marked deleted, s4 is another user's note and s5 does
        // not contain the keyword.
        assertEquals(2, search.adapter.getDataCount());
        assertEquals("sea", search.presenter.searchKey);
        // emptyText is the screen's back text; clicking it finishes the activity.
        search.binding.emptyText.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void untitledLineKeepsEveryCharacterBetweenTitleAndText() {
        signIn();
        // Built by hand rather than through note() so that it can set an empty title and a summary
        // line, which the row splits.
        Note untitled = new Note();
        untitled.setLocalId("s6");
        untitled.setUserGuid("guid-1");
        untitled.setTitle("");
        untitled.setSummary("Walk by the sea at dawn");
        untitled.setContentQuery("Walk by the sea at dawn");
        untitled.setContent("<p>Walk by the sea at dawn</p>");
        untitled.setCreateDate(System.currentTimeMillis());
        untitled.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().insert(untitled);
        SearchActivity search = search("sea");
        RecyclerView list = search.binding.swipeRecycler;
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);

        // Position 0 holds the only guid-1 note, which makes the split easy to check.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The first 12 characters make the title, the rest of the line the text.
        assertEquals("Walk by the ", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Counting gives "Walk" 4, a space 5, "by" 7, a space 8, "the" 11 and a space 12, so the
        // title ends just before "sea at dawn".
        assertEquals("sea at dawn", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Signs in user guid-1 with no notes stored. */
    private static void signIn() {
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:9/");
        // init then configure create the model tables that the database calls below need.
        ModelConfigurator.init();
        ModelConfigurator.configure();
        // Deletes only guid-1's notes, leaving any other user's rows in place.
        AppDatabase.getInstance().delete(Note.class, "userGuid=?", "guid-1");
        User user = new User();
        user.setGuid("guid-1");
        // Storing the user in SettingsStore is what makes guid-1 the signed-in user the search
        // filters by.
        SettingsStore.getInstance().saveUser(user);
    }

    /** Starts the app, opens search from Home's diary list and searches for the key from the keyboard's action key. */
    private static SearchActivity search(String key) {
        // Home is built from the intent the splash screen started, so it receives whatever extras
        // the launcher passes on.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Advances the main looper by two seconds so that Home's delayed startup work runs before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // linearThird is the search entry in the diary fragment; its click only records an intent,
        // which the next lines turn into the activity.
        home.diaryFragment.binding.linearThird.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.binding.searchInput.setText(key);
        // The keyboard's action key sends the action the input asks for.
        search.binding.searchInput.onEditorAction(search.binding.searchInput.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // The wait's result is ignored here; callers check the count themselves.
        waitFor(() -> search.adapter.getDataCount() > 0);
        return search;
    }

    /**
     * contentQuery holds the searchable plain text, and content wraps the same text in a paragraph
     * tag.
     */
    private static void note(String localId, String guid, String title, String text, int isDelete) {
        Note note = new Note();
        note.setLocalId(localId);
        note.setUserGuid(guid);
        note.setTitle(title);
        note.setContentQuery(text);
        note.setContent("<p>" + text + "</p>");
        note.setIsDelete(isDelete);
        note.setCreateDate(System.currentTimeMillis());
        note.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().insert(note);
    }
}
