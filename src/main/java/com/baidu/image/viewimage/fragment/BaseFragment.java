/*
 * Base support-library fragment that turns data-controller results into UI. Controllers that
 * subclasses create post messages to the shared CallbackHandler, and handleMessage routes each
 * message code to a callback such as onDataLoaded, onSuccess or onLoadMoreFailed. It owns the
 * full-page loading view and the load-more footer, switching their visibility and frame
 * animations, and it shows errors as toasts. Subclasses must set contentLayout before calling
 * super.onCreateView, which then attaches the loading view and runs startLoading once per
 * instance. onResume schedules a delayed ACTIVE_CHECK that refreshes empty or stale data, and
 * onPause cancels it.
 */
package com.baidu.image.viewimage.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.base.util.CallbackHandler;
import com.common.base.util.CallbackHandlerBuilder;
import com.common.base.util.HandlerCallback;
import com.app.common.util.PreferenceUtils;
import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.controller.DataCallback;
import com.baidu.image.viewimage.controller.DataSetController;
import com.baidu.image.viewimage.controller.RefreshableController;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.exception.IdentityException;
import com.baidu.image.viewimage.exception.SilentException;
import com.baidu.image.viewimage.exception.WithMsgException;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.mobstat.StatService;
import com.baidu.net.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.RefreshPullEventListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseFragment extends Fragment
        implements HandlerCallback, DataCallback {

    protected static final String TAG = BaseFragment.class.getSimpleName();

    static long sLastRequestTime = 0L;

    /**
     * Root view returned from onCreateView. Subclasses inflate it before calling super, and the
     * same instance is reused whenever the view is recreated.
     */
    protected ViewGroup contentLayout;

    View contentView;

    /**
     * Paged list source. Refresh, next-page and the isLoadingMore/hasMore checks all go through
     * it, and refreshData, refreshIfNeeded, onSuccess and loadNextPage skip that work when it is
     * null.
     */
    protected DataSetController<?, ?> dataSetController;

    /**
     * Optional second controller, refreshed alongside the data set in refreshData and
     * refreshIfNeeded; its refresh result is ignored.
     */
    protected RefreshableController refreshController;

    /**
     * 加载页面引导视图
     */
    protected View loadingView;

    /**
     * 加载更多View
     */
    protected View loadMoreView;

    /**
     * Frame animations taken from the backgrounds of the inflated progress views. They stay null
     * until onCreateView inflates those views, and setAnimationRunning tolerates that.
     */
    private AnimationDrawable loadingAnimation;

    private TextView loadMoreTipsView;

    private ImageView loadMoreProgressView;

    private AnimationDrawable loadMoreAnimation;

    protected Context context;

    private boolean mFirstLoad = true;

    /**
     * Set by markNeedRefresh and cleared by refreshData and refreshIfNeeded. It starts true, so
     * the first ACTIVE_CHECK refreshes even a non-empty data set.
     */
    protected boolean mNeedRefresh = true;

    /**
     * Decides whether refreshIfNeeded shows the full-page loading view when it triggers a refresh.
     */
    protected boolean mNeedInitialLoad = true;

    private boolean mReady = false;

    /**
     * Message codes for msg.what, dispatched in handleMessage. The values must stay distinct
     * because a single switch routes all of them; LOAD_PAGE goes to onLoadStarted.
     */
    private static final int LOAD_PAGE = 6;

    public static final int LOAD_ERROR = 9;

    private static final int DATA_ERROR = 3;

    private static final int DATA_REFRESHED = 7;

    protected static final int DATA_LOADED = 1;

    protected static final int LOAD_MORE_DATA = 10;

    private static final int SHOW_LOAD_DONE = 4;

    private static final int FINISH_LOADING = 5;

    private static final int DATA_UPDATED = 8;

    protected static final int ACTIVE_CHECK = 20;

    private static final int SUCCESS = 2;

    /** 提交类请求的结果，交给 onResult */
    public static final int RESULT = 11;

    private boolean mCanLoadMore = true;

    /**
     * True while the footer shows the load-more failure state with its retry listener;
     * setLoadMoreVisible resets the footer and clears this flag.
     */
    private boolean mLoadMoreError = false;

    int mScrollOffset = 0;

    int mScrollDirection = 0;

    int mLastScrollY = -1;

    int mTouchState = 0;

    protected int mStartPage = 1;

    /**
     * Each listener below is created once per fragment instance with a reference to this fragment,
     * and each subclass attaches the one that matches its view type.
     */
    protected AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    /**
     * Universal Image Loader wrapper built with pauseOnScroll false and pauseOnFling true: image
     * loading pauses only during flings, and scroll events are forwarded to
     * ImageListScrollListener.
     */
    protected com.nostra13.universalimageloader.core.listener.PauseOnScrollListener imageScrollListener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
            ImageLoader.getInstance(), false, true, new ImageListScrollListener(this));

    protected PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener = new LastItemVisibleListener(this);

    protected ImageStore imageStore = new ImageStore(
            this,
            "selftimerandroid_image");

    protected ImageStore headStore = new ImageStore(
            this,
            "selftimerandroid_head");

    protected RefreshPullEventListener<ScrollView> scrollViewPullListener = new RefreshPullEventListener<ScrollView>(
            new ScrollViewPullCallback(this));

    protected RefreshPullEventListener<ListView> listViewPullListener = new RefreshPullEventListener<ListView>(
            new ListViewPullCallback(this));

    protected RefreshPullEventListener<GridView> gridViewPullListener = new RefreshPullEventListener<GridView>(
            new GridViewPullCallback(this));

    protected PullToRefreshBase.OnRefreshListener<ListView> listRefreshListener = new ListRefreshListener(this);

    protected PullToRefreshBase.OnRefreshListener<GridView> gridRefreshListener = new GridRefreshListener(this);

    protected PullToRefreshBase.OnRefreshListener<ScrollView> scrollRefreshListener = new ScrollRefreshListener(this);

    protected ImageLoader imageLoader = ImageLoader
            .getInstance();

    /**
     * Display presets for Universal Image Loader. Every one caches in memory, honours EXIF
     * orientation and decodes with power-of-two subsampling; they differ in placeholders, disk
     * caching and view reset.
     */
    protected DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head).cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_head)
            .build();

    /**
     * Same as headOptions except that no loading placeholder is set.
     */
    protected DisplayImageOptions headNoResizeOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_head)
            .build();

    /**
     * Same as headOptions, with SimpleBitmapDisplayer set explicitly so the decoded bitmap is
     * shown without further transformation.
     */
    protected DisplayImageOptions roundHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head).cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_head).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .build();

    /**
     * The only preset that caches on disk as well as in memory.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_image)
            .build();

    /**
     * Memory cache only and no loading placeholder; a failed load still shows the default image.
     */
    protected DisplayImageOptions imageNoCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image).build();

    /**
     * No placeholders at all. resetViewBeforeLoading clears the target view before each load, so a
     * reused view does not keep showing its previous image.
     */
    protected DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(true)
            .build();

    protected BaseFragment() {
        mFirstLoad = true;
    }

    @SuppressWarnings("unused")
    protected BaseFragment(byte attach) {
        mFirstLoad = false;
    }

    public static void onAttachHook() {
    }

    public static void onDetachHook() {
    }

    /**
     * Shared handler whose messages are delivered to handleMessage. Field initialisers run in
     * textual order, so it is set before dataCallback aliases it.
     */
    protected CallbackHandler handler = new CallbackHandlerBuilder(this).build();

    /** 数据集把结果以消息发到这里，再由 handleMessage 回调 DataCallback */
    protected CallbackHandler dataCallback = handler;

    /**
     * Accepts null because the animations exist only after onCreateView. Start is requested only
     * when the animation is not already running; stop is always called.
     */
    private static void setAnimationRunning(AnimationDrawable animtion,
            boolean state) {
        if (animtion == null) {
            return;
        }
        if (state) {
            if (!animtion.isRunning()) {
                animtion.start();
            }
        } else {
            animtion.stop();
        }
    }

    /**
     * Chooses the toast text. An IdentityException shows its message, or a login prompt when the
     * message is empty. A SilentException shows nothing. Any other exception keeps its own text
     * only if it is a WithMsgException with a non-empty message; otherwise the text depends on
     * connectivity, so a plain IOException while offline shows the no-connection string. Nothing
     * is shown once the fragment has no activity.
     */
    private void showError(Exception e) {
        Activity activity = getActivity();

        if (e == null || activity == null) {
            return;
        }

        String message = e.getMessage();

        if (e instanceof IdentityException) {
            ToastUtils.show(
                    TextUtils.isEmpty(message) ? activity
                            .getString(R.string.pd_login_request) : message);
        } else if (!(e instanceof SilentException)) {
            // An HttpEmptyResponseException, for example, carries an empty message and so lands in
            // this branch.
            if (TextUtils.isEmpty(message) ||
                    !(e instanceof WithMsgException))
            {
                if (!NetworkUtil.isConnected()) {
                    message = activity
                            .getString(R.string.netork_no_conn);
                } else {
                    message = activity.getString(R.string.network_fail);
                }
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
            }
        }
    }

    // 处理消息的回调函数
    @Override
    public final void handleMessage(Message msg) {
        // Each case calls one overridable callback and then stops the animation tied to that
        // result: DATA_ERROR and FINISH_LOADING stop the footer animation, while DATA_LOADED and
        // SUCCESS stop the page animation. Codes not listed are ignored.
        switch (msg.what) {
            case FINISH_LOADING:
                // An arg2 of 1 means the refresh produced data; any other value is passed as
                // false.
                onRefreshResult(msg.arg2 == 1, msg.obj);
                setAnimationRunning(loadMoreAnimation, false);
                break;
            case DATA_REFRESHED:
                onDataRefreshed(msg.obj);
                break;
            case DATA_ERROR:
                onLoadMoreFailed(msg.obj);
                setAnimationRunning(loadMoreAnimation, false);
                break;
            case DATA_LOADED:
                onDataLoaded(msg.obj);
                setAnimationRunning(loadingAnimation, false);
                break;
            case SUCCESS:
                onSuccess(msg.obj);
                setAnimationRunning(loadingAnimation, false);
                break;
            case DATA_UPDATED:
                onDataUpdated(msg.obj);
                break;
            case SHOW_LOAD_DONE:
                showLoadDone();
                setAnimationRunning(loadingAnimation, false);
                setAnimationRunning(loadMoreAnimation, false);
                break;
            case LOAD_MORE_DATA:
                setLoadMoreVisible(true);
                break;
            case ACTIVE_CHECK:
                // ACTIVE_CHECK is posted by onResume 300 ms after resuming.
                refreshIfNeeded();
                break;
            case LOAD_PAGE:
                onLoadStarted(msg.obj);
                break;
            case LOAD_ERROR:
                // obj must be an ErrorEvent here, or the cast throws ClassCastException.
                onError((ErrorEvent) msg.obj);
                break;
            case RESULT:
                onResult(msg.obj);
                break;
        }

    }

    /**
     * Default error handling toasts event.error through showError; CommentFragment replaces this
     * with its own code mapping.
     */
    public void onError(ErrorEvent event) {
        showError(event.error);
    }

    /**
     * 设置加载视图是否显示
     *
     * @param loadVisible 是否显示
     */
    public final void setLoadingVisible(boolean loadVisible) {
        // Does nothing until onCreateView has created loadingView. The animation starts after the
        // view is shown and stops before it is hidden.
        if (this.loadingView != null) {
            if (loadVisible) {
                this.loadingView.setVisibility(View.VISIBLE);
                setAnimationRunning(loadingAnimation, true);
            } else {
                setAnimationRunning(loadingAnimation, false);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断当前Fragment是否活跃
     *
     * @return 活跃状态
     */
    @Override
    public final boolean isActive() {
        // Reports true only while the fragment is added and not detached.
        return isAdded() && !isDetached();
    }

    /**
     * 初始化内容
     */
    public void initContent() {}

    /**
     * 设置加载更多视图是否显示
     *
     * @param loadVisible 是否显示
     */
    public void setLoadMoreVisible(boolean loadVisible) {
        if (loadMoreView != null) {
            // Any earlier failure state is undone first: the spinner and tips text come back and
            // the retry click listener is removed, so a later footer never shows a stale error.
            if (this.mLoadMoreError) {
                this.mLoadMoreError = false;
                loadMoreProgressView.setVisibility(View.VISIBLE);
                loadMoreTipsView.setText(R.string.loading_more_tips);
                loadMoreTipsView.setOnClickListener(null);
            }
            if (loadVisible) {
                loadMoreView.setVisibility(View.VISIBLE);
                setAnimationRunning(loadMoreAnimation, true);
            } else {
                setAnimationRunning(loadMoreAnimation, false);
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param showLoading 手否显示加载视图
     * @return 返回是否正在刷新
     */
    protected boolean refreshData(boolean showLoading) {
        // Asks ModelHandleAdapter to refresh both controllers, but only the data set's result
        // counts. The loading view appears only when showLoading is true and refreshPage reports
        // loading; showLoading true with a false result hides it. Without a data set controller
        // the method returns false, and the stale flag is cleared in every case.
        if (refreshController != null) {
            ModelHandleAdapter.getInstance().refreshPage(this.context,
                    refreshController);
        }
        boolean isLoading = false;
        if (dataSetController != null) {
            isLoading = ModelHandleAdapter.getInstance().refreshPage(
                    this.context, dataSetController);
            setLoadingVisible(showLoading && isLoading);
        }
        mNeedRefresh = false;
        return isLoading;
    }

    /**
     * 当数据加载完成的时候的回调
     *
     * @param object 加载完数据的结果
     */
    public void onDataLoaded(Object object) {
        // Hides the page loading view first, then toasts the result if it is an Exception; any
        // other result is shown only if a subclass overrides this.
        setLoadingVisible(false);
        if (object instanceof Exception) {
            this.showError((Exception) object);
        }
    }

    /**
     * 刷新结束：出错走 onDataLoaded，取到数据走 onDataUpdated
     */
    @Override
    public void onRefreshResult(boolean hasData, Object result) {
        // This default does not use hasData.
        if (result instanceof Exception) {
            onDataLoaded(result);
        } else {
            onDataUpdated(result);
        }
    }

    /**
     * 加载更多的一页到达
     */
    @Override
    public void onSuccess(Object result) {
        // Forwards only while the data set is loading more, passing hasMore(); otherwise the
        // result is dropped.
        if (dataSetController != null && dataSetController.isLoadingMore()) {
            onMoreDataUpdated(dataSetController.hasMore(), result);
        }
    }

    /**
     * 如果需要刷新，刷新数据
     */
    protected void refreshIfNeeded() {
        // Unlike refreshData, the data set is refreshed only when it is empty or marked stale; for
        // example, 12 loaded items with mNeedRefresh false are left untouched. The loading view
        // follows mNeedInitialLoad rather than the refresh result.
        if (refreshController != null) {
            ModelHandleAdapter.getInstance().refreshPage(this.context,
                    refreshController);
        }
        if (dataSetController != null
                && (dataSetController.getCount() == 0
                    || mNeedRefresh))
        {
            ModelHandleAdapter.getInstance().refreshPage(this.context,
                    dataSetController);
            setLoadingVisible(mNeedInitialLoad);
        }
        // Cleared even when nothing was refreshed, so a later resume reloads only if the list is
        // empty or markNeedRefresh was called again.
        mNeedRefresh = false;
    }

    /**
     * 加载更多失败的回调
     *
     * @param object 加载的结果
     */
    public void onLoadMoreFailed(Object object) {
        // A SilentException, or a fragment without a footer, just hides the footer. Otherwise the
        // footer stays visible with the spinner hidden, a failure text and a retry listener, and
        // mLoadMoreError marks that state so setLoadMoreVisible can undo it.
        if (!(object instanceof SilentException) && loadMoreView != null) {
            this.mLoadMoreError = true;
            setAnimationRunning(loadMoreAnimation, false);
            this.loadMoreView.setVisibility(View.VISIBLE);
            this.loadMoreProgressView.setVisibility(View.GONE);
            this.loadMoreTipsView.setText(R.string.loading_more_fail_tips);
            loadMoreTipsView.setOnClickListener(new LoadMoreRetryListener(this));
        } else {
            setLoadMoreVisible(false);
        }
    }

    /**
     * 加载下一页
     */
    protected final void loadNextPage() {
        if (dataSetController != null) {
            ModelHandleAdapter.getInstance().loadNextPage(this.context,
                    dataSetController);
        }
    }

    /**
     * 数据刷新的回调
     *
     * @param result 刷新的结果
     */
    public void onDataRefreshed(Object result) {
        setLoadingVisible(false);
        if (result instanceof Exception) {
            showError((Exception) result);
        }
    }

    /**
     * 标记需要刷新
     */
    public void markNeedRefresh() {
        mNeedRefresh = true;
    }

    /**
     * 显示加载完成提示，同时隐藏加载和加载更多视图
     */
    public void showLoadDone() {
        // Shows the done toast and hides both indicators; handleMessage also stops both animations
        // after this call.
        ToastUtils.show(this, R.string.load_data_done);
        setLoadingVisible(false);
        setLoadMoreVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subclasses call super first because they build their controllers with context right
        // after this.
        this.context = this.getActivity().getBaseContext(); 
        mReady = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Base setup runs only when the subclass has already set contentLayout; otherwise only
        // initContent and startLoading run and null is returned. The retained layout is detached
        // from its old parent because the framework adds the returned view to a container, and
        // that fails while the view still has a parent. The loading view is added only if no view
        // with id loading_progress is found yet.
        if (this.contentLayout != null) {
            // 脱离当前的父容器
            if (contentLayout.getParent() != null) {
                ((ViewGroup) contentLayout.getParent())
                        .removeView(contentLayout);
            }
            // 如果尚未加载过
            if (this.contentLayout
                    .findViewById(R.id.loading_progress) == null)
            {
                // 设置尺寸
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // The loading view and the footer are inflated once per fragment and then reused.
                // The footer is not added here; subclasses attach it themselves.
                if (this.loadingView == null) {
                    this.loadingView = inflater.inflate(
                            R.layout.loading_layout, null, false);
                    loadingAnimation = (AnimationDrawable) loadingView
                            .findViewById(R.id.progress).getBackground();
                }
                this.loadingView.setLayoutParams(params);
                // 设置到容器
                contentLayout.addView(loadingView);
                // 如果加载更多不存在
                if (loadMoreView == null) {
                    loadMoreView = inflater.inflate(R.layout.loading_more, null,
                            false);
                    loadMoreTipsView = (TextView) loadMoreView
                            .findViewById(R.id.loading_more_tips);
                    loadMoreProgressView = (ImageView) loadMoreView
                            .findViewById(R.id.progress);
                    loadMoreAnimation = (AnimationDrawable) loadMoreProgressView
                            .getBackground();
                }
            }
        }
        // initContent runs on every view creation, while loadStarted limits startLoading to once
        // per fragment instance.
        this.initContent();
        if (!loadStarted) {
            loadStarted = true;
            startLoading();
        }
        return contentLayout;
    }

    private boolean loadStarted;

    /**
     * 第一次建好界面后调用一次，子类在这里开始自己的加载.
     */
    protected void startLoading() {
    }

    @Override
    public void onPause() {
        // Cancels a pending ACTIVE_CHECK so no refresh fires while paused, and hides both
        // indicators.
        StatService.onPause(this);
        super.onPause();
        handler.removeMessages(ACTIVE_CHECK);
        setLoadingVisible(false);
        setLoadMoreVisible(false);
        PreferenceUtils.onPause(getActivity());
    }

    @Override
    public void onResume() {
        StatService.onResume(this);
        super.onResume();

        // Removing first stops repeated resumes from queueing several checks; the one check then
        // reaches refreshIfNeeded 300 ms later.
        handler.removeMessages(ACTIVE_CHECK);
        handler.sendEmptyMessageDelayed(ACTIVE_CHECK, 300L);
    }
}
