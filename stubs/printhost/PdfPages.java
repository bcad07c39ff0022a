package printhost;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native PDF backend (Skia) behind android.graphics.pdf.PdfDocument, which
 * Robolectric lacks: it keeps each finished page's size and the text drawn on it, at its place and
 * size, and writes them as a real PDF with OpenPDF. Pictures and lines are not drawn, and OpenPDF's
 * standard font shows Latin text only.
 */
public class PdfPages {
    private final List<Page> pages = new ArrayList<>();

    /** Starts a page of the given size in points; text drawn on it follows with {@link #text}. */
    public void addPage(int width, int height) {
        pages.add(new Page(width, height));
    }

    /** Text drawn on the last page, with its baseline at x, y from the top left, as a Canvas takes it. */
    public void text(String text, float x, float y, float size) {
        pages.get(pages.size() - 1).texts.add(new Text(text, x, y, size));
    }

    public void writeTo(OutputStream out) throws IOException {
        try {
            BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
            Document document = new Document();
            PdfWriter writer = PdfWriter.getInstance(document, out);
            for (int i = 0; i < pages.size(); i++) {
                Page page = pages.get(i);
                document.setPageSize(new Rectangle(page.width, page.height));
                if (i == 0) {
                    document.open();
                } else {
                    document.newPage();
                }
                writer.setPageEmpty(false);
                PdfContentByte canvas = writer.getDirectContent();
                for (Text text : page.texts) {
                    canvas.beginText();
                    canvas.setFontAndSize(font, text.size);
                    canvas.setTextMatrix(text.x, page.height - text.y);
                    canvas.showText(text.text);
                    canvas.endText();
                }
            }
            document.close();
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }

    private static final class Page {
        final int width;
        final int height;
        final List<Text> texts = new ArrayList<>();

        Page(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final class Text {
        final String text;
        final float x;
        final float y;
        final float size;

        Text(String text, float x, float y, float size) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }
}
