package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import j0.g0_2;
import j0.z1_2;

public class WindowInsetsUtil {
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int computeNavigationBarHeight(Context context) {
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

        // When the view is already attached, the insets are read now. Otherwise the reading waits
        // for the attach.
        if (target.isAttachedToWindow()) {
            //说明已经被添加上去了
            //获取底部边距的方法一样
            z1_2 insets = g0_2.I(target);
            int toInset = insets.f(z1_2.m_2.b()).b;
            int bottomInset = insets.f(z1_2.m_2.b()).d;
            // The absolute difference of the two fields, e.g. d 840 and b 0 give 840. Equal values
            // fall back to the navigation bar height.
            int inset = Math.abs(bottomInset - toInset);
            if (inset > 0) {//表示显示了键盘，需要计算键盘高度
                listener.onInset(inset);
            } else {//没有显示输入法，所以为虚拟键盘，需要进行计算
                listener.onInset(computeNavigationBarHeight(target.getContext())
                );
            }

            return;
        }

        // The listener is never removed, so it reports again on every later attach.
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                z1_2 insets = g0_2.I(v);
                int toInset = insets.f(z1_2.m_2.b()).b;
                int bottomInset = insets.f(z1_2.m_2.b()).d;
                int inset = Math.abs(bottomInset - toInset);
                if (inset > 0) {//表示显示了键盘，需要计算键盘高度
                    listener.onInset(inset);
                } else {//没有显示输入法，所以为虚拟键盘，需要进行计算
                    // navigationBarHeight only delegates to computeNavigationBarHeight, so both
                    // branches report the same value.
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
        View view = activity.findViewById(android.R.id.content);
        if (view.isAttachedToWindow()) {
            //说明已经被添加上去了
            //获取底部边距的方法一样
            z1_2 insets = g0_2.I(view);
            // A null insets object means the listener is never called.
            if (insets != null) {
                // Visible only when r(...) is true and d is greater than zero.
                boolean isVisible = insets.r(z1_2.m_2.b())
                        && insets.f(z1_2.m_2.b()).d > 0;
                listener.onVisibilityChanged(isVisible);
            }
            return;
        }

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                z1_2 insets = g0_2.I(v);
                if (insets != null) {
                    boolean isVisible = insets.r(z1_2.m_2.b())
                            && insets.f(z1_2.m_2.b()).d > 0;
                    listener.onVisibilityChanged(isVisible);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

}
