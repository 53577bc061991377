/*
 * The header of a video detail page, controlling playback of its video inside a list. It pauses
 * the video when scrolling moves the header out of view and resumes it on the way back, provided
 * this item is the current page. Playback also starts once markVideoAdShown runs; on completion
 * the video rewinds and a one-second delayed task calls markVideoAdShown again. Full-screen
 * changes are posted to the list and applied by resizing the container. Gift data comes through
 * two event receivers and browse-detail responses and is shown by showGiftList. pauseVideo,
 * stopAutoPlay, releaseVideo and destroy cancel the pending auto-play task.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.GestureTouchListener;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.TipFlagUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.VideoUtils;
import com.baidu.image.view.GiftCarEfectView;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.PlaybackState;
import com.baidu.image.widget.video.VideoController;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.List;

public class VideoDetailItem extends ImageDetailHeader implements AbsListView.OnScrollListener, FullScreenListener, VideoController.OnCompletionListener {

    /**
     * Position given at construction; it is compared with currentPosition to decide whether
     * scrolling back into view may resume playback.
     */
    private int detailPosition = -1;
    /**
     * Stays -1 until showBrowseCount is called.
     */
    private int currentPosition = -1;
    /**
     * Read by AutoPlayCondition; only markVideoAdShown sets it, and stopAutoPlay, pauseVideo and
     * releaseVideo clear it.
     */
    boolean autoPlayEnabled = false;
    /**
     * The last visibility result that onScroll received from updateCommentCount, so
     * onScreenStateChanged runs only on transitions.
     */
    private boolean inScreenState = false;
    private int titleBarHeight;

    private final VideoExtraCallback callback;
    private FrameLayout fullScreenContainer;
    BDVideoView videoView;
    private ImageView placeholderView;
    /**
     * Both receivers are created with the item and destroyed in destroy.
     */
    private BasePresenter videoDataReceiver = new GiftListEventReceiver(this);
    private BasePresenter videoInfoReceiver = new VideoInfoEventReceiver(this);
    private GiftCarEfectView giftEffectView;
    /**
     * A single shared instance, so removeCallbacks cancels the same task that onCompletion posts.
     */
    private Runnable playRunnable = new AutoPlayRunnable(this);

    public VideoDetailItem(Context context, View headerView, ScrollControlableListView listView, PicProtocol picProtocol, int position,
                                     BaseDetailFragment.DetailCallback actionListener, ImageDetailActivity.PageSource thisAvtionListener, FullScreenManager fullscreenHelper,
                                     AtlasPicModel model, GiftCarEfectView giftShows, VideoExtraCallback callback, String fromSource) {
        super(context, headerView, listView, picProtocol, position, actionListener, thisAvtionListener, fullscreenHelper, model, fromSource);
        this.callback = callback;
        fullScreenContainer = (FrameLayout) this.headerView.findViewById(R.id.full_screen);
        videoView = (BDVideoView) this.headerView.findViewById(R.id.iv_detail_video);
        placeholderView = (ImageView) this.headerView.findViewById(R.id.iv_detail_video_place);
        this.giftEffectView = giftShows;
        videoView.getVideoController().setCompletionListener(this);
        videoView.getVideoController().setPreparedListener(new VideoControllerListener(this));
        GestureTouchListener gestureListener = new GestureTouchListener();
        gestureListener.setSingleTapListener(new VideoClickListener(this));
        // A single tap toggles the controls and a double tap sends a double-tap event; both go
        // through one GestureTouchListener on the video view.
        gestureListener.setDoubleTapListener(new VideoDoubleClickListener(this, model));
        videoView.setOnTouchListener(gestureListener);
        this.detailPosition = position;
        titleBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.common_titlebar_height);
        // The item registers itself as the list's scroll listener, which drives pausing and
        // resuming in onScroll.
        this.listView.setOnScrollListener(this);
        // Playback is allowed only while autoPlayEnabled is set and the header passes
        // updateCommentCount.
        videoView.setPlayListener(new AutoPlayCondition(this));
    }

    @Override
    protected void onModelBound(AtlasPicModel model) {
        super.onModelBound(model);
        // VideoInfoEventReceiver fills giftList; the count comes from the bound picture.
        showGiftList(model.getPicProtocol().getGiftUserNum(), giftList);
    }

    @Override
    protected void onReceiveEvent(Object event) {
        super.onReceiveEvent(event);
        // When isAbnormal() returns true, the video is swapped for the deleted placeholder.
        // Otherwise only browse-detail responses whose data type is '1' update the extra value and
        // the gift list.
        if (isAbnormal()){
            getPicType();
        } else if (event instanceof BrowseDetailResponse && detailResponse != null && detailResponse.getData() != null && "1".equals(detailResponse.getData().getType())) {
            callback.onExtraChanged(detailResponse.getData().getExtra());
            showGiftList(detailResponse.getData().getGiftContrTotalNum(), detailResponse.getData().getGiftContrList());
        }
    }

    @Override
    void onStatusChanged() {
        UiUtils.postShowToast(context.getString(R.string.toast_pic_deleted));
    }

    @Override
    int getViewType() {
        return 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With a video height of 0, the limit 0 - titleBarHeight is negative and the visibility
        // test could never pass, so such scrolls are skipped along with scrolls of an empty list.
        if (videoView.getVideoHeight() == 0 || view.getChildCount() <= 0) {
            return;
        }
        boolean state = updateCommentCount();
        Logger.debug("TAG", "onScroll state:" + state);
        if (inScreenState != state) {
            inScreenState = state;
            onScreenStateChanged(state);
        }
    }

    private void onScreenStateChanged(boolean inScreenState) {
        Logger.debug("TAG", "onScrollScreenStateChanged inScreenState:" + inScreenState );
        if (inScreenState) {
            // Scrolling back restarts playback only on the current page, and only when the stored
            // pause reason is not a pause by the user.
            if (detailPosition == currentPosition) {
                if (!PlaybackState.isPausedByUser(videoView.getPausedReason())) {
                    PlaybackState.reset();
                    videoView.resetPausedReason();
                    videoView.getVideoController().play();
                }
            }
        } else {
            // The recorded reason is what PlaybackState.isPausedByUser inspects when the header
            // scrolls back.
            videoView.addPausedReason(4);
            videoView.getVideoController().pauseWithControls();
        }
    }

    /**
     * Stops playback and hides the video, giving its layout parameters to the placeholder so the
     * deleted-picture image fills the same space on black.
     */
    public void getPicType() {
        pauseVideo();
        videoView.setVisibility(View.GONE);
        placeholderView.setLayoutParams(videoView.getLayoutParams());
        placeholderView.setBackgroundColor(Color.BLACK);
        placeholderView.setImageBitmap(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.video_deleted_placeholder));
    }

    /**
     * Releases both receivers and the player; releaseVideo also cancels any pending auto-play
     * task.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (videoDataReceiver != null) {
            videoDataReceiver.destroy();
        }
        if (videoInfoReceiver != null) {
            videoInfoReceiver.destroy();
        }
        releaseVideo();
    }

    /**
     * After a load refresh, the container layout is reapplied to match the full-screen helper's
     * current mode.
     */
    @Override
    public void onLoadRefresh(boolean isLoading) {
        super.onLoadRefresh(isLoading);
        if (fullscreenHelper.isFullScreen()) {
            enterFullScreenLayout();
        } else {
            exitFullScreenLayout();
        }
    }

    @Override
    public void onFullScreenChanged(final boolean fullScreen) {
        // The layout work is posted to the list's UI thread and runs after the current pass
        // through FullScreenLayoutTask.
        listView.post(new FullScreenLayoutTask(this, fullScreen));
    }

    @Override
    public void onScreenSizeChanged(int width, int height) {
    }

    /**
     * Rewinds to 0, shows the thumbnail and hides danmaku, then after 1000 ms runs playRunnable,
     * which enables auto-play and loads the video again. It also reports dogplay_count when the
     * response extra is 3, and an imglook event with the duration.
     */
    @Override
    public void onCompletion() {
        if (videoView != null) {
            videoView.getVideoController().seekTo(0);
            videoView.loadThumbnail(picProtocol);
            videoView.getVideoController().hideDanmaku();
            videoView.postDelayed(playRunnable, 1000);

            if (detailResponse != null && detailResponse.getData() != null && detailResponse.getData().getExtra() == 3) {
                ImageStatisticsManager.getInstance().reportPageEventSimple("detail", "dogplay_count");
            }
            long time = videoView.getVideoDuration();
            ImageStatisticsManager.getInstance().reportDetailEvent("imglook", "video", time);
        }
    }

    /**
     * Tests whether the header is still mostly on screen: the absolute top y of the header must be
     * below the video height minus the title bar height. With a video height of 600 and a title
     * bar of 120 the limit is 480, so a header at y -300 passes and one at -500 does not.
     */
    public boolean updateCommentCount() {
        int[] headerLocation = new int[2];
        headerView.getLocationOnScreen(headerLocation);
        return Math.abs(headerLocation[1]) < Math.abs(videoView.getVideoHeight()) - titleBarHeight;
    }

    /**
     * Only records the current page position that onScreenStateChanged compares against.
     */
    public void showBrowseCount(int position) {
        currentPosition = position;
    }

    /**
     * Run by the delayed AutoPlayRunnable; it enables auto-play and reloads the video, which
     * starts only if the header is in view.
     */
    public void markVideoAdShown() {
        autoPlayEnabled = true;
        loadVideo(picProtocol);
    }

    /**
     * Unlike pauseVideo, this accepts a null videoView and pauses without showing the controls.
     */
    public void stopAutoPlay() {
        autoPlayEnabled = false;
        if (videoView != null) {
            videoView.removeCallbacks(playRunnable);
            videoView.getVideoController().pauseWithoutControls();
        }
    }

    public void pauseVideo() {
        autoPlayEnabled = false;
        videoView.removeCallbacks(playRunnable);
        videoView.pausePlayer();
    }

    public void releaseVideo() {
        autoPlayEnabled = false;
        videoView.removeCallbacks(playRunnable);
        videoView.releasePlayback();
    }

    /**
     * Locks list scrolling and sizes the container to the full screen; danmaku is paused when
     * TipFlagUtils.isVideoDanShowDue() returns true.
     */
    final void enterFullScreenLayout() {
        listView.setScrollEnabled(false);
        fullScreenContainer.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams layoutParams = fullScreenContainer.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getScreenHeight();
        fullScreenContainer.setLayoutParams(layoutParams);

        if (TipFlagUtils.isVideoDanShowDue()) {
            videoView.getVideoController().pauseDanmaku();
        }
    }



    /**
     * Restores scrolling and a transparent background. The height goes back to the video view's
     * height only when it still equals the screen height, so a container that
     * enterFullScreenLayout did not enlarge keeps its height; the width is left unchanged. Danmaku
     * is started or paused according to isVideoDanShowDue.
     */
    final void exitFullScreenLayout() {
        listView.setScrollEnabled(true);
        fullScreenContainer.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = fullScreenContainer.getLayoutParams();
        if (layoutParams.height == ScreenUtils.getScreenHeight()) { //如果是全屏的
            layoutParams.height = videoView.getHeight();
        }
        fullScreenContainer.setLayoutParams(layoutParams);

        if (TipFlagUtils.isVideoDanShowDue()) {
            videoView.getVideoController().startDanmaku();
        } else {
            videoView.getVideoController().pauseDanmaku();
        }
    }

    /**
     * Sets the video info from the picture and plays only when updateCommentCount passes, first
     * clearing PlaybackState and the stored pause reason.
     */
    private void loadVideo(PicProtocol picProtocol) {
        if (videoView != null) {
            videoView.setVideoInfo(VideoUtils.toVideoInfo(picProtocol));
            if (updateCommentCount()) {
                PlaybackState.reset();
                videoView.resetPausedReason();
                videoView.getVideoController().play();
            }
        }
    
    }

    /**
     * A count of 0 hides both gift views whatever the list holds. Any other count, even a negative
     * one, shows them, binds the list and formats the count into detail_gift_list_more.
     */
    void showGiftList(int giftCount, List<GiftContributionListItem> giftList) {
        if (giftCount == 0) {
            likeListView.setVisibility(View.GONE);
            likeMoreView.setVisibility(View.GONE);
        } else {
            likeMoreView.setVisibility(View.VISIBLE);
            likeListView.setVisibility(View.VISIBLE);
            likeContainer.bindData(context, giftList);
            String giftUserCount = context.getResources().getString(R.string.detail_gift_list_more, giftCount);
            likeMoreView.setText(giftUserCount);
        }
    }

}
