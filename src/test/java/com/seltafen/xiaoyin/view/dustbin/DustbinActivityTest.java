/*
 * Opens the dustbin the way a user reaches it and checks the isDelete codes its actions write.
 * Before each test, user guid-1 is saved along with three of its notes: d1 with isDelete 1, d2
 * with 2 and kept with 0. Splash is started, its intent is followed to Home, the drawer entry is
 * tapped and DustbinActivity is built from the started intent; its list fragment then holds the
 * two deleted notes. Each test acts through the list or the more menu and reads the stored rows
 * back through StoredRows.
 */
package com.seltafen.xiaoyin.view.dustbin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.data.StoredRows;
import app.setup.ModelConfigurator;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.welcome.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dustbin jobs from the home drawer of a signed-in user: restore or delete one deleted note, restore all, empty it.
 * Restored notes get isDelete 3 and notes deleted for good 4, for the next sync to settle.
 */
@RunWith(RobolectricTestRunner.class)
public class DustbinActivityTest {

    private DustbinActivity dustbin;
    private DustbinFragment list;

    @Before
    public void openDustbinFromHome() {
        // Points the base URL at port 9 of the loopback address, so the screens contact no outside
        // server.
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:9/");
        ModelConfigurator.init();
        ModelConfigurator.configure();
        // Removes guid-1 notes left by an earlier test, so the dustbin holds exactly the notes
        // inserted below.
        AppDatabase.getInstance().delete(Note.class, "userGuid=?", "guid-1");
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        // The dates put d1 first in the list: the tap test acts on row 0 twice and expects d1
        // restored, then d2 deleted.
        note("d1", 1, 3000L);
        note("d2", 2, 2000L);
        // kept is not in the dustbin; the bulk tests check that its isDelete stays 0.
        note("kept", 0, 1000L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        home.binding.menuItemFive.performClick();
        dustbin = Robolectric.buildActivity(DustbinActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        list = (DustbinFragment) dustbin.getSupportFragmentManager().findFragmentById(
                com.seltafen.xiaoyin.R.id.frame_content);
        // Waits until the fragment has loaded the two dustbin notes; kept is not among them.
        waitFor(() -> list.adapter.getDataCount() == 2);
    }

    @Test
    public void tapRestoresOneNoteAndLongPressDeletesAnother() {
        assertEquals(2, list.adapter.getDataCount());
        // A tap opens selectDialog, where rowThird restores. d1 then leaves the list and d2 moves
        // up to row 0.
        row(list.recyclerView, 0).performClick();
        list.selectDialog.binding.rowThird.performClick();
        // A long press on that row opens the same dialog, and rowFirst deletes the note for good
        // (isDelete 4).
        row(list.recyclerView, 0).performLongClick();
        list.selectDialog.binding.rowFirst.performClick();

        assertEquals(3, isDelete("d1"));
        assertEquals(4, isDelete("d2"));
        assertEquals(0, list.adapter.getDataCount());
    }

    @Test
    public void restoreAllPutsEveryNoteBack() {
        // menu_image opens moreActionDialog; linear1 is restore all, which asks for confirmation
        // in a MsgDialog.
        dustbin.findViewById(com.seltafen.xiaoyin.R.id.menu_image).performClick();
        dustbin.moreActionDialog.binding.linear1.performClick();
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();

        assertEquals(3, isDelete("d1"));
        assertEquals(3, isDelete("d2"));
        assertEquals(0, isDelete("kept"));
        assertEquals(0, list.adapter.getDataCount());
    }

    @Test
    public void emptyingDeletesEveryNoteForGood() {
        dustbin.findViewById(com.seltafen.xiaoyin.R.id.menu_image).performClick();
        // linear3 empties the dustbin, also confirmed through the MsgDialog's timeText.
        dustbin.moreActionDialog.binding.linear3.performClick();
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();

        assertEquals(4, isDelete("d1"));
        assertEquals(4, isDelete("d2"));
        assertEquals(0, isDelete("kept"));
        assertEquals(0, list.adapter.getDataCount());
    }

    private static int isDelete(String localId) {
        return StoredRows.storedNote(localId).getIsDelete();
    }

    private static View row(RecyclerView recycler, int position) {
        // Measures and lays out the list at 1080 by 1920 so view holders exist. Without a layout
        // pass, findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Inserts a guid-1 note whose title and content are built from localId, with both creation and
     * update dates set to updateDate.
     */
    private static void note(String localId, int isDelete, long updateDate) {
        Note note = new Note();
        note.setLocalId(localId);
        note.setUserGuid("guid-1");
        note.setTitle(localId);
        note.setContent("<p>" + localId + "</p>");
        note.setIsDelete(isDelete);
        note.setCreateDate(updateDate);
        note.setUpdateDate(updateDate);
        AppDatabase.getInstance().insert(note);
    }
}
