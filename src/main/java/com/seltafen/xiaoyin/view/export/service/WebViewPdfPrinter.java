/*
 * Converts WebView content to a PDF through a chain of callbacks. printToPdf opens the file and
 * requests an A5 layout; the layout handler starts the write once layout finishes; the write
 * handler closes the file and reports to the caller's PdfCallback. Each outcome the handlers
 * recognise closes the descriptor before the caller is notified.
 */
package com.seltafen.xiaoyin.view.export.service;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Prints a WebView to a PDF file by driving its PrintDocumentAdapter directly, with no print
 * dialog. The layout and write callbacks come from android.print.PrintCallbacks, which hands each call to an
 * InvocationHandler as a proxy would.
 */
public class WebViewPdfPrinter {

    /**
     * Any existing file is replaced with an empty one. Exceptions raised before layout completes
     * are reported through onFailure.
     */
    public static void printToPdf(WebView webView, String outputFilePath, final PdfCallback pdfCallback) {
        try {
            File file = new File(outputFilePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            PrintAttributes.MediaSize media = PrintAttributes.MediaSize.ISO_A5;
            PrintAttributes attrs = (new PrintAttributes.Builder()).setMediaSize(media).setResolution(new PrintAttributes.Resolution("id", "print", 50, 60)).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(new PrintAttributes.Margins(10, 20, 10, 20)).build();
            // Page range end is the content height times 240 over the A5 height in mils, using
            // integer division; a content height of 0 gives the single range 0 to 0.
            int height = webView.getContentHeight() * 240 / media.getHeightMils();
            PageRange[] pages = new PageRange[]{new PageRange(0, height)};
            final PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            // Follows the adapter's lifecycle order: onStart, then onLayout, with onWrite issued
            // from the layout callback.
            printAdapter.onStart();
            printAdapter.onLayout(attrs, attrs, new CancellationSignal(), createLayoutCallback((proxy, method, args) -> dispatchLayoutCallback(printAdapter, pages, pfd, pdfCallback, proxy, method, args)), new Bundle());
        } catch (Exception ex) {
            ex.printStackTrace();
            pdfCallback.onFailure();
        }
    }

    public static PrintDocumentAdapter.LayoutResultCallback createLayoutCallback(InvocationHandler invocationHandler) throws IOException {
        return (PrintDocumentAdapter.LayoutResultCallback) android.print.PrintCallbacks.forLayout(invocationHandler);
    }

    /**
     * Any layout callback other than onLayoutFinished, such as failure or cancellation, closes the
     * descriptor and reports failure. The handler returns null in every case.
     */
    public static Object dispatchLayoutCallback(PrintDocumentAdapter adapter, PageRange[] pages, ParcelFileDescriptor pfd, PdfCallback pdfCallback, Object proxy, Method method, Object[] args) throws IOException {
        if (method.getName().equals("onLayoutFinished")) {
            writePdf(adapter, pages, pfd, pdfCallback);
        } else {
            pfd.close();
            pdfCallback.onFailure();
        }
        return null;
    }

    /**
     * Writes the computed range into the same descriptor. Only finished, failed and cancelled are
     * acted on.
     */
    public static void writePdf(final PrintDocumentAdapter printAdapter, PageRange[] pages, ParcelFileDescriptor pfd, final PdfCallback pdfCallback) throws IOException {
        PrintDocumentAdapter.WriteResultCallback callback = createWriteCallback((proxy, method, args) -> {
            if (method.getName().equals("onWriteFinished")) {
                pfd.close();
                pdfCallback.onSuccess();
            } else if (method.getName().equals("onWriteFailed") || method.getName().equals("onWriteCancelled")) {
                pfd.close();
                pdfCallback.onFailure();
            }
            return null;
        });
        printAdapter.onWrite(pages, pfd, new CancellationSignal(), callback);
    }

    public static PrintDocumentAdapter.WriteResultCallback createWriteCallback(InvocationHandler invocationHandler) throws IOException {
        return (PrintDocumentAdapter.WriteResultCallback) android.print.PrintCallbacks.forWrite(invocationHandler);
    }

    public interface PdfCallback {
        void onSuccess();

        void onFailure();
    }
}
