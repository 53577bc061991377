/*
 * FrameLayout that finds its list once after inflation and attaches a ListEndScrollListener, so
 * every scroll event runs onListScroll. That method compares the first visible item and its top
 * with the previous event to track the direction (top, down or up), and calls the matching
 * listeners only when the direction changes. It also reports the scrolled distance, shows or hides
 * the load-more view, and starts the next page at the end of the list. loadNextPage sets loading
 * and loadMoreFinish clears it, so each page load has to end with a loadMoreFinish call before
 * another can start. Every listener is optional and skipped when null.
 */
package com.baidu.image.widget.walterfall.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * 包含一个列表的容器：列表滚到底部时加载下一页，并把滚动方向通知出去。
 * 加载更多的view浮在底部，列表滚到最后一项时才显示。
 */
public abstract class LoadMoreContainerBase extends FrameLayout implements LoadMoreContainer,
        LoadMoreHandle, LoadMoreView {

    /**
     * Null when no matching child was found; onListScroll runs only through the listener that is
     * attached when this is non-null.
     */
    private AbsListView listView;
    private View loadMoreView;
    /**
     * When false, reaching the end still toggles the load-more view but never calls loadNextPage.
     */
    private boolean autoLoadMore = true;
    /**
     * Set by loadNextPage and cleared only by loadMoreFinish; while it is set, further scrolls to
     * the end start nothing.
     */
    private boolean loading = false;
    /**
     * Holds the last value from loadMoreFinish and starts true, so the end of the list can load a
     * page before any result has come in.
     */
    private boolean hasMore = true;

    /**
     * First visible position and its top from the previous scroll event, compared with the current
     * ones to choose the direction.
     */
    private int lastFirstVisible = 0;
    private int lastTop = 0;
    /**
     * 1 向下浏览，-1 向上浏览，0 在顶部
     */
    private int direction = 0;

    /**
     * The fully qualified types here are the package-level interfaces. The unqualified
     * LoadMoreUIHandler, LoadMoreListener and ScrollDirectionListener in these fields resolve to
     * the nested interfaces of the same names declared in this class.
     */
    private com.baidu.image.widget.walterfall.loadmore.LoadMoreUIHandler uiHandler;
    private LoadMoreUIHandler loadMoreHandler;
    private com.baidu.image.widget.walterfall.loadmore.LoadMoreListener loadMoreListener;
    private StateListener stateListener;
    private PageEndListener pageEndListener;
    private LoadMoreHandler topHandler;
    private LoadMoreScrollListener scrollListener;
    private com.baidu.image.widget.walterfall.loadmore.ScrollDirectionListener directionListener;
    private ScrollDirectionListener scrollYListener;
    private ScrollPositionListener positionListener;
    private LoadMoreListener headerListener;

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 容器中的列表
     */
    protected abstract AbsListView retrieveAbsListView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up only once, so a list added later is not found. A later setOnScrollListener
        // call on the list replaces this listener and stops every callback here.
        listView = retrieveAbsListView();
        if (listView != null) {
            listView.setOnScrollListener(new ListEndScrollListener(this));
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setLoadMoreView(View view) {
        if (loadMoreView != null) {
            // The previous load-more view is removed first, so only the latest one stays attached.
            removeView(loadMoreView);
        }
        loadMoreView = view;
        if (view != null) {
            view.setVisibility(GONE);
            // Starts GONE and sits over the list at the bottom of this FrameLayout, full width and
            // as tall as its content.
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * Overloads choose a field by argument type, so passing null needs a cast to pick one, and
     * each call replaces only its own field.
     */
    public void setLoadMoreUIHandler(com.baidu.image.widget.walterfall.loadmore.LoadMoreUIHandler handler) {
        this.uiHandler = handler;
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.loadMoreHandler = handler;
    }

    public void setLoadMoreUIHandler(com.baidu.image.widget.walterfall.loadmore.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setNextPageCallback(StateListener listener) {
        this.stateListener = listener;
    }

    public void setNextPageCallback(PageEndListener listener) {
        this.pageEndListener = listener;
    }

    public void setNextPageCallback(LoadMoreHandler handler) {
        this.topHandler = handler;
    }

    /**
     * These five overloads each store one of the listeners that notifyDirection, notifyTop or the
     * scrolled-distance step call.
     */
    public void setmScrollDirection(LoadMoreScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setmScrollDirection(com.baidu.image.widget.walterfall.loadmore.ScrollDirectionListener listener) {
        this.directionListener = listener;
    }

    public void setmScrollDirection(ScrollDirectionListener listener) {
        this.scrollYListener = listener;
    }

    public void setmScrollDirection(ScrollPositionListener listener) {
        this.positionListener = listener;
    }

    public void setmScrollDirection(LoadMoreListener listener) {
        this.headerListener = listener;
    }

    /**
     * 一页加载结束
     *
     * @param noMore  没有更多数据
     * @param hasMore 还可以加载下一页
     */
    public void loadMoreFinish(boolean noMore, boolean hasMore) {
        // Cleared first so that the next scroll reaching the end can start another page.
        loading = false;
        // Only hasMore changes state here; noMore is just passed along to the callbacks.
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadComplete(this, noMore, hasMore);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMoreResult(this, noMore, hasMore);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onRefreshed(this);
            loadMoreListener.onLoadStateChanged(this, noMore, hasMore);
        }
        // With no further pages, the end callbacks run after the result callbacks, and later
        // scrolls to the end only toggle the load-more view.
        if (!hasMore) {
            if (uiHandler != null) {
                uiHandler.onLoadCancelled(this);
            }
            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMoreEnd(this);
            }
        }
    }

    final void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no first child, so top is 0, and position 0 with top 0 then counts as
        // the top state.
        View first = listView.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        // The top state needs the first item in view with its top edge at 0; each change into it
        // calls notifyTop once, not on every event.
        if (firstVisibleItem == 0 && top == 0) {
            if (direction != 0) {
                direction = 0;
                notifyTop();
            }
        } else if (firstVisibleItem > lastFirstVisible
                || (firstVisibleItem == lastFirstVisible && top < lastTop)) {
            if (direction != 1) {
                direction = 1;
                notifyDirection(true);
            }
        } else if (firstVisibleItem < lastFirstVisible
                || (firstVisibleItem == lastFirstVisible && top > lastTop)) {
            if (direction != -1) {
                direction = -1;
                notifyDirection(false);
            }
        }
        // Saved after the comparison on every event, so the next event compares against this one.
        lastFirstVisible = firstVisibleItem;
        lastTop = top;
        // The distance is computed only when at least one of its four listeners is set and a child
        // is present.
        if ((directionListener != null || scrollListener != null || scrollYListener != null
                || positionListener != null) && first != null) {
            // Rows above the first visible one count at that row's height.
            int columns = listView instanceof GridView ? Math.max(1, ((GridView) listView).getNumColumns()) : 1;
            // Example: 3 columns, first visible 7, row height 200 and top -50 give 7 / 3 = 2 rows,
            // and 2 * 200 + 50 = 450 px. Lists that are not grids use one column.
            int scrolled = firstVisibleItem / columns * first.getHeight() - top;
            if (directionListener != null) {
                directionListener.onDensityChanged(scrolled);
            }
            if (scrollListener != null) {
                scrollListener.updateTagOffset(scrolled);
            }
            if (scrollYListener != null) {
                scrollYListener.onScrollY(scrolled);
            }
            if (positionListener != null) {
                positionListener.onScroll(scrolled);
            }
        }

        // Example: first 10, visible 6 and total 16 give 16 >= 16, so the list is at its end. A
        // total of 0 never counts, so an empty list hides the view and loads nothing.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (loadMoreView != null) {
            // Visibility is updated on every event, whatever autoLoadMore, hasMore or loading
            // hold.
            loadMoreView.setVisibility(atEnd ? VISIBLE : GONE);
        }
        if (atEnd && autoLoadMore && hasMore && !loading) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // Set before the callbacks, so a callback that calls loadMoreFinish synchronously leaves
        // loading cleared.
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoadNextPage(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Each listener gets one method for down and the other for up, and they are called in this
     * fixed order.
     */
    private void notifyDirection(boolean down) {
        if (scrollListener != null) {
            if (down) {
                scrollListener.onLoadMoreHidden();
            } else {
                scrollListener.onLoadMoreShown();
            }
        }
        if (directionListener != null) {
            if (down) {
                directionListener.onScrollDown();
            } else {
                directionListener.onScrollUp();
            }
        }
        if (scrollYListener != null) {
            if (down) {
                scrollYListener.onScrollDown();
            } else {
                scrollYListener.onScrollUp();
            }
        }
        if (positionListener != null) {
            if (down) {
                positionListener.onLoadMoreResume();
            } else {
                positionListener.onLoadMorePause();
            }
        }
        if (headerListener != null) {
            if (down) {
                headerListener.onLoadMoreStop();
            } else {
                headerListener.loadMoreData();
            }
        }
    }

    /**
     * Runs when the list returns to the top state, calling the five listeners in this order.
     */
    private void notifyTop() {
        if (stateListener != null) {
            stateListener.onLoadMoreReset();
        }
        if (pageEndListener != null) {
            pageEndListener.onPageEnd();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onReset();
        }
        if (topHandler != null) {
            topHandler.onScrollStop();
        }
        if (headerListener != null) {
            headerListener.onLoadMoreStart();
        }
    }

    /**
     * Called through notifyTop, once each time the list comes back to the top state.
     */
    public interface StateListener {

        /**
         * 列表回到了顶部
         */
        void onLoadMoreReset();
    }

    /**
     * 与StateListener相同, 由setNextPageCallback(StateListener)登记
     */
    public interface OnLoadMoreListener extends StateListener {
    }

    public interface ScrollDirectionListener {

        /**
         * Both methods are called once per change of direction, not once per scroll event.
         */
        void onScrollDown();

        void onScrollUp();

        /**
         * 列表已向下滚过的距离, 单位px
         */
        void onScrollY(int scrollY);
    }

    /**
     * 列表回到顶部和滚动方向的通知
     */
    public interface LoadMoreListener {

        /**
         * 列表回到了顶部
         */
        void onLoadMoreStart();

        /**
         * 向下浏览
         */
        void onLoadMoreStop();

        /**
         * 向上浏览
         */
        void loadMoreData();
    }

    /**
     * onLoadMore comes from loadNextPage, onLoadMoreResult from every loadMoreFinish, and
     * onLoadMoreEnd only when that call passes hasMore as false.
     */
    public interface LoadMoreUIHandler {

        void onLoadMore(LoadMoreHandle handle);

        void onLoadMoreResult(LoadMoreHandle handle, boolean noMore, boolean hasMore);

        /**
         * 没有更多数据，不再加载
         */
        void onLoadMoreEnd(LoadMoreHandle handle);
    }
}
