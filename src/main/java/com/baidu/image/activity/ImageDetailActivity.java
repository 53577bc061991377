/*
 * Shows a swipeable run of full-size pictures and the actions on the one in view. onCreate reads
 * the picture source the launcher left in DataCache, finds the starting picture by its id and
 * builds the pager. The adapter holds the pictures, and currentIndex tracks the page shown; every
 * button, report and callback acts on that page. Paging near the end asks loadMorePresenter for
 * more, each page's detail arrives through onDetailLoaded to set the like and favorite buttons,
 * and bus events can refresh or delete pages. Taps toggle full screen, which hides the bars, and
 * the title bar fades in as the page reports its scroll offset.
 */
package com.baidu.image.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.ImageDetailFragmentAdapter;
import com.baidu.image.common.ImageCache;
import com.baidu.image.common.StatusChecker;
import com.baidu.image.common.stat.BackEvent;
import com.baidu.image.common.stat.DetailPageEvent;
import com.baidu.image.common.stat.GuestClickEvent;
import com.baidu.image.common.stat.LoginClickEvent;
import com.baidu.image.common.stat.SwipeEvent;
import com.baidu.image.controller.UserManager;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.fragment.ImageDetailFragment;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.memory.MemoryManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.ImageEvent;
import com.baidu.image.operation.PicInfoRequest;
import com.baidu.image.operation.ReportComplaintOperation;
import com.baidu.image.presenter.ImageSharePresenter;
import com.baidu.image.presenter.ImageDetailAdapterPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.StatUtils;
import com.baidu.image.utils.TipStatUtils;
import com.baidu.image.view.FavPicImageView;
import com.baidu.image.view.FullScreenDetailTipPopupWindow;
import com.baidu.image.view.LikePicImageView;
import com.baidu.image.view.PersonalTitleBtn;
import com.baidu.image.view.GuidePopupWindow;
import com.baidu.image.view.TipPopup;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIDialog;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.share.BIShareDialog;

import java.util.List;

/**
 * 图片详情页
 * 
 */
public class ImageDetailActivity extends AbsPopupCommentActivity implements ImageDetailFragment.DetailCallback,
        FullScreenListener {

    /**
     * Which list opened the screen. onCreate takes it by name from the "sourceOfDetailPage" extra,
     * and it goes into the adapter and the action reports.
     */
    public static enum SourcePage {
        UnDefined, HomePage, HomeHotPage, SearchPage, PersonalPage
    }

    /**
     * Where a detail was opened from, for the action logs; launchers pass its name as "from".
     */
    public static enum ImageDetailCallback {
        SearchPage, H5Active, Notification
    }

    /**
     * A campaign page's picture: its page of pictures is asked for first, then the detail screen
     * opens on them at pid (SearchLauncher). from names the caller for the action logs only.
     */
    public static void launch(android.content.Context context, String actId, String pid, String tn, int pn, String from) {
        com.baidu.image.pagination.SearchLauncher.launch(context, actId, pid, null, tn, pn, null, null);
    }

    /**
     * A picture a push names: the detail screen opens on that one picture, kept under
     * "dataIterator" as the lists keep theirs.
     */
    public static void start(android.content.Context context, String actId, String pid, String picUrl, String from) {
        PicProtocol pic = new PicProtocol();
        pic.setPicId(pid);
        pic.setObjUrl(picUrl);
        new DataCache<com.baidu.image.controller.ImageDefaultGenerator>().putParcelable("dataIterator",
                new com.baidu.image.controller.ImageDefaultGenerator(java.util.Collections.singletonList(pic)),
                com.baidu.image.controller.ImageDefaultGenerator.CREATOR);
        Intent intent = new Intent(context, ImageDetailActivity.class);
        // The category is what tells onCreate to look in DataCache; without it the screen closes
        // at once.
        intent.addCategory("dataIterator");
        intent.putExtra("actId", actId);
        // onCreate looks this id up in the list to choose the first page.
        intent.putExtra("currentPID", pid);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @InjectView(R.id.vp_detail_pager)
    ViewPager mViewPager;

    @InjectView(R.id.tv_top_bar_text)
    TextView mTitalBarTv;

    @InjectView(R.id.rl_image_detail_bottom)
    ViewGroup mBottonLayout;

    @InjectView(R.id.image_detail_top_bar)
    FrameLayout mTitalBarLayout;

    @InjectView(R.id.fl_top_title_layout)
    FrameLayout mTopBarLayout;

    @InjectView(R.id.iv_like)
    LikePicImageView mLikeImageView;

    @InjectView(R.id.iv_fav)
    FavPicImageView mFavImageView;

    @InjectView(R.id.iv_more)
    PersonalTitleBtn mMoreText;

    @InjectView(R.id.iv_top_bar_back)
    PersonalTitleBtn mBackText;

    @InjectView(R.id.root_layout)
    ViewGroup mRootLayout;

    @InjectView(R.id.iv_titlebar_cover)
    View mTitlebarCover;

    /**
     * The source's picture list, handed to the adapter; adapter positions follow this list's
     * order.
     */
    private List<AtlasPicModel> picModels;

    BIMenuDialog moreMenuDialog;

    BIMenuDialog complaintDialog;

    private ImageDetailComplaintCallback complaintCallback;

    BIConfirmDialog deleteDialog;

    private TipPopup tipPopup;

    BIMenuDialog favMenuDialog;

    private Toast lastPicToast;

    private Toast firstPicToast;

    /**
     * Set while the pager rests on the last page, so that a further settled scroll callback there
     * shows the last-picture toast; see onPageScrolled.
     */
    private boolean atLastPage = false;

    private boolean atFirstPage = false;

    /**
     * Read once in onCreate. A non-null value after onCreate means enterDetailPage ran, and
     * onDestroy pairs that with leaveDetailPage.
     */
    private AtlasPicSource dataIterator;

    private ImageDetailAdapterPresenter loadMorePresenter;

    private DetailEventListener eventListener;

    int[] screenSize;

    int rootHeight;

    /**
     * Adapter position of the page in view. onPageSelected and removePic keep it current, and
     * callbacks carrying a position are ignored unless they match it.
     */
    int currentIndex;

    private String currentPid;

    // 标题栏背景色
    private int titleBarColor = 0xFFFFFF;

    /**
     * Zero until measured. It is set in initViews on KitKat and up, otherwise on the first
     * title-alpha update.
     */
    private int statusBarHeight = 0;

    /**
     * True when the window draws under a translucent status bar, which changes how the scroll
     * offset is measured for the title fade.
     */
    private boolean translucentStatusBar = false;

    private ObjectAnimator showBottomAnimator;

    private ObjectAnimator hideBottomAnimator;

    private Dialog downloadDialog;

    private GuidePopupWindow shareTipPopup;

    private FullScreenDetailTipPopupWindow fullScreenTipPopup;

    ImageSharePresenter sharePresenter;

    ImageDetailFragmentAdapter pagerAdapter;

    FullScreenManager fullScreenController;

    UserManager accountManager;

    /**
     * Menu label resources: other people's pictures get the complaint item, one's own the delete
     * item.
     */
    static final int[] complaintMenuIds = new int[] {
        R.string.str_complaint
    };

    static final int[] deleteMenuIds = new int[] {
        R.string.delete
    };

    /**
     * Both favorite menus keep download first and swap the second item by favorite state.
     */
    static final int[] favMenuIds = new int[] {
            R.string.str_download, R.string.tab_title_favorite
    };

    static final int[] cancelFavMenuIds = new int[] {
            R.string.str_download, R.string.tab_cancel_favorite
    };

    int pageOffset = 0;

    private boolean isUnavailable = false;

    /**
     * Stays UnDefined when the extra is missing or empty.
     */
    SourcePage sourcePage = SourcePage.UnDefined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        Intent intent = getIntent();
        currentPid = intent.getStringExtra("currentPID");
        String sourceone = intent.getStringExtra("sourceOfDetailPage");
        if(!TextUtils.isEmpty(sourceone)){
            // valueOf throws on a name that isn't one of the constants, so launchers must pass an
            // exact enum name.
            sourcePage = SourcePage.valueOf(sourceone);
        }

        // The iterator is fetched from DataCache, plain or parcelled, only when the intent carries
        // the "dataIterator" category. Any failure leaves it null, so the page closes just below.
        if (intent.hasCategory("dataIterator")) {
            try {
                DataCache<AtlasPicSource> copy = new DataCache<AtlasPicSource>();
                dataIterator = copy.get("dataIterator");
                if (dataIterator == null) {
                    dataIterator = copy.getParcelable("dataIterator");
                }
            } catch (Exception e) {
                Logger.errorToFile("ImageDetailActivity", "copy data error, reason:" + e.toString());
                dataIterator = null;
            }
        }

        if (dataIterator == null) {
            finish();
            return;
        }
        picModels = dataIterator.getAtlasPicsExtra();

        accountManager = BaiduImageApplication.getInstance().getAccountManager();
        // Paired with leaveDetailPage in onDestroy. That call runs whenever dataIterator is set,
        // including after the early finish just below.
        MemoryManager.enterDetailPage();

        // Gives -1 only when a picture before the match has no id. An unmatched id gives the last
        // position instead; see indexOfPic.
        currentIndex = indexOfPic(currentPid, picModels);
        if (currentIndex < 0) {
            UiUtils.showToast(this, R.string.data_error);
            finish();
            return;
        }

        screenSize = UiUtils.getScreenSize(this);
        // Order matters here. initViews needs currentIndex, picModels and sourcePage already set,
        // and it builds pagerAdapter, which the presenter below takes.
        initViews();
        tipPopup = new TipPopup();

        // 数据加载相关初始化
        loadMorePresenter = new ImageDetailAdapterPresenter(pagerAdapter, dataIterator);
        eventListener = new DetailEventListener();
        
        int height = getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth);
        
        // The bar slides down by the bottom-bar height to hide and back to 0 to show, over 300 ms
        // each way.
        showBottomAnimator = ObjectAnimator.ofFloat(mBottonLayout, "TranslationY", height, 0);
        hideBottomAnimator = ObjectAnimator.ofFloat(mBottonLayout, "TranslationY", 0, height);
        showBottomAnimator.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
        hideBottomAnimator.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());

        // titleBarColor starts as 0xFFFFFF, whose alpha byte is 0, so the bar begins fully
        // transparent over a white RGB. onPageScrolledTitleAlpha keeps that RGB and changes only
        // the alpha.
        mTitalBarLayout.setBackgroundColor(titleBarColor);

        // 一开始显示，就拉取数据
        if (currentIndex > pagerAdapter.getCount() - 10) {
            // Starting within the last nine pages fetches more at once. With 30 pictures, a start
            // at index 21 to 29 refreshes, since 21 > 20; while paging, only landing exactly on
            // count - 10 triggers.
            loadMorePresenter.refresh();
        }

        // Both toasts are built once here and only shown by onPageScrolled.
        firstPicToast = UiUtils.makeToast(this, getResources().getString(R.string.str_first_pic),
                false);

        lastPicToast = UiUtils.makeToast(this, getResources().getString(R.string.str_last_pic), false);
    }

    private void initViews() {
        // Must run first: every view field used below is filled by the injector.
        ButterKnife.inject(this);

        mMoreText.setIcons(R.drawable.icon_personal_more_white, R.drawable.icon_personal_more);
        mBackText.setIcons(R.drawable.common_white_back, R.drawable.common_back_press);

        // The controller reports full-screen changes to this activity, and the adapter gets the
        // same controller for its pages.
        fullScreenController = new FullScreenController(this);
        fullScreenController.addListener(this);

        pagerAdapter = new ImageDetailFragmentAdapter(this, getSupportFragmentManager(), fullScreenController,
                picModels, sourcePage);
        mViewPager.setAdapter(pagerAdapter);
        // The page listener is attached after this first jump, so the jump sends no swipe stat;
        // the indicator is drawn by hand instead.
        mViewPager.setCurrentItem(currentIndex);
        showPageIndicator(pagerAdapter.getPic(currentIndex));
        mViewPager.setOnPageChangeListener(new PageChangeListener());

        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ImageDetailLayoutListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 之后才支持透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            translucentStatusBar = true;

            statusBarHeight = UiUtils.getStatusBarHeight(this);
            
            int height = getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth);
            LayoutParams layoutParams = mTitalBarLayout.getLayoutParams();
            // The title bar grows by the status bar height, so its content sits below the status
            // bar that now overlaps the window.
            layoutParams.height = height + statusBarHeight;
            mTitalBarLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Walks the list, counting positions. A model with no protocol or an empty id stops the walk
     * with -1; otherwise the first match's index is returned. With no match the result is the last
     * index, e.g. 5 models give 4, and an empty list gives 0.
     */
    private int indexOfPic(String picId, List<AtlasPicModel> modelList) {
        int index = 0;
        for (AtlasPicModel model : modelList) {
            if (model.getPicProtocol() == null || TextUtils.isEmpty(model.getPicProtocol().getPicId())) {
                return -1;
            }
            if (model.getPicProtocol().getPicId().equals(picId)) {
                return index;
            }
            index++;
        }
        return index > 0 ? index - 1 : 0;
    }

    /**
     * 上报
     */
    private void reportPicView(String statSource) {
        String tagStr = "";
        String uid = "0";

        PicDetailData data = pagerAdapter.getFragmentData(currentIndex);
        if (data != null) {
            AtlasPicModel atlasAPicModel = pagerAdapter.getPic(currentIndex);
            PicProtocol picProtocol = atlasAPicModel.getPicProtocol();

            String picId = picProtocol.getPicId();
            String objUrl = picProtocol.getObjUrl();

            List<TagProtocol> taginfo = data.getTagList();
            if (picProtocol.getUserInfo() != null) {
                uid = picProtocol.getUserInfo().getUid();
            }
            if ((taginfo != null) && (taginfo.size() > 0)) {
                for (TagProtocol protocol : taginfo) {
                    tagStr = tagStr + protocol.getWord() + ",";
                }
                if (tagStr.length() > 0) {
                    tagStr = tagStr.substring(0, tagStr.length() - 1);
                }
            }

            String token = accountManager.getCurrentUid();
            PicInfoRequest requestSend = new PicInfoRequest();
            requestSend.setParams(token, uid, picId, objUrl, statSource, tagStr);
            requestSend.setCallback(new PicInfoCallback(this));
            requestSend.execute();
        }
    }

    /**
     * When the current page's detail marked the picture unavailable, shows the deleted-picture
     * toast. Returns that flag so callers can stop.
     */
    private boolean handleUnavailable() {
        if (isUnavailable) {
            UiUtils.showPicDeletedToast();
        }
        return isUnavailable;
    }

    @OnClick({
            R.id.iv_like, R.id.iv_fav, R.id.iv_forward, R.id.iv_download, R.id.iv_more,
            R.id.iv_top_bar_back
    })
    public void onClick(View v) {
        // Taken before the switch, so every branch acts on the page in view when the tap lands.
        AtlasPicModel model = pagerAdapter.getPic(currentIndex);

        switch (v.getId()) {
            case R.id.iv_like:
                if (!handleUnavailable()) {
                    // Here the tap only logs a stat, and none is logged when the picture is gone.
                    sendClickStat("zan");
                }
                break;
            case R.id.iv_fav:
                if (!handleUnavailable()) {
                    sendClickStat("cang");
                }
                break;
            case R.id.iv_download:
                // The tip popup is shown before any check, so it appears even when the action is
                // refused below.
                tipPopup.setAnchor(v);
                tipPopup.show();
                downloadPic(model);
                break;
            case R.id.iv_forward:
                tipPopup.setAnchor(v);
                tipPopup.show();

                // A forbidden account gets no share dialog and no message from this branch.
                if (BaiduImageApplication.getInstance().getAccountManager().isForbidden()) {
                    return;
                }
                if (handleUnavailable()) {
                    return;
                }

                try {
                    final BIShareDialog shareDialog = new BIShareDialog(this);
                    // Created once and kept until onDestroy releases it.
                    if (sharePresenter == null) {
                        sharePresenter = new ImageSharePresenter(this);
                    }
                    shareDialog.setShareListener(new ShareDialogListener(this, model));
                    shareDialog.show();

                    // 分享上报
                    StatUtils.reportAction(model.getPicProtocol(), currentIndex,
                            AnalyticsLogger.ActionType.Share, sourcePage);
                    if (model != null) {
                        sendClickStat("share1");
                    }
                } catch (Exception e) {
                    Logger.errorToFile("ImageDetailActivity", "shareLink failed: " + e);
                }
                break;
            case R.id.iv_top_bar_back:
                onBackPressed();
                // Logged after onBackPressed, which may only dismiss a popup or leave full screen
                // rather than close the page.
                StatUtil.onEvent(this, BackEvent.KEY, "Original");
                break;
            case R.id.iv_more:
                if (handleUnavailable()) {
                    return;
                }

                if (BaiduImageApplication.getInstance().getAccountManager().isForbidden()) {
                    return;
                }

                // Own pictures get a delete item and others a complaint item; the listener is told
                // which menu it serves.
                boolean isMine = UserManager.isCurrentUser(model.getPicProtocol().getUserInfo());
                int[] menuIds = isMine ? deleteMenuIds : complaintMenuIds;

                // A fresh dialog on each tap, unlike the delete and complaint dialogs, which are
                // cached.
                moreMenuDialog = new BIMenuDialog(this);
                moreMenuDialog.setItems(menuIds);
                moreMenuDialog.setListener(new MoreMenuListener(this, isMine));
                moreMenuDialog.show();
                break;
        }
    }

    /**
     * Guests see one shared login dialog, and the download stat is still sent. Signed-in users get
     * the download action report, and the adapter downloads the current page.
     */
    void downloadPic(AtlasPicModel model) {
        if (handleUnavailable()) {
            return;
        }

        if (!BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            if (downloadDialog == null) {
                downloadDialog = UiUtils.createLoginDialog(this);
            }
            downloadDialog.show();
            sendClickStat("download");
        } else {
            if (model != null) {
                // 下载上报
                StatUtils.reportAction(model.getPicProtocol(), currentIndex,
                        AnalyticsLogger.ActionType.Download, sourcePage);
            }
            pagerAdapter.download(currentIndex);
            sendClickStat("download");
        }
    }

    /**
     * Built on the first call and reused afterward; its listener carries the confirmation on.
     */
    public BIDialog getDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new BIConfirmDialog(this);
            deleteDialog.setMessage(R.string.delete_pic_confirm);
            deleteDialog.setListener(new ImageDetailDeleteListener(this));
        }
        return deleteDialog;
    }

    /**
     * 删除图片
     */
    private void removePicById(String picId, boolean isDeleteGroup) {
        // Scans the adapter for the first page with this id and does nothing when none has it. The
        // flag is passed on, so a group delete removes the whole set around that page.
        int size = pagerAdapter.getCount();
        AtlasPicModel model = null;
        for (int i = 0; i < size; i++) {
            model = pagerAdapter.getPic(i);
            if (picId.equals(model.getPicProtocol().getPicId())) {
                removePic(model, i, isDeleteGroup);
                break;
            }
        }
    }

    /**
     * Removes one page of a multi-page set, or the whole set, and renumbers the rest. The set's
     * pages sit next to each other, so its first position is index minus (current page - 1).
     */
    public void removePic(AtlasPicModel model, int index, boolean isDeleteGroup) {
        AtlasPicModel atlasPicModel;
        int size = model.getTotalPages();
        int atlasDelta = model.getCurrentPage() - 1;
        // Example: a 4-page set at positions 10 to 13, deleting page 3 at index 12, gives delta 2
        // and start 10. Positions 10 and 11 get total 3, position 13 becomes page 3 of 3, then
        // index 12 is removed.
        int startPosition = index - atlasDelta;
        // The !isDeleteGroup test skips renumbering entirely for a group delete. Position index
        // itself is left alone because it is about to be removed.
        for (int i = startPosition; !isDeleteGroup && i < startPosition + size; i++) {
            atlasPicModel = pagerAdapter.getPic(i);
            // 组图总数递减
            if (i < index) {
                atlasPicModel.setTotalPages(size - 1);
                continue;
            }
            // 组图页码递减，总数递减
            if (i > index) {
                atlasPicModel.setTotalPages(size - 1);
                atlasPicModel.setCurrentPage(atlasPicModel.getCurrentPage() - 1);
            }
        }
        if (isDeleteGroup) {
            // Removing at startPosition size times works because each removal shifts the set's
            // next page into that slot.
            for (int i = 0; i < size; i++) {
                pagerAdapter.removePic(startPosition);
            }
        } else {
            pagerAdapter.removePic(index);
        }
        // An empty adapter closes the screen. Otherwise the pager's current item is read back as
        // currentIndex, since it may have moved, and the indicator is redrawn.
        if (pagerAdapter.getCount() == 0) {
            finish();
        } else {
            currentIndex = mViewPager.getCurrentItem();
            showPageIndicator(pagerAdapter.getPic(currentIndex));
        }
    }

    /**
     * Built once. The listener gets the same string array the menu shows, so it sees the reason
     * texts in menu order.
     */
    public BIDialog getComplaintDialog() {
        if (complaintDialog == null) {
            complaintDialog = new BIMenuDialog(this);
            String[] contents = getResources().getStringArray(R.array.str_complaint_contents);

            complaintDialog.setItems(contents);
            complaintDialog.setListener(new ImageDetailReportListener(this, contents));
        }

        return complaintDialog;
    }

    /**
     * 举报当前图片: the chosen reason is sent with the picture's tags. The answer's receiver is held
     * here, since the event bus holds it only weakly.
     */
    void reportComplaint(String reason) {
        PicProtocol pic = pagerAdapter.getPic(currentIndex).getPicProtocol();
        // Uploader defaults to "0" when the picture has no user info.
        String uploader = "0";
        if (pic.getUserInfo() != null) {
            uploader = pic.getUserInfo().getUid();
        }
        StringBuilder tags = new StringBuilder();
        if (pic.getTagList() != null) {
            for (TagProtocol tag : pic.getTagList()) {
                // A comma goes before every tag but the first, so tags a, b, c give "a,b,c", and
                // no tags give an empty string.
                if (tags.length() > 0) {
                    tags.append(",");
                }
                tags.append(tag.getWord());
            }
        }
        ReportComplaintOperation operation = new ReportComplaintOperation();
        operation.reportPicture(accountManager.getCurrentUid(), uploader, pic.getPicId(), pic.getObjUrl(),
                reason, tags.toString());
        complaintCallback = new ImageDetailComplaintCallback(this);
        operation.bindRequester(complaintCallback);
        operation.execute();
    }

    /**
     * 喜欢状态变化: the page's detail follows it, and the user's own change is told with a toast.
     */
    void updateLikeState(boolean isLike, boolean showToast) {
        // Stored as 1 or 0 in the cached detail, so onDetailLoaded shows the new state when this
        // page is selected again.
        PicDetailData data = pagerAdapter.getFragmentData(currentIndex);
        if (data != null) {
            data.setIsLike(isLike ? 1 : 0);
        }
        if (showToast) {
            UiUtils.showToast(this, isLike ? R.string.str_like_success : R.string.str_like_cancel);
        }
    }

    @Override
    protected void onDestroy() {
        if (dataIterator != null) {
            MemoryManager.leaveDetailPage();
        }
        // Null when onCreate closed the page before building it; the other guards cover the same
        // early exits.
        if (loadMorePresenter != null) {
            loadMorePresenter.release();
        }
        if (sharePresenter != null) {
            sharePresenter.release();
            sharePresenter = null;
        }
        if (eventListener != null) {
            eventListener.release();
            eventListener = null;
        }
        UiUtils.clearPicDeletedToast();

        ImageCache.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signed-in users' like and favorite buttons re-read their state each time the screen
        // comes back.
        if (accountManager.isLoggedIn()) {
            mFavImageView.refreshState();
            mLikeImageView.refreshState();
        }
        
        // The stat timer's label tells whether the page is viewed in full screen ("original2") or
        // not ("original1"). onPause ends it under the same rule.
        if (fullScreenController!= null && fullScreenController.isFullScreen()) {
            StatUtil.onEventStart(this, DetailPageEvent.KEY, "original2");
        }else{
            StatUtil.onEventStart(this, DetailPageEvent.KEY, "original1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fullScreenController != null && fullScreenController.isFullScreen()) {
            StatUtil.onEventEnd(this, DetailPageEvent.KEY, "original2");
        }else{
            StatUtil.onEventEnd(this, DetailPageEvent.KEY, "original1");
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer, in this order: full-screen tip, share tip, full-screen
        // mode. Only after that does the screen close.
        if (fullScreenTipPopup != null && fullScreenTipPopup.isShowing()) {
            fullScreenTipPopup.dismiss();
        } else if (shareTipPopup != null && shareTipPopup.isShowing()) {
            shareTipPopup.dismiss();
        } else if (fullScreenController != null && fullScreenController.isFullScreen()) {
            fullScreenController.setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCommentResult(String picId, String commentid, UserInfoProtocol protocol) {
        // The current page's fragment reloads its detail to show the comment; it can be null if
        // the adapter hasn't created it.
        ImageDetailFragment fragment = pagerAdapter.getFragment(currentIndex);
        if (fragment != null) {
            fragment.refreshPresenter();
        }
    }
    
    @Override
    protected void onCommentCancelled() {}

    private void showPageIndicator(AtlasPicModel model) {
        if (model.isMultiPage() && model.getTotalPages() > 1) {
            mTitalBarTv.setText(model.getCurrentPage() + "/" + model.getTotalPages());
        } else {
            mTitalBarTv.setText(null);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int position) {
            // A lower position than before means a swipe toward earlier pages, logged as "right",
            // otherwise "left". The 2 or 1 suffix marks full screen or not.
            if (currentIndex > position) {
                if (fullScreenController.isFullScreen()) {
                    StatUtil.onEvent(ImageDetailActivity.this, SwipeEvent.KEY, "right2");
                }else{
                    StatUtil.onEvent(ImageDetailActivity.this, SwipeEvent.KEY, "right1");
                }
            } else {
                if (fullScreenController.isFullScreen()) {
                    StatUtil.onEvent(ImageDetailActivity.this, SwipeEvent.KEY, "left2");
                }else{
                    StatUtil.onEvent(ImageDetailActivity.this, SwipeEvent.KEY, "left1");
                }
            }
            // Must be updated before the onDetailLoaded call below, which ignores any position
            // other than currentIndex.
            currentIndex = position;
            AtlasPicModel model = pagerAdapter.getPic(position);
            showPageIndicator(model);

            // 加载更多
            if (position == pagerAdapter.getCount() - 10) {
                // Fires only when landing exactly on count - 10: with 30 pages, that is position
                // 20.
                loadMorePresenter.refresh();
            }

            // If detail data is already cached, apply it now; otherwise the fragment calls
            // onDetailLoaded once its data arrives.
            PicDetailData data = pagerAdapter.getFragmentData(position);
            if (data != null) {
                onDetailLoaded(position, data);
            }

            if (model.getPicProtocol().getUserInfo() != null
                    && model.getPicProtocol().getUserInfo().getUid() == BaiduImageApplication.getInstance()
                            .getAccountManager().getCurrentUid()) {
                mMoreText.setVisibility(View.GONE);
            }

            // 更新标题栏透明度
            ImageDetailFragment fragment = pagerAdapter.getFragment(position);

            // The title bar takes the new page's own scroll state, so switching pages doesn't
            // carry over the previous page's fade.
            ImageDetailActivity.this.onPageScrolledTitleAlpha(currentIndex, fragment.getPhotoHeight(),
                    fragment.getScrollOffset());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
            // The flag from the previous callback means the pager was already on the last page. A
            // settled callback there then shows the last-picture toast.
            if (atLastPage && positionOffset == 0.0 && positionOffsetPixel == 0
                    && position == pagerAdapter.getCount() - 1) {
                lastPicToast.show();
                atLastPage = false;
            } else if (atFirstPage && positionOffset == 0.0 && positionOffsetPixel == 0
                    && position == 0) {
                firstPicToast.show();
                atFirstPage = true;
            }

            // Recomputed on every callback, so each flag reflects only the latest callback; the
            // first-page flag also needs zero offset.
            if (position == pagerAdapter.getCount() - 1) {
                atLastPage = true;
            } else {
                atLastPage = false;
            }

            if (position == 0 && positionOffset == 0.0 && positionOffsetPixel == 0) {
                atFirstPage = true;
            } else {
                atFirstPage = false;
            }
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (isFullScreen) {
            // The bottom bar is animated, while the top bar switches at once.
            hideBottomAnimator.start();
            mTopBarLayout.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            showBottomAnimator.start();
            mTopBarLayout.setVisibility(View.VISIBLE);
            // Under the FULLSCREEN mask only that bit changes, and FORCE_NOT_FULLSCREEN has no bit
            // inside it, so this call clears FULLSCREEN.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void onPageReady(int position) {
    }

    @Override
    public void onScreenSizeChanged(int width, int height) {
    }

    @Override
    public void onViewScrolled(View target, int start, int end) {
    }

    @Override
    public void onPositionChanged(int pos) {
    }

    @Override
    public void onActionBarChanged(View actionbar, int flag) {
    }

    @Override
    public void showActionBar(boolean display) {
        mTopBarLayout.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBottomBar(boolean display) {
        (display ? showBottomAnimator : hideBottomAnimator).start();
    }

    @Override
    public void onImageTap() {
        fullScreenController.setFullScreen(!fullScreenController.isFullScreen());
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    public PicDetailData getPicDetailData() {
        return pagerAdapter.getFragmentData(currentIndex);
    }

    public void onPageScrollOffset(int position, int scrollOffset) {

    }

    public void onPageScrolledTitleAlpha(int position, int photoHeight, int scrollOffset) {
        // Calls for any page but the one in view are dropped, so a background page's scroll can't
        // change the shared title bar.
        if (position == currentIndex) {
            if (statusBarHeight == 0) {
                statusBarHeight = UiUtils.getStatusBarHeight(this);
            }

            int scroll = Math.abs(scrollOffset);
            if (!translucentStatusBar) {
                // Without a translucent status bar, the offset is measured from the status bar
                // height rather than from 0.
                scroll = Math.abs(scrollOffset - statusBarHeight);
            }

            // Example: photo 800 px, bar 200 px and scroll 300 px give ratio 0.5. The buttons get
            // alpha 0.5 and the bar alpha 127, i.e. color 0x7FFFFFFF from the starting white.
            float ratio = (float) scroll / (photoHeight - mTitalBarLayout.getHeight());
            mBackText.setAlpha(ratio);
            mMoreText.setAlpha(ratio);

            //移动到小于0.2的位置，文字颜色变白
            if (ratio < 0.2f) {
                // Below a ratio of 0.2 the title stays white over the picture; from 0.2 on it
                // takes the normal title color.
                mTitalBarTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                mTitalBarTv.setTextColor(getResources().getColor(R.color.common_title_text_color));
            }

            int alpha = (int) (ratio * 0xFF);
            // Scrolling past photoHeight minus the bar height pushes the ratio above 1, so alpha
            // is capped at 255 and the bar stays opaque.
            if (alpha > 0xFF) {
                alpha = 0xFF;
            }

            int color = (alpha << 24) | (titleBarColor & 0xFFFFFF);
            // 颜色没有变化，就不更新背景
            if (color != titleBarColor) {
                titleBarColor = color;

                mTitalBarLayout.setBackgroundColor(titleBarColor);
            }
            // The cover shows only when the measured scroll is exactly zero.
            if (scroll == 0) {
                mTitlebarCover.setVisibility(View.VISIBLE);
            } else {
                mTitlebarCover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives picture events and turns them into page refreshes or deletions; onDestroy releases
     * it.
     */
    private class DetailEventListener extends DataLoadListener<ImageEvent> {

        @Override
        protected void onEvent(ImageEvent event) {
            if (pagerAdapter == null) {
                return;
            }
            // Type 3 refreshes the page at the event's position, and type 4 deletes by id.
            switch (event.getType()) {
                // 刷新
                case 3: {
                    int position = event.getPosition();
                    pagerAdapter.refreshFragment(position);
                }
                    break;
                // 删除，多个 id 时删除整个组图
                case 4:
                    // Content is a comma list of ids. More than one id means a whole set is gone,
                    // and only the first id is used to find it: "a,b,c" removes the set around
                    // page a, while "a" removes that page alone.
                    String[] ids = event.getContent().split(",");
                    boolean bool = ids.length > 1 ? true
                            : false;
                    removePicById(ids[0], bool);
                    break;
            }
        }

    }

    @Override
    public void onDetailLoaded(int currentIndex, PicDetailData data) {
        // Details for any page but the one in view are ignored, since the like and favorite
        // buttons belong to the current page.
        if (currentIndex != this.currentIndex) {
            return;
        }

        if (data == null) {
            return;
        }

        if (data.getIsCollect() > 0) { // 是否已经收藏
            mFavImageView.setFav(true);
        } else {
            mFavImageView.setFav(false);
        }

        if (data.getIsLike() > 0) {
            mLikeImageView.setLike(true);
        } else {
            mLikeImageView.setLike(false);
        }

        // An unavailable picture clears the buttons' data and sets isUnavailable, which makes the
        // click handlers show the deleted toast and stop.
        if (StatusChecker.isUnavailable(data.getStatus())) {
            isUnavailable = true;
            mFavImageView.setData(null);
            mLikeImageView.setData(null);
        } else {
            isUnavailable = false;

            AtlasPicModel model = pagerAdapter.getPic(currentIndex);
            PicProtocol picProtocol = model.getPicProtocol();
            // 列表数据没有标签时，使用详情的标签
            if (picProtocol.getTagList() == null
                    || picProtocol.getTagList().size() == 0) {
                if (data.getTagList() != null && data.getTagList().size() > 0) {
                    picProtocol.setTagList(data.getTagList());
                }
            }

            // Reported after the tag fill-in, so the exposure carries the detail's tags when the
            // list had none.
            reportPicExposure(model, currentIndex);
            mFavImageView.setData(model.getPicProtocol());
            mLikeImageView.setData(model.getPicProtocol());
            // New listeners are made on each load, since the favorite listener is tied to this
            // page's model.
            mLikeImageView.setOperationListener(new ImageDetailLikeCallback(this));
            mFavImageView.setOperationListener(new FavOperationListener(this, model));
        }
    }

    public void showFavMenu() {
        // Rebuilt on every call, so its items follow the button's current favorite state.
        favMenuDialog = new BIMenuDialog(this);
        if (mFavImageView.isFav()) {
            favMenuDialog.setItems(cancelFavMenuIds);
        } else {
            favMenuDialog.setItems(favMenuIds);
        }
        favMenuDialog.setListener(new FavMenuListener(this));
        favMenuDialog.show();
    }


    public void showShareTip(View anchor, int currentIndex, int detailHeight) {
        // The popup is made at most once per screen, because the field is never cleared. Later
        // calls only log, and the stat is sent even when nothing shows.
        if (currentIndex == this.currentIndex && shareTipPopup == null) {
            shareTipPopup = new GuidePopupWindow(this, detailHeight);
            shareTipPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            shareTipPopup.showDelayed();
        }

        TipStatUtils.onShareTipShown();
    }

    public void showFullScreenTip(View anchor, int currentIndex) {
        // Same once-only rule as the share tip; onBackPressed dismisses this one first.
        if (currentIndex == this.currentIndex && fullScreenTipPopup == null) {
            fullScreenTipPopup = new FullScreenDetailTipPopupWindow(this);
            fullScreenTipPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            fullScreenTipPopup.startAnimation();
        }

        TipStatUtils.onFullScreenTipShown();
    }

    private void reportPicExposure(AtlasPicModel model, int currentIndex) {
        PicProtocol picProtocol = model.getPicProtocol();
        // Tags are joined with commas and empty when there are none. The uid is "" here when there
        // is no user, unlike the "0" used for complaints.
        StringBuffer tagStr = new StringBuffer();
        if (picProtocol.getTagList() != null) {
            int size = picProtocol.getTagList().size();
            String str;
            for (int i = 0; i < size; i++) {
                str = picProtocol.getTagList().get(i).getWord();
                if (i > 0) {
                    tagStr.append(",");
                }
                tagStr.append(str);
            }
        }
        String uid = "";
        if (picProtocol.getUserInfo() != null) {
            uid = picProtocol.getUserInfo().getUid();
        }
        AnalyticsLogger.reportDetailView(picProtocol.getPicId(), tagStr.toString(),
                picProtocol.getObjUrl(), currentIndex,
                picProtocol.getAlbumId(), model.getCurrentPage(), uid,
                sourcePage);
    }

    private void sendClickStat(String pageAction) {
        // The same action goes under a signed-in or a guest event key, so the two groups are
        // counted apart.
        String pageName = accountManager.isLoggedIn() ? LoginClickEvent.KEY : GuestClickEvent.KEY;
        StatUtil.onEvent(ImageDetailActivity.this, pageName, pageAction);
    }

}
