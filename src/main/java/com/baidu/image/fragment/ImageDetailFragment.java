/*
 * Shows one picture or video from an atlas as a page: a list view whose header holds the media,
 * the uploader and the like and share controls, driven by a DetailPresenter. The host must hand in
 * a FullScreenManager before onCreate, or the activity is finished and no view is built. When
 * pageIndex is zero or more, onCreate starts fetching the detail, and dataCallback either passes
 * the result to the presenter or keeps it in picDetail until onCreateView has built the presenter.
 * For videos, playback follows the user-visible hint, pager visibility and the activity's current
 * position.
 */
package com.baidu.image.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.LikeActivity;
import com.baidu.image.constants.share.ShareConstants;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.DataModel;
import com.baidu.image.model.PicDetailModel;
import com.baidu.image.operation.PicDetailOperation;
import com.baidu.image.operation.DownloadOperation;
import com.baidu.image.presenter.DetailPresenter;
import com.baidu.image.presenter.MediaSharePresenter;
import com.baidu.image.presenter.PicDetailPresenter;
import com.baidu.image.presenter.VideoDetailPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.StatUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.OperationView;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.widget.photodraweeview.OnPhotoTapListener;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;
import com.baidu.image.widget.video.BDVideoView;

import java.io.File;

/**
 * Clicks on the header views all land in onClick, which tells them apart by comparing the view
 * against the stored references.
 */
public class ImageDetailFragment extends ViewPagerFragment implements View.OnClickListener, FullScreenListener {

    /**
     * Filled by the generated injector in onCreateView, so it is null until then.
     */
    @InjectView(R.id.lv_listview)
    ScrollControlableListView mListView;

    private AvatarImageView avatarView;
    PhotoDraweeView photoView;
    private OperationView operationView;
    private FollowTextView followView;
    private View senderContainer;
    /**
     * Recycled and cleared in onDestroyView when it is not null.
     */
    Bitmap cachedBitmap;
    /**
     * Index of this item in the atlas, read from the arguments; syncUserVisibility compares it
     * with the activity's current position.
     */
    private int position;
    /**
     * A negative value marks a standalone page: no dataCallback is made and the presenter runs in
     * single mode.
     */
    private int pageIndex;
    AtlasPicModel atlasModel;
    private ImageDetailFragment.DetailCallback callback;
    DetailPresenter presenter;
    MediaSharePresenter sharePresenter;
    private ImageDownloadCallback downloadCallback;
    private View likeListView;
    private View detailContainer;
    /**
     * True only for protocol type 0; it picks the presenter class and whether the photo listeners
     * and the full-screen listener are set up.
     */
    boolean isImageType = true;
    private BDVideoView videoView;
    PicProtocol picProtocol;
    UserManager appComponent;
    /**
     * Video plays only while both this flag and pagerVisible are true.
     */
    private boolean userVisible;
    private boolean pagerVisible;
    /**
     * Exists only when setIndex saw pageIndex > -1, and its presence is what makes onCreate start
     * the detail fetch.
     */
    private LoadingTask<DataModel> dataCallback;
    PicDetailData picDetail;
    /**
     * Must be set through setFullscreenController before onCreate runs, since newInstance does not
     * put it in the arguments.
     */
    FullScreenManager fullscreenController;
    private ImageDetailActivity.SourcePage sourceType;
    //This variable indicate that view is created or not
    boolean viewCreated = false;

    // Check if the data load need to wait for view created
    boolean loadPending = false;

    /**
     * The source enum is stored by name so onCreateView can rebuild it with valueOf; setIndex runs
     * here, before onCreate, so dataCallback is ready when the fetch starts.
     */
    public static synchronized ImageDetailFragment newInstance(AtlasPicModel model, int position, int pageIndex, ImageDetailActivity.SourcePage source) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setIndex(pageIndex);
        Bundle args = new Bundle();
        args.putParcelable("picModel", model);
        args.putInt("position", position);
        args.putString("sourceOfDetailPage", source.name());
        fragment.setArguments(args);
        return fragment;
    }

    private void setIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        // For example, pageIndex -1 skips the callback entirely, while pageIndex 0 creates it.
        if(this.pageIndex > -1) {
            dataCallback = new LoadingTask<DataModel>() {
                @Override
                protected void onReceive(DataModel model) {
                    // A null result is dropped; a non-null one is assumed to be a PicDetailModel.
                    if(model != null) {
                        PicDetailData dataModel = ((PicDetailModel) model).getDetailData();
                        // Before onCreateView the presenter does not exist yet, so the data is
                        // parked for loadPicData instead.
                        if(viewCreated) {
                            presenter.setDetailData(dataModel);
                        } else {
                            // The view was not created yet
                            picDetail = dataModel;
                            loadPending = true;
                        }
                    }
                }
            };
        }
    }

    public void refreshPresenter() {
        // Only image presenters can refresh; on a video page this does nothing.
        if(presenter instanceof PicDetailPresenter) {
            ((PicDetailPresenter) presenter).refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there is no controller, the activity has already been finished, so nothing else is
        // set up.
        if(!finishIfNoController()) {
            appComponent = BaiduImageApplication.getInstance().getUserManager();
            // If the activity does not implement DetailCallback, callback stays null and the tap
            // handler below skips it.
            if(getActivity() instanceof ImageDetailFragment.DetailCallback) {
                callback = (ImageDetailFragment.DetailCallback)getActivity();
            }
            // A page in the pager gets its details through dataCallback.
            if(dataCallback != null) {
                AtlasPicModel model = getArguments().getParcelable("picModel");
                // Fetches with the current user's uid; the answer comes back through
                // dataCallback.onReceive.
                PicDetailOperation operation = new PicDetailOperation(appComponent.getCurrentUid(), model.getPicProtocol());
                operation.setOwner(dataCallback);
                operation.execute();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View detailFragment = null;
        if(!finishIfNoController()) {
            // Both layouts are inflated without a parent; the header item is attached later
            // through addHeaderView.
            detailFragment = inflater.inflate(R.layout.fragment_image_detail, null);
            View itemView = inflater.inflate(R.layout.item_image_detail_header, null);
            // Injection must run before any use of mListView below.
            ButterKnife.inject(this, detailFragment);
            atlasModel = getArguments().getParcelable("picModel");
            picProtocol = atlasModel.getPicProtocol();
            isImageType = picProtocol.getType() == 0;
            position = getArguments().getInt("position");
            String sourceString = getArguments().getString("sourceOfDetailPage");
            // A missing source leaves sourceType null, and that null is what the presenter and the
            // stats calls receive.
            if (!TextUtils.isEmpty(sourceString)){
                sourceType = ImageDetailActivity.SourcePage.valueOf(sourceString);
            }

            likeListView = itemView.findViewById(R.id.ll_like_list);
            detailContainer = itemView.findViewById(R.id.iv_detail_view);

            if(picProtocol.getType() == 0) {
                final ViewStub viewStup = (ViewStub) detailContainer.findViewById(R.id.viewstup_image);
                // The stub is replaced by its layout inside detailContainer, so the media view can
                // only be found after inflate.
                viewStup.inflate();
                photoView = (PhotoDraweeView) itemView.findViewById(R.id.iv_detail_image);
            } else if(picProtocol.getType() == 1) {
                final ViewStub viewStup = (ViewStub) detailContainer.findViewById(R.id.viewstup_video);
                viewStup.inflate();
                videoView = (BDVideoView) itemView.findViewById(R.id.iv_detail_video);
                // Scales the video to the screen width and keeps its aspect ratio, e.g. screen
                // width 1080 and a 640x360 video give 1080*360/640 = 607 after integer division.
                int screenHeight = ScreenUtils.getScreenWidth()* picProtocol.getHeight() /(picProtocol.getWidth());
                videoView.getLayoutParams().width = ScreenUtils.getScreenWidth();
                videoView.getLayoutParams().height = screenHeight;
            }

            senderContainer = itemView.findViewById(R.id.rl_sender_container);
            followView = (FollowTextView) itemView.findViewById(R.id.ftv_follow);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.civ_uploader_head);
            operationView = (OperationView) itemView.findViewById(R.id.ov_forward);
            if(picProtocol.getUserInfo() != null) {
                followView.setData(picProtocol.getUserInfo());
                avatarView.setUser(picProtocol.getUserInfo());
            }

            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        presenter.setSingleMode(true);
                }
            });
            if(isImageType) {
                photoView.setOnClickListener(this);
                // Registered only for image pages; onDestroyView removes it again.
                fullscreenController.addListener(this);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if(callback != null) {
                            callback.onImageTap();
                        }
                    }
                });
            } else {
                Logger.debug("video","");
            }
            operationView.setOnClickListener(this);
            senderContainer.setOnClickListener(this);

            // Added with null data and isSelectable false, so the header is not a selectable list
            // row.
            mListView.addHeaderView(itemView, null, false);
            View footerView = createFooterView();
            mListView.addFooterView(footerView);

            likeListView.setOnClickListener(this);
            if(isImageType) {
                presenter = new PicDetailPresenter(getActivity(), itemView, mListView, picProtocol, position, callback, sourceType, dataListener, fullscreenController);
            } else {
                presenter = new VideoDetailPresenter(videoView, getActivity(), itemView, mListView, picProtocol, position, callback, sourceType, dataListener, fullscreenController);
            }
            if(pageIndex < 0) {
                presenter.setSingleMode(true);
            } else {
                presenter.setSingleMode(false);
                // Data that arrived before the view existed is applied now that the presenter has
                // been built.
                if(loadPending) {
                    loadPicData();
                }
            }
            mListView.setHeaderPullable(false);
            setupRefreshListener();
            // Set last, after the presenter exists, so a later onReceive can call setDetailData
            // safely.
            viewCreated = true;
        }
        return detailFragment;
    }

    /**
     * Returns true, after finishing the activity, when no full-screen controller was set; onCreate
     * and onCreateView then skip all setup.
     */
    private boolean finishIfNoController() {
        boolean noController = false;
        if(fullscreenController==null){
            getActivity().finish();
            noController = true;
        }
        return noController;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inside ImageDetailActivity both visibility flags become true, and setUserVisibleHint
        // then runs syncUserVisibility, which may start a video.
        if(getActivity() != null && getActivity() instanceof ImageDetailActivity) {
            pagerVisible = true;
            setUserVisibleHint(true);
        }
    }

    final void loadPicData() {
        // Uses the parked result when there is one; otherwise the presenter fetches the detail
        // itself.
        if(picDetail != null) {
        presenter.setDetailData(picDetail);
        } else {
            presenter.loadDetail();
        }
    }

    public void updateUserInfo(String nickName, String avatarId, UserInfoProtocol data) {
        presenter.updateUserInfo(nickName, avatarId, data);
    }

    @Override
    public void onClick(View v) {
        // A photo tap flips full screen; the like row opens LikeActivity with the pic id under
        // "pic"; the share view opens the share dialog; the sender row opens the uploader's
        // profile.
        if(v == photoView) {
            if(fullscreenController.isFullScreen()){
                fullscreenController.setFullScreen(false);
            } else {
                fullscreenController.setFullScreen(true);
            }
        } else if(v == likeListView) {
                    Intent likeActivity = new Intent(getActivity(), LikeActivity.class);
                    likeActivity.putExtra("pic", picProtocol.getPicId());
                    startActivity(likeActivity);
        } else if(v== operationView) {
            showShareDialog();
        } else if(v == senderContainer) {
            avatarView.openUserInfo();
        }
    }

    public void setFullscreenController(FullScreenManager fullscreenController) {
        this.fullscreenController = fullscreenController;
    }

    public PicDetailData getPicDetailData() {
        return presenter.getDetailData();
    }

    public int getPhotoHeight() {
        return detailContainer.getHeight();
    }

    public int getScrollOffset() {
        View first = mListView.getChildAt(0);
        // Top of the first visible child, which becomes negative as the list scrolls up; an empty
        // list gives 0.
        return first != null ? first.getTop() : 0;
    }

    public void showShareDialog() {
        // Nothing is shown when the current user is forbidden or the presenter disables sharing.
        if(BaiduImageApplication.getInstance().getUserManager().isForbidden() || presenter.isShareDisabled()) {
            return ;
        } else {
            // True whenever presenter is non-null.
            if(presenter instanceof DetailPresenter) {
                try {
                    BIShareDialog d = new BIShareDialog(getActivity());
                        // Created only once and destroyed in onDestroy.
                        if(sharePresenter == null) {
                            sharePresenter = new MediaSharePresenter(getActivity());
                        }
                    d.setShareListener(new ImageDetailShareListener(this));
                    d.show();
                    StatUtils.reportAction(atlasModel.getPicProtocol(), position, AnalyticsLogger.ActionType.Share, sourceType);
                    if (atlasModel != null) {
                        StatUtil.onEvent(getActivity(), ShareConstants.SHARE_EVENT_ID, "share1");
                    }
                } catch (Exception e) {
                    Logger.errorToFile("ImageDetailFragment", "shareLink failed: " + e);
                }
            }
        }

    }

    public void setPresenterState(boolean isAnim, boolean hasDataAnim) {
        presenter.setState(isAnim, hasDataAnim);
    }

    public void releasePresenter(){
        presenter.release();
    }

    public void stopPresenter() {
        presenter.stop();
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if(presenter != null) {
            presenter.onFullscreenChanged(isFullScreen);
        }
    }

        /**
         * Its onReceive does nothing; it is handed to both presenter types and unregistered in
         * onDestroy.
         */
        private LoadingTask dataListener = new LoadingTask() {
        @Override
        protected void onReceive(Object data) {
        }
    };

    @Override
    public void onScreenSizeChanged(int width, int height) {
    }

    public void onFullscreenOffset(int from, int to) {
        // Offsets that arrive before the presenter exists, or after onDestroy nulls it, are
        // ignored.
        if(presenter != null) {
            presenter.onFullscreenOffset(from, to);
        }
    }

        /**
         * A blank view as tall as main_bottom_bar_heigth, added as the list's footer.
         */
        private View createFooterView() {
            View footerView = new View(getActivity());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth);
            layoutParams.height = height;
            footerView.setLayoutParams(layoutParams);
            return footerView;
        }

        private void setupRefreshListener() {
            mListView.setOnRefreshListener(new ImageDetailLoadMoreListener(this));
        }

        /**
         * Downloads the picture; ImageDownloadCallback saves the file to the gallery.
         */
        public void download() {
            File file = FileHelper.newTempFile(".jpg");
            // If no temp file can be made, the user sees the failure toast and no download starts.
            if (file == null) {
                showLoadFailed();
                return;
            }
            DownloadOperation operation = new DownloadOperation(picProtocol.getObjUrl(), file.getPath());
            // Held here: the event bus holds the answer's receiver only weakly.
            downloadCallback = new ImageDownloadCallback(this);
            operation.bindRequester(downloadCallback);
            operation.execute();
        }

        void saveImageToGallery(String path) {
            // Makes the saved path known to the media scanner, then shows the saved toast.
            FileHelper.scanMediaFile(path);
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.str_save);
        }

        void showLoadFailed() {
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.pic_download_failed);
        }

        public void refreshUserInfo() {
            // Only the follow view is refreshed; the avatar keeps the user it was given in
            // onCreateView.
            if(picProtocol.getUserInfo() != null) {
                followView.setData(picProtocol.getUserInfo());
            }
        }

        public void scrollToTopIfNeeded() {
            // Skipped in full screen; the selection is posted so it runs after any pending layout
            // of the list.
            if(!fullscreenController.isFullScreen()) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                    }
                });
            }
        }


    @Override
    public void onDestroy() {
        // The presenter is nulled after destroy so later full-screen callbacks skip it.
        if(getActivity()!= null && presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if(getActivity()!= null && dataListener != null) {
            dataListener.unregister();
        }
        if(sharePresenter!=null){
            sharePresenter.destroy();
        }
        // Unregistered so a detail fetch that finishes late does not reach this destroyed
        // fragment.
        if(dataCallback != null) {
            dataCallback.unregister();
        }
        // Errors from the superclass are logged to file instead of being thrown.
        try {
            super.onDestroy();
        } catch (Throwable t) {
            Logger.errorToFile("ImageDetailFragment", "Destroy detail failed, reason:" + t);
        }
    }

    /**
     * Implemented by the host activity and taken from it in onCreate; it is passed to the
     * presenter and used for photo taps.
     */
    public interface DetailCallback {
        void onViewScrolled(View target, int start, int end);
        void onPositionChanged(int pos);
        void onActionBarChanged(View actionbar, int flag);
        void showActionBar(boolean display);
        void onDetailLoaded(int position, PicDetailData detailData);
        void showBottomBar(boolean displey);
        void onImageTap();
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Only marks the page as shown; the play or stop decision is made on the next
        // setUserVisibleHint call.
        pagerVisible = true;
        if(presenter instanceof VideoDetailPresenter) {
            ((VideoDetailPresenter) presenter).setPic(picProtocol);
        }
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        Logger.debug("video", "onPageHidden");
        pagerVisible = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("video", "onPause");
        // Only video pages have anything to pause.
        if(presenter instanceof VideoDetailPresenter) {
            ((VideoDetailPresenter)presenter).pause();
        }
    }



    @Override
    public void onPageEnd() {
        super.onPageEnd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every change of the hint re-checks whether the video should play.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        syncUserVisibility();
    }

    /**
     * E.g. with both flags true, the activity at position 3 and this page at position 3, startPlay
     * runs; at position 4 nothing starts; if either flag is false, stopPlay runs. The current
     * position is passed to the presenter in every case, but only inside ImageDetailActivity.
     */
    private void syncUserVisibility() {
        if(presenter instanceof VideoDetailPresenter) {
            VideoDetailPresenter videoPresenter = (VideoDetailPresenter)presenter;
            ImageDetailActivity activity = getActivity() instanceof ImageDetailActivity ? (ImageDetailActivity)getActivity() : null;
            if(activity != null) {
                int curPos = activity.getCurrentPosition();
                videoPresenter.setCurrentPosition(curPos);
                if(userVisible && pagerVisible) {
                    if (getActivity() instanceof ImageDetailActivity) {
                        if(curPos == position) {
                            videoPresenter.startPlay();
                        }
                    }
                } else {
                        videoPresenter.stopPlay();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroyView() {
        if(fullscreenController!=null){
            // Undoes the addListener from onCreateView so the controller stops calling into this
            // fragment's destroyed view.
            fullscreenController.removeListener(this);
        }
        if(isImageType) {
            if(photoView != null) {
                // Above API 16 it uses setBackground; on API 16 and lower it uses
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    photoView.setBackground(null);
                } else {
                    photoView.setBackgroundDrawable(null);
                }
            }
        }
        if(cachedBitmap != null) {
            // The bitmap is recycled before the reference is dropped, and must not be drawn
            // afterwards.
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        super.onDestroyView();
    }
}
