/*
 * Shows a swipeable list of pictures and videos, one detail fragment per page, starting at the
 * picture whose id the intent names. onCreate takes the list from DataCache, builds the pager
 * adapter, and wires both the batch detail preload and the request for the list's next pictures.
 * showPage then keeps currentIndex, the page number text, the like and favourite buttons and the
 * image or video worker in step with the selected page. Fragments report back through the
 * DetailCallback methods, chiefly onDetailLoaded. The bottom-bar clicks act on the current
 * fragment unless its picture is gone. onDestroy releases what onCreate set up.
 */
package com.baidu.image.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.AbsPopupCommentActivity;
import com.baidu.image.common.StatusChecker;
import com.baidu.image.common.stat.GuestClickEvent;
import com.baidu.image.common.stat.LoginClickEvent;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.PicListModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.ImageDetailBatchOperation;
import com.baidu.image.operation.ImageDetailDataOperation;
import com.baidu.image.presenter.DetailCommonPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.FavOperationView;
import com.baidu.image.view.LikeOperationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频详情页：ViewPager 展示 intent 带来的图片列表，每页一个详情 fragment。
 */
public class ImageDetailActivity extends AbsPopupCommentActivity implements BaseDetailFragment.DetailCallback,
        FullScreenListener {

    /**
     * Travels by name in the "sourceOfDetailPage" extra and argument, read back with valueOf.
     */
    public static enum PageSource {
        /**
         * Renaming a constant changes the string valueOf accepts, so a sender still using the old
         * name makes onCreate throw.
         */
        UnDefined, HomePage, HomeHotPage, SearchPage, PersonalPage
    }

    @InjectView(R.id.vp_detail_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tv_top_bar_text)
    TextView mTitalBarTv;
    @InjectView(R.id.rl_image_detail_bottom)
    ViewGroup mBottonLayout;
    @InjectView(R.id.fl_top_title_layout)
    View mTopBarLayout;
    @InjectView(R.id.lov_like)
    LikeOperationView mLikeOperationView;
    @InjectView(R.id.iv_more)
    View mMoreText;
    @InjectView(R.id.root_layout)
    ViewGroup mRootLayout;
    @InjectView(R.id.fov_fav)
    FavOperationView mFavOperationView;
    @InjectView(R.id.iv_full_close)
    ImageView mFullCloseImage;
    @InjectView(R.id.tv_page_num)
    TextView mTvPageNum;

    /**
     * Detail data of the page shown, set when its fragment has loaded it.
     */
    PicDetailData detailHeader;

    /**
     * The activity's own copy of the intent's list; PicListReceiver appends to it, and getPicList
     * hands out this same list.
     */
    private List<AtlasPicModel> picModels;
    private ImageDetailFragmentAdapter pagerAdapter;
    private FullScreenController fullScreenController;
    /**
     * getPageWorker picks one of these two workers for each page: the video worker for pictures of
     * type 1, the image worker otherwise.
     */
    private DetailImagePageWorker imageWorker;
    private DetailVideoPageWorker videoWorker;
    private LikeEventSubscriber likeSubscriber;
    private DetailCommonPresenter commonPresenter;
    private ImageDetailDataOperation loadMoreOperation;
    /**
     * The list's length when its next pictures were last asked for: pages swiped while that
     * request is on its way ask again only once the list has grown.
     */
    private int loadRequestedAt = -1;
    /**
     * Held here: the event bus holds its receivers weakly.
     */
    private PicListReceiver picListReceiver;
    /**
     * The receiver of the last picture report's answer (DetailDialogHelper.reportComplaint).
     */
    ComplaintResultSubscriber complaintReceiver;
    /**
     * Registered at the end of onCreate for screen on and off events, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver screenReceiver;
    private PageSource sourcePage = PageSource.UnDefined;
    private String from;
    /**
     * Index of the page shown. showPage sets it, so until showPage runs for a newly selected page,
     * it still holds the page being left.
     */
    private int currentIndex;
    /**
     * True between onResume and onPause; read through isForeground.
     */
    private boolean foreground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String source = intent.getStringExtra("sourceOfDetailPage");
        if (!TextUtils.isEmpty(source)) {
            // valueOf throws IllegalArgumentException for a name that is not a constant; an empty
            // or absent extra keeps UnDefined.
            sourcePage = PageSource.valueOf(source);
        }
        // The lists send their query sign as "fr".
        from = intent.getStringExtra("fr");

        // The pictures and the source of the next ones come through DataCache under the
        // "dataIterator" category, as for the other detail page; without them there is nothing to
        // show.
        AtlasPicSource dataSource = null;
        if (intent.hasCategory("dataIterator")) {
            // The in-memory entry is tried first, and the parcelable copy only when that is null.
            DataCache<AtlasPicSource> cache = new DataCache<AtlasPicSource>();
            dataSource = cache.get("dataIterator");
            if (dataSource == null) {
                dataSource = cache.getParcelable("dataIterator");
            }
        }
        if (dataSource == null || dataSource.getAtlasPicsExtra() == null) {
            // Finishing here, before setContentView, leaves pagerAdapter null, and onDestroy
            // checks for that.
            finish();
            return;
        }
        // Copied, so that pages appended later change this list and not the source's.
        picModels = new ArrayList<AtlasPicModel>(dataSource.getAtlasPicsExtra());
        // A missing or null id matches no picture and gives -1.
        currentIndex = indexOfPic(intent.getStringExtra("currentPID"));
        if (currentIndex < 0) {
            UiUtils.showToast(this, R.string.data_error);
            finish();
            return;
        }

        setContentView(R.layout.activity_detail);
        ButterKnife.inject(this);
        imageWorker = new DetailImagePageWorker(this);
        videoWorker = new DetailVideoPageWorker(this);

        fullScreenController = new FullScreenController(this);
        fullScreenController.addListener(this);
        pagerAdapter = new ImageDetailFragmentAdapter(this, getSupportFragmentManager(), fullScreenController,
                picModels, currentIndex, sourcePage);
        pagerAdapter.setSource(from);
        // The details of the first pages come in one batch request; each fragment takes its own.
        // The window's last page is made just after this call, so the request goes out once it
        // listens: an answer that came back first would be lost to that page.
        pagerAdapter.setPreloadListener(new ImageDetailFragmentAdapter.PreloadListener() {
            @Override
            public void onPreloaded(final List<PicProtocol> photos) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        new ImageDetailBatchOperation(photos).execute();
                    }
                });
            }
        });
        // The adapter is set before the current item and the page listener after it, so this first
        // selection fires no onPageSelected. The start page is set up instead by showPage below
        // and by the posted enterPage.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentIndex still names the page being left, because only showPage below moves
                // it.
                BaseDetailFragment previous = getFragment(currentIndex);
                if (previous != null) {
                    previous.onPageHidden();
                }
                showPage(position);
                enterPage(position);
                // Within the last ten pages the next batch is asked for: with 30 pages, positions
                // 20 to 29 ask, and loadMorePics drops repeats while the count is unchanged.
                if (position >= pagerAdapter.getCount() - 10) {
                    loadMorePics();
                }
            }
        });
        // Sets the start page's number, worker and buttons before any fragment exists, so its
        // detail data may still be null here.
        showPage(currentIndex);
        commonPresenter = new DetailCommonPresenter(this);
        picListReceiver = new PicListReceiver();
        loadMoreOperation = new ImageDetailDataOperation(dataSource);
        loadMoreOperation.bindRequester(picListReceiver);
        // The pages are made on the pager's first layout. Near the end of what the list had
        // loaded, its next pictures are asked for then.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                enterPage(currentIndex);
                // Here the test is strict: with 30 pages, the start index must be 21 or more to
                // ask.
                if (currentIndex > pagerAdapter.getCount() - 10) {
                    loadMorePics();
                }
            }
        });

        likeSubscriber = new LikeEventSubscriber(this);
        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Linear search by picture id that returns the first match; the caller treats -1 as bad data.
     */
    private int indexOfPic(String pid) {
        for (int i = 0; i < picModels.size(); i++) {
            if (picModels.get(i).getPicProtocol().getPicId().equals(pid)) {
                return i;
            }
        }
        return -1;
    }

    private void showPage(int position) {
        // Set first, because the worker choice and the button binding below read the current
        // picture through currentIndex.
        currentIndex = position;
        // Null until that page's fragment reports its detail through onDetailLoaded.
        detailHeader = pagerAdapter.getPicDetailData(position);
        // Shown one-based: position 0 of 30 pages reads "1/30".
        mTvPageNum.setText((position + 1) + "/" + pagerAdapter.getCount());
        getPageWorker().onPageShow();
        bindOperations();
    }

    /**
     * The page now shown loads what it lacks.
     */
    private void enterPage(int position) {
        // Nothing happens before the pager's first layout or while the fragment has no presenter;
        // for the start page, the posted call in onCreate covers this.
        BaseDetailFragment fragment = getFragment(position);
        if (fragment != null && fragment.presenter != null) {
            fragment.onPageShown();
            fragment.presenter.onPageEntered();
        }
    }

    private void loadMorePics() {
        // With 30 pages the first call stores 30 and sends the request. Later swipes return here
        // while the count is still 30. Once twenty pictures arrive the count is 50, and the next
        // call asks again.
        if (loadRequestedAt == pagerAdapter.getCount()) {
            return;
        }
        loadRequestedAt = pagerAdapter.getCount();
        loadMoreOperation.execute();
    }

    /**
     * The list's next pictures are added after those shown; the pages made stay as they are.
     */
    private class PicListReceiver extends EventSubscriber<AtlasPicListModel> {
        @Override
        protected void onEvent(AtlasPicListModel list) {
            picModels.addAll(list.getPics());
            PicListModel models = new PicListModel();
            models.setPicList(picModels);
            // The adapter gets the whole grown list, not only the new pictures.
            pagerAdapter.setPicModels(models);
            pagerAdapter.setItemPosition(PagerAdapter.POSITION_UNCHANGED);
            pagerAdapter.notifyDataSetChanged();
            // The current page number stays and only the total grows: page 3 of 30 becomes "3/50"
            // after twenty more pictures arrive.
            mTvPageNum.setText((currentIndex + 1) + "/" + pagerAdapter.getCount());
        }
    }

    private DetailPageCallback getPageWorker() {
        // Type 1 picks the video worker, and any other type the image worker.
        return getCurrentPic().getType() == 1 ? videoWorker : imageWorker;
    }

    private void bindOperations() {
        PicProtocol pic = getCurrentPic();
        // With no detail yet, both buttons bind as not set; a value above zero counts as set.
        mLikeOperationView.bindPic(pic, detailHeader != null && detailHeader.getIsLike() > 0);
        mFavOperationView.bind(pic, detailHeader != null && detailHeader.getIsCollect() > 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.iv_full_close:
                fullScreenController.setFullScreen(false);
                break;
            case R.id.iv_more:
                // The menu differs for images and videos, so the page's worker builds it.
                getPageWorker().showMoreMenu();
                break;
            case R.id.tv_add_comment:
                // When the picture is blocked, isActionBlocked has already shown the deleted toast
                // and nothing else happens.
                if (!isActionBlocked()) {
                    getCurrentFragment().presenter.openCommentEditor();
                    recordAction("comment");
                }
                break;
            case R.id.iv_share:
                if (!isActionBlocked()) {
                    getCurrentFragment().shareLink();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen a back press only leaves full screen; the next back press closes the
        // page.
        if (fullScreenController.isFullScreen()) {
            fullScreenController.setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // pagerAdapter is non-null only when onCreate ran to its end, so each object released here
        // exists; an early finish skips all of this.
        if (pagerAdapter != null) {
            imageWorker.releaseResources();
            videoWorker.releaseResources();
            likeSubscriber.destroy();
            commonPresenter.destroy();
            picListReceiver.release();
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    /**
     * The comment written in the comment page goes to the page shown, which sends it.
     */
    @Override
    protected void onCommentResult(String content, String commentId, UserInfoProtocol replyToUser) {
        BaseDetailFragment fragment = getCurrentFragment();
        // The fragment is null when that page has not been made, and the comment is then dropped.
        if (fragment != null) {
            fragment.updateUser(content, commentId, replyToUser);
        }
    }

    @Override
    protected void onCommentCancelled() {
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // In full screen both bars are hidden and only the close button shows; leaving full screen
        // restores them.
        int barVisibility = isFullScreen ? View.GONE : View.VISIBLE;
        mTopBarLayout.setVisibility(barVisibility);
        mBottonLayout.setVisibility(barVisibility);
        mFullCloseImage.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScreenSizeChanged(int width, int height) {
    }

    @Override
    public void onPageChanged(int position) {
        // Lets a fragment move the pager; onPageSelected then does the page switch.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onViewAction(View view, int position) {
    }

    @Override
    public void onDetailRequested(int position) {
    }

    @Override
    public void onDetailClosed() {
        finish();
    }

    @Override
    public void onDetailLoaded(int position, PicDetailData data) {
        // Detail for a page other than the shown one, such as from the batch preload, leaves the
        // bars alone; showPage reads it from the adapter once that page is selected.
        if (position == currentIndex) {
            detailHeader = data;
            bindOperations();
            // A list's comment button opens the page scrolled to its comments, once loaded.
            if (getIntent().getBooleanExtra("scrollToComment", false)) {
                // Removed before scrolling, so only the first detail load of the shown page
                // scrolls; later loads, whether on refresh or on other pages, do not.
                getIntent().removeExtra("scrollToComment");
                getCurrentFragment().scrollToPosition();
            }
        }
    }

    /**
     * A picture whose detail says it is gone blocks every action, with the deleted toast.
     */
    public boolean isActionBlocked() {
        // A page whose detail has not loaded is never blocked.
        PicDetailData data = getPicDetailData();
        if (data != null && StatusChecker.isUnavailable(data.getStatus())) {
            UiUtils.showPicDeletedToast();
            return true;
        }
        return false;
    }

    public void recordAction(String action) {
        // The same action is counted under the logged-in key or the guest key, by the current
        // login state.
        String pageName = UserManager.getInstance().isLoggedIn() ? LoginClickEvent.KEY : GuestClickEvent.KEY;
        StatUtil.onEvent(this, pageName, action);
    }

    public void removePic(AtlasPicModel model, int index, boolean isDeleteGroup) {
        // The adapter drops the page, and the pager's current item then names the page to show.
        pagerAdapter.removePicAt(index);
        // Removing the last page closes the activity.
        if (pagerAdapter.getCount() == 0) {
            finish();
            return;
        }
        showPage(mViewPager.getCurrentItem());
        enterPage(currentIndex);
    }

    public BaseDetailFragment getCurrentFragment() {
        return getFragment(currentIndex);
    }

    public BaseDetailFragment getFragment(int index) {
        return (BaseDetailFragment) pagerAdapter.getFragment(index);
    }

    public PicDetailData getPicDetailData() {
        return pagerAdapter.getPicDetailData(currentIndex);
    }

    public AtlasPicModel getCurrentModel() {
        return pagerAdapter.getPicModel(currentIndex);
    }

    public PicProtocol getCurrentPic() {
        return getCurrentModel().getPicProtocol();
    }

    public PicProtocol getPicProtocol(int index) {
        return pagerAdapter.getPicModel(index).getPicProtocol();
    }

    /**
     * The live list, the same one PicListReceiver appends to.
     */
    public List<AtlasPicModel> getPicList() {
        return picModels;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public FullScreenController getFullScreenHelper() {
        return fullScreenController;
    }

    public PageSource getSourcePage() {
        return sourcePage;
    }

    public boolean isForeground() {
        return foreground;
    }
}
