/*
 * Draws one fixed-layout page and writes it as a PDF to the given path. The page holds a header of
 * characters laid out right to left, a small logo, the current date and time, two decorative
 * images and the user's nickname. exportPdf does all the drawing on one PdfDocument page.
 * loadScaledBitmap decodes each drawable resource at a requested size, and recycleBitmap frees
 * each bitmap right after it is drawn. The three paints are static and shared, so each is
 * reconfigured before use and keeps whatever settings the last call left.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import app.font.FontManager;
import app.model.util.UserHolder;
import app.util.AppResources;
import app.util.DateUtils;

import com.seltafen.xiaoyin.R;
import com.zxy.tiny.Tiny;

import java.io.FileOutputStream;
import java.io.IOException;

public class PdfExporter {

    public final static Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final static Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final static Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Decodes a drawable resource through Tiny at the given width and height; any exception is
     * printed and null is returned.
     */
    public static Bitmap loadScaledBitmap(
        int id,
        int exWidth,
        int exHeight) {
        try {
            Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
            options.height = exHeight;
            options.width = exWidth;
            return Tiny.getInstance().source(id).asBitmap().withOptions(options)
                .compressSync().bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void exportPdf(String pdfPath) throws IOException {
        PdfDocument pdfDocument = new PdfDocument();
        // The page is 420 by 595 units with page number 0, and every coordinate below is in this
        // space.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(420, 595, 0).create();

        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        canvas.drawColor(Color.WHITE);


        textPaint.setTextSize(20f);
        textPaint.setTypeface(FontManager.getTypeface(true));
        // Header characters are drawn from right to left, separated by thin lines
        String tipText = "用";
        float wLen = textPaint.measureText(tipText);
        // The header starts 24 units in from the right edge. Every step reuses the width of the
        // first character, so if wLen measures 20, the characters land at x 376, 333, 290 and 247,
        // with separators at 365, 322 and 279.
        float x = pageInfo.getPageWidth() - 24 - wLen;

        canvas.drawText(tipText, x, 87, textPaint);

        linePaint.setColor(0xFFD1C9B8);
        linePaint.setStrokeWidth(1f);

        x -= 11;
        canvas.drawLine(x, 70, x, 87, linePaint);
        x -= (wLen + 12);
        canvas.drawText("应", x, 87, textPaint);
        x -= 11;
        canvas.drawLine(x, 70, x, 87, linePaint);
        x -= (wLen + 12);
        canvas.drawText("例", x, 87, textPaint);

        x -= 11;
        canvas.drawLine(x, 70, x, 87, linePaint);
        x -= (wLen + 12);
        canvas.drawText("示", x, 87, textPaint);

        // The logo is decoded at 84 by 60 and drawn into a 28 by 20 box that ends 11 units left of
        // the last header character. With x at 247, that box spans 208 to 236.
        Bitmap logo = loadScaledBitmap(R.drawable.brand_grey, 84, 60);

        canvas.drawBitmap(
            logo,
            new Rect(0, 0, 84, 60),
            new Rect((int) (x - 39), 68, (int) (x - 39) + 28, 88),
            textPaint);
        recycleBitmap(logo);

        String dateText = DateUtils.formatDate(System.currentTimeMillis());
        datePaint.setTextSize(18);
        datePaint.setTypeface(FontManager.getTypeface(true));
        datePaint.setColor(AppResources.getColorById(R.color.day));
        // Date and time are right-aligned to the same 24-unit margin by subtracting their measured
        // widths from the page width.
        canvas.drawText(
            dateText,
            pageInfo.getPageWidth() - 24 - datePaint.measureText(dateText),
            125,
            datePaint
        );
        String timeText = DateUtils.formatTime(System.currentTimeMillis());
        datePaint.setTextSize(14f);
        datePaint.setTypeface(FontManager.getTypeface(false));
        datePaint.setColor(AppResources.getColorById(R.color.day_night));
        canvas.drawText(
            timeText,
            pageInfo.getPageWidth() - 24 - datePaint.measureText(timeText),
            150,
            datePaint
        );

        // This image is decoded at twice its drawn size, 840 by 438 into 420 by 219, so it spans
        // the full width and ends exactly at the page bottom (376 plus 219 is 595).
        Bitmap bNote = loadScaledBitmap(R.drawable.notes_quote, 840, 438);

        canvas.drawBitmap(
            bNote,
            new Rect(0, 0, 840, 438),
            new Rect(0, 376, 420, 376 + 219),
            textPaint
        );
        recycleBitmap(bNote);

        // Decoded at 180 square and drawn into a 60 square at the bottom right, from x 340 to 400
        // and y 511 to 571.
        Bitmap bLogo = loadScaledBitmap(R.drawable.notes_logo, 180, 180);


        canvas.drawBitmap(
            bLogo,
            new Rect(0, 0, 180, 180),
            new Rect(340, 511, 340 + 60, 511 + 60),
            textPaint
        );
        recycleBitmap(bLogo);

        datePaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        datePaint.setTextSize(16f);
        datePaint.setTypeface(FontManager.getTypeface(false));
        canvas.drawText(
            String.format("@%s",
                UserHolder.getUser().getNickname()),
            27,
            555,
            datePaint
        );


        // The page must be finished before the document is written.
        pdfDocument.finishPage(page);

        // Try-with-resources closes the stream, and finally closes the document even when writing
        // throws.
        try (FileOutputStream fos = new FileOutputStream(pdfPath)) {
            pdfDocument.writeTo(fos);
        } finally {
            pdfDocument.close();
        }
    }

    /**
     * Skips null bitmaps, such as the result of a failed load, and ones already recycled.
     */
    public static void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }
}
