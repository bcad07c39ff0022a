package com.itextpdf.text;

import com.lowagie.text.Rectangle;

/**
 * Stand-in for iText 5's {@code com.itextpdf.text.Document} (iText is AGPL and not used here):
 * the document calls the app makes (open, newPage, close) are handed on to OpenPDF's
 * {@link com.lowagie.text.Document}.
 */
public class Document extends com.lowagie.text.Document {

    public Document(Rectangle pageSize) {
        super(pageSize);
    }
}
