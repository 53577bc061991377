/*
 * Lays out a list of cell items as a multi-column staggered grid inside a parent ScrollView,
 * keeping real views only for items near the visible area. When data arrives, loadNewlyAddedView
 * places each new item at the bottom of the currently shortest column and stores its {x, y}. Views
 * are then attached or recycled through addAtBottom and addAtTop, which slide the window
 * mTempRange and keep mConvertViews in the same order. A Handler polls the scroll position every
 * 50 ms between fling start and stop, and checkCell drives window updates, bottom loading and the
 * switch bar. A touch listener on the parent handles pull-down refresh through the controller. The
 * parent must be a ScrollView (a WaterFallScrollView once attached), and a WaterFallListener must
 * be set before loading or switch-bar calls run.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.StyleableAttrs;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.model.WaterFallCellItem;

import java.util.ArrayList;
import java.util.LinkedList;

public class NewWaterFallLayout extends LinearLayout {

    public static final String TAG = NewWaterFallLayout.class.getSimpleName();
    /**
     * Scroll changes of this many pixels or fewer are treated as no movement by checkCell.
     */
    private static final int SCROLL_SENSITIVITY = 3;
    /**
     * Result codes of getItemVisibility; ABOVE and BELOW mean the item lies wholly beyond the
     * viewport plus the TEMP_HEIGHT margin.
     */
    private static final int VISIBILITY_UNKNOW = -1;
    private static final int VISIBILITY_ABOVE = 1;
    private static final int VISIBILITY_BELOW = 2;
    private static final int VISIBILITY_IN_RANGE = 3;
    /**
     * Margin in dp (scaled by sScreenDensity) kept above and below the viewport; items inside it
     * keep attached views.
     */
    private static final int TEMP_HEIGHT = 400;
    public static float sScreenDensity = -1;
    public static int sScreenHeight = -1;
    /**
     * True only while updateCell runs; checkTab does nothing while it is set.
     */
    private boolean isChangingView = false;
    WaterFallListener mListener;
    /**
     * Switch bar state driven by the animation callbacks: 1 shown, 2 hiding, 3 hidden, 4 showing.
     */
    int mTabState = 1;
    private int mColumnCount;
    private int mCellWidth = 0;
    private int mInfoHeight = 0;
    private int mCellPadding = 0;
    /**
     * Scroll Y that checkCell last acted on; getItemVisibility measures against it.
     */
    int mScrollOffset = 0;
    /**
     * Scroll Y at the last switch-bar check; it moves only after the scroll has changed by more
     * than 30 px.
     */
    private int mScrollOffsetForTab = 0;
    private ArrayList<? extends WaterFallCellItem> mData = new ArrayList<WaterFallCellItem>();
    /**
     * Index of the first item in mData that has not yet been given a position.
     */
    private int nextAddedCell = 0;
    private AbsoluteLayout mFlowContainer;
    private LinearLayout mBottomDragView;
    TopDragViewController controller;
    private View mHeaderView;
    /**
     * One empty spacer per column, 20 px wide and as tall as its column, so the container's
     * measured height spans the tallest column even when few cell views are attached.
     */
    private LinearLayout[] mFlows;
    private int[] mFlowHeights;
    /**
     * Top-left {x, y} of each item inside mFlowContainer, index-aligned with mData; kept until
     * reset.
     */
    private ArrayList<int[]> mCellPostion = new ArrayList<int[]>();
    private float mColumnSpace;
    /* index range of the items that currently have views in the container */
    private int[] mTempRange = {0, -1};
    /**
     * Views for items mTempRange[0]..mTempRange[1] in item order; the first view belongs to the
     * topmost item.
     */
    private LinkedList<View> mConvertViews = new LinkedList<View>();
    /**
     * Set by checkBottom while the bottom is reached, so requestNext fires once per arrival rather
     * than on every check.
     */
    private boolean mIsBottom = false;
    private boolean mTopDragable;
    ImageView mBottomLoading;
    Animation mLoadingAnimation;
    private TextView mBottomTips;
    private boolean loadingNextFailure = false;
    private boolean mHasMore = false;
    private boolean isLoadCompleteToastShown = false;
    /**
     * Viewport height of the parent; re-read while it is at most 200, which covers a parent not
     * yet laid out.
     */
    private int mScrollHeight = 0;
    private int mHeaderViewHeight = 0;
    private long mLastUpdateTime;

    public NewWaterFallLayout(Context context) {
        super(context);
    }

    public NewWaterFallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 gives the column count (default 2) and index 2 the pull-to-refresh
        // switch (default true).
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.NewWaterFallLayout);
        mColumnCount = a.getInt(0, 2);
        mTopDragable = a.getBoolean(2, true);
        mColumnSpace = 0;
        mInfoHeight = (int) getResources().getDimension(R.dimen.cell_info_height);
        mCellPadding = (int) getResources().getDimension(R.dimen.cell_padding);
        mFlowHeights = new int[mColumnCount];

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        controller = new TopDragViewController(context);
        // Children are added in this order: refresh header, cell container, bottom loading view;
        // reset rebuilds the same order with the header view inserted.
        addView(controller.getView());

        mFlowContainer = new AbsoluteLayout(context, attrs);
        addView(mFlowContainer);

        mBottomDragView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading_more, null);
        mBottomLoading = (ImageView) mBottomDragView.findViewById(R.id.progress);
        mBottomTips = (TextView) mBottomDragView.findViewById(R.id.loading_more_tips);
        // Stays hidden until setHasMore, setBottomViewVisible or updateData decide it should show.
        mBottomDragView.setVisibility(View.INVISIBLE);
        addView(mBottomDragView);

        mFlows = new LinearLayout[mColumnCount];
        for (int i = 0; i < mColumnCount; ++i) {
            mFlows[i] = new LinearLayout(context);
        }
        a.recycle();

        sScreenDensity = getResources().getDisplayMetrics().density;
        sScreenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Removes all cell views and lays the cells out again from the top.
     */
    final void AddFromTop() {
        mScrollOffset = 0;
        mTempRange = new int[]{0, -1};
        while (!mConvertViews.isEmpty()) {
            View v = mConvertViews.removeFirst();
            mFlowContainer.removeView(v);
            recycleConvertView(v);
        }
        // Fills downward from item 0 until the next item falls below the margin or every item has
        // a view.
        while (mTempRange[1] < mData.size() - 1) {
            if (!addAtBottom()) {
                break;
            }
        }
    }

    /**
     * Attaches the item after the window end if it lies within or above the margin. If the
     * window's first item is still in range a new view is inflated; otherwise the first view is
     * rebound to the new item and the window start advances, so the view count stays fixed.
     * Example: window [3,8], item 9 in range, item 3 above the margin gives window [4,9] using
     * item 3's old view. Returns false when the next item is below the margin, has no position, or
     * no view can be reused.
     */
    private boolean addAtBottom() {
        final int currentPos = mTempRange[1];
        boolean isAvaiableView = false;
        int beforeVisibility = getItemVisibility(currentPos + 1);
        View v = null;
        if (beforeVisibility == VISIBILITY_IN_RANGE || beforeVisibility == VISIBILITY_ABOVE) {
            WaterFallCellItem item = mData.get(currentPos + 1);

            int rect[];
            int visibility = getItemVisibility(mTempRange[0]);
            if (visibility == VISIBILITY_IN_RANGE) {
                // add new cell
                v = item.updateView(LayoutInflater.from(getContext()), null, mCellWidth - mCellPadding * 2);
                mFlowContainer.addView(v);
            } else {
                if (mConvertViews.isEmpty()) {
                    return isAvaiableView;
                }
                // reuse cell
                View convertView = mConvertViews.remove(0);
                v = item.updateView(LayoutInflater.from(getContext()), convertView, mCellWidth - mCellPadding * 2);
                // The reused view belonged to the first item, so the window start moves past it.
                mTempRange[0]++;
            }

            // Appending keeps mConvertViews aligned with the window, which displayImageViews
            // relies on.
            mConvertViews.add(v);
            rect = mCellPostion.get(currentPos + 1);
            v.setLayoutParams(new AbsoluteLayout.LayoutParams(mCellWidth, item.getViewHeight(mCellWidth, mCellPadding, mInfoHeight),
                    rect[0], rect[1]));
            mTempRange[1]++;
            isAvaiableView = true;
        }
        return isAvaiableView;
    }

    /**
     * Mirror of addAtBottom for scrolling up: attaches the item before the window start, reusing
     * the last view when the window's last item is below the margin. Example: window [4,9], item 3
     * in range, item 9 below the margin gives window [3,8]. An index of -1 counts as in range, so
     * an empty window inflates instead of recycling.
     */
    private boolean addAtTop() {
        final int currentPos = mTempRange[0];
        boolean isAvaiableView = false;
        int afterVisibility = getItemVisibility(currentPos - 1);
        View v = null;
        if (afterVisibility == VISIBILITY_IN_RANGE || afterVisibility == VISIBILITY_BELOW) {
            WaterFallCellItem item = mData.get(currentPos - 1);
            int visibility = getItemVisibility(mTempRange[1]);
            if (visibility == VISIBILITY_IN_RANGE) {
                v = item.updateView(LayoutInflater.from(getContext()), null, mCellWidth - mCellPadding * 2);
                mFlowContainer.addView(v);
            } else {
                if (mConvertViews.isEmpty()) {
                    return isAvaiableView;
                }

                View convertView = mConvertViews.remove(mConvertViews.size() - 1);
                v = item.updateView(LayoutInflater.from(getContext()), convertView, mCellWidth - mCellPadding * 2);
                mTempRange[1]--;
            }

            mConvertViews.add(0, v);
            int[] rect = mCellPostion.get(currentPos - 1);
            v.setLayoutParams(new AbsoluteLayout.LayoutParams(mCellWidth, item.getViewHeight(mCellWidth, mCellPadding, mInfoHeight), rect[0],
                    rect[1]));
            mTempRange[0]--;
            isAvaiableView = true;
        }
        return isAvaiableView;
    }

    /**
     * Caches the parent's height, retrying while the cached value is 200 or less.
     */
    private void checkScrollHeight() {
        if (mScrollHeight <= 200) {
            ScrollView scrollView = (ScrollView) getParent();
            mScrollHeight = scrollView.getHeight();
        }
    }

    /**
     * Past 100 px a downward scroll hides the switch bar; an upward scroll, or any scroll near the
     * top, asks to show it. Each call acts only from the matching resting state.
     */
    private void checkTab(boolean scrollDown) {
        if (!isChangingView) {
            if (mScrollOffset > 100) {
                if (scrollDown) {
                    hideSwitchBar();
                }
                if (scrollDown) {
                    return;
                }
            }
            showSwitchBar();
        }
    }

    /**
     * @param index
     * @return VISIBILITY_UNKNOWN(-1):index out of the range of mCellPostion or mData
     * VISIBILITY_ABOVE(1):view ahead
     * VISIBILITY_BELOW(2):view behind
     * VISIBILITY_IN_RANGE(3):inside
     */
    private int getItemVisibility(int index) {
        if (index == -1) {
            return VISIBILITY_IN_RANGE;
        }
        if (mCellPostion.size() <= index || mData.size() <= index) {
            return VISIBILITY_UNKNOW;
        }
        WaterFallCellItem item = mData.get(index);
        int rect[] = mCellPostion.get(index);
        checkScrollHeight();
        // Positions are relative to the container, so the header height is added to compare with
        // scroll Y. Example: density 2 gives an 800 px margin; an item at y 1000, 300 tall, with a
        // 200 px header spans 1200 to 1500 and is ABOVE once scroll Y exceeds 2300.
        int totalHead = rect[1] + mHeaderViewHeight;
        int totalTail = totalHead + item.getViewHeight(mCellWidth, mCellPadding, mInfoHeight);
        if (totalTail + sScreenDensity * TEMP_HEIGHT < mScrollOffset) {
            return VISIBILITY_ABOVE;
        } else if (rect[1] + mHeaderViewHeight > mScrollHeight + mScrollOffset + sScreenDensity
                * TEMP_HEIGHT) {
            return VISIBILITY_BELOW;
        }
        return VISIBILITY_IN_RANGE;
    }

    /**
     * Ties go to the lowest index; heights {500, 300, 300} give column 1.
     */
    private int getShortestFlow() {
        int ret = 0;
        for (int i = 1; i < mColumnCount; ++i) {
            if (mFlowHeights[ret] > mFlowHeights[i]) {
                ret = i;
            }
        }
        return ret;
    }

    /**
     * Acts only when the bar is shown; mListener must be set. If the user is back within 100 px of
     * the top when hiding ends, the bar is shown again at once.
     */
    private void hideSwitchBar() {
        if (mTabState == 1) {
            mListener.shouldHideSwitchBar(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTabState = 3;
                    if (mScrollOffset <= 100) {
                        showSwitchBar();
                    }
                    invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mTabState = 2;
                    invalidate();
                }
            });

        }
    }

    private void initFlingListener() {
        // The parent must be a WaterFallScrollView; polling runs only between fling start and
        // fling stop.
        WaterFallScrollView parent = (WaterFallScrollView) getParent();
        parent.setOnFlingListener(new WaterFallScrollView.onFlingListener() {
            @Override
            public void onFlingStart() {
                startMonitor();
            }

            @Override
            public void onFlingStop() {
                stopMonitor();
            }
        });
    }

    /**
     * Places every item not yet placed into the shortest column. Example: width 360, two columns,
     * items 500, 300 and 200 tall land at (0,0), (360,0) and (360,300), leaving heights {500,
     * 500}. Positions use the current mCellWidth and are never recomputed, so this should run
     * after onLayout has set the width. It then attaches views downward.
     */
    private void loadNewlyAddedView() {
        while (nextAddedCell < mData.size()) {
            WaterFallCellItem item = mData.get(nextAddedCell);
            int viewHeight = item.getViewHeight(mCellWidth, mCellPadding, mInfoHeight);
            int flow = getShortestFlow();
            // A column's spacer is attached the first time that column receives an item, including
            // after reset empties the container.
            if (mFlowHeights[flow] == 0 && -1 == mFlowContainer.indexOfChild(mFlows[flow])) {
                mFlowContainer.addView(mFlows[flow]);
            }
            mCellPostion.add(new int[] {
                (int) (flow * (mCellWidth + mColumnSpace)), mFlowHeights[flow]
            });
            mFlowHeights[flow] += viewHeight;

            mFlows[flow].setLayoutParams(new AbsoluteLayout.LayoutParams(20, mFlowHeights[flow], flow * 20, 0));
            nextAddedCell++;
        }
        updateCell(true);
    }

    private void measureTopAndHead() {
        // The header height is read once, as soon as it is positive.
        if (mHeaderView != null && mHeaderViewHeight <= 0) {
            mHeaderViewHeight = mHeaderView.getHeight();
        }
    }

    /**
     * Drops the cell's bitmap and empties a detached RelativeLayout cell.
     */
    private void recycleConvertView(View view) {
        if (view instanceof RelativeLayout) {
            ((ImageView) view.findViewById(R.id.cell_image)).setImageBitmap(null);
            ((RelativeLayout) view).removeAllViews();
        }
    }

    /**
     * Puts the bottom view into its loading state and asks the listener for more data; mListener
     * must be set.
     */
    final void requestNext() {
        mBottomDragView.setClickable(false);
        mBottomTips.setText(R.string.loading_more_tips);
        mBottomLoading.setVisibility(View.VISIBLE);
        showBottomLoadingAnimation(true);
        mListener.onReachBottom();
    }

    /**
     * Installs pull-down refresh on the parent ScrollView. Drag distance is measured from the
     * point where the finger first moved down while at the top, and the shared offset feeds the
     * canvas translation in onDraw.
     */
    private void setupOverDrag() {
        ScrollView parent = (ScrollView) getParent();
        parent.setOnTouchListener(new OnTouchListener() {

            // Starts at the largest float so the first move event never counts as a downward drag.
            private float lastY = Float.MAX_VALUE;

            private void backToTop() {
                if (controller != null) {
                    controller.hide();
                }
                startTouchY = -1;
                offset = 0;
            }

            // Returns true, consuming the move, only while a drag is being tracked at scroll Y 0.
            // The first move at the top only shows the controller. Example: controller 100 px
            // tall, drag start 300, finger at 550 gives offset 250, above 200, so turnUp; at 350
            // it is turnDown; at or above 300 it collapses.
            private boolean updateTopState(float y, int scrollY) {
                if (scrollY > 0) {
                    return false;
                }

                if (controller != null && !controller.isDragging()) {
                    controller.show();
                } else {
                    if (y > lastY && startTouchY == -1) {
                        // dragging from top and is the first time to drag to
                        // "dragging" state
                        // mark the starting y value.
                        startTouchY = lastY;
                    }
                    if (startTouchY != -1) {
                        // we have the starting y value now, measure the drag
                        // offset and display the results.
                        offset = y - startTouchY;
                        if (offset <= 0) {
                            backToTop();
                        } else if (controller != null && offset > controller.getHeight() * 2) {
                            controller.turnUp();
                        } else if (controller != null) {
                            controller.turnDown();
                        }
                        invalidate();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // cancel the touch event when it is refreshing.
                if (controller != null && controller.isRefreshing()) {
                    return false;
                }
                float y = event.getY();
                int scrollY = v.getScrollY();
                boolean ret = false;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release either starts the refresh and notifies the listener or
                        // collapses the header.
                        if (controller != null && controller.canRefresh() && mListener != null) {
                            controller.refresh();
                            mListener.onReachTop();
                            startTouchY = -1;
                            offset = 0;
                        } else {
                            backToTop();
                        }

                        invalidate();
                        // checkBottom should be called after we dismiss
                        // the top-refresh, so that we can check the visibility
                        // of the bottom-refresh
                        checkBottom(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret = updateTopState(y, scrollY);
                        break;
                }
                lastY = y;
                return ret;
            }
        });
    }

    /**
     * Mirror of hideSwitchBar: acts only when the bar is hidden and relies on the animation
     * callbacks to reach state 1.
     */
    final void showSwitchBar() {
        if (mTabState == 3) {
            mListener.shouldShowSwitchBar(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTabState = 1;
                    invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mTabState = 4;
                    invalidate();
                }
            });

        }
    }

    final void startMonitor() {
        // Clears any pending poll first so a second start never runs two loops.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Extends the window in one direction only, repeating until addAtBottom or addAtTop fails;
     * returns whether any view was attached or rebound.
     */
    private boolean updateCell(boolean moveDown) {
        isChangingView = true;
        boolean hasChange = false;
        if (moveDown) {
            while (mTempRange[1] < mData.size() - 1) {
                if (addAtBottom()) {
                    hasChange = true;
                } else {
                    break;
                }
            }
        } else if (!moveDown) {
            while (mTempRange[0] > 0) {
                if (addAtTop()) {
                    hasChange = true;
                } else {
                    break;
                }
            }
        }
        if (hasChange) {
            invalidate();
        }
        isChangingView = false;
        return hasChange;
    }

    /**
     * Poll loop: each message checks cells and re-posts itself after 50 ms until stopMonitor
     * removes message 0.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            checkCell();
            sendEmptyMessageDelayed(0, 50);
        }

    };

    /**
     * Goes through a full reset so the header is inserted above the container; the data is cleared
     * as well.
     */
    public void AddHeaderView(View header) {
        mHeaderView = header;
        updateData(null, true);
    }

    /**
     * false shows a failure tip and makes the bottom view tap-to-retry, and loadingNextFailure
     * stops checkBottom from requesting on its own; true restores the loading state.
     */
    public void changeBottom(boolean hasMore) {
        if (!hasMore) {
            loadingNextFailure = true;
            mBottomLoading.clearAnimation();
            mBottomLoading.setVisibility(View.GONE);
            mBottomDragView.setClickable(true);
            mBottomDragView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        requestNext();
                    }
                }
            });
            mBottomTips.setText(R.string.loading_more_fail_tips);
        } else {
            loadingNextFailure = false;
            mBottomDragView.setClickable(false);
            mBottomLoading.setVisibility(View.VISIBLE);
            mBottomTips.setText(R.string.loading_more_tips);
        }
    }

    /**
     * The bottom counts as reached when scroll Y plus viewport height is at least this layout's
     * height minus the bottom view's height. Example: height 5000, bottom view 100, viewport 1000
     * triggers from scroll Y 3900. checkOutHeight lets it trigger at scroll Y 0 for short content.
     * With no more data, a single toast shows once the user has scrolled past 10 px.
     */
    public void checkBottom(boolean checkOutHeight) {
        // After the end is reached and announced, nothing is left to check.
        if (!mHasMore && isLoadCompleteToastShown) {
            return;
        }
        if (mListener != null && mScrollOffset + mScrollHeight >= getHeight() - mBottomDragView.getHeight()
                && (checkOutHeight || mScrollOffset > 0)) {
            if (mHasMore) {
                if (!mIsBottom && !loadingNextFailure) {
                    requestNext();
                }
            } else if (!isLoadCompleteToastShown) {
                ScrollView parent = (ScrollView) getParent();
                if (parent.getScrollY() > 10) {
                    isLoadCompleteToastShown = true;
                    ToastUtils.showToast(R.string.load_data_done);
                }
            }
            mIsBottom = true;
        } else {
            mIsBottom = false;
        }
    }

    /**
     * Movements above 3 px update the window in the scroll direction; the bottom is checked only
     * when no view changed, and the switch bar only after more than 30 px since its last check.
     * Smaller movements just refresh images.
     */
    public void checkCell() {
        measureTopAndHead();
        ScrollView parent = (ScrollView) getParent();
        int delta = parent.getScrollY() - mScrollOffset;
        if (Math.abs(delta) > SCROLL_SENSITIVITY) {
            boolean scrollDown = parent.getScrollY() > mScrollOffset;
            mScrollOffset = parent.getScrollY();
            if (!updateCell(scrollDown)) {
                checkBottom(false);
            }
            scrollDown = mScrollOffset > mScrollOffsetForTab;
            if (Math.abs(mScrollOffset - mScrollOffsetForTab) > 30) {
                mScrollOffsetForTab = mScrollOffset;
                checkTab(scrollDown);
            }
        } else {
            checkCellTimeAndImage();
        }
    }

    public void checkCellTimeAndImage() {
        // Throttled to once per 30 ms of uptime.
        if (android.os.SystemClock.uptimeMillis() - mLastUpdateTime >= 30) {
            mLastUpdateTime = android.os.SystemClock.uptimeMillis();
            if (mTempRange[1] >= mTempRange[0]) {
                for (int i = mTempRange[0]; i <= mTempRange[1]; i++) {
                    // Skips indices outside the data or without a matching view.
                    if (mData.size() > i && mConvertViews.size() > i - mTempRange[0]) {
                        if (mData.get(i) instanceof WallListItem) {
                            ((WallListItem) mData.get(i)).checkImage((mCellWidth - mCellPadding * 2));
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebinds each windowed item to its existing view; item i uses view i minus the window start.
     */
    public void displayImageViews() {
        if (mTempRange[1] >= mTempRange[0]) {
            for (int i = mTempRange[0]; i <= mTempRange[1]; i++) {
                if (mData.size() > i && mConvertViews.size() > i - mTempRange[0]) {
                    mData.get(i).updateView(LayoutInflater.from(getContext()), mConvertViews.get(i - mTempRange[0]),
                            mCellWidth - mCellPadding * 2);
                }
            }
        }
    }

    public boolean needRefresh() {
        // True when the bottom view is visible and laid out at the top of this layout.
        return mBottomDragView != null && mBottomDragView.getVisibility() == View.VISIBLE && mBottomDragView.getTop() == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent is only known once attached, so the touch and fling listeners are installed
        // here.
        if (mTopDragable) {
            setupOverDrag();
        }
        initFlingListener();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops polling so the handler no longer fires after detach.
        stopMonitor();
        if (controller != null) {
            controller.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Shared between the parent's touch listener and onDraw.
     */
    boolean hasTranslate = false;
    float offset = 0;
    float startTouchY = -1;

    @Override
    protected void onDraw(Canvas canvas) {

        if (hasTranslate) {
            canvas.restore();
            hasTranslate = false;
        }

        // While dragging, content shifts up by the controller height and down by half the drag.
        // Example: controller 120 px, offset 100 gives a -70 translation.
        if (controller != null && controller.isDragging()) {
            hasTranslate = true;
            canvas.translate(0, -controller.getHeight() + offset / 2);
            canvas.save();
        }

        checkScrollHeight();
        // Every redraw also re-checks whether the bottom has been reached.
        this.checkBottom(false);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mCellWidth <= 0) {
            // Computed once from the first positive width. Example: 720 px wide, two columns, no
            // spacing gives 360 px cells.
            mCellWidth = (int) ((r - l - (mColumnCount - 1) * mColumnSpace) / mColumnCount);
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Clears all data, positions and views, then rebuilds the child order with the header view and
     * scrolls back to the top.
     */
    public void reset() {
        isLoadCompleteToastShown = false;
        loadingNextFailure = false;
        mHasMore = false;
        mIsBottom = false;
        mConvertViews.clear();
        if (controller != null) {
            controller.hide();
        }
        mBottomDragView.setVisibility(INVISIBLE);
        mFlowContainer.removeAllViews();
        removeAllViews();
        mScrollOffset = 0;
        mData = new ArrayList<WaterFallCellItem>();
        nextAddedCell = 0;
        mCellPostion = new ArrayList<int[]>();
        mTempRange = new int[]{0, -1};
        for (int i = 0; i < mFlowHeights.length; i++) {
            mFlowHeights[i] = 0;
        }
        if (controller != null) {
            addView(controller.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mHeaderView != null) {
            addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(mFlowContainer);
        addView(mBottomDragView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toTop();
    }

    public void resetImageViews() {
        for (View view : mConvertViews) {
            // Every cell view must contain a cell_image ImageView.
            ImageView iv = (ImageView) view.findViewById(R.id.cell_image);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setImageResource(R.drawable.default_image);
        }
    }

    public void setBottomViewVisible(boolean visible) {
        mBottomDragView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        // Also fixes whether checkBottom requests more or shows the end-of-data toast.
        mBottomDragView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        // Removing the controller is permanent; passing true later does not restore it.
        if (!enabled && controller != null) {
            this.removeView(controller.getView());
            controller = null;
        }
    }

    public void setRefreshTime(long time) {
        if (controller != null) {
            controller.setRefreshTime(time);
        }
    }

    public void setWaterFallListener(WaterFallListener listener) {
        mListener = listener;
    }

    public void showBottomLoadingAnimation(boolean show) {
        if (show) {
            // Posted so the animation starts after the current pass; it is loaded once and
            // restarted each time.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingAnimation == null) {
                        mLoadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
                    }
                    mLoadingAnimation.reset();
                    if (mBottomLoading != null) {
                        mBottomLoading.startAnimation(mLoadingAnimation);
                    }
                }
            });
        } else {
            if (mBottomLoading != null) {
                mBottomLoading.clearAnimation();
            }
            if (mLoadingAnimation != null) {
                mLoadingAnimation.cancel();
            }
        }
    }

    public void showRefresh() {
        if (controller != null) {
            controller.show();
        }
        // Scrolls to the top before the refresh starts.
        toTop();
        if (controller != null) {
            controller.refresh();
        }
    }

    public void stopMonitor() {
        handler.removeMessages(0);
    }

    public void toTop() {
        // Polling stops here and restarts with the next fling; the rebuild and cell check run
        // after the scroll is reset.
        stopMonitor();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((ScrollView) getParent()).scrollTo(0, 0);
                AddFromTop();
                checkCell();
            }
        });
    }

    /**
     * If {resetFirst}, it would clear all contents and reset.
     * 
     * @param data
     * @param resetFirst
     */
    public void updateData(ArrayList<? extends WaterFallCellItem> data, boolean resetFirst) {
        if (resetFirst) {
            reset();
        }
        if (data != null) {
            mData = data;
        }
        loadNewlyAddedView();
        if (controller != null) {
            controller.hide();
        }
        if (mFlowHeights[0] > ((ScrollView) getParent()).getHeight()) {
            mBottomDragView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The switch-bar callbacks receive a listener that must be attached to the animation, because
     * its start and end events are what advance mTabState.
     */
    public interface WaterFallListener {
        void onReachBottom();

        void onReachTop();

        void shouldHideSwitchBar(AnimationListener listener);

        void shouldShowSwitchBar(AnimationListener listener);
    }
}
