package floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows over the app (system overlay windows), kept by tag. create(context) starts a
 * Builder whose show() builds the window and keeps it under its tag; the window is put on the
 * screen by its show() and taken off by hide(), and removeWindow(tag) drops it for good.
 */
public class FloatWindow {
    private static final Map<String, FloatWindow> windows = new HashMap<>();

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;
    private final long animateDuration;
    private final Interpolator animateInterpolator;
    private boolean showing;

    private FloatWindow(Builder builder) {
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        params = builder.params;
        animateDuration = builder.animateDuration;
        animateInterpolator = builder.animateInterpolator;
        // A window with a text field (the developer panel's URL field) takes key focus so the
        // field can be typed in; any other window never takes focus from the app.
        if (!hasTextField(view)) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if (builder.draggable) {
            view.setOnTouchListener(new DragListener());
        }
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * The window kept under tag, or null when none was built or it was removed.
     */
    public static FloatWindow getWindow(String tag) {
        return windows.get(tag);
    }

    /**
     * Takes the window off the screen and forgets it, so the next getWindow(tag) is null.
     */
    public static void removeWindow(String tag) {
        FloatWindow window = windows.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Adds the view to the screen, running the entry animation when the builder set one.
     */
    public void show() {
        if (showing) {
            return;
        }
        windowManager.addView(view, params);
        showing = true;
        if (animateInterpolator != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(animateDuration).setInterpolator(animateInterpolator).start();
        }
    }

    public void hide() {
        if (!showing) {
            return;
        }
        windowManager.removeView(view);
        showing = false;
    }

    private static boolean hasTextField(View view) {
        if (view instanceof EditText) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasTextField(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves the window with the finger once it has moved past the touch slop; a touch that did
     * not move is a click on the view.
     */
    private class DragListener implements View.OnTouchListener {
        private final int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (dragging || Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        if (showing) {
                            windowManager.updateViewLayout(view, params);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        v.performClick();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Sets up one window: position and size in pixels from the top-left corner, whether it can
     * be dragged and its entry animation.
     */
    public static class Builder {
        private final Context context;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private String tag;
        private View view;
        private boolean draggable;
        private long animateDuration;
        private Interpolator animateInterpolator;

        private Builder(Context context) {
            this.context = context;
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP | Gravity.START;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder x(int x) {
            params.x = x;
            return this;
        }

        public Builder y(int y) {
            params.y = y;
            return this;
        }

        public Builder width(int width) {
            params.width = width;
            return this;
        }

        public Builder height(int height) {
            params.height = height;
            return this;
        }

        public Builder draggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /**
         * Fades the view in over duration ms each time the window is shown.
         */
        public Builder animateIn(long duration, Interpolator interpolator) {
            this.animateDuration = duration;
            this.animateInterpolator = interpolator;
            return this;
        }

        /**
         * Builds the window and keeps it under its tag in place of any window of that tag. It is
         * not on the screen yet: the window's own show() puts it there.
         */
        public void show() {
            removeWindow(tag);
            windows.put(tag, new FloatWindow(this));
        }
    }
}
