/*
 * Runs a note PDF export off the calling thread and tracks whether one is in progress. startExport
 * sets the shared exporting flag, then subscribes on the IO scheduler to an Observable whose body
 * calls exportInBackground, so the caller returns at once. exportInBackground builds a
 * NotePdfExporter, runs its export synchronously and then emits an empty string. The observer
 * clears the flag on that emission, on error or on completion, so that a later export can start.
 */
package app.export;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.export.service.ExportWebView;
import com.seltafen.xiaoyin.view.export.service.NotePdfExporter;

import io.reactivex.disposables.Disposable;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

public final class ExportManager {

    // Guards against starting a second export while one is running
    public static volatile boolean exporting = false;

    public static void startExport(
        ExportWebView webView,
        String folder,
        long startTime,
        long endTime,
        List<Book> books,
        boolean showBookName) {
        if (exporting) {
            return;
        }
        try {
            exporting = true;
            // An exception thrown inside the create body, such as one from export, is passed to
            // onError, which resets the flag.
            Observable.<String>create(emitter ->
                exportInBackground(
                    webView,
                    folder,
                    books,
                    startTime,
                    endTime,
                    showBookName,
                    emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        exporting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        exporting = false;
                    }

                    @Override
                    public void onComplete() {
                        exporting = false;
                    }
                });
        } catch (Exception e) {
            // This catch covers failures while building or subscribing the Observable; resetting
            // the flag keeps later exports from being refused.
            e.printStackTrace();
            exporting = false;
        }
    }

    public static void exportInBackground(
        ExportWebView webView,
        String folder,
        List<Book> books,
        long startTime,
        long endTime,
        boolean showBookName,
        Emitter emitter) {

        new NotePdfExporter(
            webView,
            folder,
            books,
            startTime,
            endTime,
            showBookName).export();
        // The emitted value is empty; the observer uses the emission only as a finished signal.
        emitter.onNext("");

    }
}
