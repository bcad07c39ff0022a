package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

/**
 * Stand-in for iText 5's {@code com.itextpdf.text.pdf.PdfCopy} (iText is AGPL and not used here):
 * copying pages (getImportedPage, addPage, close) is handed on to OpenPDF's
 * {@link com.lowagie.text.pdf.PdfCopy}.
 */
public class PdfCopy extends com.lowagie.text.pdf.PdfCopy {

    public PdfCopy(Document document, OutputStream os) {
        super(document, os);
    }
}
