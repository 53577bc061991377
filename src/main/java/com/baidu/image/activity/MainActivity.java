/*
 * Hosts the four-tab main screen (home, follow, found, personal) plus a photo button that opens
 * the upload page. Startup runs in stages. onCreate binds the page router and onResume may start a
 * splash. The UI is built either early by initAfterSplash when no splash is needed, or through
 * enterMain once the splash ends and login is confirmed. Building it injects views, creates the
 * tabs and handles the launch intent, then posts a message that runs initComponents two seconds
 * later to create presenters, services and background work. Tab changes reach onTabChanged, which
 * updates selection state and notifies fragments.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.birecorder.feature.FeatureFlags;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.config.stat.FeedLogConstants;
import com.baidu.image.config.stat.LogoutUploadEvents;
import com.baidu.image.config.stat.ResultEvents;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.controller.PageSkipController;
import com.baidu.image.nav.SplashController;
import com.baidu.image.nav.SplashController.SplashListener;
import com.baidu.image.nav.UserManager;
import com.baidu.image.event.OperationEvent;
import com.baidu.image.event.TagDeletedEvent;
import com.baidu.image.event.UserStateEvent;
import com.baidu.image.follow.HomeFollowListFragment;
import com.baidu.image.fragment.BaseListFragment;
import com.baidu.image.fragment.FoundFragment;
import com.baidu.image.fragment.PersonalNewFragment;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.home.HomeMainFragment;
import com.baidu.image.mediaselector.ConfirmHolder;
import com.baidu.image.model.TabChangeEvent;
import com.baidu.image.operation.BrowserHomeTagListOperation;
import com.baidu.image.operation.OperativeExtranceOperation;
import com.baidu.image.operation.GetConfigOperation;
import com.baidu.image.performance.PerformanceMonitor;
import com.baidu.image.performance.listener.PerformanceListener;
import com.baidu.image.presenter.FollowNewsPresenter;
import com.baidu.image.presenter.HomeDataPresenter;
import com.baidu.image.presenter.HomeUploadPresenter;
import com.baidu.image.presenter.LcUpdatePresenter;
import com.baidu.image.presenter.MessagePresenter;
import com.baidu.image.presenter.NewsCountPresenter;
import com.baidu.image.presenter.SocialShareResultPresenter;
import com.baidu.image.presenter.QuickCommentPresenter;
import com.baidu.image.protocol.PushMessageModel;
import com.baidu.image.service.MainService;
import com.baidu.image.utils.ActivityTracker;
import com.baidu.image.utils.BackgroundTaskUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.MetaInfoUtils;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.utils.TagIndicatorPrefs;
import com.baidu.image.utils.TimeUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.videoutils.VideoUploadHelper;
import com.baidu.image.view.ScaleSpringAnimator;
import com.baidu.image.widget.tab.FragmentTabHost;
import com.baidu.image.widget.tab.FragmentTabHost.TabChangeListener;
import com.baidu.localserver.LocalServerService;
import com.baidu.video.processing.VideoProcessConfig;

import java.util.ArrayList;

/**
 * 首页
 *
 */
public class MainActivity extends AppBaseActivity implements View.OnClickListener,
        IStateListenableActivity, SplashListener, TabChangeListener {

    private static final String TAG = "MainActivity";

    /**
     * Class name of the page last resumed, read by the action logs.
     */
    public static String currentPageName;
    /**
     * onActivityResult matches on these request codes, so they must stay distinct from each other.
     * MESSAGE_INIT_COMPONENTS has the same value as REQUEST_CODE_UPLOAD, but only mHandler reads
     * it, so the two never meet.
     */
    private static final int REQUEST_CODE_UPLOAD = 0x3E9;
    private static final int REQUEST_CODE_SIGNIN = 0x3ef;
    private static final int REQUEST_CODE_LOGIN = 0x3F7;
    private static final int MESSAGE_INIT_COMPONENTS = 0x3e9;

    /**
     * Custom actions dispatched in handleIntent; launch sends the second one.
     */
    private static final String ACTION_PUBLISH_PHOTO = "intent.action.publish.photo";
    private static final String ACTION_JUMP_TO_HOME_HOT_FRAGMENT = "intent.action.jump.home.hotfragment";

    @InjectView(R.id.main_home_button_image)
    @SuppressWarnings("unused")
    ImageView mHomeBtn;

    @InjectView(R.id.main_found_button_image)
    @SuppressWarnings("unused")
    ImageView mFoundBtn;

    @InjectView(R.id.main_photo_button_image)
    @SuppressWarnings("unused")
    ImageView mPhotoBtn;

    @InjectView(R.id.main_follow_button_image)
    @SuppressWarnings("unused")
    ImageView mFollowBtn;

    @InjectView(R.id.main_personal_button_image)
    @SuppressWarnings("unused")
    ImageView mPersonalBtn;

    @InjectView(R.id.main_home_button_text)
    @SuppressWarnings("unused")
    TextView mHomeTextBtn;

    @InjectView(R.id.main_found_button_text)
    @SuppressWarnings("unused")
    TextView mFoundTextBtn;

    @InjectView(R.id.main_follow_button_text)
    @SuppressWarnings("unused")
    TextView mFollowTextBtn;

    @InjectView(R.id.main_personal_button_text)
    @SuppressWarnings("unused")
    TextView mPersonalTextBtn;

    @InjectView(R.id.follow_news_tip)
    @SuppressWarnings("unused")
    ImageView mFollowNewsTip;

    @InjectView(R.id.main_news_num_text)
    @SuppressWarnings("unused")
    TextView mTotalNewsNum;

    MainService mMainService;

    private ServiceConnection mServiceConnection;
    private PageSkipController mIntentRouter;

    /**
     * While true, openPictureUpload adds extra_operative_flag to the upload intent; nothing in
     * this class sets it to false.
     */
    boolean mOperativeFlag = true;

    private FollowNewsPresenter mFollowNewsPresenter;
    /**
     * One DataCache, created in initDataPresenters and shared by HomeDataPresenter and
     * MessagePresenter.
     */
    private DataCache mDataStore;
    private HomeDataPresenter mHomeDataPresenter;
    private MessagePresenter mMessagePresenter;
    private NewsCountPresenter mNewsNumPresenter;

    /**
     * Tags for the four tabs in initTabs. The addTab order there, not these names, fixes the
     * TAB_POSITION indexes.
     */
    private static final String FRAGMENT_NAME_FOLLOW = "HomeFollowListFragment";
    private static final String FRAGMENT_NAME_PERSONAL = "PersonalNewFragment";
    private static final String FRAGMENT_NAME_FOUND = "FoundFragment";
    private static final String FRAGMENT_NAME_HOME = "HomeMainFragment";

    private PushMessageListener mPushListener;
    private SplashController mSplashController;
    
    private HomeUploadPresenter mHomeUploadPresenter;
    private SocialShareResultPresenter mSocialShareResultPresenter;

    private QuickCommentPresenter mStartupPresenter;
    
    private LcUpdatePresenter mLcUpdatePresenter;

    private ScaleSpringAnimator mButtonAnimator;

    /**
     * Refreshes home data on each user state event. The presenter is null until initComponents has
     * run, hence the check. Destroyed in onDestroy.
     */
    private EventReceiver<UserStateEvent> mUserEventListener =
            new EventReceiver<UserStateEvent>() {
                @Override
                protected void onReceiveEvent(UserStateEvent event) {
                    if (mHomeDataPresenter != null) {
                        mHomeDataPresenter.refresh();
                    }
                }
            };

    /**
     * Each operation event re-runs the operative entrance request, the same request onTabChanged
     * sends on every switch.
     */
    private EventReceiver<OperationEvent> mOperationListener =
            new EventReceiver<OperationEvent>() {
                @Override
                protected void onReceiveEvent(OperationEvent event) {
                    loadOperationData();
                }
            };

    // 主界面显示2秒后再初始化其余组件
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MESSAGE_INIT_COMPONENTS is handled. initMainUi and initAfterSplash remove any
            // pending copy before posting, so each posting leaves a single queued run.
            if (msg.what == MESSAGE_INIT_COMPONENTS) {
                initComponents();
            }
        }
    };

    /**
     * Set by initAfterSplash once tabs and views exist. enterMain then takes resumeInit instead of
     * rebuilding them.
     */
    private boolean mHasInitialized = false;
    /**
     * Index-aligned with the tab positions home, follow, found, personal, which is the order
     * initTabViews adds to them. They stay empty until initTabViews runs, which is why
     * onTabChanged checks their sizes.
     */
    private ArrayList<ImageView> mTabIcons = new ArrayList<ImageView>();
    private ArrayList<TextView> mTabTexts = new ArrayList<TextView>();
    private FragmentTabHost mTabController;

    /**
     * Tab index last applied by onTabChanged, which reads it as the previous tab before
     * overwriting it.
     */
    private int mCurrentTab = 0;

    /**
     * 跳转到首页时若当前不在首页则为true，此时切换tab不通知Fragment暂停和恢复
     */
    boolean mJumpToHomeFlag = false;

    boolean needRefresh;

    /**
     * Must match the addTab order in initTabs. selectFoundTab, selectFollowTab and the home
     * helpers use the literals 2, 1 and 0 for the same tabs.
     */
    private static final int TAB_POSITION_HOME = 0;
    private static final int TAB_POSITION_FOLLOW = 1;
    private static final int TAB_POSITION_FOUND = 2;
    private static final int TAB_POSITION_PERSONAL = 3;

    /**
     * Set when the UI is fully ready, in initMainUi or resumeInit. Until then onResume skips
     * resetAfterResume.
     */
    private boolean mIsInitialized = false;

    /**
     * 1 after onPause runs with the splash hidden; 0 after resetAfterResume.
     */
    private int mState;

    private PerformanceListener mPerformanceListener = new PerformanceListener() {
        @Override
        public void onHomeListViewFirstShowed() {
        }

        @Override
        public void onHomeListViewDataPrepared() {
        }

        @Override
        public void onFeedOperationDataPrepared() {
        }

        @Override
        public void onFirstShowed() {
            // Early path: when no splash is due, the first show builds tabs through
            // initAfterSplash ahead of enterMain.
            if (!PerformanceMonitor.shouldShowSplash()) {
                initAfterSplash();
            }
        }
    };

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The action makes handleIntent switch to home and reset it to its first inner tab.
        intent.setAction(ACTION_JUMP_TO_HOME_HOT_FRAGMENT);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PerfTracer.begin();
        PerformanceMonitor.begin();

        PerfTracer.mark("onCreateStart");
        PerformanceMonitor.onCreateStart();
        PerfTracer.mark("SpeedCache.loadSplashViewOnBackground");

        super.onCreate(savedInstanceState);
        PerfTracer.mark("MainActivity:super.onCreateEnd");
        ActivityTracker.onCreated(this);
        // Must run before any handleIntent call, since handleIntent routes most actions through
        // mIntentRouter.
        initIntentRouter();
        PerfTracer.mark("onCreateEnd");
        PerfTracer.end();

        // Paired with VideoUploadHelper.unbindService in onDestroy.
        VideoUploadHelper.bindService(this);

    }

    @Override
    protected void onResume() {
        PerfTracer.begin();

        PerfTracer.mark("onResumeStart");
        // Registered on every resume; its onFirstShowed callback drives initAfterSplash.
        PerformanceMonitor.setListener(this, mPerformanceListener);
        // startSplashAd creates the controller only once, so later resumes do not start a second
        // countdown.
        if (PerformanceMonitor.shouldShowSplash()) {
            startSplashAd();
        }
        super.onResume();
        // Only after a completed UI build. It makes the current fragment visible again, undoing
        // what onPause did.
        if (mIsInitialized) {
            resetAfterResume();
        }

        PerformanceMonitor.onResumeEnd();
        PerfTracer.mark("onResumeEnd");
        PerfTracer.end();
    }

    @Override
    protected void onPause() {
        PerfTracer.begin();
        // Runs only when a splash controller exists and its splash is hidden. If no splash was
        // ever started, mSplashController stays null and the fragment is not told it was hidden.
        if (mSplashController != null && !mSplashController.isSplashVisible()) {
            // The 0..3 range covers the four tabs, and the cast assumes every tab fragment extends
            // BaseListFragment.
            if (mCurrentTab >= 0 && mCurrentTab <= 3 && mTabController != null) {
                BaseListFragment fragment = (BaseListFragment) mTabController.getCurrentFragment();
                if (fragment != null) {
                    fragment.onTabHidden();
                }
            }
            mState = 1;
        }
        super.onPause();
        PerfTracer.end();
    }

    @Override
    protected void onDestroy() {
        PerfTracer.begin();
        // Removing the pending message stops initComponents from running after destruction, for
        // example when the activity closes within the two-second delay.
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_INIT_COMPONENTS);
            mHandler = null;
        }
        
        if (mLcUpdatePresenter != null) {
        	mLcUpdatePresenter.unregisterReceiver();
        	mLcUpdatePresenter = null;
        }
        
        if (mFollowNewsPresenter != null) {
            mFollowNewsPresenter.destroy();
            mFollowNewsPresenter = null;
        }
        if (mNewsNumPresenter != null) {
            mNewsNumPresenter.destroy();
            mNewsNumPresenter = null;
        }
        if (mMessagePresenter != null) {
            mMessagePresenter.destroy();
            mMessagePresenter = null;
        }
        if (mIntentRouter != null) {
            mIntentRouter.release();
            mIntentRouter = null;
        }
        if (mStartupPresenter != null) {
            mStartupPresenter.destroy();
            mStartupPresenter = null;
        }
        if (mHomeUploadPresenter != null){
            mHomeUploadPresenter.destroy();
        }
        if (mPushListener != null) {
            mPushListener.destroy();
            mPushListener = null;
        }
        if (mUserEventListener != null) {
            mUserEventListener.destroy();
            mUserEventListener = null;
        }
        if (mOperationListener != null) {
            mOperationListener.destroy();
            mOperationListener = null;
        }
        // Unbinds only if bindMainService ran, which happens inside initComponents.
        unbindMainService();
        VideoUploadHelper.unbindService(this);
        super.onDestroy();
        PerfTracer.end();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes intents delivered to an existing instance, such as those sent by launch.
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload presenter sees every result first, whatever the request code.
        if (mHomeUploadPresenter != null) {
            mHomeUploadPresenter.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REQUEST_CODE_UPLOAD:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful upload switches to the follow tab.
                    showFollowTabIfReady();
                }
                break;
            case REQUEST_CODE_SIGNIN:
                // The sign-in result is judged by login state, not by resultCode. A user still
                // logged out is sent to login; otherwise the UI is built.
                if (!isLoggedIn()) {
                    goToLogin();
                } else {
                    initMainUi();
                }
                break;
            case REQUEST_CODE_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    initMainUi();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 连续按两次退出按钮才退出程序 dispatchKeyEvent这个方法用来捕获视图层上的事件,不论事件最终的响应结果是否被消费.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean result = false;
        // Only the back key's ACTION_DOWN is intercepted, and it returns false without reaching
        // super. Every other event, including the back key's up event, goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 当前的时间和上一次点击的间隔小于2000
            if (System.currentTimeMillis() - mLastBackPressTime < 2000) {
                final UserManager userManager = UserManager.getInstance();
                userManager.resetRefreshing();
                finish();
            } else {
                // Example: a first press at 10000 ms shows the hint and stores 10000. A second
                // press at 11500 gives 1500 < 2000 and finishes. A press at 12500 instead gives
                // 2500 and only shows the hint again.
                UiUtils.makeToast(this, getString(R.string.double_click_exit_hint), true);
                mLastBackPressTime = System.currentTimeMillis();
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onSplashShown() {
    }

    /**
     * Time of the last back press that showed the exit hint; 0 before any press.
     */
    private long mLastBackPressTime = 0;

    @Override
    public void onSplashSkipped() {
        Logger.debug(TAG, "onSplashEnd");
        try {
            // enterMain may open the login page or build the UI, so it is skipped once the
            // activity is finishing. Any exception it throws is swallowed.
            if (!isFinishing()) {
                enterMain();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected boolean allowAttachRecycleManager() {
        return false;
    }

    private void handleHomeClick(View v) {
        // Double-tap detection. A tap at 5000 ms stores that time; a tap at 5150 ms gives 150 <
        // 230 and refreshes the home tab. A refresh does not update the stored time, so further
        // taps within 230 ms of the first also refresh.
        if (System.currentTimeMillis() - mLastClickTime < mClickInterval) {
            refreshHomeTab();
        } else {
            mLastClickTime = System.currentTimeMillis();
        }
    }

    private long mLastClickTime = 0;
    private final long mClickInterval = 230;

    @OnClick({
            R.id.main_home_button_view,
            R.id.main_follow_button_view,
            R.id.main_found_button_view,
            R.id.main_photo_button_view,
            R.id.main_personal_button_view
    })
    @Override
    public void onClick(View v) {
        // Starts at the found tab, which the found case relies on because it leaves the value
        // unchanged. The photo case sets -1 and unknown ids get 4.
        int goalTabIndex = TAB_POSITION_FOUND;

        // A new animator per click, aimed at the clicked icon. It only animates in the upload and
        // valid-tab branches.
        mButtonAnimator = new ScaleSpringAnimator();

        switch (v.getId()) {
            case R.id.main_home_button_view:
                goalTabIndex = TAB_POSITION_HOME;
                StatUtil.onEvent(this, ResultEvents.EVENT_ID, "home");
                mButtonAnimator.setTarget(mHomeBtn);
                handleHomeClick(v);
                break;
            case R.id.main_follow_button_view:
                StatUtil.onEvent(this, ResultEvents.EVENT_ID, "news");
                mButtonAnimator.setTarget(mFollowBtn);
                goalTabIndex = TAB_POSITION_FOLLOW;
                break;
            case R.id.main_found_button_view:
                StatUtil.onEvent(this, ResultEvents.EVENT_ID, "found");
                mButtonAnimator.setTarget(mFoundBtn);
                break;
            case R.id.main_personal_button_view: {
                StatUtil.onEvent(this, ResultEvents.EVENT_ID, "personal");
                mButtonAnimator.setTarget(mPersonalBtn);
                goalTabIndex = TAB_POSITION_PERSONAL;
            }
            break;
            case R.id.main_photo_button_view: {
                // The event label names the tab the user was on when tapping the photo button, and
                // the event id depends on login state.
                if (mCurrentTab == TAB_POSITION_HOME) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        StatUtil.onEvent(this, FeedLogConstants.EVENT_ID, "homeFigure");
                    } else {
                        StatUtil.onEvent(this, LogoutUploadEvents.EVENT_ID, "homeFigure");
                    }
                } else if (mCurrentTab == TAB_POSITION_FOUND) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        StatUtil.onEvent(this, FeedLogConstants.EVENT_ID, "foundFigure");
                    } else {
                        StatUtil.onEvent(this, LogoutUploadEvents.EVENT_ID, "foundFigure");
                    }
                } else if (mCurrentTab == TAB_POSITION_FOLLOW) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        StatUtil.onEvent(this, FeedLogConstants.EVENT_ID, "newsFigure");
                    } else {
                        StatUtil.onEvent(this, LogoutUploadEvents.EVENT_ID, "newsFigure");
                    }
                } else if (mCurrentTab == TAB_POSITION_PERSONAL) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        StatUtil.onEvent(this, FeedLogConstants.EVENT_ID, "personalFigure");
                    } else {
                        StatUtil.onEvent(this, LogoutUploadEvents.EVENT_ID, "personalFigure");
                    }
                }
                mButtonAnimator.setTarget(mPhotoBtn);
                goalTabIndex = -1;
            }
            break;
            default:
                goalTabIndex = 4;
        }

        // Every button except home posts TagDeletedEvent(true), the photo button included.
        if (v.getId() != R.id.main_home_button_view) {
            BaiduImageApplication.getInstance().postEvent(new TagDeletedEvent(true));
        }
        // -1 opens the upload page without changing tabs. 0..3 switches through mTabController,
        // whose registered change listener is onTabChanged. Anything else is only logged as an
        // error.
        if (goalTabIndex == -1) {
            openPictureUpload();
            mButtonAnimator.animateScale();
        } else if (goalTabIndex >= 0 && goalTabIndex <= 3) {
            mTabController.setCurrentTab(goalTabIndex);
            mButtonAnimator.animateScale();
        } else {
            Logger.errorToFile(TAG, "onClick error position == " + goalTabIndex);
        }
        // Runs on every click. Before initComponents both presenters are null and nothing happens.
        refreshPresenters();
    }

    @Override
    public void onTabChanged(String tag) {
        // mCurrentTab still holds the previous tab here and is updated further down, so the order
        // of these steps matters.
        int index = mTabController.getCurrentTab();
        TabChangeEvent tabChangeEvent = new TabChangeEvent();
        tabChangeEvent.position = index;
        BaiduImageApplication.getInstance().postEvent(tabChangeEvent);

        // Moves the selected state from the old tab's icon and label to the new ones. The size
        // checks cover lists that are not yet filled.
        if (mCurrentTab < mTabIcons.size()) {
            mTabIcons.get(mCurrentTab).setSelected(false);
            mTabTexts.get(mCurrentTab).setSelected(false);
        }
        if (index < mTabIcons.size()) {
            mTabIcons.get(index).setSelected(true);
            mTabTexts.get(index).setSelected(true);
        }

        // While mJumpToHomeFlag is set, fragments get no onTabHidden or onTabVisible calls.
        // handleIntent and showFollowTabIfReady set the flag when leaving a non-home tab, and only
        // resetAfterResume clears it.
        if (!mJumpToHomeFlag) {
            if (mCurrentTab != index) {
                ((BaseListFragment) mTabController.getFragment(mCurrentTab)).onTabHidden();
            }
            BaseListFragment fragment = (BaseListFragment) mTabController.getCurrentFragment();
            fragment.onTabVisible();
        }
        mCurrentTab = index;
        // onTabSelected is sent on every change whatever the flag. The cast assumes all four tab
        // fragments extend BaseListFragment.
        BaseListFragment f = (BaseListFragment) mTabController.getCurrentFragment();
        f.onTabSelected();

        loadOperationData();
    }

    private void enterMain() {
        PerfTracer.begin();

        // isLoggedIn also counts a skipped login, so that case goes straight to the UI.
        if (!isLoggedIn()) {
            goToLogin();
            PerfTracer.end();
        } else {
            // If initAfterSplash already built tabs and views, only the remaining steps run, in
            // resumeInit.
            if (mHasInitialized) {
                resumeInit();
            } else {
                initMainUi();
            }
            PerfTracer.end();
        }
    }

    void initMainUi() {
        PerfTracer.begin();
        PerformanceMonitor.onMainUiInit(this);
        // Views must be injected before initTabs and initTabViews read them. Tabs must exist
        // before handleIntent, which may switch tabs.
        ButterKnife.inject(this);
        initTabs();
        initTabViews();
        handleIntent(getIntent());
        // Enables resetAfterResume on later onResume calls.
        mIsInitialized = true;
        dismissSplash();
        ActivityTracker.onReady(this);
        // Clears any copy posted by initAfterSplash, so initComponents runs 2000 ms after the UI
        // is shown.
        mHandler.removeMessages(MESSAGE_INIT_COMPONENTS);
        mHandler.sendEmptyMessageDelayed(MESSAGE_INIT_COMPONENTS, 2000L);
        PerfTracer.mark("onMainShown");
        PerformanceMonitor.onMainUiReady();

        PerfTracer.end();
    }

    private void initTabs() {
        // Built in a local and stored in the field only after all four tabs are added. The
        // listener is attached after setCurrentTab(0), so that first selection cannot reach
        // onTabChanged through it.
        FragmentTabHost mTabController = new FragmentTabHost(getSupportFragmentManager(),
                findViewById(android.R.id.content));

        mTabController.addTab(new View(this), FRAGMENT_NAME_HOME,
                new HomeMainFragment());
        mTabController.addTab(new View(this), FRAGMENT_NAME_FOLLOW,
                new HomeFollowListFragment());
        mTabController.addTab(new View(this), FRAGMENT_NAME_FOUND,
                new FoundFragment());
        mTabController.addTab(new View(this),
                FRAGMENT_NAME_PERSONAL, PersonalNewFragment.newInstance());

        mTabController.setCurrentTab(0);
        mTabController.setOnTabChangedListener(this);

        this.mTabController = mTabController;
    }

    /**
     * Order matters. Data presenters must exist before refreshPresenters and the push listener,
     * which calls mMessagePresenter.refresh. Tabs and injected views must already exist for
     * initFollowNews and NewsCountPresenter.
     */
    final void initComponents() {
        PerfTracer.begin();
        initUserState();
        initHomeUpload();
        initSocialShare();
        initDataPresenters();
        initFollowNews();
        refreshPresenters();
        bindMainService();
        startLocalServer();
        initPushListener();
        initBackgroundTask();
        initLcUpdate();

        SplashController.preloadPresenter();

        loadStartupOperation();
        clearCacheIfExpired();

        startStartupPresenter();

        PerfTracer.end();
    }

    private void startLocalServer() {
        Intent intent = new Intent(this, LocalServerService.class);
        startService(intent);

    }

    private void startSplashAd() {

        // Created once per activity. With auto dismiss off, this activity hides the splash itself
        // through dismissSplash from initMainUi or resumeInit.
        if (mSplashController == null) {
            mSplashController = new SplashController(this);
            mSplashController.setListener(this);
            mSplashController.setAutoDismiss(false);
            mSplashController.startCountdown();
            PerfTracer.mark("onSplashStart");
            PerfTracer.mark("onSplashShown");
        }
    }

    private void dismissSplash() {
        // Null when no splash was started; then there is nothing to hide.
        if (mSplashController != null) {
            mSplashController.hideSplash();
        }
    }

    /**
     * 跳转到登录页面
     */
    private void goToLogin() {
        PerfTracer.mark("onLoginStart");
        // The result returns as REQUEST_CODE_LOGIN: RESULT_OK builds the UI, and anything else
        // finishes the activity.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    private void loadOperationData() {
        OperativeExtranceOperation operation = new OperativeExtranceOperation();
        operation.execute();
    }

    private void initSocialShare() {
        mSocialShareResultPresenter = new SocialShareResultPresenter(this);
    }

    private void initHomeUpload(){
        mHomeUploadPresenter = new HomeUploadPresenter(this);
    }

    private void startStartupPresenter() {
        // Created lazily, but quick comments are fetched on each call.
        if (mStartupPresenter == null) {
            mStartupPresenter = new QuickCommentPresenter();
        }
        mStartupPresenter.fetchQuickComments();
    }

    private void initUserState() {
        checkUserState();
    }

    private void checkUserState() {
        UserManager manager = UserManager.getInstance();
        if (!manager.isLoggedIn()) {
        }
    }

    /**
     * 把4个Tab的Button加入到数组中
     */
    private void initTabViews() {
        PerfTracer.begin();
        // Order must match tab positions 0 to 3.
        mTabIcons.add(mHomeBtn);
        mTabIcons.add(mFollowBtn);
        mTabIcons.add(mFoundBtn);
        mTabIcons.add(mPersonalBtn);

        mTabTexts.add(mHomeTextBtn);
        mTabTexts.add(mFollowTextBtn);
        mTabTexts.add(mFoundTextBtn);
        mTabTexts.add(mPersonalTextBtn);

        // Reapplies the remembered tab and marks its icon and label selected, since the lists were
        // empty when initTabs selected tab 0.
        mTabController.setCurrentTab(mCurrentTab);
        if (mCurrentTab < mTabIcons.size()) {
            mTabIcons.get(mCurrentTab).setSelected(true);
            mTabTexts.get(mCurrentTab).setSelected(true);
        }
        PerfTracer.end();
    }

    private void initDataPresenters() {
        // Each presenter is created only once, so repeated calls keep the same instances.
        // NewsCountPresenter receives the injected mTotalNewsNum, so views must be injected first.
        if (mDataStore == null) {
            mDataStore = new DataCache();
        }
        if (mHomeDataPresenter == null) {
            mHomeDataPresenter = new HomeDataPresenter(mDataStore);
        }
        if (mMessagePresenter == null) {
            mMessagePresenter = new MessagePresenter(this, mDataStore);
        }
        if (mNewsNumPresenter == null) {
            mNewsNumPresenter = new NewsCountPresenter(mTotalNewsNum);
        }
    }

    private void initPushListener() {
        // Created after initDataPresenters because its handler calls mMessagePresenter.refresh.
        if (mPushListener == null) {
            mPushListener = new PushMessageListener();
        }
    }

    private void refreshPresenters() {
        if (mMessagePresenter != null) {
            mMessagePresenter.refresh();
        }
        if (mFollowNewsPresenter != null) {
            mFollowNewsPresenter.refresh();
        }
    }

    private void initFollowNews() {
        // The same presenter drives the tip icon and is handed to the follow fragment when that
        // tab holds a HomeFollowListFragment.
        mFollowNewsPresenter = new FollowNewsPresenter(mFollowNewsTip);
        Fragment fragment = mTabController.getFragment(TAB_POSITION_FOLLOW);
        if (fragment instanceof HomeFollowListFragment) {
            ((HomeFollowListFragment) fragment).setPresenter(mFollowNewsPresenter);
        }
    }

    private void bindMainService() {
        // The connection is reused across calls. BIND_AUTO_CREATE creates MainService if it is not
        // already running.
        if (mServiceConnection == null) {
            mServiceConnection = new MainServiceConnection(this);
        }
        bindService(new Intent(this, MainService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void unbindMainService() {
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
    }

    private void initBackgroundTask() {
        BackgroundTaskUtils.execute(new PushRegistrationRunnable(this));
    }

    private void initLcUpdate() {
    	// Its receiver is unregistered in onDestroy.
    	this.mLcUpdatePresenter = new LcUpdatePresenter(this);
        mLcUpdatePresenter.checkUpdate();
    }

    /**
     * 处理从intent传递过来的数据
     */
    private void handleIntent(Intent intent) {
        // The meta jump check runs first on every call, before the intent's own action.
        handleMetaJump();
        if (intent != null) {
            String action = intent.getAction();
            // A null intent or an empty action does nothing more, and an unmatched action is
            // ignored.
            if(!TextUtils.isEmpty(action)){
                if (action.equals("intent.action.splash.click")) {
                    mIntentRouter.jumpByPushMessage((PushMessageModel) intent.getParcelableExtra("intent.extra.splash"));
                } else if (action.equals("intent.action.push.notification.click")) {
                    mIntentRouter.handlePushNotificationClick(intent);
                } else if (action.equals("intent.action.chat.notification.click")) {
                    mIntentRouter.jumpToChatNews(intent);
                } else if (action.equals(ACTION_PUBLISH_PHOTO)) {
                    showFollowTabIfReady();
                } else if (action.equals(Intent.ACTION_VIEW)) {
                    mIntentRouter.handleUriIntent(intent);
                } else if (action.equals(ACTION_JUMP_TO_HOME_HOT_FRAGMENT)) {
                    // Marks the switch so onTabChanged skips the fragment hide and visible calls,
                    // then shows home's first inner tab.
                    if (mCurrentTab != TAB_POSITION_HOME) {
                        mJumpToHomeFlag = true;
                    }
                    showHomeHotFragment();
                }
            }
        }
    }



    private void initIntentRouter() {
        if (mIntentRouter == null) {
            // A shared instance bound to this activity, released and nulled in onDestroy.
            mIntentRouter = PageSkipController.getInstance();
            mIntentRouter.setActivity(this);
        }
    }

    private void resetAfterResume() {
        // Counterpart of onPause: the current tab's fragment is told it is visible again.
        if (mCurrentTab >= 0 && mCurrentTab <= 3 && mTabController != null) {
            BaseListFragment fragment = (BaseListFragment) mTabController.getFragment(mCurrentTab);
            if(fragment != null){
                fragment.onTabVisible();
            }

        }
        // The jump flag lasts only until the next resume.
        mJumpToHomeFlag = false;
        this.mState = 0;
        if (mHomeUploadPresenter != null) {
            mHomeUploadPresenter.checkAndFinish();
        }
    }

    /**
     * 打开图片上传页面
     */
    private void openPictureUpload() {
        // Three global hooks, each bound to this activity, are installed before every upload
        // launch.
        ConfirmHolder.setChecker(new MainMediaSelectorCallback(this));
        VideoProcessConfig.setCallback(new MainVideoProcessingCallback(this));
        FeatureFlags.setCondition(new MainBirecorderCallback(this));
        Intent intent = new Intent(this, PictureUploadAcitvity.class);
        if (mOperativeFlag) {
            intent.putExtra("extra_operative_flag", true);
        }
        startActivityForResult(intent, REQUEST_CODE_UPLOAD);
    }

    final void showFollowTabIfReady() {
        if (mTabController != null) {
            // Sets the jump flag when leaving a non-home tab, so the switch to follow skips
            // fragment hide and visible calls. Does nothing before tabs exist.
            if (mCurrentTab != TAB_POSITION_HOME) {
                mJumpToHomeFlag = true;
            }
            selectFollowTab();
        }
    }

    private void loadStartupOperation() {
        // The config request runs only on Wi-Fi.
        if (NetworkUtil.isWifiConnected()) {
            GetConfigOperation operation = new GetConfigOperation();
            operation.execute();
        }
    }

    private void clearCacheIfExpired() {
        TagIndicatorPrefs prefsStore = BaiduImageApplication.getInstance().getPreferences();
        // A stored 0 only records the current time. With last = T and now = T plus 8 days, the gap
        // is 691200000 ms, above 604800000, so the cache task runs and the current time is stored.
        long lastTime = prefsStore.getLong("shared_prefs_last_clear_cache_time");
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0l) {
            prefsStore.putLong("shared_prefs_last_clear_cache_time", currentTime);
        } else if (currentTime - lastTime > 604800000L) {
            // 超过7天清理一次缓存
            new ClearCacheTask(this).execute();
            prefsStore.putLong("shared_prefs_last_clear_cache_time", currentTime);
        }
    }

    final void initAfterSplash() {
        PerfTracer.begin();
        // Any exception in this block is swallowed, and the finally still ends the trace, early
        // returns included.
        try {
            if (!this.isFinishing()) {
                BaiduImageApplication.getInstance().initEnvWhenSplashing();
                UserManager.getInstance().getUserInfo();
                
                // A skipped login or a logged-out user returns before tabs are built. That leaves
                // mHasInitialized false, so a later enterMain builds the UI through initMainUi or
                // goes to login.
                if (AppPrefs.isLoginSkipped()) {
                    return;
                }
                if (!isLoggedIn()) {
                    PerfTracer.mark("[firstShow]app need login");
                    return;
                }
                // Same view and tab setup as initMainUi, but without handling the intent or
                // dismissing a splash; resumeInit does those later.
                PerformanceMonitor.onFirstShowInit(this);
                ButterKnife.inject(this);
                initTabs();
                initTabViews();

                loadHomeOperation();

                mHandler.removeMessages(MESSAGE_INIT_COMPONENTS);
                mHandler.sendEmptyMessageDelayed(MESSAGE_INIT_COMPONENTS, 2000L);
                mHasInitialized = true;
            }
        } catch (Exception ignored) {
        } finally {
            PerfTracer.end();
        }
    }
    
    private void loadHomeOperation() {
        BrowserHomeTagListOperation operation = new BrowserHomeTagListOperation();
        operation.execute();
    }

    private void resumeInit() {
        PerfTracer.begin();
        PerformanceMonitor.onResumeInit(this);
        // Completes what initAfterSplash left undone, without rebuilding tabs.
        handleIntent(getIntent());
        mIsInitialized = true;
        dismissSplash();
        ActivityTracker.onReady(this);

        PerfTracer.end();

        PerformanceMonitor.onMainUiReady();
        PerfTracer.mark("onMainShown");
    }

    /**
     * 切换到发现
     */
    public void selectFoundTab() {
        // 2 is TAB_POSITION_FOUND; the literal must follow the addTab order.
        mTabController.setCurrentTab(2);
    }

    /**
     * 切换到关注
     */
    public void selectFollowTab() {
        mTabController.setCurrentTab(1);
    }

    /**
     * 打开主页的热门Fragment
     */
    public void showHomeHotFragment() {
        // Switches first so getCurrentFragment returns the home tab. The cast relies on tab 0
        // holding the HomeMainFragment that initTabs adds.
        mTabController.setCurrentTab(0);

        HomeMainFragment homeMainFragment = (HomeMainFragment) mTabController.getCurrentFragment();
        homeMainFragment.resetToFirstTab();
    }

    /**
     * 刷新主页当前的Fragment
     */
    public void refreshHomeTab() {
        // Same switch-then-cast as showHomeHotFragment, but this refreshes the inner tab instead
        // of resetting it.
        mTabController.setCurrentTab(0);

        HomeMainFragment homeMainFragment = (HomeMainFragment) mTabController.getCurrentFragment();
        homeMainFragment.refreshCurrentTab();
    }

    /**
     * A skipped login counts as logged in here, for enterMain and onActivityResult.
     */
    private static boolean isLoggedIn() {
        return AppPrefs.isLoginSkipped() || UserManager.getInstance().isLoggedIn();
    }

    private class PushMessageListener extends EventReceiver<PushMessageModel> {
        @Override
        protected void onReceiveEvent(PushMessageModel event) {
            onPushMessage(event);
        }

        protected void onPushMessage(PushMessageModel event) {
            // Relies on mMessagePresenter existing, which initComponents ensures by creating it
            // before this listener.
            mMessagePresenter.refresh();
        }
    }

    private void handleMetaJump() {
    	// Only while the first-show guide flag is set.
    	if (AppPrefs.isFirstShowAppGuide()) {
    		PerfTracer.mark("read meta info jump--start");
        	String url = MetaInfoUtils.getValue("jump");
        	PerfTracer.mark("read meta info jump--end");
        	if (!TextUtils.isEmpty(url)) {
                Uri baiduImageUri = Uri.parse(url);
                if (baiduImageUri != null){
                    // The link is followed only within one hour of its time parameter. A time 30
                    // minutes ago gives 1800000 < 3600000 and jumps; 2 hours ago gives 7200000 and
                    // is ignored.
                    long time = TimeUtils.parseLong(baiduImageUri.getQueryParameter("time"));
                    if (System.currentTimeMillis() - time < 60 * 60 * 1000) {
                        mIntentRouter.handleUriIntent(new Intent(Intent.ACTION_VIEW, baiduImageUri));
                        ImageStatisticsManager.getInstance().reportPageEventSimple("homepage", "h5downloadjump");
                    }
                }
        	}
		}
	}
}
