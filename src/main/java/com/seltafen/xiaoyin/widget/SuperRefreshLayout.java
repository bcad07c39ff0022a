/*
 * A SwipeRefreshLayout that adds load-more to its first-child RecyclerView. dispatchTouchEvent
 * records where each touch starts and where it last moved. onLayout finds the RecyclerView once
 * and adds a scroll listener. On each scroll, shouldLoadMore checks four things: the last item is
 * visible, nothing is loading, the drag went up by at least the touch slop, and more data exists.
 * If canLoadMore is also true, triggerLoadMore sets loading and calls the listener. The caller
 * must call setOnLoading(false) when loading ends, and pull-to-refresh is refused while loading.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuperRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    public boolean loading = false; // 是否加载中
    public boolean canLoadMore = true; // 能否触发加载更多
    public boolean hasMore = true; // 是否还有更多的数据
    public RefreshLoadListener listener; // 下拉刷新/加载更多回调
    /**
     * Platform minimum movement in px before a move counts as a drag; isDraggedUp compares against
     * it.
     */
    public final int touchSlop; // touch的最小高度
    public int touchDownY; // 按下的Y点
    public int touchLastY; // 当前的Y点
    public RecyclerView recyclerView; // RecyclerView

    public SuperRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 绑定下拉刷新监听
        setOnRefreshListener(this);
    }

    /**
     * 获得RecyclerView对象
     */
    private void getRecycleView() {
        // Only child 0 is checked; if it is not a RecyclerView, recyclerView stays null and
        // onLayout tries again on the next layout.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                //设置RecycleView的滚动监听
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 监听RecyclerView的滚动事件
                        if (shouldLoadMore() && canLoadMore) {
                            triggerLoadMore();
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // No-op
                    }
                });
            }
        }
    }

    /**
     * 是否应该触发加载更多
     * 1.当前已经是最后一个条了
     * 2.没有加载中
     * 3.方向手势向上
     * 4.有更多
     */
    public final boolean shouldLoadMore() {
        // isLastItemVisible is evaluated first and checks recyclerView for null, so
        // getLastVisiblePosition is never reached through here with a null view.
        return isLastItemVisible() && !loading && isDraggedUp() && hasMore;
    }

    /**
     * 是否已经拉到了最后
     */
    public final boolean isLastItemVisible() {
        // With an empty adapter the right side is -1, which is also what the LinearLayoutManager
        // returns when no item is visible.
        return recyclerView != null && recyclerView.getAdapter() != null && getLastVisiblePosition() == recyclerView.getAdapter().getItemCount() - 1;
    }

    /**
     * 向上拉动了
     */
    public final boolean isDraggedUp() {
        // Screen Y grows downward, so an upward drag makes down minus last positive: down at 900,
        // last at 860, slop 24 gives 40 >= 24, true.
        return touchDownY - touchLastY >= touchSlop;
    }

    /**
     * 触发加载更多
     */
    public final void triggerLoadMore() {
        if (listener != null) {
            // loading is set before the callback so later scroll events fail shouldLoadMore until
            // setOnLoading(false) is called.
            setOnLoading(true);
            listener.onLoadMore();
        }
    }

    /**
     * 下拉刷新调用
     */
    @Override
    public void onRefresh() {
        // A refresh gesture while loading more is refused, and setRefreshing(false) removes the
        // spinner it started.
        if (listener != null && !loading) { // 没有在加载时执行刷新
            listener.onRefresh();
        } else { // 取消刷新
            setRefreshing(false);
        }
    }

    /**
     * 这里记录了按下和移动时的Y点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so only single-pointer DOWN and MOVE codes match; the
        // event is always passed on to super, so nothing is consumed here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchLastY = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 取RecyclerView最后一条可视的position,每种布局要使用不同的方法计算
     */
    public int getLastVisiblePosition() {
        int lastVisiblePosition = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            // A staggered grid reports one last position per span; the largest is used, e.g. spans
            // ending at 10 and 12 give 12.
            lastVisiblePosition = findMax(layoutManager.findLastVisibleItemPositions(lastPositions));
        } else {
            // Other layout managers report the last adapter position, so the last-item check
            // always passes for them.
            lastVisiblePosition = recyclerView.getLayoutManager().getItemCount() - 1;
        }

        return lastVisiblePosition;
    }

    /**
     * 取一组数据中最大值
     */
    public final int findMax(int[] lastPositions) {
        // Starts at Integer.MIN_VALUE, so an empty array returns Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            max = Math.max(max, value);
        }
        return max;
    }

    /**
     * 设置是否可以触发加载更多
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 布局变化回调进来取RecyclerView
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 取RecyclerView
        if (recyclerView == null) {
            // The search runs on every layout until a RecyclerView is found, then never again, so
            // only one scroll listener is added.
            getRecycleView();
        }
    }

    /**
     * 设置是否还有更多数据
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 设置是否正在加载
     */
    public void setOnLoading(boolean loading) {
        this.loading = loading;

        // 如果加载完成，则重置当前的touchY值
        if (!loading) {
            // Zeroing both Y values makes isDraggedUp false (0 is below a positive slop) until a
            // new gesture, so one drag cannot load twice.
            touchLastY = touchDownY = 0;
        }
    }

    // 设置下拉刷新/加载更多的监听
    public void setSuperRefreshLayoutListener(RefreshLoadListener listener) {
        this.listener = listener;
    }

    public interface RefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
