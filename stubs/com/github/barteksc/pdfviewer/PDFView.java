package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Android PDF viewer's {@code com.github.barteksc.pdfviewer.PDFView}, whose
 * native pdfium library cannot load here. It draws nothing: {@code fromFile(file)...load()} opens
 * the file, counts its pages with {@link PdfRenderer} (or, where that is not available, by reading
 * the page tree of the file with OpenPDF) and reports the default page and the count to the
 * {@link OnPageChangeListener} set with {@code onPageChange}, on the main looper.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Settings of one load, as the app chains them. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        /** Accepted; this stand-in lays out no pages. */
        public Configurator spacing(int spacingDp) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /** Opens the file and reports its page count; a file that can't be read is logged only. */
        public void load() {
            final int pageCount;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + file, e);
                return;
            }
            final OnPageChangeListener listener = onPageChangeListener;
            final int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onPageChanged(page, pageCount));
            }
        }
    }

    static int countPages(File file) throws IOException {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            if (renderer.getPageCount() > 0) {
                return renderer.getPageCount();
            }
        } catch (Throwable e) {
            // PdfRenderer can't open it or its native part is missing on this host.
        }
        // Read the page tree instead (this throws when the file can't be read at all).
        return parsePageCount(file);
    }

    /** Counts the pages of the file's page tree with OpenPDF (unused page objects left in a file don't count). */
    static int parsePageCount(File file) throws IOException {
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(file.getPath());
        try {
            return reader.getNumberOfPages();
        } finally {
            reader.close();
        }
    }
}
