/*
 * Drives a pull-to-refresh header and a load-more footer for a list held by PullListContainer.
 * init inflates and measures the header, a spacer above it and the footer, hides the header with a
 * negative top padding equal to its height, and adds all three to the host; every method that
 * touches these views needs init first. handleTouch and the scroll callbacks move integer HEADER_*
 * and FOOTER_* codes, which updateHeader and updateFooter turn into icons, hints and 200 ms
 * padding animations applied frame by frame by this package's listener classes. Armed releases and
 * near-end scrolling call LoadListener; onRefreshComplete and setState end the visual load.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.image.widget.BIProgressBar;
import com.baidu.image.widget.R;

import java.util.Date;

/**
 * 带有刷新功能的listview的控制器
 * <p/>
 * 该类主要完成下拉和上拉的移动和状态的改变
 */
public class PullRefreshController{

    /**
     * Measured in init; a top padding of minus this value hides the header, and half the drag
     * distance must reach it to arm a refresh.
     */
    private int headerHeight;
    /**
     * Measured in init; half the upward drag must reach it before a release triggers a load.
     */
    private int footerHeight;
    /**
     * Holds one of the HEADER_* codes and starts as HEADER_PULLDOWN_UNDRAG after init.
     */
    private int headerState;
    /**
     * Holds one of the FOOTER_* codes and starts as FOOTER_HIDE after init.
     */
    private int footerState;
    /**
     * Y where the current header or footer drag began; drag distance is measured from it, and it
     * is reset each time a drag starts.
     */
    private int lastTouchY;
    private int footerStartY;
    /**
     * Y of the previous move event, compared with the current one to detect upward motion; reset
     * to 0 on down, up and cancel.
     */
    private int lastY = 0;
    /**
     * True while the finger pulls the footer; updateFooter skips its animations then, so the
     * padding follows the finger instead.
     */
    private boolean footerDragging;
    /**
     * Same role for the header, checked by updateHeader before it animates.
     */
    private boolean headerDragging;
    private boolean footerReady;
    private boolean headerReady;
    /**
     * Package-visible so the animation listeners can reach the host and the views.
     */
    PullListContainer host;
    LinearLayout footerView;
    LinearLayout headerView;
    private TextView footerHintTextView;
    private BIProgressBar footerProgressBar;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    /**
     * Set only by setLoadListener; until then handleTouch ignores pull gestures.
     */
    private boolean hasLoadListener;
    private LoadListener loadListener;
    /**
     * Spacer added above the header; its first child's height is driven by setPaddingHeight and
     * animatePadding.
     */
    LinearLayout headerPaddingView;
    /**
     * When false a header drag never starts; footer dragging does not depend on it.
     */
    private boolean pullEnabled = true;
    /**
     * In auto mode onScrollStateChanged starts loading near the end of the list; otherwise the
     * user pulls the footer up.
     */
    private boolean autoLoadEnabled = true;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Latest values from onScroll, used to judge whether the list is at its top or its bottom.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    private View footerContent;
    private ImageView footerArrow;
    private TextView headerHintText;
    private ProgressBar headerProgressBar;
    private TextView headerTimeText;
    private ImageView headerNormalIcon;
    private View headerProgressView;
    private ImageView headerArrow;
    View headerPaddingChild;
    /**
     * Target height remembered for animatePadding.
     */
    private int paddingHeight;
    private PullListener scrollListener;
    /**
     * Cleared once the finger moves upward during a header drag; together with interceptable it
     * decides handleTouch's result.
     */
    boolean touchAtTop = true;
    LoadMoreState state;
    /**
     * Previous scroll state, so onScrollStateChanged can detect the change to 0.
     */
    int scrollState;
    /**
     * Reference Y for handleHeaderTouch; -1 between gestures.
     */
    private float lastDragY = -1;
    /**
     * Velocity is tracked only while this is set; xVelocity and yVelocity are then in pixels per
     * millisecond.
     */
    private boolean velocityEnabled;

    private float xVelocity;
    private float yVelocity;

    /**
     * Set false when a header pull begins, which makes handleTouch return 1 unless touchAtTop
     * still holds.
     */
    private boolean interceptable = true;
    private VelocityTracker velocityTracker;
    /**
     * Pointer whose velocity is read, captured on ACTION_DOWN.
     */
    private int pointerId;

    /**
     * Only stores the host; init must run before any method that touches views.
     */
    public PullRefreshController(PullListContainer host) {
        this.host = host;
    }

    /**
     * Builds the views, sizes them, hides the header and footer content, adds everything to the
     * host and sets the initial states, in that order, since later steps use the views found
     * earlier.
     */
    public void init(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        headerView = (LinearLayout) inflater.inflate(R.layout.image_listview_header, null);
        headerPaddingView = (LinearLayout) inflater.inflate(R.layout.image_listview_header_padding, null);

        // The spacer starts collapsed to 0 until setPaddingHeight is called.
        headerPaddingChild = headerPaddingView.getChildAt(0);
        headerPaddingChild.getLayoutParams().height = 0;

        footerView = (LinearLayout) inflater.inflate(R.layout.image_listview_footer, null);
        footerContent = footerView.findViewById(R.id.image_listview_footer_content);
        footerArrow = (ImageView) footerView.findViewById(R.id.image_listview_footer_hint_imageview);
        footerHintTextView = (TextView) footerView.findViewById(R.id.image_listview_footer_hint_textview);
        footerProgressBar = (BIProgressBar) footerView.findViewById(R.id.image_listview_footer_progressbar);

        headerArrow = (ImageView) headerView.findViewById(R.id.image_listview_header_arrow);
        headerNormalIcon = (ImageView) headerView.findViewById(R.id.image_listview_header_normel);
        headerProgressView = headerView.findViewById(R.id.image_listview_header_progress);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.image_listview_header_progressbar);
        headerHintText = (TextView) headerView.findViewById(R.id.image_listview_header_hint_textview);
        headerTimeText = (TextView) headerView.findViewById(R.id.image_listview_header_time);

        // The inflated views are not laid out yet, so they are measured here to learn their
        // natural heights.
        measureView(headerView);
        measureView(footerView);
        headerHeight = headerView.getMeasuredHeight();
        footerHeight = footerView.getMeasuredHeight();
        // Pushes the header fully above its slot: a 60 px header gets top padding -60.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        footerContent.setVisibility(View.GONE);

        // The spacer is added before the header, so it sits above it.
        host.addHeader(headerPaddingView);
        host.addHeader(headerView);
        host.addFooter(footerView);

        footerView.setOnClickListener(null);

        // Arrow flip animations around the view centre; fillAfter keeps the final angle once the
        // 200 ms end.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(200);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        headerState = HEADER_PULLDOWN_UNDRAG;
        footerState = FOOTER_HIDE;
        hasLoadListener = false;
        // setAutoLoad switches to Normel internally, so Disable is applied afterwards to leave the
        // footer content hidden until the caller sets a state.
        setAutoLoad(true);
        setState(LoadMoreState.Disable);
    }

    /**
     * Header codes use 0 to 4 and footer codes 5 to 9, so the two groups never share a value.
     */
    private static final int HEADER_LOOSEN_UNDRAG = 0; //手指按住,下拉超过header高度,松开即刷新
    private static final int HEADER_PULLDOWN_DRAG = 1; //手指按住,下拉还没到达header高度
    private static final int HEADER_LOOSEN_DRAG = 2; //松开后正在刷新,header完全显示
    private static final int HEADER_PULLDOWN_UNDRAG = 3; //header隐藏,没有在刷新
    private static final int HEADER_HIDE = 4; //该状态下拖动不改变header
    private static final int FOOTER_LOOSEN_DRAG = 5;   // 手指按住,上拉超过footer高度,松开即加载
    private static final int FOOTER_PULLUP_DRAG = 6;  // 手指按住,上拉还没到达footer高度
    private static final int FOOTER_LOOSEN_UNDRAG = 7; // 松开后正在加载更多
    private static final int FOOTER_HIDE = 8; // footer回到原位,没有在加载
    private static final int FOOTER_HIDE2 = 9; // 该状态下拖动不改变footer

    /**
     * Applies headerState to the views; the expand and collapse cases animate top padding over 200
     * ms only when no drag is active, because during a drag handleTouch sets the padding itself.
     */
    private void updateHeader() {
        switch (headerState) {
            case HEADER_LOOSEN_UNDRAG:
                //已经下拉到位,显示普通图标
                headerNormalIcon.setVisibility(View.VISIBLE);
                headerProgressView.setVisibility(View.GONE);
                break;
            case HEADER_PULLDOWN_DRAG:
                //手指按住拖动时,正在下拉
                headerNormalIcon.setVisibility(View.VISIBLE);
                headerProgressView.setVisibility(View.GONE);
                break;
            case HEADER_LOOSEN_DRAG:
                //开始刷新,显示进度并把header完全展开
                headerNormalIcon.setVisibility(View.GONE);
                headerProgressView.setVisibility(View.VISIBLE);
                if (!headerDragging) {
                    // The update listener applies each value as padding, so the header slides
                    // fully into view from wherever the drag left it.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(headerView, "bd",
                            headerView.getPaddingTop(), 0);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.addUpdateListener(new HeaderShowListener(this));
                    alphaAnimator.start();
                }
                break;
            case HEADER_PULLDOWN_UNDRAG:
                //把header收回隐藏
                headerNormalIcon.setVisibility(View.GONE);
                headerProgressView.setVisibility(View.VISIBLE);
                if (!headerDragging) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(headerView, "bd",
                            headerView.getPaddingTop(), -1 * headerHeight);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.addUpdateListener(new PullRefreshHeaderHideListener(this));
                    alphaAnimator.start();
                } else {
                    // During a drag the header snaps hidden at once instead of animating.
                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 用于完成listview的刷新动作
     */
    public void onRefreshComplete() {
        // Collapses the header, animated when no drag is active, and stamps the current time in
        // locale format into the time text.
        headerState = HEADER_PULLDOWN_UNDRAG;
        headerTimeText.setText(new Date().toLocaleString());
        updateHeader();
    }

    /**
     * 不经下拉手势直接开始刷新：完全展开header并通知刷新
     */
    public void startRefresh() {
        // If a drag is in progress updateHeader skips the animation, leaving the padding as the
        // drag set it.
        headerState = HEADER_LOOSEN_DRAG;
        updateHeader();
        fireRefresh();
    }

    private void fireRefresh() {
        // The null check covers a null listener passed to setLoadListener.
        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    private void fireLoadMore() {
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    /**
     * Maps footerState to hint text, spinner visibility and bottom-padding animations; like
     * updateHeader it animates only when the footer is not being dragged.
     */
    private void updateFooter() {
        switch (footerState) {
            case FOOTER_LOOSEN_DRAG:
                //已经上拉到位,提示松开
                footerProgressBar.setVisibility(View.INVISIBLE);
                footerHintTextView.setText(R.string.image_listview_header_hint_ready);
                break;
            case FOOTER_PULLUP_DRAG:
                //如果是之前处于上拉到位状态,清除该标记
                if (footerReady) {
                    footerHintTextView.setText(R.string.image_listview_footer_hint_normal);
                    footerReady = false;
                } else {
                    footerHintTextView.setText(R.string.image_listview_footer_hint_normal);
                }

                footerProgressBar.setVisibility(View.INVISIBLE);
                break;

            case FOOTER_LOOSEN_UNDRAG:
                //正在加载更多
                if (!footerDragging) {
                    // Eases the bottom padding back to 0 so the footer rests at its natural height
                    // while loading.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(footerView, "bd",
                            footerView.getPaddingBottom(), 0);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.addUpdateListener(new FooterShowListener(this));
                    alphaAnimator.start();
                }
                footerProgressBar.setVisibility(View.VISIBLE);
                footerHintTextView.setText(R.string.image_listview_header_hint_loading);
                break;
            case FOOTER_HIDE:
                //footer回到原位
                if (!footerDragging) {
                    // The same animation toward 0 as loading, but the hint returns to the normal
                    // pull text and the spinner is hidden.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(footerView, "bd",
                            footerView.getPaddingBottom(), 0);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.addUpdateListener(new PullRefreshFooterHideListener(this));
                    alphaAnimator.start();
                }
                footerProgressBar.setVisibility(View.INVISIBLE);
                footerHintTextView.setText(R.string.image_listview_footer_hint_normal);
                break;
            default:
                break;
        }
    }

    /**
     * Measures a detached view with no parent size: a positive fixed layout height is used
     * exactly, otherwise the height is left unconstrained so the content decides it.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A view inflated with a null root has no LayoutParams, so a match-width, wrap-height
        // default is assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    //计算动态条的速度
    private void trackVelocity(MotionEvent event) {
        // Obtained lazily on the first event and released by recycleVelocity when the gesture
        // ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Returns the tracker to the platform pool; nulling it makes the next gesture obtain a fresh
     * one.
     */
    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 根据y轴移动完成上下拉动
     *
     * @return 可以拦截或手指仍在顶端时返回0,否则返回1
     */
    public int handleTouch(MotionEvent ev) {
        int ret = 1;
        if(velocityEnabled) {
            // This block only records speeds and does not affect the pull logic below.
            final int action = ev.getAction();
            trackVelocity(ev);
            final VelocityTracker tracker = velocityTracker;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //开始计算动态速度
                    this.pointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocity();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //循环计算动态速度
                    tracker.computeCurrentVelocity(1);
                    xVelocity = tracker.getXVelocity(this.pointerId);
                    yVelocity = tracker.getYVelocity(this.pointerId);
                    break;
            }
        }

        // None of the pull handling runs until setLoadListener has been called.
        if (hasLoadListener) {
            switch (ev.getAction()) {
                // Each gesture starts clean: all flags are cleared and the start Y is recorded.
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = (int) ev.getY();
                    lastY = 0;
                    interceptable = true;
                    touchAtTop = true;
                    headerDragging = false;
                    footerDragging = false;
                    footerReady = false;
                    headerReady = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Flags are cleared before the state updates, so updateHeader and updateFooter
                    // see no drag and run their animations.
                    lastY = 0;
                    interceptable = true;
                    touchAtTop = true;
                    headerDragging = false;
                    footerDragging = false;
                    footerReady = false;
                    headerReady = false;

                    // A refresh in progress or HEADER_HIDE is left alone; otherwise a short pull
                    // collapses and an armed one starts refreshing.
                    if (headerState != HEADER_LOOSEN_DRAG && headerState != HEADER_HIDE) {
                        if (headerState == HEADER_PULLDOWN_DRAG) {
                            headerState = HEADER_PULLDOWN_UNDRAG;
                            updateHeader();
                        }
                        // The first branch can only produce HEADER_PULLDOWN_UNDRAG, so at most one
                        // of the two branches runs per release.
                        if (headerState == HEADER_LOOSEN_UNDRAG) {
                            headerState = HEADER_LOOSEN_DRAG;
                            updateHeader();
                            fireRefresh();
                        }
                    }

                    // Same release logic for the footer: a short pull returns it to rest, while an
                    // armed pull starts a load.
                    if (footerState != FOOTER_LOOSEN_UNDRAG && footerState != FOOTER_HIDE2) {
                        if (footerState == FOOTER_PULLUP_DRAG) {
                            footerState = FOOTER_HIDE;
                            updateFooter();
                        }
                        if (footerState == FOOTER_LOOSEN_DRAG) {
                            footerState = FOOTER_LOOSEN_UNDRAG;
                            updateFooter();
                            fireLoadMore();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curY = (int) ev.getY();

                    // 在顶端时开始拖动header
                    if (firstVisibleItem == 0 && !headerDragging && getCurrentScroll() == 0 && pullEnabled) {
                        headerDragging = true;
                        lastTouchY = (int) ev.getY();
                    }

                    // 在底端且不自动加载时开始拖动footer
                    if (firstVisibleItem != 0 && (firstVisibleItem + visibleItemCount) == totalItemCount && !footerDragging && !autoLoadEnabled) {
                        footerDragging = true;
                        lastTouchY = (int) ev.getY();
                        footerStartY = lastTouchY;
                    }
                    //底端
                    if (footerState != FOOTER_LOOSEN_UNDRAG && footerDragging && footerState != FOOTER_HIDE2) {
                        // These ifs run in sequence, so one move can change state and then set the
                        // padding within the same event.
                        if (footerState == FOOTER_LOOSEN_DRAG) {
                            if ((lastTouchY - curY) / 2 <= footerHeight) { // 拉动不够
                                footerState = FOOTER_PULLUP_DRAG;
                                updateFooter();
                            } else if (lastTouchY - curY <= 0) {
                                footerState = FOOTER_HIDE;
                                updateFooter();
                            }
                        }
                        if (footerState == FOOTER_PULLUP_DRAG) {
                            if ((lastTouchY - curY) / 2 >= footerHeight) { // 拉动到达最高值。
                                footerState = FOOTER_LOOSEN_DRAG;
                                footerReady = true;
                                updateFooter();
                            } else if (lastTouchY - curY <= 0) {
                                footerState = FOOTER_HIDE;
                                updateFooter();
                            }
                        }
                        if (footerState == FOOTER_HIDE) {
                            // Any upward movement from rest begins a pull.
                            if (lastTouchY - curY > 0) {
                                footerState = FOOTER_PULLUP_DRAG;
                                updateFooter();
                            }
                        }
                        // Bottom padding is half the upward distance: 90 px up gives 45 px.
                        if (footerState == FOOTER_PULLUP_DRAG) {
                            footerView.setPadding(0, 0, 0, (lastTouchY - curY) / 2);
                        }
                        if (footerState == FOOTER_LOOSEN_DRAG) {
                            footerView.setPadding(0, 0, 0, (lastTouchY - curY) / 2);
                        }
                    }
                    // 顶端
                    if (headerState != HEADER_LOOSEN_DRAG && headerDragging && headerState != HEADER_HIDE) {
                        // Once the finger moves above its previous position, touchAtTop stays
                        // false until the next down, up or cancel.
                        if (touchAtTop) {
                            if (curY < lastY) {
                                touchAtTop = false;
                            }
                        }

                        if (headerState == HEADER_LOOSEN_UNDRAG) {
                            if ((curY - lastTouchY) / 2 < headerHeight && curY - lastTouchY > 0) { // 回到最高点以下
                                headerState = HEADER_PULLDOWN_DRAG;
                                updateHeader();
                            } else if (curY - lastTouchY <= 0) { // 缩回去
                                // Dragging back to or above the start point snaps the header
                                // hidden and ends the drag; a later move at the top can start a
                                // new drag from a new start Y.
                                headerState = HEADER_PULLDOWN_UNDRAG;
                                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                                headerDragging = false;
                            }
                        }
                        if (headerState == HEADER_PULLDOWN_DRAG) {
                            if ((curY - lastTouchY) / 2 >= headerHeight) { // 拉动到达最高值。
                                headerState = HEADER_LOOSEN_UNDRAG;
                                headerReady = true;
                                updateHeader();
                            } else if (curY - lastTouchY <= 0) { // 缩回去
                                headerState = HEADER_PULLDOWN_UNDRAG;
                                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                                headerDragging = false;
                            }
                        }
                        // A downward move from rest starts a pull only while the host reports
                        // scroll 0; clearing interceptable changes what handleTouch returns.
                        if (headerState == HEADER_PULLDOWN_UNDRAG && curY - lastTouchY > 0) {
                            if (getCurrentScroll() == 0) {
                                interceptable = false;
                                headerState = HEADER_PULLDOWN_DRAG;
                                updateHeader();
                            }
                        }
                        if (headerState == HEADER_PULLDOWN_DRAG) {
                            // Both padding formulas give the same value, so crossing the threshold
                            // causes no jump.
                            headerView.setPadding(0, (-1 * headerHeight) + ((curY - lastTouchY) / 2), 0, 0);
                        }
                        if (headerState == HEADER_LOOSEN_UNDRAG) {
                            headerView.setPadding(0, ((curY - lastTouchY) / 2) - headerHeight, 0, 0);
                        }
                    }

                    // Stored for the next event's upward-motion test.
                    lastY = curY;
                    break;
            }
        }

        // Returns 0 while still interceptable or before any upward move; 1 only after a header
        // pull began and the finger then moved up.
        return interceptable || touchAtTop? 0 : ret;
    }

    /**
     * Reports coarse direction to PullListener: onPullDown after more than 10 px down, onPullUp
     * after more than 50 px up, each measured from the last report or the down point. Down at 100
     * then a move to 115 fires onPullDown and moves the reference to 115; a move to 60 then fires
     * onPullUp. Reports are suppressed while the header is pulled or armed, and it always returns
     * true.
     */
    public boolean handleHeaderTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDragY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastDragY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollListener != null) {
                    if (ev.getY() - lastDragY > 10 && headerState != HEADER_PULLDOWN_DRAG && headerState !=
                            HEADER_LOOSEN_UNDRAG) {
                        scrollListener.onPullDown();
                        lastDragY = ev.getY();
                    }
                    if (ev.getY() - lastDragY < -50 && headerState != HEADER_PULLDOWN_DRAG && headerState !=
                            HEADER_LOOSEN_UNDRAG) {
                        scrollListener.onPullUp();
                        lastDragY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Auto-load fires when scrolling stops (from nonzero to 0) with the last visible item within
     * two of the end: first 10, visible 8 and total 20 give 18 ≥ 18. It also needs a listener and
     * a state other than None or Disable.
     */
    public void onScrollStateChanged(View view, int scrollState) {
        if (this.scrollState != 0 && scrollState == 0 && autoLoadEnabled) {
            // 滚动到底部
            if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 2)) {
                if (loadListener != null) {
                    if (state != LoadMoreState.None && state != LoadMoreState.Disable) {
                        loadListener.onLoadMore();
                    }
                }
            }
        }
        // Stored after the check so the next call compares against this one.
        this.scrollState = scrollState;
    }

    /**
     * Records the list position for handleTouch and onScrollStateChanged; in manual mode the
     * footer content shows only once the list has moved off its first item.
     */
    public void onScroll(View view, int fvi, int vic, int tic) {
        this.firstVisibleItem = fvi;
        totalItemCount = tic;
        visibleItemCount = vic;

        if (!autoLoadEnabled) {
            if (firstVisibleItem != 0) {
                footerContent.setVisibility(View.VISIBLE);
            } else {
                footerContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the footer look for the caller's load state; a footer left in FOOTER_LOOSEN_UNDRAG is
     * reset to FOOTER_HIDE without animation, so a later pull can start again.
     */
    public void setState(LoadMoreState state) {
        this.state = state;
        if (footerState == FOOTER_LOOSEN_UNDRAG) {
            footerState = FOOTER_HIDE;
        }
        switch (state) {
            // In None the arrow shows and the hint is hidden, and onScrollStateChanged will not
            // auto-load.
            case None:
                footerContent.setVisibility(View.VISIBLE);
                footerHintTextView.setVisibility(View.INVISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                footerArrow.setVisibility(View.VISIBLE);
                break;

            case Normel:
                footerArrow.setVisibility(View.GONE);
                footerContent.setVisibility(View.VISIBLE);
                footerHintTextView.setText(R.string.image_listview_header_hint_loading);
                footerProgressBar.setVisibility(View.VISIBLE);
                break;

            // Error and Disable both hide the footer content, but only Disable also stops
            // auto-load.
            case Error:
                footerContent.setVisibility(View.GONE);
                break;

            case Disable:
                footerContent.setVisibility(View.GONE);
                break;
        }
    }

    public void setFooterBackground(int color) {
        footerView.setBackgroundColor(color);
    }

    public void setPaddingBackground(int color) {
        headerPaddingView.setBackgroundColor(color);
    }

    /**
     * Switches the load mode, resets the footer to Normel, then overrides the hint and spinner:
     * loading text with spinner in auto mode, normal pull hint without it otherwise.
     */
    public void setAutoLoad(boolean auto) {
        this.autoLoadEnabled = auto;
        footerContent.setVisibility(View.VISIBLE);
        setState(LoadMoreState.Normel);

        if (autoLoadEnabled) {
            footerHintTextView.setText(R.string.image_listview_header_hint_loading);
            footerProgressBar.setVisibility(View.VISIBLE);
        } else {
            footerHintTextView.setText(R.string.image_listview_footer_hint_normal);
            footerProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setPullEnabled(boolean enable) {
        this.pullEnabled = enable;
    }

    /**
     * Sets the spacer's height immediately and remembers it as the target for animatePadding; the
     * do-nothing click listener makes the spacer clickable so taps on it are absorbed.
     */
    public void setPaddingHeight(int height) {
        paddingHeight = height;
        headerPaddingChild.getLayoutParams().height = height;
        headerPaddingChild.setVisibility(View.VISIBLE);
        headerPaddingChild.requestLayout();
        headerPaddingChild.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Animates the spacer between 0 and paddingHeight over 200 ms, always starting from the fixed
     * end point, so the first frame sets that height whatever the current one is.
     */
    public void animatePadding(boolean grow) {
        if (grow) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(headerPaddingChild, "bd", 0, paddingHeight);
            alphaAnimator.setDuration(200);
            alphaAnimator.addUpdateListener(new PaddingGrowListener(this));
            alphaAnimator.start();
        } else {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(headerPaddingChild, "bd", paddingHeight, 0);
            alphaAnimator.setDuration(200);
            alphaAnimator.addUpdateListener(new PaddingShrinkListener(this));
            alphaAnimator.start();
        }
    }

    /**
     * Header dragging only begins while this is 0.
     */
    public int getCurrentScroll() {
        return host.getScrollCur();
    }

    /**
     * Also enables pull handling in handleTouch; the flag stays set even when null is passed.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
        hasLoadListener = true;
    }

    /**
     * Receives direction reports from handleHeaderTouch.
     */
    public void setScrollListener(PullListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * onRefresh follows an armed header release or startRefresh; onLoadMore follows an armed
     * footer release or an auto-load at the end of a scroll.
     */
    public static interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface PullListener {
        void onPullUp();

        void onPullDown();
    }
}
