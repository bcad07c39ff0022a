package printhost;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Html;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;

/**
 * Stand-in for the part of the WebView host (Chromium) that Robolectric can't run: the export page
 * xy_detail.html as a browser runs it, and the browser's print adapter. Robolectric's WebView runs
 * no JavaScript and prints nothing, so this class plays the page: when the app calls
 * {@code fromHtmlExport(note, ...)} it keeps the note's title and the text of its HTML and, as the
 * page does once the note is laid out, calls {@code nativeEditor.onDataFinish()} on a thread of its
 * own (as the browser calls a JavaScript interface). {@link #printAdapter()} then writes the page
 * as a real one-page A5 PDF with OpenPDF, holding the note's title and text. It draws no styles,
 * images or fonts of the page, and OpenPDF's standard font shows Latin text only.
 */
public class ExportPage {
    private static final String EXPORT_CALL = "javascript:fromHtmlExport(";

    private Object nativeEditor;
    private String title = "";
    private String text = "";

    /** The object the app hands the page as a JavaScript interface; the page calls "nativeEditor". */
    public void addJavascriptInterface(Object object, String name) {
        if ("nativeEditor".equals(name)) {
            nativeEditor = object;
        }
    }

    /** Runs the page's side of a script the app evaluates; only fromHtmlExport changes the page. */
    public void evaluate(String script) {
        if (script == null || !script.startsWith(EXPORT_CALL)) {
            return;
        }
        JsonReader reader = new JsonReader(new StringReader(script.substring(EXPORT_CALL.length())));
        reader.setLenient(true);
        JsonObject note = JsonParser.parseReader(reader).getAsJsonObject();
        title = string(note.get("title"));
        text = Html.fromHtml(string(note.get("html")), Html.FROM_HTML_MODE_COMPACT).toString().trim();
        final Object bridge = nativeEditor;
        if (bridge != null) {
            new Thread(() -> callPage(bridge, "onDataFinish")).start();
        }
    }

    /** The browser's print adapter for the page as it now stands: one A5 page. */
    public PrintDocumentAdapter printAdapter() {
        final String pageTitle = title;
        final String pageText = text;
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("page.pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback callback) {
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    Document document = new Document(PageSize.A5);
                    PdfWriter.getInstance(document, out);
                    document.open();
                    document.add(new Paragraph(pageTitle));
                    document.add(new Paragraph(pageText));
                    document.close();
                } catch (Exception e) {
                    callback.onWriteFailed(String.valueOf(e));
                    return;
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        };
    }

    private static String string(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Calls a method the object exposes to JavaScript, as the page's script does. */
    private static void callPage(Object bridge, String name) {
        try {
            Method method = bridge.getClass().getMethod(name);
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.invoke(bridge);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
