/*
 * Adds pull-to-refresh and load-more to a standard ListView by handing touch and scroll events to
 * a PullRefreshController built around the list. Unlike the platform ListView, it keeps any number
 * of scroll listeners and notifies them in the order they were added, then the controller. An
 * optional mutex mode tracks each gesture's direction from its down point. Once the gesture turns
 * sideways, ancestor views are kept from intercepting the rest of it.
 */
package com.baidu.image.widget.pulllist;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.image.widget.util.Direction;
import com.baidu.image.widget.util.Vector2F;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PullToRefreshListView extends ListView implements
        AbsListView.OnScrollListener, PullListContainer {

    private PullRefreshController pullHelper;
    /**
     * External scroll listeners, notified in the order they were added.
     */
    List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    /**
     * Set once a mutex-mode gesture moves sideways, and stays set until release or cancel.
     */
    private boolean horizontalSwipe = false;
    /**
     * Where the current mutex-mode gesture went down; the move direction is measured from here.
     */
    private Point downPoint;

    private boolean mutex = false;


    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullHelper = new PullRefreshController(this);
        pullHelper.init(context);
        // Calls the superclass directly, because the override here only collects listeners. This
        // makes the list the single platform listener that fans the callbacks out.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Field initializers run only after the ListView constructor returns, so a call made from
        // that constructor finds the list null and is ignored.
        if (scrollListeners == null) {
            return;
        }
        // Null and already-added listeners are ignored, so setting the same listener twice does
        // not double its callbacks.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListeners != null) {
            Iterator<OnScrollListener> iter = scrollListeners.iterator();
            while (iter.hasNext()) {
                OnScrollListener l = iter.next();
                l.onScrollStateChanged(view, scrollState);
            }
        }
        // The controller comes after all external listeners.
        pullHelper.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (scrollListeners != null) {
            Iterator<OnScrollListener> iter = scrollListeners.iterator();
            while (iter.hasNext()) {
                OnScrollListener l = iter.next();
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        pullHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void setAutoLoadMore(boolean autoLoadMore){
        pullHelper.setAutoLoad(autoLoadMore);

    }

    public void setFooterColor(int color){
        pullHelper.setFooterBackground(color);
    }

    public void setHeaderPullable(boolean pullable){
        pullHelper.setPullEnabled(pullable);
    }

    /**
     * 设置填充头部的颜色
     * @param headerColor
     */
    public void setHeaderColor(int headerColor) {
        pullHelper.setPaddingBackground(headerColor);
    }

    /**
     * 在列表顶部留出height高的空白，供浮在上面的头部使用
     */
    public void addHeaderPlaceholder(int height) {
        pullHelper.setPaddingHeight(height);
    }

    public void setLoadMoreState(LoadMoreState state){
       pullHelper.setState(state);
    }

    /**
     * 设置头部padding刷新的动画
     */
    public void setPaddingHeader(boolean expand) {
        pullHelper.animatePadding(expand);
    }

    /**
     * 开启后，横向滑动时禁止父容器拦截触摸事件
     */
    public void setMutex(boolean mutex) {
        this.mutex = mutex;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The controller sees every event first; its result does not affect dispatch.
        pullHelper.handleHeaderTouch(ev);

        if (mutex) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint = new Point((int) ev.getX(), (int) ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    horizontalSwipe = false;
                    // Ending the gesture lets ancestors intercept again.
                    requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Vector from the down point to the current finger position. Only a left or
                    // right direction marks the gesture as horizontal, and a later vertical turn
                    // does not unmark it.
                    Vector2F moveVector = new Vector2F((int) ev.getX() - downPoint.x, (int) ev.getY() - downPoint.y);
                    Direction direction = Direction.fromVector(moveVector);
                    if (direction == Direction.RIGHT
                            || direction == Direction.LEFT) {
                        horizontalSwipe = true;
                    }
                default:
                    break;
            }
            // Requested again on every event once set, so ancestors stay blocked for the rest of
            // the gesture.
            if (horizontalSwipe) {
                requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A result of 0 lets the list scroll normally. Any other value means the controller took
        // the event, so it is reported as consumed.
        return pullHelper.handleTouch(ev) == 0 ? super.onTouchEvent(ev): true;
    }

    @Override
    public int getScrollCur() {
        // Estimates the offset as the first visible position times the first child's height, plus
        // the part of that child above the top. An empty list gives 0.
        int scroll = 0;
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstPos = getFirstVisiblePosition();
        int top = -c.getTop();
        scroll = firstPos *  c.getHeight() + top;
        return scroll;
    }

    public void refreshComplete() {
        pullHelper.onRefreshComplete();
    }

    public int getBILastVisiblePosition(){
        return getLastVisiblePosition();
    }

    public void setOnRefreshListener(PullRefreshController.LoadListener loadListener) {
        pullHelper.setLoadListener(loadListener);
    }

    public void setOnMoveYListener(PullRefreshController.PullListener moveYListener) {
        pullHelper.setScrollListener(moveYListener);
    }

    @Override
    public void addHeader(View view) {
        addHeaderView(view);
    }

    @Override
    public void addFooter(View view) {
        addFooterView(view);
    }
    @Override
    public void relayout(){
        requestLayout();
    }

}
