/*
 * Abstract base for one detail page inside the image detail pager, with a header, a list and a
 * gift effect overlay. The host must call setFullscreenController before onCreate, or the hosting
 * activity is finished, and setInitialIndex before onViewCreated, because that index chooses how
 * the subclass presenter first refreshes. onCreateView reads the "picModel", "position" and
 * "sourceOfDetailPage" arguments and builds the list with its header and footer. onViewCreated
 * creates the presenter through createPresenter, which the comment, gift, share and detail methods
 * then forward to. onDestroy releases the presenter, the share presenter and every observer the
 * fragment created.
 */
package com.baidu.image.fragment.detail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.analytics.AnalyticsLogger.ActionType;
import com.baidu.image.controller.UserManager;
import com.baidu.image.event.CollectEvent;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.impl.ShareClentInstallListener;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.FollowEvent;
import com.baidu.image.model.PicListResponse;
import com.baidu.image.operation.RealtimeLogOperation;
import com.baidu.image.presenter.BaseImageDetailPresenter;
import com.baidu.image.presenter.ImageDetailPresenter;
import com.baidu.image.presenter.MediaSharePresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.statistics.events.FollowTopPeopleLoggedInCode;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.StatUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.GiftCarEfectView;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;

/**
 * Click handling is shared with subclasses, which may override onClick; here a tap on photoView
 * toggles full screen.
 */
public abstract class BaseDetailFragment extends ViewPagerFragment implements View.OnClickListener {

    protected boolean viewCreated = false;
    protected FullScreenController fullscreenController;
    protected UserManager controller;
    protected MediaSharePresenter sharePresenter;
    protected int position;
    protected View headerView;

    protected AtlasPicModel picModel;
    protected PicProtocol picProtocol;
    /**
     * When already set by the time onViewCreated runs with pendingShow true, it is handed to the
     * presenter instead of requesting like data.
     */
    PicDetailData detailData;
    protected boolean pendingShow = false;
    /**
     * True only when the picture protocol type is 0; computed in onCreateView.
     */
    protected boolean imageType = true;

    @InjectView(R.id.lv_listview)
    ScrollControlableListView mListView;
    @InjectView(R.id.effect_container)
    GiftCarEfectView mEffect;

    protected ImageDetailActivity.SourcePage sourceType;
    protected PhotoDraweeView photoView;

    protected View detailView;
    protected View likeListView;

    protected DetailFragmentCallback callback;
    protected BaseImageDetailPresenter presenter;
    /**
     * Defaults to 0, so a fragment that never gets setInitialIndex refreshes as if an index were
     * supplied.
     */
    protected int initialIndex;
    protected DataLoadListener<PicListResponse> dataObserver;
    /**
     * Passed to the realtime log written when this page becomes visible.
     */
    private int tabIndex;
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Held as a field so onDestroy can release it.
     */
    DataLoadListener<CollectEvent> presenterObserver = new CollectChangeListener(this);

    /**
     * Keeps the follow flag in the loaded detail data current when a follow change event arrives.
     */
    private class FollowStateObserver extends DataLoadListener<FollowEvent> {
        @Override
        protected void onEvent(FollowEvent event) {
            switch (event.getType()) {
                // Only type 3 events carry a follow state this page applies; other types are
                // ignored.
                case 3:
                    int value = event.getFollowState();
                    // presenter is checked first because getDetailData reads from it and would
                    // fail once onDestroy has cleared it.
                    if (presenter != null && getDetailData() != null && getDetailData().getUserInfo() != null) {
                        getDetailData().getUserInfo().setMyFollow(value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    FollowStateObserver followObserver = new FollowStateObserver();

    public void setFullscreenController(FullScreenController controller) {
        this.fullscreenController = controller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes the activity when no fullscreen controller was set, so the manager and callback
        // are only wired on a usable page.
        if (!finishIfDetached()) {
            controller = BaiduImageApplication.getInstance().getControllerManager();
            // The callback is only set when the host implements DetailFragmentCallback; otherwise
            // it stays null and is passed to the presenter as null.
            if (getActivity() instanceof DetailFragmentCallback) {
                callback = (DetailFragmentCallback) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (finishIfDetached()) {
            return null;
        }
        // Inflated with a null parent; the pager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_image_detail, null);
        headerView = inflater.inflate(R.layout.item_image_detail_header, null);
        ButterKnife.inject(this, view);
        // Assumes the "picModel" argument is present; newInstance in the subclass always puts it.
        picModel = getArguments().getParcelable("picModel");
        picProtocol = picModel.getPicProtocol();
        imageType = picProtocol.getType() == 0;
        position = getArguments().getInt("position");
        String sourceStr = getArguments().getString("sourceOfDetailPage");
        // An empty or missing source leaves sourceType null; a non-empty name must match a
        // SourcePage constant or valueOf throws.
        if (!TextUtils.isEmpty(sourceStr)) {
            sourceType = ImageDetailActivity.SourcePage.valueOf(sourceStr);
        }
        likeListView = headerView.findViewById(R.id.ll_like_list);
        detailView = headerView.findViewById(R.id.iv_detail_view);
        // The header is added as not selectable, so taps on it are not reported as list item
        // clicks.
        mListView.addHeaderView(headerView, null, false);
        View lastView = createFooterView();
        mListView.addFooterView(lastView);
        mListView.setHeaderPullable(false);
        setupRefresh();
        // Marks that the header, list and arguments are ready for later calls.
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        // Example: setInitialIndex(-1) gives refreshData(true) with no list observer;
        // setInitialIndex(3) gives refreshData(false) and creates a PicListCallback.
        if (initialIndex < 0) {
            presenter.refreshData(true);
        } else {
            presenter.refreshData(false);
            if (pendingShow) {
                loadDetailData();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // The presenter is only released while the fragment is still attached; when detached it
        // keeps its reference.
        if (getActivity() != null && presenter != null) {
            presenter.release();
            presenter = null;
        }

        // release shareview.
        if (sharePresenter != null) {
            sharePresenter.destroy();
        }

        // release Observer
        if (dataObserver != null) {
            dataObserver.release();
        }

        // release Observer
        if (presenterObserver != null) {
            presenterObserver.release();
        }

        // release Observer
        if (followObserver != null) {
            followObserver.release();
        }

        // A failure in the framework destroy is written to the log file instead of crashing the
        // teardown.
        try {
            super.onDestroy();
        } catch (Throwable ex) {
            Logger.errorToFile("ImageDetailFragment", "Destroy detail failed, reason:" + ex);
        }
    }

    /**
     * 获取详情数据
     */
    private void loadDetailData() {
        // Detail data already handed to the fragment is reused; without it the presenter fetches
        // the like data itself.
        if (detailData != null) {
            presenter.onDetailData(detailData);
        } else {
            presenter.requestLike();
        }
    }

    /**
     * Returns true and finishes the host activity when the fullscreen controller is missing;
     * callers then skip setup.
     */
    private boolean finishIfDetached() {
        if (fullscreenController == null) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * 创建Presenter
     */
    abstract BaseImageDetailPresenter createPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // Logs a view only when this page's position matches the activity's current index;
                // a host that is not an ImageDetailActivity makes the cast throw, which is caught
                // and logged like any other RuntimeException.
                if (position == ((ImageDetailActivity) getActivity()).getCurrentIndex()) {
                    new RealtimeLogOperation(picProtocol, 1, tabIndex).execute();
                }
            } catch (RuntimeException ex) {
                Logger.errorWithStack("ImageDetailFragment", ex);
            }
        }
    }

    protected abstract String getSourceName();

    protected abstract String getAuthorName();

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (presenter instanceof ImageDetailPresenter) {
            ((ImageDetailPresenter) presenter).markVideoAdShown();
        }
    }

    /**
     * 详情Fragment回调接口
     */
    public interface DetailFragmentCallback {
        void onDetailLoaded(int drawableHeight, PicDetailData pic);

        void onItemClick(View view, int index);

        void onPageSelected(int index);

        void onDismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == photoView) {
            if (fullscreenController.isFullScreen()) {
                fullscreenController.setFullScreen(false);
            } else {
                fullscreenController.setFullScreen(true);
            }
        }

    }

    /**
     * 评论过程放通
     */
    public void updateUserInfo(String comment, String parentId, UserInfoProtocol comentorInfo) {
        // All forwarding methods here need a live presenter, which exists from onViewCreated until
        // onDestroy clears it.
        presenter.sendComment(comment, parentId, comentorInfo);
    }

    /**
     * 评论过程放通
     */
    public void updateUserInfoWithFlag(String comment, String parentId, UserInfoProtocol comentorInfo, boolean isUGCCalled) {
        presenter.postComment(comment, parentId, comentorInfo, isUGCCalled);
    }

    /**
     * 礼物点赞
     * 
     * @param gid
     */
    public void updateUserInfoById(int gid, UserInfoProtocol userInfo) {
        presenter.sendGift(gid, userInfo);
    }

    /**
     * 显示点赞效果
     * 
     * @param userInfo
     */
    public void showLikeEffect(UserInfoProtocol userInfo) {
        mEffect.showCarEffect(userInfo);
    }

    /**
     * 清除点赞效果
     */
    public void clearLikeEffect() {
        mEffect.clearEffects();
    }

    public PicDetailData getDetailData() {
        return presenter.getDetailData();
    }

    public void shareDetail() {
        // Share checks run in order: a forbidden account returns silently, a non-VIP user gets the
        // login dialog, then the presenter's own forbidden check may still stop it.
        if (BaiduImageApplication.getInstance().getControllerManager().isForbidden()) {
            return;
        }
        if (!BaiduImageApplication.getInstance().getControllerManager().isVipUser()) {
            UiUtils.createLoginDialog(getActivity()).show();
            return;
        }
        // 禁言判断用户
        if (presenter.checkForbidden()) {
            return;
        }
        if (!(presenter instanceof BaseImageDetailPresenter)) {
            return;
        }
        try {
            // The cached "share.data.vid" entry is replaced with the current picture id so the
            // share flow reads this page's picture.
            if (new DataCache<>().get("share.data.vid") != null) {
                new DataCache<>().remove("share.data.vid");
            }
            new DataCache<>().put("share.data.vid", picProtocol.getPicId());

            final BIShareDialog shareDialog = new BIShareDialog(getActivity());
            shareDialog.setChecker(new ShareClentInstallListener(getActivity()));
            // Created once and reused on later shares; onDestroy destroys it.
            if (sharePresenter == null) {
                sharePresenter = new MediaSharePresenter(this.getActivity());
            }
            shareDialog.setClickListener(new ShareClickListener(this));
            shareDialog.show();

            // 自定义统计
            StatUtils.reportAction(picModel.getPicProtocol(), position, ActionType.Share, sourceType);

            if (picModel != null) {
                StatUtil.onEvent(getActivity(), FollowTopPeopleLoggedInCode.sourceCode, "share1");
                new RealtimeLogOperation(picProtocol, 2).execute();
            }
        } catch (Exception e) {
            Logger.errorToFile("ImageDetailFragment", "shareLink failed: " + e);
        }

    }

    public void refreshPresenter() {
        presenter.comment();
    }

    public void scrollToTop() {
        // Does nothing in full screen; otherwise the scroll is posted so it runs on the list's
        // message queue after pending layout.
        if (!this.fullscreenController.isFullScreen()) {
            mListView.post(new ScrollToBottomRunnable(this));
        }
    }

    protected void setInitialIndex(int index) {
        this.initialIndex = index;
        // Any index of 0 or more gets a PicListCallback, which onDestroy later releases; negative
        // indexes get none.
        if (this.initialIndex > -1) {
            dataObserver = new PicListCallback(this);
        }
    }

    /**
     * Blank footer whose height is the main_bottom_bar_heigth dimension, leaving that much empty
     * space after the last list row.
     */
    private View createFooterView() {
        View footer = new View(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        params.height = getActivity().getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth);
        footer.setLayoutParams(params);
        return footer;
    }

    private void setupRefresh() {
        mListView.setOnRefreshListener(new PullRefreshListener(this));
    }
}
