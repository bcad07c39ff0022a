package com.itextpdf.text.pdf;

import java.io.IOException;

/**
 * Stand-in for iText 5's {@code com.itextpdf.text.pdf.PdfReader} (iText is AGPL and not used
 * here): reading a PDF file (getPageSize, getNumberOfPages, close) is handed on to OpenPDF's
 * {@link com.lowagie.text.pdf.PdfReader}.
 */
public class PdfReader extends com.lowagie.text.pdf.PdfReader {

    public PdfReader(String filename) throws IOException {
        super(filename);
    }
}
