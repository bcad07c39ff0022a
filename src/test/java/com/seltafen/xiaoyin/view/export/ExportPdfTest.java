package com.seltafen.xiaoyin.view.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.setup.ModelConfigurator;
import app.util.SettingsStore;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.PDF;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Export to PDF and its preview, from the home screen's export entry. Robolectric's WebView runs no
 * page and prints nothing, and PdfDocument has no native backend here, so ShadowPrintingWebView and
 * ShadowStandInPdfDocument (registered for every run in robolectric.properties) hand those parts to the stand-ins
 * in stubs/printhost.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportPdfTest {

    /** Two notes of March and one of April are exported for March: the PDF holds the cover and March's notes. */
    @Test
    public void vipExportsTheNotesOfADateRange() throws Exception {
        ExportActivity export = exportMarch(true);

        String text = text(export.pdfAdapter.getItem(0));
        assertTrue(text, text.contains("@tester")); // the cover page
        assertTrue(text, text.contains("Spring walk") && text.contains("Cherry trees in bloom"));
        assertTrue(text, text.contains("Rainy day") && text.contains("Stayed in and read"));
        assertFalse(text, text.contains("April trip"));
    }

    /** Without VIP the export button leads to the VIP screen and nothing is exported. */
    @Test
    public void nonVipIsSentToTheVipScreen() {
        ExportActivity export = exportMarch(false);

        assertEquals(VIPActivity.class.getName(), shadowOf(export).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, export.pdfAdapter.getDataCount());
    }

    /**
     * The sort sheet's first row sets the export's order and the screen names it; the sheet closes. A book picked in
     * the book sheet narrows the export to it, and the filter's reset brings it back to all books.
     */
    @Test
    public void sortSheetSetsTheOrderAndTheBookFilterResets() {
        ExportActivity export = exportMarch(false);
        export.findViewById(R.id.buttonText).performClick();
        export.sortDialog.binding.firstRow.performClick();

        assertFalse(export.presenter.ascending);
        assertEquals("正序", export.binding.labelThree.getText().toString());
        assertFalse(export.sortDialog.isShowing());

        AppDatabase.getInstance().clearTable(AppDatabase.getInstance().getTableName(Book.class));
        Book book = new Book();
        book.setLocalId("b1");
        book.setName("travel");
        book.setUserGuid("guid-1");
        AppDatabase.getInstance().insert(book);
        export.findViewById(R.id.firstButtonText).performClick();
        RecyclerView books = export.bookDialog.binding.recyclerView;
        idle(() -> books.getAdapter().getItemCount() > 0);
        books.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        books.layout(0, 0, 1080, 1920);
        books.getChildAt(0).performClick();
        export.bookDialog.binding.image.performClick();
        idle(() -> !export.presenter.selectedBooks.isEmpty());
        assertEquals("travel", export.binding.labelOne.getText().toString());
        assertEquals(View.VISIBLE, export.binding.shareImage.getVisibility());

        export.binding.shareImage.performClick();
        assertTrue(export.presenter.selectedBooks.isEmpty());
        assertNull(export.bookDialog.getSelectedBooks());
        assertEquals("全部本子", export.binding.labelOne.getText().toString());
        assertEquals(View.GONE, export.binding.shareImage.getVisibility());
    }

    /**
     * The listed PDF opens in the preview with its page count; save copies it and opens it in a PDF viewer, and so
     * does the row's share button.
     */
    @Test
    public void exportedPdfOpensInThePreviewAndSaves() throws Exception {
        ExportActivity export = exportMarch(true);
        RecyclerView list = export.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        PdfPreviewActivity preview = (PdfPreviewActivity) start(shadowOf(export).getNextStartedActivity());
        idle(() -> preview.binding.pageLabel.getText().length() > 0);
        assertEquals("1/3", preview.binding.pageLabel.getText().toString());

        preview.findViewById(R.id.tv_save).performClick();
        Intent[] view = new Intent[1];
        idle(() -> (view[0] = shadowOf(preview).getNextStartedActivity()) != null);
        assertOpensThePdf(view[0]);

        list.getChildAt(0).findViewById(R.id.share).performClick();
        assertOpensThePdf(shadowOf(export).getNextStartedActivity());
    }

    /** The viewer is sent a content URI of the app's FileProvider that reads the PDF's bytes. */
    private static void assertOpensThePdf(Intent view) throws Exception {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.seltafen.xiaoyin.provider", view.getData().getScheme() + "://" + view.getData().getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }

    /**
     * Signs in (tables made as the splash screen makes them), opens export from home's drawer entry, picks March and
     * taps export; a VIP waits for the PDF in the list.
     */
    private static ExportActivity exportMarch(boolean vip) {
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        user.setIsVip(vip ? 1 : 0);
        user.setVipType(vip ? 1 : 0);
        SettingsStore.getInstance().saveUser(user);
        ModelConfigurator.init();
        AppDatabase db = AppDatabase.getInstance(); // one for the whole run: empty what earlier tests stored
        db.clearTable(db.getTableName(Note.class));
        db.clearTable(db.getTableName(PDF.class));
        note("n1", "2026/03/02", "Spring walk", "<p>Cherry trees in bloom</p>");
        note("n2", "2026/03/20", "Rainy day", "<p>Stayed in and read</p>");
        note("n3", "2026/04/10", "April trip", "<p>By the sea</p>");
        HomeActivity.startNormal(RuntimeEnvironment.getApplication());
        HomeActivity home = (HomeActivity) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        home.findViewById(R.id.tv_export).performClick();
        ExportActivity export = (ExportActivity) start(shadowOf(home).getNextStartedActivity());
        export.findViewById(R.id.rightImage).performClick();
        export.exportDialog.dateListener.onDateSelected("2026/03/01", "2026/03/31");
        export.findViewById(R.id.button).performClick();
        idle(() -> !vip || export.pdfAdapter.getDataCount() > 0);
        return export;
    }

    private static void note(String id, String day, String title, String html) {
        Note note = new Note();
        note.setLocalId(id);
        note.setUserGuid("guid-1");
        note.setTitle(title);
        note.setContent(html);
        try {
            note.setShowDate(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(day).getTime() + 3600_000);
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
        AppDatabase.getInstance().insert(note);
    }

    private static String text(PDF pdf) throws Exception {
        assertNotNull(pdf);
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /** Runs the main looper, with its clock, until done (the export works on other threads too). */
    private static void idle(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
