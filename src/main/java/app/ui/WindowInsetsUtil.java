/*
 * Reports bottom-edge insets to callbacks: reportBottomInset delivers the IME inset height or,
 * when that is zero or unavailable, the system navigation bar dimension, and reportImeVisibility
 * delivers whether the IME shows. Both read root window insets right away when the view is
 * attached, else register an attach listener that does the same work on each later attach. The
 * navigation bar height comes from the platform's navigation_bar_height dimen resource.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsUtil {
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int computeNavigationBarHeight(Context context) {
        // Looks up the framework dimen by name; getIdentifier returns 0 when no such resource
        // exists, so height then stays 0.
        int resourceId = context.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 获取视图底部的内边距
     */
    public static void reportBottomInset(View target,
                                         InsetListener listener) {

        if (target.isAttachedToWindow()) {
            //说明已经被添加上去了
            //获取底部边距的方法一样
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(target);
            // Root insets can be null even when attached; the navigation bar height is reported
            // instead.
            if (insets == null) {
                listener.onInset(computeNavigationBarHeight(target.getContext()));
                return;
            }
            int toInset = insets.getInsets(WindowInsetsCompat.Type.ime()).top;
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // The absolute difference of the two fields, e.g. bottom 840 and top 0 give 840. Equal values
            // fall back to the navigation bar height.
            int inset = Math.abs(bottomInset - toInset);
            if (inset > 0) {//表示显示了键盘，需要计算键盘高度
                listener.onInset(inset);
            } else {//没有显示输入法，所以为虚拟键盘，需要进行计算
                // Example: IME top 0 and bottom 0 give inset 0, so the listener receives the
                // navigation bar dimension, or 0 where the system defines none.
                listener.onInset(computeNavigationBarHeight(target.getContext())
                );
            }

            // Returning here keeps the attach listener from also being registered, so the callback
            // fires exactly once on this path.
            return;
        }

        // The listener is never removed, so onInset fires on every later attach of target, not
        // just the first.
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(v);
                if (insets == null) {
                    // Same fallback as the attached branch, through the navigationBarHeight
                    // wrapper, which gives an identical value.
                    listener.onInset(navigationBarHeight(target.getContext()));
                    return;
                }
                int toInset = insets.getInsets(WindowInsetsCompat.Type.ime()).top;
                int bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                int inset = Math.abs(bottomInset - toInset);
                if (inset > 0) {//表示显示了键盘，需要计算键盘高度
                    listener.onInset(inset);
                } else {//没有显示输入法，所以为虚拟键盘，需要进行计算
                    listener.onInset(navigationBarHeight(target.getContext()));
                }

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static int navigationBarHeight(Context context) {
        return computeNavigationBarHeight(context);
    }


    /**
     * 是否显示输入法
     */
    public static void reportImeVisibility(Activity activity, ImeVisibilityListener listener) {
        // The content root stands in for the activity's window; its root insets describe the whole
        // window.
        View view = activity.findViewById(android.R.id.content);
        if (view.isAttachedToWindow()) {
            //说明已经被添加上去了
            //获取底部边距的方法一样
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            // Unlike reportBottomInset, null insets mean the listener is not called at all on this
            // path.
            if (insets != null) {
                // Visible only when isVisible(...) is true and bottom is greater than zero.
                boolean isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                        && insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0;
                listener.onVisibilityChanged(isVisible);
            }
            return;
        }

        // Registered once and never removed, so visibility is reported again on each later attach
        // of the content view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(v);
                if (insets != null) {
                    boolean isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                            && insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0;
                    listener.onVisibilityChanged(isVisible);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

}
