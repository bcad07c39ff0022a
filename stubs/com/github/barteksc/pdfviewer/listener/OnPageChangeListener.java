package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the Android PDF viewer's {@code OnPageChangeListener} (its native pdfium library
 * cannot load here): told the current page (0-based) and the page count.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
