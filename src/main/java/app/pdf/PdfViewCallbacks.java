/*
 * Operations a PDF screen exposes for laying out a PDFView, moving page and scroll, and toggling a
 * loading indicator.
 */
package app.pdf;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfViewCallbacks {
    void setupLayout(PDFView pdfView);
    void setPageNum(int pageNum);
    void setScroll(float progress);
    void reset();
    void hideLoading();
    void showLoading();
    boolean isLoaded();
    void refresh();
}
