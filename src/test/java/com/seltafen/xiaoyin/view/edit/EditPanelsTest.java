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
import app.ixranex.EditBarPopup;
import app.util.FileUtils2;
import app.util.SettingsStore;
import app.webbridge.EditorBridge;
import backend.BackendServer;
import backend.FontFileHook;
import backend.PaidBillingHook;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.home.diary.FontDownloadDialog;
import com.seltafen.xiaoyin.view.store.SignedInUser;

import java.io.File;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's panels, from the home screen of a signed-in member whose fonts, colours and papers came from the
 * backend stand-in: the edit bar's format buttons and colours, the colour / size / font popups, the paper panel, the
 * more sheet's date, style and font entries, and opening a note whose font is not downloaded yet. Robolectric runs
 * no JavaScript: the page's calls are read from the WebView shadow, and the test drives EditorBridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {

    private HomeActivity home;

    @Before
    public void signInAndOpenHome() throws Exception {
        User user = SignedInUser.start("13800000028", true);
        PaidBillingHook.setUserField(user.getGuid(), "isVip", "1");
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Book book = new Book();
        book.setLocalId("book-1");
        book.setName("travel");
        book.setUserGuid(user.getGuid());
        AppDatabase.getInstance().insert(book);
        SettingsStore.getInstance().setMainBookId("book-1");
        home = (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Job 28: the edit bar's bold button runs the page's setBold; a saved colour is set in the page and in the note's row. */
    @Test
    public void editBarFormatsTextAndStoresTheColour() {
        EditActivity edit = openFromList(writeNote());
        edit.binding.iconOne.performClick();
        EditBarPopup bar = edit.editBarPopup;
        bar.binding.iconBack.performClick();
        assertEquals("javascript:setBold();", lastScript(edit));

        // The page reports the cursor in a text block; a saved colour (after the automatic one) then colours it.
        edit.binding.webView.getInterface().onSelectionChange(true, true, false);
        clickRow(bar.binding.listFirst, 2);
        assertEquals("javascript:setTextColor(\"#E84A5F\");", lastScript(edit));
        assertTrue(stored(edit.presenter.note.getLocalId()).getStyleTemplate().contains("E84A5F"));
    }

    /** Job 28: the colour, size and font popups EditActivity opens each send their choice to the page. */
    @Test
    public void colourSizeAndFontPopupsFormatTheText() {
        home.binding.radiusFrame.performClick();
        EditActivity edit = (EditActivity) start(shadowOf(home).getNextStartedActivity());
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

    /** Job 29: a paper from the user's papers in the edit bar's paper panel is stored as the note's paper. */
    @Test
    public void paperPanelSetsTheNotesPaper() {
        EditActivity edit = openFromList(writeNote());
        edit.binding.iconTwo.performClick();
        EditBarPopup bar = edit.editBarPopup;
        bar.binding.statusText.performClick();
        idle(() -> bar.pagerAdapter.getDataCount() == 2);
        clickRow(bar.binding.listSecond, 1);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");

        assertEquals("2", stored(edit.presenter.note.getLocalId()).getPaperId());
    }

    /** Job 31: the more sheet's date, style and font entries store the note's show date, style and font. */
    @Test
    public void moreSheetSetsDateStyleAndFont() {
        EditActivity edit = openFromList(writeNote());
        String localId = edit.presenter.note.getLocalId();

        moreEntry(edit).actionPanel.performClick();
        EditDiaryInfoDialog date = (EditDiaryInfoDialog) ShadowDialog.getLatestDialog();
        idle(() -> true);
        date.yearWheel.setSelectedItemPosition(2020 - 1901, false);
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(stored(localId).getShowDate());
        assertEquals(2020, shown.get(Calendar.YEAR));

        moreEntry(edit).infoLayout.performClick();
        EditStyleDialog style = (EditStyleDialog) ShadowDialog.getLatestDialog();
        clickRow(style.binding.recyclerView, 1);
        assertTrue(stored(localId).getStyleTemplate().contains("\"simple\""));

        pickFont(edit);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        assertEquals("siyuansongti", stored(localId).getInitFont());
    }

    /** Job 27: a listed note whose font is not on the device asks first; the download fetches it, then the editor opens. */
    @Test
    public void noteWithMissingFontDownloadsItBeforeOpening() throws Exception {
        home.binding.radiusFrame.performClick();
        EditActivity edit = (EditActivity) start(shadowOf(home).getNextStartedActivity());
        pickFont(edit);
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        String localId = edit.presenter.note.getLocalId();
        FontFileHook.store("source_han_serif.ttf", "font".getBytes());

        tapInList(localId);
        FontDownloadDialog dialog = home.diaryFragment.fontDialog;
        assertTrue(dialog.isShowing());
        dialog.binding.titleText.performClick();
        idle(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertTrue(new File(FileUtils2.getFontDir(RuntimeEnvironment.getApplication()) + "source_han_serif.ttf").isFile());
        EditActivity opened = (EditActivity) start(shadowOf(home).getNextStartedActivity());
        assertEquals(localId, opened.presenter.note.getLocalId());
    }

    /** The more sheet's font entry: the first font after the default one ("siyuansongti", not downloaded). */
    private static void pickFont(EditActivity edit) {
        moreEntry(edit).contentLayout.performClick();
        EditFontDialog font = (EditFontDialog) ShadowDialog.getLatestDialog();
        idle(() -> font.adapter.getDataCount() == 3);
        clickRow(font.binding.listView, 1);
    }

    private static app.binding.ProfileHeaderBinding moreEntry(EditActivity edit) {
        edit.binding.moreImage.performClick();
        return ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding;
    }

    private static String lastScript(EditActivity edit) {
        return shadowOf(edit.binding.webView).getLastEvaluatedJavascript();
    }

    private String writeNote() {
        home.binding.radiusFrame.performClick();
        EditActivity edit = (EditActivity) start(shadowOf(home).getNextStartedActivity());
        type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        return edit.presenter.note.getLocalId();
    }

    private EditActivity openFromList(String localId) {
        tapInList(localId);
        return (EditActivity) start(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the note's row in Home's diary list, as the list shows it after the save. */
    private void tapInList(String localId) {
        RecyclerView list = home.diaryFragment.recyclerView;
        idle(() -> position(list, localId) >= 0);
        clickRow(list, position(list, localId));
    }

    private static int position(RecyclerView list, String localId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((app.recycler.LoadMoreAdapter<?>) list.getAdapter()).getItem(i);
            if (item instanceof Note && localId.equals(((Note) item).getLocalId())) {
                return i;
            }
        }
        return -1;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(() -> true);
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
