/*
 * Adapts a multi-column list to a PullRefreshController, which supplies pull-to-refresh and
 * load-more. The list feeds the controller every touch, first in dispatchTouchEvent and then in
 * onTouchEvent. It also feeds it every scroll callback, after passing that callback to an optional
 * page listener. The public setters forward their settings to the controller. The controller is
 * built around the list itself, which answers the PullListContainer calls for scroll offset,
 * adding a header or footer, and relayout.
 */
package com.baidu.image.widget.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.widget.pulllist.pla.lib.MultiColumnListView;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

/**
 * 支持下拉刷新和上拉加载的多列列表, 刷新逻辑交给PullRefreshController处理
 */
public class PLAPullToRefreshGridView extends MultiColumnListView  implements PullListContainer,PlaAbsListView.OnScrollListener {

    /**
     * Created in init. Every forwarding method below relies on init having run.
     */
    private PullRefreshController pullHelper;
    /**
     * The single external scroll listener. The list itself stays the one registered with the
     * superclass.
     */
    private OnScrollListener pageScrollListener;


    public PLAPullToRefreshGridView(Context context) {
        super(context);
        init(context);
    }

    public PLAPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        pullHelper = new PullRefreshController(this);
        pullHelper.init(context);

        // Goes through the override below, where listener == this registers the list with the
        // superclass.
        setOnScrollListener(this);
    }

    @Override
    public void addFooterView(View view) {
        // Every footer added through the one-argument form is passed on with null data and false
        // as the last argument.
        addFooterView(view, null, false);
    }

    /**
     * A page's own listener is told of the scrolls too; the list stays its own listener, so that the
     * controller still loads more at the end.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only the list itself reaches the superclass. Any other value, including null, replaces
        // the page listener, so a second page listener displaces the first.
        if (listener == this) {
            super.setOnScrollListener(this);
        } else {
            pageScrollListener = listener;
        }
    }

    @Override
    public void onScrollStateChanged(PlaAbsListView view, int scrollState) {
        // In both callbacks the page listener is told before the controller.
        if (pageScrollListener != null) {
            pageScrollListener.onScrollStateChanged(view, scrollState);
        }
        pullHelper.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(PlaAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pageScrollListener != null) {
            pageScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        pullHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void setAutoLoadMore(boolean autoLoadMore){
        pullHelper.setAutoLoad(autoLoadMore);

    }
    public void setHeaderPullable(boolean pullable) {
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
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The controller sees every event before the children and before onTouchEvent. Its result
        // does not change how the event is dispatched.
        pullHelper.handleHeaderTouch(ev);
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
        // the part of that child above the top. This treats every row as that child's height. An
        // empty list gives 0.
        int scroll = 0;
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstPos = getFirstVisiblePosition();
        int top = -c.getTop();
        scroll = (firstPos *  c.getHeight() + top);
        return scroll;
    }

    public void triggerRefresh() {
        pullHelper.startRefresh();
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

    /**
     * 数据清空后回到顶部重新排列
     */
    public void reset() {
        // Jumps to the first item, then asks for a new layout so the columns are laid out again
        // from the top.
        setSelection(0);
        requestLayout();
    }

}
