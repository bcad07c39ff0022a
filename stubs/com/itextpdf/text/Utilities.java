package com.itextpdf.text;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for iText 5's {@code com.itextpdf.text.Utilities} (iText is AGPL and not used here):
 * {@link #skip} is handed on to OpenPDF's {@link com.lowagie.text.Utilities}.
 */
public final class Utilities {

    private Utilities() {
    }

    /** Skips exactly {@code size} bytes of the stream. */
    public static void skip(InputStream is, int size) throws IOException {
        com.lowagie.text.Utilities.skip(is, size);
    }
}
