/*
 * Wraps a staggered grid so that pulling down at the top reveals a refresh header and pulling up
 * at the end stretches a load-more footer. Touch handling runs in two passes. First,
 * dispatchTouchEvent records where a drag starts and reports coarse up and down moves to a
 * GridMoveYListener. Then onTouchEvent turns the drag distance into header or footer padding and
 * steps headerState and footerState through their drag, ready and refreshing or loading values.
 * updateHeaderState and updateFooterState redraw the arrow, hint and progress views, and start
 * padding animations whose listeners write back into the package-visible views. Pull handling
 * stays off until setOnRefreshListener is called.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.image.widget.R;
import com.baidu.image.widget.walterfall.StaggeredGridView;

import java.util.Date;

/**
 * 支持下拉刷新和上拉加载更多的瀑布流视图
 */
public class PullToRefreshGridView extends StaggeredGridView implements
        AbsListView.OnScrollListener {

    // 设置刷新监听器后才处理下拉刷新和上拉加载
    private boolean refreshEnabled;

    // 是否记录了按下的Y
    private boolean footerDragStarted;
    /**
     * Set when a touch finds the first item visible and the grid scrolled exactly to the top, so
     * later moves may pull the header. Cleared by onTouchEvent on release or cancel.
     */
    private boolean headerDragStarted;

    /**
     * Baseline Y for the direction thresholds in dispatchTouchEvent. It is reset to the finger
     * position on each down and after each reported move, and to -1 on release or cancel.
     */
    private float lastTouchY = -1;

    private LayoutInflater inflater;
    /**
     * Package-visible so the padding animation listeners can write to it. Its top padding, from
     * -headerHeight (hidden) up to 0 or beyond, is what shows the pull header.
     */
    LinearLayout headerView;
    /**
     * Placeholder row above the pull header. Its first child's height, not padding, sets the blank
     * space, and the placeholder listeners resize both views.
     */
    LinearLayout headerPaddingView;
    View headerPaddingChild;
    /**
     * Its bottom padding grows as the user pulls up past the end, and animations bring it back to
     * 0.
     */
    LinearLayout footerView;
    private View footerContent;
    private TextView headerTime;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView footerHint;

    /**
     * Receives the header refresh and footer load-more calls once a release happens past the ready
     * point.
     */
    private GridRefreshListener refreshListener;
    
    /**
     * Told of coarse finger movement up or down. When null, no direction reports are made.
     */
    private GridMoveYListener moveYListener;

    /**
     * 用于用户手指移动时，头部的旋转动画
     */
    private RotateAnimation flipUpAnimation;

    /**
     * 用于用户手指移动时，头部的旋转动画
     */
    private RotateAnimation flipDownAnimation;

    /**
     * Y where the current pull began, shared by the header and footer pulls. The ACTION_DOWN
     * checks need opposite firstVisibleItem values, so at most one of them sets it there.
     */
    private int startY;

    /**
     * Holds one of the FOOTER_ constants below and starts as FOOTER_HIDE.
     */
    private int footerState;

    private int totalItemCount;

    private int firstVisibleItem;

    /**
     * Holds one of the HEADER_ constants below and starts as HEADER_HIDE.
     */
    private int headerState;

    /**
     * Measured once in initViews. Both the hidden offset and the pull distance needed for the
     * ready state derive from it.
     */
    private int headerHeight;

    /**
     * Measured once in initViews. An upward pull of twice this height reaches the footer ready
     * state.
     */
    private int footerHeight;

    /**
     * Set when the header reaches the ready state, so that falling back to dragging turns the
     * arrow down once and only after it was turned up.
     */
    private boolean headerFlipped;

    /**
     * Set on reaching the footer ready state and cleared when dragging resumes. Both branches in
     * updateFooterState show the same hint.
     */
    private boolean footerFlipped;

    /**
     * False while the header is being pulled, so onTouchEvent consumes moves instead of letting
     * the grid scroll. It is restored on release, on cancel, and when the finger returns above the
     * start point.
     */
    private boolean passTouchToSuper = true;

    /**
     * Target height of the placeholder animation in setPaddingHeader.
     */
    private int headerPaddingHeight;

    public PullToRefreshGridView(Context context) {
        super(context);
        initViews(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the header, placeholder and footer views and measures them off-screen to learn
     * their heights. It then hides the header with negative top padding, attaches all three views
     * to the grid, and prepares the arrow rotations.
     */
    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);

        headerView = (LinearLayout) inflater.inflate(
                R.layout.image_listview_header, null);
        headerPaddingView = (LinearLayout) inflater.inflate(R.layout.image_listview_header_padding, null);
        headerPaddingChild = headerPaddingView.getChildAt(0);
        // The placeholder starts with no height, so it takes no room until setPaddingHeader(true)
        // opens it.
        headerPaddingChild.getLayoutParams().height = 0;
        
        footerView = (LinearLayout) inflater.inflate(
                R.layout.image_listview_footer, null);

        footerContent = footerView
                .findViewById(R.id.image_listview_footer_content);
        footerHint = (TextView) footerView
                .findViewById(R.id.image_listview_footer_hint_textview);
        headerArrow = (ImageView) headerView
                .findViewById(R.id.image_listview_header_arrow);
        headerProgress = (ProgressBar) headerView
                .findViewById(R.id.image_listview_header_progressbar);
        headerHint = (TextView) headerView
                .findViewById(R.id.image_listview_header_hint_textview);
        headerTime = (TextView) headerView
                .findViewById(R.id.image_listview_header_time);


        // These views have no parent yet, so they are measured by hand; before a measure pass
        // getMeasuredHeight returns 0.
        measureView(headerView);
        measureView(footerView);

        headerHeight = headerView.getMeasuredHeight();
        footerHeight = footerView.getMeasuredHeight();

        // Pushing the header up by its own height keeps it out of sight, and the pull later
        // shrinks this negative padding. For a 120 px header the top padding starts at -120.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        // The footer content stays hidden until onScroll sees the grid move past its first item.
        footerContent.setVisibility(View.GONE);

        // Added before the pull header so the placeholder sits above it.
        addHeaderView(headerPaddingView);
        addHeaderView(headerView);
        addFooterView(footerView);
        // The grid listens to its own scrolling to keep firstVisibleItem and totalItemCount
        // current for the touch logic.
        setOnScrollListener(this);


        // Turns the arrow half a turn about its centre in 200 ms when the pull reaches the ready
        // point. fillAfter keeps it turned after the animation ends.
        flipUpAnimation = new RotateAnimation(0F, -180F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(200L);
        flipUpAnimation.setFillAfter(true);

        // Turns the arrow back from -180 to 0 degrees when the pull drops below the ready point
        // again.
        flipDownAnimation = new RotateAnimation(-180F, 0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200L);
        flipDownAnimation.setFillAfter(true);

        headerState = HEADER_HIDE;
        footerState = FOOTER_HIDE;
        refreshEnabled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Cached for the touch handlers. The header tests firstVisibleItem == 0, and the footer
        // compares the last visible position with totalItemCount - 1.
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;

        // The footer content shows only once the first visible item is past index 0, so a grid
        // sitting at its start shows no load-more text.
        if (this.firstVisibleItem != 0) {
            footerContent.setVisibility(View.VISIBLE);
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部padding刷新的动画
     */
    public void setPaddingHeader(boolean expand) {
        // Animates the placeholder child height over 200 ms, from 0 to headerPaddingHeight when
        // expand is true and back to 0 otherwise. The update listener copies each value into both
        // placeholder heights and requests layout.
        if (expand) {
            ObjectAnimator headerPaddingAnimator = ObjectAnimator.ofFloat(headerPaddingChild, "bd", 0, headerPaddingHeight);
            headerPaddingAnimator.setDuration(200l);
            headerPaddingAnimator.addUpdateListener(new HeaderPaddingExpandListener(this));
            headerPaddingAnimator.start();
        } else {
            ObjectAnimator headerPaddingAnimator = ObjectAnimator.ofFloat(headerPaddingChild, "bd", headerPaddingHeight, 0);
            headerPaddingAnimator.setDuration(200l);
            headerPaddingAnimator.addUpdateListener(new HeaderPaddingCollapseListener(this));
            headerPaddingAnimator.start();
        }
    }
    
    /**
     * Scroll state changes need no action here; only the positions from onScroll are used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 记录按下的位置，并在上下滑动时通知移动监听器
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before onTouchEvent for every event, so drag starts recorded on ACTION_DOWN are in
        // place even when a child view handles the touch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 首Item必须可见
                if ((firstVisibleItem == 0)) {
                    // A header pull may begin only when the first item is visible and getScrollCur
                    // reports the grid exactly at the top.
                    if ((headerDragStarted == false)) {
                        // 列表处于顶部
                        if (getScrollCur() == 0) {
                            headerDragStarted = true;
                            startY = (int) ev.getY();
                        }
                    }
                }
                // 没到末尾不允许加载
                if ((firstVisibleItem != 0)
                        && (getLastVisiblePosition() == (totalItemCount - 1))) {
                    // A footer pull may begin only when the last item is visible and the grid is
                    // not at its first item. startY then marks where the upward pull began.
                    if ((footerDragStarted == false)) {
                        footerDragStarted = true;
                        startY = (int) ev.getY();
                    }
                }

                // Baseline for the direction thresholds below.
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction reports need a listener. They are held back while the header is being
                // pulled, so a refresh drag is not also reported as a move down.
                if (moveYListener != null) {
                    float y = ev.getY();
                    // A drop of more than 10 px below the baseline reports a move down and moves
                    // the baseline. For example, going from 300 to 315 fires onMoveDown, and the
                    // next check measures from 315.
                    if (y - lastTouchY > 10.0F
                            && headerState != HEADER_DRAGING && headerState != HEADER_DRAG_READY) {
                        moveYListener.onMoveDown(); 
                        lastTouchY = ev.getY();
                    }
                    // Upward moves need more than 50 px. From a baseline of 300 the finger must
                    // pass above 250 before onMoveUp fires.
                    if (y - lastTouchY < -50.0F && headerState != HEADER_DRAGING && headerState != HEADER_DRAG_READY) {
                        moveYListener.onMoveUp();
                        lastTouchY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 stands for no gesture in progress.
                lastTouchY = -1;
                break;
            default:
                break;
        }
        // The event always continues to the normal dispatch; this method only observes it.
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull handling runs only after setOnRefreshListener. Before that, passTouchToSuper stays
        // true and every event goes to the grid as an ordinary touch.
        if (refreshEnabled == true) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel ends the gesture. The drag flags are cleared first, which
                // makes updateHeaderState and updateFooterState animate instead of setting padding
                // at once.
                passTouchToSuper = true;
                headerDragStarted = false;
                footerDragStarted = false;
                footerFlipped = false;
                headerFlipped = false;

                // 正在刷新时不处理
                if ((headerState != HEADER_REFRESHING)
                        && (headerState != HEADER_LOADING)) {
                    // 下拉距离未到可刷新位置，恢复隐藏状态
                    if (headerState == HEADER_DRAGING) {
                        // Released before the ready point, the header animates back to hidden.
                        headerState = HEADER_HIDE;
                        updateHeaderState();
                    }
                    // 下拉距离超过头部，进入刷新模式
                    if (headerState == HEADER_DRAG_READY) {
                        // Released past the ready point, the header animates fully open and the
                        // listener is asked to refresh.
                        headerState = HEADER_REFRESHING;
                        updateHeaderState();
                        notifyHeaderRefresh();
                    }
                }
                // A footer that is already loading, or in FOOTER_NOMORE, keeps its state on
                // release. Otherwise the same two outcomes apply, with onFooterLoadMore in place
                // of the refresh.
                if ((footerState != FOOTER_LOADING)
                        && (footerState != FOOTER_NOMORE)) {
                    if (footerState == FOOTER_DRAGING) {
                        footerState = FOOTER_HIDE;
                        updateFooterState();
                    }
                    if (footerState == FOOTER_DRAGRADY) {
                        footerState = FOOTER_LOADING;
                        updateFooterState();
                        notifyFooterLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moveY and startY are view-relative Y positions. Each pull uses half the finger
                // distance with integer division, so the header or footer moves at half the
                // finger's speed.
                int moveY = (int) ev.getY();
                
                // 首Item可见且处于顶部时，记录下拉起点
                if ((firstVisibleItem == 0)) {
                    // A header pull can also begin mid-gesture, once scrolling brings the grid
                    // back to its top. startY is then taken from this move.
                    if ((headerDragStarted == false)) {
                        if (getScrollCur() == 0) {
                            headerDragStarted = true;
                            startY = (int) ev.getY();
                        }
                    }
                }

                // 底部动作，整体往上移动
                if (footerState == FOOTER_LOADING) {
                } else {
                    // The footer checks run in the order ready, dragging, hide, and each sees the
                    // state the previous one left. One move can therefore pass through more than
                    // one transition.
                    if ((footerDragStarted == true)) {
                        if (footerState != FOOTER_NOMORE) {
                            if (footerState == FOOTER_DRAGRADY) {
                                // 滑屏距离在Footer高度范围内
                                if ((-moveY + startY) / 2 <= footerHeight) {
                                    // With footerHeight 80, an upward pull of 150 px gives a half
                                    // distance of 75, which returns the footer from ready to
                                    // dragging.
                                    footerState = FOOTER_DRAGING;
                                    updateFooterState();
                                } else if ((startY - moveY) <= 0) {
                                    footerState = FOOTER_HIDE;
                                    updateFooterState();
                                }
                            }
                            if (footerState == FOOTER_DRAGING) {
                                // 滑屏距离达到Footer高度
                                if ((-moveY + startY) / 2 >= footerHeight) {
                                    // With footerHeight 80, an upward pull of 160 px or more gives
                                    // at least 80 and reaches the ready state.
                                    footerState = FOOTER_DRAGRADY;
                                    footerFlipped = true;
                                    updateFooterState();
                                } else if ((startY - moveY) <= 0) {
                                    footerState = FOOTER_HIDE;
                                    updateFooterState();
                                }
                            }
                            if (footerState == FOOTER_HIDE) {
                                // 开始往上拉
                                if ((startY - moveY) > 0) {
                                    // Any upward movement from the start point begins a footer
                                    // drag.
                                    footerState = FOOTER_DRAGING;
                                    updateFooterState();
                                }
                            }
                            // The bottom padding follows the half distance: a 100 px pull gives 50
                            // px of padding, stretching space below the footer.
                            if (footerState == FOOTER_DRAGING) {
                                footerView.setPadding(0, 0, 0,
                                        (-moveY + startY) / 2);
                            }
                            if (footerState == FOOTER_DRAGRADY) {
                                footerView.setPadding(0, 0, 0,
                                        (-moveY + startY) / 2);
                            }
                        }
                    }
                }

                // 头部动作，头部往下移动
                if (headerState == HEADER_LOADING) {
                } else {
                    // The header checks follow the same order as the footer. A header that is
                    // already refreshing ignores further pulls.
                    if ((headerDragStarted == true)) {
                        if (headerState != HEADER_REFRESHING) {
                            if (headerState == HEADER_DRAG_READY) {
                                // 滑屏距离在Header高度范围内
                                if (((moveY - startY) / 2 < headerHeight)
                                        && ((moveY - startY) > 0)) {
                                    // With headerHeight 120, a downward pull between 1 and 239 px
                                    // gives a half distance under 120. That returns the header to
                                    // dragging and turns the arrow back.
                                    headerState = HEADER_DRAGING;
                                    updateHeaderState();
                                } else if ((moveY - startY) <= 0) {
                                    // Pulling back above the start point hides the header and
                                    // hands scrolling back to the grid.
                                    headerState = HEADER_HIDE;
                                    passTouchToSuper = true;
                                    updateHeaderState();
                                }
                            }
                            if (headerState == HEADER_DRAGING) {
                                // 滑屏距离达到Header高度
                                if (((moveY - startY) / 2 >= headerHeight)) {
                                    // With headerHeight 120, a pull of 240 px or more brings the
                                    // half distance to the header height: the header is fully
                                    // shown and a release will refresh.
                                    headerState = HEADER_DRAG_READY;
                                    // 为了回到普通文本状态时转回箭头，故弄一个标志位
                                    headerFlipped = true;
                                    updateHeaderState();
                                } else if ((moveY - startY) <= 0) {
                                    headerState = HEADER_HIDE;
                                    passTouchToSuper = true;
                                }
                            }
                            if (headerState == HEADER_HIDE) {
                                // 开始往下拉
                                if (((moveY - startY) > 0)
                                        && (getScrollCur() == 0)) {
                                    // A downward pull at the top starts the header drag. From here
                                    // on onTouchEvent returns true, so the grid does not scroll
                                    // under the finger.
                                    passTouchToSuper = false;
                                    headerState = HEADER_DRAGING;
                                    updateHeaderState();
                                }
                            }
                            // The top padding is -headerHeight plus the half distance. With
                            // headerHeight 120 and a 100 px pull it is -70, and it reaches 0 at a
                            // 240 px pull.
                            if (headerState == HEADER_DRAGING) {
                                headerView.setPadding(0, -1 * headerHeight
                                        + (moveY - startY) / 2, 0, 0);
                            }
                            if (headerState == HEADER_DRAG_READY) {
                                // Past the ready point the padding turns positive and opens space
                                // above the header. A 300 px pull with headerHeight 120 gives 30.
                                headerView.setPadding(0, (moveY - startY) / 2
                                        - headerHeight, 0, 0);
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
        // While a header pull owns the gesture the event is consumed here; otherwise the grid
        // scrolls as usual.
        if (passTouchToSuper) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }
    
    /**
     * Estimates the offset as the first visible position times the first child's height, plus how
     * far that child is scrolled off the top. For position 3, a 200 px child and top -50, the
     * result is 650. An empty grid gives 0, and the header checks treat 0 as being at the top.
     */
    public int getScrollCur() {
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

    /**
     * The values only need to be distinct, because states are compared only for equality and never
     * ordered.
     */
    private static final int HEADER_REFRESHING = 2;
    private static final int HEADER_DRAG_READY = 0;
    private static final int HEADER_DRAGING = 1;
    private static final int HEADER_HIDE = 3;
    private static final int HEADER_LOADING = 4;
    
    private static final int FOOTER_LOADING = 7;
    private static final int FOOTER_DRAGRADY = 5;
    private static final int FOOTER_DRAGING = 6;
    private static final int FOOTER_HIDE = 8;
    private static final int FOOTER_NOMORE = 9;
    
    /*
     * 操作头部UI的各种状态
     */
    private void updateHeaderState() {
        // Applies the view changes for headerState. Callers set the state first and call this
        // right after.
        switch (headerState) {
        // 头部拖动，到可刷新位置，显示释放刷新UI
        case HEADER_DRAG_READY:
            headerArrow.setVisibility(View.VISIBLE);
            headerProgress.setVisibility(View.GONE);
            headerHint.setVisibility(View.VISIBLE);
            headerTime.setVisibility(View.VISIBLE);
            // Ready: the arrow turns up to show that a release will refresh.
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipUpAnimation);
            headerHint.setText(R.string.image_listview_header_hint_ready);
            break;

        // 头部拖动，未到可刷新位置，显示下拉刷新UI
        case HEADER_DRAGING:
            headerProgress.setVisibility(View.GONE);
            headerHint.setVisibility(View.VISIBLE);
            headerTime.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.VISIBLE);
            // The arrow turns back down only after it was turned up on the way to ready, so
            // entering dragging from hidden leaves it pointing down.
            if (headerFlipped) {
                headerFlipped = false;
                headerArrow.clearAnimation();
                headerArrow.startAnimation(flipDownAnimation);
                headerHint.setText(R.string.image_listview_header_hint_normal);
            } else {
                headerHint.setText(R.string.image_listview_header_hint_normal);
            }
            break;

        // 头部加载刷新，获取数据
        case HEADER_REFRESHING:
            headerProgress.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.GONE);
            headerHint.setText(R.string.image_listview_header_hint_loading);
            headerTime.setVisibility(View.VISIBLE);
            
            // The drag flag is cleared before this state is set, so the header animates from its
            // current top padding to 0 over 200 ms and stays fully open while the refresh runs.
            if (headerDragStarted == false) {
                ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "bd", headerView.getPaddingTop(), 0);
                headerAnimator.setDuration(200L);
                headerAnimator.addUpdateListener(new HeaderLoadingSnapListener(this));
                headerAnimator.start();
            }
            break;

            // 头部处于隐藏状态
        case HEADER_HIDE:
            headerProgress.setVisibility(View.GONE);
            headerArrow.clearAnimation();
            headerArrow.setImageResource(R.drawable.pull_listview_arrow);
            headerHint.setText(R.string.image_listview_header_hint_normal);
            headerTime.setVisibility(View.VISIBLE);
            
            // After a release the header slides from its current padding back to -headerHeight.
            // During a drag the padding is set there at once.
            if (headerDragStarted == false) {
                ObjectAnimator headerVItemAnimator = ObjectAnimator.ofFloat(headerView, "bd", headerView.getPaddingTop(), -1 * headerHeight);
                headerVItemAnimator.setDuration(200L);
                headerVItemAnimator.addUpdateListener(new HeaderHideListener(this));
                headerVItemAnimator.start();
            } else {
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
            }
            break;

        default:
            break;
        }
    }

    /*
     * 操作底部的各种状态
     */
    private void updateFooterState() {
        // Footer counterpart of updateHeaderState. It changes only the hint text and the bottom
        // padding, since the footer has no arrow.
        switch (footerState) {
            case FOOTER_DRAGRADY:
                footerHint.setText(R.string.image_listview_header_hint_ready);
                break;

            case FOOTER_DRAGING:
                if (footerFlipped) {
                    footerHint.setText(R.string.image_listview_footer_hint_normal);
                    footerFlipped = false;
                } else {
                    footerHint.setText(R.string.image_listview_footer_hint_normal);
                }
                break;

            // 底部加载刷新，获取数据
            case FOOTER_LOADING:
                // After a release the bottom padding eases from its current value to 0 over 200
                // ms, while the loading hint appears at once.
                if (footerDragStarted == false) {
                    ObjectAnimator footerAnimator = ObjectAnimator.ofFloat(footerView, "bd", footerView.getPaddingBottom(), 0);
                    footerAnimator.setDuration(200L);
                    footerAnimator.addUpdateListener(new FooterLoadingSnapListener(this));
                    footerAnimator.start();
                }
                footerHint.setText(R.string.image_listview_header_hint_loading);
                break;

            // 底部处于隐藏状态
            case FOOTER_HIDE:
                // After a release the bottom padding eases back to 0; during a drag only the hint
                // changes.
                if (footerDragStarted == false) {
                    ObjectAnimator footerVItemAnimator = ObjectAnimator.ofFloat(footerView, "bd", footerView.getPaddingBottom(), 0);
                    footerVItemAnimator.setDuration(200L);
                    footerVItemAnimator.addUpdateListener(new FooterHideListener(this));
                    footerVItemAnimator.start();
                }
                footerHint.setText(R.string.image_listview_footer_hint_normal);
                break;

            default:
                break;
        }
    }

    /**
     * 设置刷新监听器，并开启下拉刷新和上拉加载
     */
    public void setOnRefreshListener(GridRefreshListener refreshListener) {
        // Setting a listener is what turns pull handling on in onTouchEvent. A null listener still
        // turns it on, and the notify methods then do nothing.
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
    

    /*
     * 通知外部刷新操作
     */
    private void notifyHeaderRefresh() {
        // Called only from the release path, right after the header state becomes
        // HEADER_REFRESHING.
        if (refreshListener != null) {
            refreshListener.onHeaderRefresh();
        }
    }

    /*
     * 通知外部加载操作
     */
    private void notifyFooterLoadMore() {
        if (refreshListener != null) {
            refreshListener.onFooterLoadMore();
        }
    }
    
    /**
     * Replacing or clearing the listener takes effect on the next move event.
     */
    public void setOnMoveYListener(GridMoveYListener moveYListener) { 
        this.moveYListener = moveYListener;
    }

    /**
     * 刷新回调接口
     */
    public static interface GridRefreshListener {
        /**
         * onHeaderRefresh fires on a release past the header ready point, and onFooterLoadMore on
         * a release past the footer ready point.
         */
        void onHeaderRefresh();
        void onFooterLoadMore();
    }
    
    /**
     * Receives the threshold-based direction reports from dispatchTouchEvent: moves down of more
     * than 10 px and moves up of more than 50 px.
     */
    public static interface GridMoveYListener {
        void onMoveUp();

        void onMoveDown();
    }

    /**
     * Measures a view that has not been laid out, so its natural height can be read before it is
     * attached.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A view inflated with a null parent carries no layout params, so full width and
        // wrap-content height are assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A zero parent spec leaves the width unspecified unless the params give an exact width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        int lpHeight = p.height;
        // A positive height is measured exactly. Any other value, including WRAP_CONTENT,
        // MATCH_PARENT or 0, lets the view take the height its content needs.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Each new adapter stamps the header time text with the current local date and time.
        headerTime.setText(new Date().toLocaleString());
        super.setAdapter(adapter);
    }
    
     
    
    protected void fillGap(boolean b) {
        throw new AbstractMethodError(); 
    }


    protected int findMotionRow(int y) {
        throw new AbstractMethodError();
    }

    protected void setSelectionInt(int position){
        
     throw new AbstractMethodError();
    }

    

}
