/*
 * A horizontal scroll container that takes over a touch gesture once the finger has moved more
 * than 50 pixels in either direction with horizontal travel at least equal to vertical. It then
 * asks its parents not to intercept the rest of that gesture.
 */
package com.drasatro.developer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public static final String TAG = MyHorizontalScrollView.class.getSimpleName();
    public float downY;
    public float downX;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP: // 抬起
                // On release, interception is reported false so the child still gets the up event;
                // for other actions the value from super is kept.
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                // 获取水平和垂直的移动距离
                float moveX = Math.abs(event.getX() - downX);
                float moveY = Math.abs(event.getY() - downY);
                // 如果水平移动距离或者垂直移动超过50，并且水平移动距离大于垂直移动距离，就判断为左右滑动，拦截掉事件
                if ((moveX > 50 || moveY > 50) && moveX >= moveY) {
                    intercepted = true;
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return intercepted;
    }
}
