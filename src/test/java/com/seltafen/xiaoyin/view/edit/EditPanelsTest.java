package com.seltafen.xiaoyin.view.edit;

import static app.data.StoredRows.storedNote;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.newNote;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.noteRow;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.openFromList;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.openHome;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.type;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.writeNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.ixranex.EditBarPopup;
import app.util.FileUtils2;
import app.util.SettingsStore;
import backend.BackendServer;

import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.home.diary.FontDownloadDialog;
import com.seltafen.xiaoyin.view.store.SignedInUser;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's panels, from the home screen of a signed-in user whose fonts, colours and papers came from the
 * backend stand-in: the edit bar's format buttons and colours, the colour / size / font popups, the paper panel, the
 * more sheet's date, style and font entries, and opening a note whose font is not downloaded yet. Robolectric runs
 * no JavaScript: the page's calls are read from the WebView shadow, and the test drives EditorBridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {

    private HomeActivity home;

    @Before
    public void signInAndOpenHome() throws Exception {
        User user = SignedInUser.start("13800000028", false);
        home = openHome(user.getGuid());
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** The edit bar's bold button runs the page's setBold; a saved colour is set in the page and in the note's row. */
    @Test
    public void editBarFormatsTextAndStoresTheColour() {
        EditActivity edit = openFromList(home, writeNote(home));
        edit.binding.iconOne.performClick();
        EditBarPopup bar = edit.editBarPopup;
        bar.binding.iconBack.performClick();
        assertEquals("javascript:setBold();", lastScript(edit));

        // The page reports the cursor in a text block; a saved colour (after the automatic one) then colours it.
        edit.binding.webView.getInterface().onSelectionChange(true, true, false);
        clickRow(bar.binding.listFirst, 2);
        assertEquals("javascript:setTextColor(\"#E84A5F\");", lastScript(edit));
        assertTrue(storedNote(edit.presenter.note.getLocalId()).getStyleTemplate().contains("E84A5F"));
    }

    /** The colour, size and font popups EditActivity opens each send their choice to the page. */
    @Test
    public void colourSizeAndFontPopupsFormatTheText() {
        EditActivity edit = newNote(home);
        edit.binding.likeImage.performClick();
        clickRow(edit.colorPopup.recyclerView, 2);
        assertEquals("javascript:setTextColor(\"#E84A5F\");", lastScript(edit));
        edit.binding.commentImage.performClick();
        clickRow(edit.sizePopup.sizeList, 0);
        assertEquals("javascript:setFontSize(" + edit.sizePopup.getSizeAdapter().getItem(0) + ");", lastScript(edit));
        edit.binding.starImage.performClick();
        clickRow(edit.fontTypePopup.fontList, 1);
        assertEquals("javascript:setTextFontFamily(\"siyuansongti\");", lastScript(edit));
    }

    /** A free paper from the user's papers in the edit bar's paper panel is stored as the note's paper. */
    @Test
    public void paperPanelSetsTheNotesPaper() {
        EditActivity edit = openFromList(home, writeNote(home));
        edit.binding.iconTwo.performClick();
        EditBarPopup bar = edit.editBarPopup;
        bar.binding.statusText.performClick();
        waitFor(() -> bar.pagerAdapter.getDataCount() == 2);
        clickRow(bar.binding.listSecond, 1);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");

        assertEquals("2", storedNote(edit.presenter.note.getLocalId()).getPaperId());
    }

    /** As a device draws it, the edit bar is a strip of its shown panel at the screen's bottom, not a copy of Home. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editBarIsAStripOfItsPanelAtTheBottom() {
        EditActivity edit = openFromList(home, writeNote(home));
        edit.binding.iconOne.performClick();
        EditBarPopup bar = edit.editBarPopup;
        assertStripOf(bar, bar.binding.panelTop);
        edit.binding.iconTwo.performClick();
        assertStripOf(bar, bar.binding.panelMiddle);
    }

    /** The more sheet's date, style and font entries store the note's show date, style and font. */
    @Test
    public void moreSheetSetsDateStyleAndFont() {
        EditActivity edit = openFromList(home, writeNote(home));
        String localId = edit.presenter.note.getLocalId();

        moreEntry(edit).actionPanel.performClick();
        EditDiaryInfoDialog date = (EditDiaryInfoDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> true);
        date.yearWheel.setSelectedItemPosition(2020 - 1901, false);
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(storedNote(localId).getShowDate());
        assertEquals(2020, shown.get(Calendar.YEAR));

        moreEntry(edit).infoLayout.performClick();
        EditStyleDialog style = (EditStyleDialog) ShadowDialog.getLatestDialog();
        clickRow(style.binding.recyclerView, 1);
        assertTrue(storedNote(localId).getStyleTemplate().contains("\"simple\""));

        pickFont(edit);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        assertEquals("siyuansongti", storedNote(localId).getInitFont());
    }

    /** A member's listed note whose font is not on the device asks first; the download fetches it, then the editor opens. */
    @Test
    public void noteWithMissingFontDownloadsItBeforeOpening() throws Exception {
        User member = SettingsStore.getInstance().getUser();
        member.setIsVip(1);
        SettingsStore.getInstance().saveUser(member);
        String localId = noteWithMissingFont("Day one", "<p>Sunny</p>", "Sunny");
        FontDownloadDialog dialog = home.diaryFragment.fontDialog;
        dialog.binding.titleText.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertTrue(new File(FileUtils2.getFontDir(RuntimeEnvironment.getApplication()) + "source_han_serif.ttf").isFile());
        EditActivity opened = (EditActivity) start(shadowOf(home).getNextStartedActivity());
        assertEquals(localId, opened.presenter.note.getLocalId());
    }

    /** For a non-member, the download button opens the editor and the VIP page, and the font dialog closes. */
    @Test
    public void nonMemberDownloadButtonClosesTheFontDialog() {
        noteWithMissingFont("Day two", "<p>Rain</p>", "Rain");
        FontDownloadDialog dialog = home.diaryFragment.fontDialog;
        dialog.binding.titleText.performClick();

        assertFalse(dialog.isShowing());
    }

    /** Writes a note in a font not on the device and taps its row in Home's list: the font dialog shows. */
    private String noteWithMissingFont(String title, String html, String text) {
        EditActivity edit = newNote(home);
        pickFont(edit);
        type(edit, title, html, text);
        String localId = edit.presenter.note.getLocalId();

        noteRow(home, localId).performClick();
        assertTrue(home.diaryFragment.fontDialog.isShowing());
        return localId;
    }

    /** The more sheet's font entry: the first font after the default one ("siyuansongti", not downloaded). */
    private static void pickFont(EditActivity edit) {
        moreEntry(edit).contentLayout.performClick();
        EditFontDialog font = (EditFontDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> font.adapter.getDataCount() == 3);
        clickRow(font.binding.listView, 1);
    }

    private static app.binding.ProfileHeaderBinding moreEntry(EditActivity edit) {
        edit.binding.moreImage.performClick();
        return ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding;
    }

    private static void assertStripOf(EditBarPopup bar, View panel) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = bar.getContentView().getRootView();
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        assertTrue(panel.getHeight() > 0);
        assertEquals(panel.getHeight(), window.getHeight());
        assertEquals(window.getHeight(), at[1] + panel.getHeight());
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) window.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    private static String lastScript(EditActivity edit) {
        return shadowOf(edit.binding.webView).getLastEvaluatedJavascript();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }
}
