/*
 * Swipe-menu list that adds pull-to-refresh and load-more through a PullRefreshController. The
 * list registers itself as its only real scroll listener. Each scroll callback goes first to
 * listeners added through setOnScrollListener and then to the controller. Every touch passes
 * through the controller in dispatchTouchEvent and again in onTouchEvent, where the controller may
 * consume it. An optional mutex keeps parents from intercepting horizontal drags.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullListContainer;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.util.Direction;
import com.baidu.image.widget.util.Vector2F;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:带侧滑菜单的下拉刷新列表
 *
 */
public class PullToRefreshSwipListView extends SwipeMenuListView implements
        AbsListView.OnScrollListener, PullListContainer {

    private PullRefreshController pullToRefreshHelper;
    /**
     * Listeners are called in the order they were added; null and duplicates are ignored, and no
     * removal method exists.
     */
    List<OnScrollListener> scrollListeners = new ArrayList<>();


    public PullToRefreshSwipListView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshSwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The controller is created and initialised before the list registers itself as its own
        // scroll listener.
        pullToRefreshHelper = new PullRefreshController(this);
        pullToRefreshHelper.init(context);
        // 注意，PullToRefreshListView本身也要滚动的监听，我们在自己的
        // 监听里面去调用用户传进来的监听，达到解耦的目的
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The listener is not passed to super, so the list's own registration as scroll listener
        // is never replaced.
        if (scrollListeners != null) {
            if (listener != null && !scrollListeners.contains(listener)) {
                scrollListeners.add(listener);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // User listeners run before the controller on every callback.
        if (scrollListeners != null) {
            for (OnScrollListener listener : scrollListeners) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
        pullToRefreshHelper.onScrollStateChanged(view, scrollState);
    }

    /**
     * 描述:滑动中间处理
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListeners != null) {
            for (OnScrollListener listener : scrollListeners) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        }
        pullToRefreshHelper.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    /**
     * 描述:设置加载更多是否自动进行
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        pullToRefreshHelper.setAutoLoad(autoLoadMore);
    }

    public void setFooterColor(int color) {
        pullToRefreshHelper.setFooterBackground(color);
    }


    public void setHeaderPullable(boolean pullable) {
        pullToRefreshHelper.setPullEnabled(pullable);
    }

    public void setHeaderColor(int color) {
        pullToRefreshHelper.setPaddingBackground(color);
    }

    public void setLoadMoreState(LoadMoreState loadMoreState) {
        pullToRefreshHelper.setState(loadMoreState);
    }


    /**
     * 描述:设置是否填充头部
     */
    public void setPaddingHeader(boolean paddingHeader) {
        pullToRefreshHelper.animatePadding(paddingHeader);
    }

    /**
     * When true, dispatchTouchEvent watches for horizontal drags and then blocks parent
     * interception.
     */
    private boolean mutexEnabled = false; // 左右互斥开启

    public void setMutex(boolean isOpen){
        mutexEnabled = isOpen;
    }
    /*
     * 描述:修复水平滚动还是竖直滚动
     */
    private boolean swipingHorizontally = false;
    private Point touchDownPoint;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The header logic sees every event first, whether or not the mutex is on.
        pullToRefreshHelper.handleHeaderTouch(ev);
        if(mutexEnabled){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint = new Point((int)ev.getX(),(int)ev.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The gesture has ended, so the horizontal flag is cleared and parents may
                    // intercept again.
                    swipingHorizontally = false;
                    requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The direction is taken from the vector between the down point and the
                    // current point; only LEFT or RIGHT sets the flag.
                    Direction direction = Direction.fromVector(new Vector2F((int)ev.getX() - touchDownPoint.x, (int)ev.getY() - touchDownPoint.y));
                    if(direction == Direction.RIGHT || direction == Direction.LEFT){
                        swipingHorizontally = true;
                    }
                    break;
            }
            // Once a drag is classed as horizontal, it stays so until up or cancel, and each event
            // repeats the request to parents.
            if(swipingHorizontally == true){
                requestDisallowInterceptTouchEvent(true);
            }

        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A result of 0 means the controller did not consume the event and the list handles it;
        // any other value counts as consumed.
        if (pullToRefreshHelper.handleTouch(ev) == 0) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * 描述:获取当前滚动的数值
     */
    @Override
    public int getScrollCur() {
        // Estimates the offset as first visible position times the first child's height minus its
        // top, which assumes equal row heights. For example, position 3, height 200 and top -50
        // give 650. With no children it returns 0.
        int position = 0;
        int itemHeight = 0;
        // 直接获得第一个孩子
        View item = getChildAt(0);
        if (item != null) {
            position = getFirstVisiblePosition();
            itemHeight = item.getHeight();
            position = position * itemHeight - item.getTop();
        }
        return position;
    }


    public int getBILastVisiblePosition() {
        return getLastVisiblePosition();
    }

    public void setOnRefreshListener(
            PullRefreshController.LoadListener listener) {
        pullToRefreshHelper.setLoadListener(listener);
    }

    public void setOnMoveYListener(PullRefreshController.PullListener onMoveYListener) {
        pullToRefreshHelper.setScrollListener(onMoveYListener);

    }

    /**
     * These PullListContainer methods map the controller's header, footer and relayout requests
     * onto the list's own methods.
     */
    @Override
    public void addHeader(View view) {
        addHeaderView(view);
    }

    @Override
    public void addFooter(View view) {
        addFooterView(view);

    }

    @Override
    public void relayout() {
        requestLayout();
    }

}
