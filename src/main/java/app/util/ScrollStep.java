/*
 * Holds the state of one long-screenshot step. When run, it scrolls the NestedScrollView to the
 * next offset and posts a ContinueRunnable. ContinueRunnable reads its fields in the order of
 * captureSegments' parameters: view is the root view, list is the shared segment list, total is
 * the step count and scale is the zoom divisor.
 */
package app.util;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.List;

public class ScrollStep implements Runnable {
    public final NestedScrollView scrollView;
    /**
     * The offset scrolled to, and also the targetScrollY the next step starts from.
     */
    public final int scrollY;
    public final int step;
    public final View view;
    public final List list;
    public final int total;
    public final float scale;
    public final ScreenshotUtils.ScreenshotCallback callback;

    public ScrollStep(NestedScrollView sv, int scrollY, int step, View view, List list, int total, float scale, ScreenshotUtils.ScreenshotCallback callback) {
        this.scrollView = sv;
        this.scrollY = scrollY;
        this.step = step;
        this.view = view;
        this.list = list;
        this.total = total;
        this.scale = scale;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 滚动
        scrollView.scrollTo(0, scrollY);
        // 延迟 150ms 后继续截取下一段
        scrollView.postDelayed(new ContinueRunnable(this), 150);
    }
}
