/*
 * Concatenates the pages of several PDF files, in array order, into one new file with iText.
 * mergePdfs takes the output page size from the first file's first page, then imports every page
 * of each file in turn. It returns true only when every file was copied; any exception is printed
 * and gives false.
 */
package app.export;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfCopy;

import java.io.FileOutputStream;

public class PdfMerger {

    public static boolean mergePdfs(String[] pdfs, String mergedFilePath) {
        // Stays false unless all files are copied without an exception; an empty array fails at
        // pdfs[0].
        boolean result = false;
        Document document = null;
        PdfCopy writer = null;
        PdfReader reader = null;
        try {
            // The page size of the first file is used for the merged document
            reader = new PdfReader(pdfs[0]);
            document = new Document(reader.getPageSize(1));
            reader.close();
            writer = new PdfCopy(document, new FileOutputStream(mergedFilePath));
            document.open();

            for (String path : pdfs) {
                reader = new PdfReader(path);
                int pageCount = reader.getNumberOfPages();
                // Pages are numbered from 1; two inputs of 3 and 2 pages give a 5-page result.
                for (int page = 1; page <= pageCount; page++) {
                    document.newPage();
                    writer.addPage(writer.getImportedPage(reader, page));
                }
                reader.close();
            }
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            if (document != null) {
                document.close();
            }
        }
        return result;
    }
}
