/*
 * Drives the home screen of a signed-in user against a local database seeded before each test. The
 * setup points the backend at an unreachable address and creates the tables. It clears this user's
 * books and notes, stores two books and three notes and marks book-1 as the main book. It then
 * starts Home through SplashActivity. Tests click Home's views and dialogs, wait with waitFor for
 * the lists to reload, and check rows through StoredRows, AppDatabase counts or the adapters.
 * row() lays a list out at phone size before fetching a view holder. NATIVE graphics mode measures
 * and draws text as a device would.
 */
package com.seltafen.xiaoyin.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GridItemBinding;
import app.binding.StatsItemBinding;
import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.StoredRows;
import app.setup.ModelConfigurator;
import app.util.FileUtils2;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.ActivityInfo;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.book.BookEditDialog;
import com.seltafen.xiaoyin.view.book.BookSortDialog;
import com.seltafen.xiaoyin.view.invite.InviteActivity;
import com.seltafen.xiaoyin.view.welcome.SplashActivity;
import com.seltafen.xiaoyin.widget.DragLayout;
import com.seltafen.xiaoyin.widget.VerticalAppTextView;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Book jobs from the home screen of a signed-in user: switch, create, edit, delete and reorder books through the
 * book panel and its dialogs, and a note row's swipe buttons (move, delete). Text is measured as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBooksTest {

    /**
     * Set in the setup; drawerEntriesOpenTheirScreens swaps in a freshly built Home.
     */
    private HomeActivity home;

    @Before
    public void signInAndOpenHome() throws Exception {
        // No backend is reachable: the book jobs are local.
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:9/");
        // The tables exist from the app's first start (Splash makes them).
        ModelConfigurator.init();
        // configure runs after init, in the order the app uses on first start.
        ModelConfigurator.configure();
        // The database outlives a test in this JVM: start from no books and notes of this user.
        AppDatabase.getInstance().delete(Book.class, "userGuid=?", "guid-1");
        // Deletes only rows of guid-1, so each test starts from exactly the books and notes seeded
        // below.
        AppDatabase.getInstance().delete(Note.class, "userGuid=?", "guid-1");
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        SettingsStore.getInstance().saveUser(user);
        // The higher sort comes first in Home's list. With 3000 against 2000, travel is at
        // position 1 and work at position 2, as tappingABookShowsItsNotes and the drag test rely
        // on.
        book("book-1", "travel", 3000L);
        book("book-2", "work", 2000L);
        // One note in book-1 and two in book-2; the tap, delete and swipe tests count on these
        // numbers.
        note("hb-1", "book-1", "Beach");
        note("hb-2", "book-2", "Meeting");
        note("hb-3", "book-2", "Review");
        // The diary opens on book-1, so its first row is hb-1.
        SettingsStore.getInstance().setMainBookId("book-1");
        // Splash starts Home, and that intent is taken from the application's shadow to build
        // Home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Three items: the two books and one more row, which shows no title in the grid test.
        waitFor(() -> home.bookAdapter.getDataCount() == 3);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        // Pairs of a view id name and the activity class its click must start; ids are looked up
        // by name at run time.
        String[][] entries = {
                {"btn_message", "com.seltafen.xiaoyin.view.message.MessageActivity"},
                {"tv_theme", "com.seltafen.xiaoyin.view.theme.ThemeActivity1"},
                {"tv_perference", "com.seltafen.xiaoyin.view.preference.PreferenceActivity"},
                {"tv_setting", "com.seltafen.xiaoyin.view.setting.SettingActivity"},
                {"ll_sync", "com.seltafen.xiaoyin.view.account.AccountActivity"}};
        for (String[] entry : entries) {
            int id = home.getResources().getIdentifier(entry[0], "id", home.getPackageName());
            home.findViewById(id).performClick();
            android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The id name is the failure message, so a failing entry names itself.
            assertEquals(entry[0], entry[1], started.getComponent().getClassName());
        }
        // 邀请好友 shows only for a user with an invite activity, and then opens the invite page.
        assertFalse(home.findViewById(com.seltafen.xiaoyin.R.id.rl_gift).isShown());
        // After the invite info is saved, a new Home is built so that it reads the updated user.
        User user = SettingsStore.getInstance().getUser();
        ActivityInfo invite = new ActivityInfo();
        invite.setInviteKeyValue("invite");
        user.setActivityInfo(invite);
        SettingsStore.getInstance().saveUser(user);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.findViewById(com.seltafen.xiaoyin.R.id.rl_gift).isShown());
        home.findViewById(com.seltafen.xiaoyin.R.id.rl_gift).performClick();
        assertEquals(InviteActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenTheBookPanelThenAsksAgain() {
        // With no panel or drawer open, back only shows the press-again toast.
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());

        // A tap on the diary content opens the book panel, its card at translation 0; 400 ms lets
        // the slide finish before back moves it up again.
        home.diaryFragment.binding.contentFrame.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, home.binding.cardFrame.getTranslationY(), 0f);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("back closes the book panel", home.binding.cardFrame.getTranslationY() < 0f);

        // The open drawer dims Home's content; a tap on the mask slides it shut.
        home.binding.dragLayout.open(false);
        // The mask must cover the whole parent at alpha 0.35 while the drawer is open.
        View mask = home.binding.dividerOne;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mask.isShown() && mask.getAlpha() == 0.35f);
        assertTrue(mask.getHeight() > 0 && mask.getHeight() == ((View) mask.getParent()).getHeight());
        mask.performClick();
        // Each pass draws the whole window and advances the clock 16 ms, giving the drawer's slide
        // up to 60 frames, about a second, to reach Close.
        Bitmap frame = Bitmap.createBitmap(mask.getRootView().getWidth(), mask.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60 && home.binding.dragLayout.getStatus() != DragLayout.Status.Close; i++) {
            mask.getRootView().draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(DragLayout.Status.Close, home.binding.dragLayout.getStatus());
        assertFalse(mask.isShown());
    }

    @Test
    public void theBookGridDrawsEachTitleOnItsCover() {
        RecyclerView grid = home.binding.listView;
        // Lays the grid out so that all three rows are bound before it is drawn.
        bookRow(0);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(shot));
        int titles = 0;
        for (int i = 0; i < 3; i++) {
            VerticalAppTextView title = grid.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(com.seltafen.xiaoyin.R.id.text_view);
            // Rows whose title is hidden are skipped; exactly two of the three must show one.
            if (title.getVisibility() != View.VISIBLE) {
                continue;
            }
            titles++;
            assertEquals(home.bookAdapter.getItem(i).getName(), title.text);
            assertTrue(title.getHeight() > title.lineHeight && title.getWidth() >= title.charWidth);
            // The first column's first character is drawn in the title's dark colour over the light cover.
            int[] at = new int[2];
            int[] origin = new int[2];
            title.getLocationInWindow(at);
            grid.getLocationInWindow(origin);
            int dark = 0;
            // Scans a box one character wide and one line high at the title's top left. The
            // title's window position, less the grid's, gives its place in the bitmap. A pixel
            // counts as dark when its low byte (blue) is below 0x80.
            for (int x = 0; x < title.charWidth; x++) {
                for (int y = 0; y < title.lineHeight; y++) {
                    dark += (shot.getPixel(at[0] - origin[0] + x, at[1] - origin[1] + y) & 0xFF) < 0x80 ? 1 : 0;
                }
            }
            assertTrue(dark > 0);
        }
        assertEquals(2, titles);
    }

    @Test
    public void tappingABookShowsItsNotes() {
        home.diaryFragment.binding.contentFrame.performClick();
        bookRow(2).performClick();
        waitFor(() -> home.diaryFragment.adapter.getDataCount() == 2);

        assertEquals("book-2", home.diaryFragment.getCurrentBook().getLocalId());
        assertEquals("book-2", SettingsStore.getInstance().getMainBookId());
        assertEquals(2, home.diaryFragment.adapter.getDataCount());
    }

    @Test
    public void addBookStoresItsNameColourAndCover() throws Exception {
        // Records the start position of each insert notice; one new book at position 3 and then
        // the reloaded list from 0 give [3, 0].
        List<Integer> inserted = new ArrayList<>();
        home.bookAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        home.binding.iconEight.performClick();
        BookEditDialog dialog = home.bookEditDialog;
        // The padded name is found below as "diary", so it is stored trimmed.
        dialog.binding.inputEdit.setText("  diary  ");
        dialog.binding.container.performClick();
        // The picker screen hands the picked (cropped) image back to the dialog.
        ImagePickerActivity.options.getCallback().onResult(new String[]{picture()});
        dialog.binding.subtitleText.performClick();
        waitFor(() -> stored("diary") != null);

        Book book = stored("diary");
        assertNotNull(book);
        assertEquals("guid-1", book.getUserGuid());
        // The stored colour is one of the dialog's colour choices, and the cover is saved as a
        // file whose name starts with book_.
        assertTrue(dialog.colorAdapter.getItems().contains(book.getColorHex()));
        assertTrue(book.getBackgroundUrl().startsWith("book_"));
        assertTrue(new File(FileUtils2.getBackgroundPath(book.getBackgroundUrl())).isFile());
        waitFor(() -> home.bookAdapter.getDataCount() == 4);
        assertEquals(4, home.bookAdapter.getDataCount());
        // The grid is told of one new row, the last, then of the reloaded list from its top.
        assertEquals(List.of(3, 0), inserted);
    }

    /**
     * Writes a 40×30 JPEG into the cache dir to act as the picked image.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void emptyBookNameIsRefused() {
        home.binding.iconEight.performClick();
        home.bookEditDialog.binding.inputEdit.setText("   ");
        home.bookEditDialog.binding.subtitleText.performClick();
        // The condition never becomes true, so this only lets the looper run until waitFor gives
        // up, giving any save a chance to happen before checking that none did.
        waitFor(() -> false);

        assertEquals("请输入本子名字", toast());
        assertTrue(home.bookEditDialog.isShowing());
        // Still only the two seeded books.
        assertEquals(2L, AppDatabase.getInstance().count(Book.class, "userGuid=?", "guid-1"));
    }

    @Test
    public void aSecondBookOfTheSameNameIsRefused() {
        home.binding.iconEight.performClick();
        home.bookEditDialog.binding.inputEdit.setText("work");
        home.bookEditDialog.binding.subtitleText.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // work exists already, so both the stored count and the grid's three items are unchanged.
        assertEquals("本子已经存在", toast());
        assertEquals(2L, AppDatabase.getInstance().count(Book.class, "userGuid=?", "guid-1"));
        assertEquals(3, home.bookAdapter.getDataCount());
    }

    /**
     * The app's toasts use a custom view, so the text is read from its toast_text view.
     */
    private static String toast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.seltafen.xiaoyin.R.id.toast_text)).getText().toString();
    }

    @Test
    public void editRenamesAndRecoloursTheBook() {
        // A long press on work opens the action sheet; item3 edits, item1 deletes and item2 sorts,
        // as the tests below use them.
        bookRow(2).performLongClick();
        actions().item3.performClick();
        BookEditDialog dialog = home.bookEditDialog;
        dialog.binding.inputEdit.setText("office");
        // Picks the fifth colour; the stored colorHex must equal colorAdapter's item 4.
        row(dialog.binding.listView, 4).performClick();
        dialog.binding.subtitleText.performClick();
        waitFor(() -> stored("office") != null);

        Book book = stored("office");
        assertEquals("book-2", book.getLocalId());
        assertEquals(dialog.colorAdapter.getItem(4), book.getColorHex());
    }

    @Test
    public void deleteKeepsTheBooksNotesOutsideAnyBook() {
        bookRow(2).performLongClick();
        actions().item1.performClick();
        // unitText deletes the book only: its two notes stay with bookId '' and isDelete 0.
        deleteChoices().unitText.performClick();
        waitFor(() -> stored("work") == null);

        assertNull(stored("work"));
        assertEquals(2L, AppDatabase.getInstance().count(Note.class, "userGuid='guid-1' and bookId='' and isDelete='0'"));
        assertEquals(2, home.bookAdapter.getDataCount());
    }

    @Test
    public void deleteWithNotesMovesThemToTheDustbin() {
        bookRow(2).performLongClick();
        actions().item1.performClick();
        // valueText also moves the book's notes to the dustbin, isDelete 2, while book-1's note is
        // untouched.
        deleteChoices().valueText.performClick();
        waitFor(() -> stored("work") == null);

        assertNull(stored("work"));
        assertEquals(2L, AppDatabase.getInstance().count(Note.class, "userGuid='guid-1' and bookId='' and isDelete='2'"));
        assertEquals(1L, AppDatabase.getInstance().count(Note.class, "userGuid='guid-1' and bookId='book-1' and isDelete='0'"));
    }

    @Test
    public void draggingABookSwapsTheSortOrder() {
        bookRow(1).performLongClick();
        actions().item2.performClick();
        BookSortDialog sort = home.bookSortDialog;
        RecyclerView list = sort.binding.recyclerView;
        // Lays the sort list out so that the holders at 0 and 1 exist for onMove.
        row(list, 1);
        sort.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(0),
                list.findViewHolderForAdapterPosition(1));
        sort.binding.textOne.performClick();
        // Saving swaps the two sort values: work gets travel's 3000 and travel gets 2000, so work
        // moves to position 1 in Home's list.
        waitFor(() -> stored("work").getSort() == 3000L);

        assertEquals(3000L, stored("work").getSort());
        assertEquals(2000L, stored("travel").getSort());
        waitFor(() -> "book-2".equals(home.bookAdapter.getItem(1).getLocalId()));
        assertEquals("book-2", home.bookAdapter.getItem(1).getLocalId());
    }

    @Test
    public void noteRowSwipeButtonsOpenTheMoveDialogAndDeleteToTheDustbin() {
        // Row 0 is hb-1, the only note of the main book.
        View row = row(home.diaryFragment.recyclerView, 0);
        row.findViewById(com.seltafen.xiaoyin.R.id.llSync).performClick();
        assertTrue(home.diaryFragment.moveDialog.isShowing());
        home.diaryFragment.moveDialog.dismiss();
        // The confirm dialog's timeText button confirms the delete.
        row.findViewById(com.seltafen.xiaoyin.R.id.llDelete).performClick();
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        // isDelete 2: the note is in the dustbin.
        assertTrue(waitFor(() -> AppDatabase.getInstance().findOne(Note.class, "localId='hb-1'").getIsDelete() == 2));
    }

    /**
     * The delete dialog's content is bound as StatsItemBinding, whose unitText and valueText are
     * its two choices.
     */
    private StatsItemBinding deleteChoices() {
        return StatsItemBinding.bind(((android.view.ViewGroup) home.selectDeleteBookDialog
                .findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * The action sheet's content is bound as GridItemBinding to reach its item1 to item3 entries.
     */
    private GridItemBinding actions() {
        return GridItemBinding.bind(((android.view.ViewGroup) home.bookSelectActionDialog
                .findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The skeleton layouts give lists no room, so the list is laid out at a phone's size before a row is tapped. */
    static View row(RecyclerView list, int position) {
        // Waits until the adapter holds the row; without a layout no view holder would be bound
        // for it.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View bookRow(int position) {
        return row(home.binding.listView, position);
    }

    /**
     * The user's book with this name, or null if none is stored.
     */
    private static Book stored(String name) {
        return StoredRows.one(new BookQuery(), "name", name);
    }

    private static void book(String localId, String name, long sort) {
        Book book = new Book();
        book.setLocalId(localId);
        book.setName(name);
        book.setUserGuid("guid-1");
        book.setSort(sort);
        // Every seeded book gets the same colour.
        book.setColorHex("E9D3BB");
        AppDatabase.getInstance().insert(book);
    }

    private static void note(String localId, String bookId, String title) {
        Note note = new Note();
        note.setLocalId(localId);
        note.setUserGuid("guid-1");
        note.setBookId(bookId);
        note.setTitle(title);
        note.setContent("<p>" + title + "</p>");
        // Creation and update times are now.
        note.setCreateDate(System.currentTimeMillis());
        note.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().insert(note);
    }
}
