/*
 * Lets Robolectric's PdfDocument produce a real file, since it has no native backend here. The
 * native create and start-page calls just return 1 as their handle. finishPage copies each
 * finished page into PdfPages: first its width and height, then every string drawn on its canvas,
 * with position and text size. It then runs PdfDocument's own finishPage. nativeWriteTo has
 * PdfPages write the collected pages to the output stream, so only pages finished before the write
 * are in the file.
 */
package com.seltafen.xiaoyin.view.export;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.OutputStream;

import printhost.PdfPages;

/**
 * PdfDocument with its native backend, which Robolectric lacks, handed to the stand-in
 * {@link PdfPages} (stubs/printhost): each finished page is kept with the text drawn on its canvas.
 */
@Implements(PdfDocument.class)
public class ShadowStandInPdfDocument {
    /**
     * The PdfDocument this shadow is attached to, which the reflector needs to run the framework's
     * own finishPage.
     */
    @RealObject
    private PdfDocument realDocument;
    private final PdfPages pages = new PdfPages();

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.addPage(page.getInfo().getPageWidth(), page.getInfo().getPageHeight());
        // The canvas shadow keeps a history of every drawText call, in order; each event carries
        // the string, its x and y and the paint used.
        ShadowCanvas canvas = Shadow.extract(page.getCanvas());
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(i);
            pages.text(text.text, text.x, text.y, text.paint.getTextSize());
        }
        // @Direct skips this shadow and runs PdfDocument's real finishPage, so its page
        // bookkeeping still happens; calling finishPage on realDocument itself would land back in
        // this method.
        reflector(PdfDocumentReflector.class, realDocument).finishPage(page);
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        pages.writeTo(out);
    }

    @ForType(PdfDocument.class)
    interface PdfDocumentReflector {
        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
