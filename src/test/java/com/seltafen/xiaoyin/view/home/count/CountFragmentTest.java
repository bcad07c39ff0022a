/*
 * Checks Home's statistics tab against rows written straight into the local database. openCountTab
 * signs in user guid-1 with the chosen VIP flag, inserts two named books plus the default book
 * with this year's notes, launches Splash and Home, and clicks the count tab. Each test then waits
 * for CountFragment to load its per-book list before reading datas, the status frame or the chart
 * views. The share test captures what is written to MediaStore through the shadow content
 * resolver. The chart tests call the drawing code directly on a bitmap canvas.
 */
package com.seltafen.xiaoyin.view.home.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.book.BookCache;
import app.data.AppDatabase;
import app.setup.ModelConfigurator;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.view.welcome.SplashActivity;
import com.seltafen.xiaoyin.widget.chart.DayChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing statistics on the home screen's count tab: a VIP sees the year's figures per book and can save the
 * statistics picture to the album; anyone else gets the VIP notice, whose button opens the VIP screen, and no figures.
 */
@RunWith(RobolectricTestRunner.class)
public class CountFragmentTest {

    /**
     * Expected figures follow from openCountTab's notes. travel has 300 + 200 = 500 words and 400
     * + 200 = 600 seconds. work has only c3's 125 words, because c4 is marked deleted. The default
     * book has c5's 50 words and 30 seconds.
     */
    @Test
    public void vipSeesEachBooksWordsAndTime() {
        HomeActivity home = openCountTab(1);
        CountFragment count = home.countFragment;
        // waitFor's result is not asserted; the size assertion below fails if loading did not
        // finish in time.
        waitFor(() -> count.datas.size() == 3);

        // For a VIP the status frame stays hidden; the non-VIP test expects it visible.
        assertEquals(View.GONE, home.binding.statusFrame.getVisibility());
        assertEquals(3, count.datas.size());
        assertEquals("travel", count.datas.get(0).getBook().getName());
        assertEquals(500, count.datas.get(0).getTextCount());
        assertEquals("500字", count.datas.get(0).getTextCountText());
        // The ratio is taken against every counted word of the year: 500 / (500 + 125 + 50) = 500
        // / 675 ≈ 0.741. Counting the deleted note's 999 would give 500 / 1674 instead.
        assertEquals(500f / 675, count.datas.get(0).getTextCountRatio(), 0.001f);
        assertEquals(125, count.datas.get(1).getTextCount());
        assertEquals(600, count.datas.get(0).getDuration());
        // The default book's notes are stored with no bookId.
        assertEquals("默认", count.datas.get(2).getBook().getName());
        assertEquals(50, count.datas.get(2).getTextCount());
        assertEquals(30, count.datas.get(2).getDuration());
    }

    @Test
    public void nonVipGetsTheVipNoticeAndNoStatisticsOrShare() {
        HomeActivity home = openCountTab(0);
        CountFragment count = home.countFragment;
        // A condition that never holds makes waitFor use its full wait, giving any loading the
        // time it would have had before the empty list is checked.
        waitFor(() -> false);

        assertEquals(View.VISIBLE, home.binding.statusFrame.getVisibility());
        assertEquals(0, count.datas.size());
        // text9 opens the share dialog for a VIP; for a non-VIP the click must leave shareDialog
        // null.
        count.binding.text9.performClick();
        assertNull(count.shareDialog);
        // The VIP notice button is found through the activity, not through the fragment's binding.
        home.findViewById(R.id.tv_vip_1).performClick();
        assertEquals(VIPActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingTheSharePictureAddsItToTheAlbum() {
        // Both grants are given to the application before Home is built, so the save runs with
        // whichever of the two the code checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = openCountTab(1);
        CountFragment count = home.countFragment;
        waitFor(() -> count.datas.size() == 3);

        // The album (MediaStore) of the test device keeps what the app writes to its next image.
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The shadow resolver numbers inserts from 1, so this stream receives the bytes of the
        // first image inserted.
        shadowOf(home.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        count.binding.text9.performClick();
        RecyclerView targets = count.shareDialog.binding.recyclerView;
        // The dialog's list has no size in a test, so it is measured and laid out at 1080 × 1920
        // to create its view holders. Without this, findViewHolderForAdapterPosition would return
        // null.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 1080, 1920);
        // Position 4 is the target this test expects to write to the album.
        targets.findViewHolderForAdapterPosition(4).itemView.performClick();

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(home.getContentResolver()).getInsertStatements();
        // Exactly one insert, into external images, with a .jpg display name.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"));
        assertTrue(album.size() > 0);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stream holds a JPEG encoding rather
        // than arbitrary bytes.
        assertEquals((byte) 0xFF, album.toByteArray()[0]);
        assertEquals((byte) 0xD8, album.toByteArray()[1]);
        // The dialog dismisses itself once the picture is saved.
        assertTrue(!count.shareDialog.isShowing());
    }

    @Test
    public void theCalendarColoursTheFirstOfAMonthByItsOwnNotes() {
        HomeActivity home = openCountTab(1);
        CountFragment count = home.countFragment;
        waitFor(() -> count.datas.size() == 3);

        DayChartView chart = count.binding.dayChart;
        chart.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Map<String, Integer> days = new HashMap<>();
        // Keys are the chart's year followed by month and day, so this gives February 1 of the
        // shown year the value 5.
        days.put(chart.year + "0201", 5);
        chart.setDateValues(days);
        // A 10 × 10 bitmap is enough because only the paint colour left after drawing is checked,
        // not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // January 31 (cell 30) has no notes, February 1 (cell 31) the most.
        chart.drawCell(canvas, 30, Calendar.getInstance(), 0);
        chart.drawCell(canvas, 31, Calendar.getInstance(), 0);
        // Cell 30 is drawn first, so passing here shows cell 31 set its own colour rather than
        // keeping January 31's.
        assertEquals(chart.levelColors[5], chart.cellPaint.getColor());
    }

    @Test
    public void theChartsDrawAWeekOfValues() {
        HomeActivity home = openCountTab(1);
        CountFragment count = home.countFragment;
        waitFor(() -> count.datas.size() == 3);

        // Seven values with four axis labels.
        float[] week = {0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f};
        String[] axis = {"0", "1", "2", "3"};
        count.binding.lineChart.setData(week, axis);
        count.binding.barChart.setData(week, axis);
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888));
        // Neither chart reads past the seven values.
        for (View chart : new View[]{count.binding.lineChart, count.binding.barChart}) {
            // Each chart is laid out to the 700 × 300 canvas before drawing; the test passes when
            // draw returns without an exception.
            chart.layout(0, 0, 700, 300);
            chart.draw(canvas);
        }
    }

    /** Signs in (VIP or not), makes two books and the default one with notes of this year, starts the app and opens the count tab. */
    private static HomeActivity openCountTab(int isVip) {
        // Sets a local base URL before the model layer is configured and the database is used.
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:9/");
        ModelConfigurator.init();
        ModelConfigurator.configure();
        // Deleting guid-1's books and notes first means the figures count only the rows inserted
        // below, even if rows from an earlier test remain.
        AppDatabase.getInstance().delete(Book.class, "userGuid=?", "guid-1");
        AppDatabase.getInstance().delete(Note.class, "userGuid=?", "guid-1");
        User user = new User();
        user.setGuid("guid-1");
        user.setIsVip(isVip);
        SettingsStore.getInstance().saveUser(user);
        Book travel = book("book-1", "travel");
        Book work = book("book-2", "work");
        note("c1", "book-1", 300, 400, 0);
        note("c2", "book-1", 200, 200, 0);
        note("c3", "book-2", 125, 60, 0);
        // c4 has isDelete 2 and is expected to be left out of every figure.
        note("c4", "book-2", 999, 999, 2);
        // The default book takes the user's guid as its localId, and its note c5 has an empty
        // bookId.
        book("guid-1", "默认");
        note("c5", "", 50, 30, 0);
        // Diary counts are refreshed only for the two named books.
        BookCache.refreshDiaryCount(travel);
        BookCache.refreshDiaryCount(work);
        // Splash is set up only so that it starts Home. Home is then built from the intent Splash
        // queued on the application.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // menuFrameOne switches to the count tab, and idling the main looper runs the work that
        // switch posts.
        home.binding.menuFrameOne.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Every book belongs to guid-1 with one colour. The row is inserted at once and the object
     * returned so callers can refresh its diary count.
     */
    private static Book book(String localId, String name) {
        Book book = new Book();
        book.setLocalId(localId);
        book.setName(name);
        book.setUserGuid("guid-1");
        book.setColorHex("E9D3BB");
        AppDatabase.getInstance().insert(book);
        return book;
    }

    private static void note(String localId, String bookId, int words, int seconds, int isDelete) {
        Note note = new Note();
        note.setLocalId(localId);
        note.setUserGuid("guid-1");
        note.setBookId(bookId);
        note.setTitle(localId);
        note.setWordCount(words);
        note.setDuration(seconds);
        note.setIsDelete(isDelete);
        // Creation and update times are set to now, which puts every note in the current year that
        // the statistics cover.
        note.setCreateDate(System.currentTimeMillis());
        note.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().insert(note);
    }
}
