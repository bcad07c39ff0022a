/*
 * Renders on-screen views into a PDF file in the app's external files directory, records it in
 * AppDatabase and hands the record to an ExportCallback. Short content goes through exportView as
 * one page drawn straight from the view. Taller content in a NestedScrollView is handled by
 * drawPage, which captures mainView, draws it into one tall page, scrolls and reschedules itself
 * on the view's message queue until every slice is drawn. The PdfDocument, page and Paint are
 * passed along that chain, and the document is written only after the last step.
 */
package export.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.data.AppDatabase;
import app.model.util.UserHolder;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.Streams;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.PDF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 导出PDF
 */
public class PdfExporter extends ShareAction {

    public PdfExporter(Builder builder) {
        super(builder);
    }

    /**
     * Content no taller than three viewport heights is drawn in one pass, and anything taller uses
     * the scroll-and-capture path. Example: a 2000 px child in an 800 px viewport gives 2000 <=
     * 2400, so exportView is used.
     */
    public void exportScrollView(View mainView, NestedScrollView scrollView, ExportCallback callback) {
        View child = scrollView.getChildAt(0);
        int realHeight = child.getHeight();
        int page = scrollView.getHeight();
        if (realHeight <= page * 3) {
            exportView(child, callback);
            return;
        }
        final PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(child.getWidth(), realHeight, 1).create();
        final PdfDocument.Page mainPage = document.startPage(pageInfo);
        Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setColor(Color.WHITE);
        // Number of captures, rounded up: content of 2500 px in an 800 px viewport gives 3 full
        // pages plus a remainder of 100, so 4.
        int i = realHeight / page + (realHeight % page == 0 ? 0 : 1);
        final int pageCount = i;
        // Captures start from the top, so a pageY of 0 must match scroll position 0.
        scrollView.scrollTo(0, 0);
        drawPage(mainView, scrollView, 0, pageCount, 0, document, mainPage, mainPaint, callback);
    }

    public final void drawPage(final View mainView, final NestedScrollView scrollView, final int pageIndex,
                          final int pageCount, final int pageY, final PdfDocument document,
                          final PdfDocument.Page mainPage, final Paint mainPaint, final ExportCallback callback) {
        // After the last capture the page is finished and the file is written. The document is
        // closed whether or not writeTo succeeds.
        if (pageIndex >= pageCount) {
            document.finishPage(mainPage);
            FileOutputStream fos = null;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                int length = String.valueOf(currentTimeMillis).length();
                // Takes five digits of the millisecond string and drops the last digit: for a
                // value ending in 123456 the suffix is 12345.
                String suffix = String.valueOf(currentTimeMillis).substring(length - 6, length - 1);
                String fileName = String.format("xiaoyin_%s_%s.pdf", DateUtils.formatDate(currentTimeMillis), suffix);
                String dirPath = XYApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + "/";
                File mainFile = new File(dirPath + fileName);
                fos = new FileOutputStream(mainFile);
                document.writeTo(fos);
                document.close();

                PDF po = new PDF();
                po.setName(mainFile.getName());
                po.setPath(mainFile.getPath());
                po.setSize(String.format("%sKB", FileUtils.getFileSize(mainFile.getPath()) / 1000));
                po.setCount(1);
                po.setCreateDate(System.currentTimeMillis());
                po.setUserGuid(UserHolder.getUser().getGuid());
                AppDatabase.getInstance().insert(po);
                callback.onExported(po);
            } catch (IOException e) {
                e.printStackTrace();
                document.close();
                ToastUtils.showTextToastLong(params.activity, "导出失败" + e.getMessage());
            } finally {
                Streams.close(fos);
            }
            return;
        }
        int height = scrollView.getChildAt(0).getHeight();
        int scrollParentHeight = scrollView.getHeight();
        int mainWidth = mainView.getWidth();
        int mainHeight = mainView.getHeight();
        // mainView is captured rather than the scroll child, so each slice is whatever mainView
        // shows at the current scroll position. RGB_565 has no alpha, and the white fill gives a
        // background wherever the view draws none.
        Bitmap mainBitmap = Bitmap.createBitmap(mainWidth, mainHeight, Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(mainBitmap);
        bitmapCanvas.drawColor(Color.WHITE);
        mainView.draw(bitmapCanvas);
        // The last page only takes the remaining part, unless the content fills whole pages.
        if (pageIndex == pageCount - 1 && height % scrollParentHeight != 0) {
            int i = height % scrollParentHeight;
            // Keeps only the bottom rows of the capture: with a remainder of 100 px and a
            // mainHeight of 800, rows 700 to 799 are drawn at pageY.
            Bitmap finalBitmap = Bitmap.createBitmap(mainBitmap, 0, mainHeight - i, mainWidth, i);
            mainPage.getCanvas().drawBitmap(finalBitmap, 0, pageY, mainPaint);
            recycleBitmap(finalBitmap);
        } else {
            mainPage.getCanvas().drawBitmap(mainBitmap, 0, pageY, mainPaint);
            recycleBitmap(mainBitmap);
        }
        // The 80 ms delay comes before scrolling and the 150 ms delay after it, which gives the
        // scroll time to settle and redraw before the next capture. The next slice lands
        // mainHeight pixels lower on the page.
        scrollView.postDelayed(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, pageY + mainHeight);
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        drawPage(mainView, scrollView, pageIndex + 1, pageCount, pageY + mainHeight, document, mainPage, mainPaint, callback);
                    }
                }, 150L);
            }
        }, 80L);
    }

    /**
     * Draws the view onto a single page of its own size, then writes it using the same naming,
     * database and callback steps as the final drawPage step. An IOException closes the document
     * and shows a failure toast instead of calling the callback.
     */
    public void exportView(View view, final ExportCallback callback) {
        final PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        view.draw(page.getCanvas());
        document.finishPage(page);

        FileOutputStream fos = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            int length = String.valueOf(currentTimeMillis).length();
            String suffix = String.valueOf(currentTimeMillis).substring(length - 6, length - 1);
            String fileName = String.format("xiaoyin_%s_%s.pdf", DateUtils.formatDate(currentTimeMillis), suffix);
            String dirPath = XYApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + "/";
            File mainFile = new File(dirPath + fileName);
            fos = new FileOutputStream(mainFile);
            document.writeTo(fos);
            document.close();

            PDF po = new PDF();
            po.setName(mainFile.getName());
            po.setPath(mainFile.getPath());
            po.setSize(String.format("%sKB", FileUtils.getFileSize(mainFile.getPath()) / 1000));
            po.setCount(1);
            po.setCreateDate(System.currentTimeMillis());
            po.setUserGuid(UserHolder.getUser().getGuid());
            AppDatabase.getInstance().insert(po);
            callback.onExported(po);
        } catch (IOException e) {
            e.printStackTrace();
            document.close();
            ToastUtils.showTextToastLong(params.activity, "导出失败" + e.getMessage());
        } finally {
            Streams.close(fos);
        }
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice on the same bitmap is harmless.
     */
    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Only shows a toast. The PDF itself is produced by calling exportScrollView or exportView
     * directly.
     */
    @Override
    public void execute() {
        ToastUtils.showTextToastLong(this.params.activity, "保存成功");
    }

    public interface ExportCallback {
        void onExported(PDF pdf);
    }
}
