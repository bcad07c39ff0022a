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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Android PDF viewer's {@code com.github.barteksc.pdfviewer.PDFView}, whose
 * native pdfium library cannot load here. It draws nothing: {@code fromFile(file)...load()} opens
 * the file, counts its pages with {@link PdfRenderer} (or, where that is not available, by reading
 * the page objects of the file) and reports the default page and the count to the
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
        // Read the page objects instead (this throws when the file can't be read at all).
        return parsePageCount(file);
    }

    /** Counts "/Type /Page" objects; falls back to the largest "/Count" of the page tree. */
    static int parsePageCount(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }
}
