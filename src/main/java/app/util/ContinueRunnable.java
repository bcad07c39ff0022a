/*
 * Runs the next step of a long screenshot by passing each value saved in its ScrollStep to
 * ScreenshotUtils.continueCapture, with the step number advanced by one.
 */
package app.util;

public class ContinueRunnable implements Runnable {
    public final ScrollStep scrollStep;

    public ContinueRunnable(ScrollStep scrollStep) {
        this.scrollStep = scrollStep;
    }

    @Override
    public void run() {
        // 继续截屏
        ScreenshotUtils.continueCapture(scrollStep.view, scrollStep.scrollView, scrollStep.list, scrollStep.step + 1,
                scrollStep.total, scrollStep.scrollY, scrollStep.scale, scrollStep.callback);
    }
}
