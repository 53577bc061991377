/*
 * Shows a video detail page in the detail pager on top of BaseDetailFragment. onCreateView
 * inflates the video stub and sizes the video to the screen width. It starts danmu loading when
 * user info exists, registers for fullscreen changes, and then plays or stops by the autoplay
 * setting. Two flags, userVisible and resumed, are set from the pager and lifecycle callbacks.
 * syncPlaybackState reads them to pause the video or start page statistics. Fullscreen and
 * orientation callbacks are forwarded to the VideoDetailPresenter built by createPresenter.
 */
package com.baidu.image.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.event.PicStatusEvent;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.presenter.BaseImageDetailPresenter;
import com.baidu.image.presenter.DanMuPresenter;
import com.baidu.image.presenter.VideoDetailPresenter;
import com.baidu.image.protocol.danmu.DanMuProtocol;
import com.baidu.image.utils.DetailUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.video.BDVideoView;

import java.util.Random;

/**
 * 视频详情Fragment
 *
 */
public class VideoDetailFragment extends BaseDetailFragment implements
        FullScreenListener {

    // 视频
    private BDVideoView videoView;
    /**
     * This is non-null only when the picture has user info. onDestroy destroys it and clears it.
     */
    protected DanMuPresenter videoPresenter;

    /**
     * Updates the comment count when a status event with status 0 arrives for this picture.
     */
    private DataLoadListener<PicStatusEvent> picStatusCallback = new VideoStateCallback(this);

    /**
     * 记录fragment显示、隐藏的状态
     */
    protected boolean userVisible;

    /**
     * Set true in onActivityCreated and onFragmentShown, and false in onFragmentHidden. Playback
     * statistics start only while both this flag and userVisible are true.
     */
    protected boolean resumed;

    /**
     * The initial index is set on the instance. The model, the position and the source enum's name
     * go into the arguments bundle.
     */
    public static synchronized VideoDetailFragment newInstance(
            AtlasPicModel picModel, int position, int initialIndex, ImageDetailActivity.SourcePage source) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setInitialIndex(initialIndex);
        Bundle bundle = new Bundle();
        bundle.putParcelable("picModel", picModel);
        bundle.putInt("position", position);
        bundle.putString("sourceOfDetailPage", source.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    BaseImageDetailPresenter createPresenter() {
        // getVideoPresenter casts this back, so every video-specific call depends on this type.
        return new VideoDetailPresenter(getActivity(), headerView, mListView, picProtocol, position,
                callback, sourceType, fullscreenController, picModel);
    }

    @Override
    protected String getSourceName() {
        // ShareClickListener uses this as the share file name.
        return ".jpg";
    }

    @Override
    protected String getAuthorName() {
        // ShareClickListener's empty-author check tests this URL.
        return picProtocol.getThumbnailUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ViewStub contentStub = (ViewStub) detailView.findViewById(R.id.viewstup_video);
        contentStub.inflate();
        ImageStatisticsManager.getInstance().reportPageEventWithPos("giftwindow", "pv", "video");

        videoView = (BDVideoView) headerView.findViewById(R.id.iv_detail_video);
        // 按屏幕宽度和视频宽高比计算视频高度
        int height = ScreenUtils.getScreenWidth() * picProtocol.getHeight()
                / picProtocol.getWidth();
        // The height keeps the video's aspect ratio at full screen width. For example, width 1080
        // with a 640x360 video gives 1080*360/640 = 607 with integer division.
        videoView.getLayoutParams().width = ScreenUtils.getScreenWidth();
        videoView.getLayoutParams().height = height;
        videoView.setCover(picProtocol);

        // The DanMuPresenter needs the owner's uid, so without user info no danmu is loaded and
        // videoPresenter stays null.
        if (picProtocol.getUserInfo() != null) {
            videoView.setTagVid(picProtocol.getPicId());
            videoPresenter = new DanMuPresenter(videoView, picProtocol.getUserInfo().getUid(),
                    picProtocol.getVideo());
            videoPresenter.loadDanMu();
        }
        // After this, onFullScreenChanged and onVideoSizeChanged receive the controller's changes.
        fullscreenController.addListener(this);

        // 满足自动播放条件时开始播放，否则停止
        if (DetailUtils.isAutoPlayEnabled()) {
            setupRefresh();
        } else {
            finishIfDetached();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inside ImageDetailActivity, marking resumed and forcing the visible hint true runs
        // syncPlaybackState right away.
        if (getActivity() != null && getActivity() instanceof ImageDetailActivity) {
            resumed = true;
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && picProtocol != null) {
            videoView.setCover(picProtocol);
        }
        // The cover is reapplied first, then playback state is synced.
        loadDetailData();
    }

    private void loadDetailData() {
        if (getActivity() instanceof ImageDetailActivity) {
            ImageDetailActivity act = (ImageDetailActivity) getActivity();
            // Syncing waits until the host activity reports it is ready.
            if (act != null && act.isReady()) {
                syncPlaybackState();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final VideoDetailPresenter presenter = getVideoPresenter();
        if (null != presenter) {
            // The guard checks only the presenter. The video controller is paused as well, so
            // playback stops along with presenter work.
            presenter.pause();
            videoView.getVideoController().pause();
        }
    }

    @Override
    public void onDestroy() {
        // The danmu presenter is torn down first, then the detail presenter, and both happen
        // before the base class's onDestroy.
        if (videoPresenter != null) {
            videoPresenter.destroy();
            videoPresenter = null;
        }
        VideoDetailPresenter p = getVideoPresenter();
        if (null != p) {
            p.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // resumed is set before the autoplay choice. The videoView check covers a show that comes
        // before the view is created.
        resumed = true;

        // 满足自动播放条件时开始播放，否则停止
        if (videoView != null) {
            if (DetailUtils.isAutoPlayEnabled()) {
                setupRefresh();
            } else {
                finishIfDetached();
            }
        }
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        // This endEvent pairs with the startEvent in syncPlaybackState.
        resumed = false;
        // 统计详情页面停留时长
        ImageStatisticsManager.getInstance().endEvent("detail", "activetime", "video");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible is stored before syncPlaybackState, which reads it.
        userVisible = isVisibleToUser;
        syncPlaybackState();
    }

    /**
     * 视频全屏变化回调
     *
     * @param isFullscreen 是否全屏
     */
    @Override
    public void onFullScreenChanged(boolean isFullscreen) {
        VideoDetailPresenter p = getVideoPresenter();
        if (null != p) {
            p.onFullScreenChanged(isFullscreen);
        }
    }

    @Override
    public void onVideoSizeChanged(int currentOrientation, int newOrientation) {
        VideoDetailPresenter p = getVideoPresenter();
        if (null != p) {
            p.onVideoSizeChanged(currentOrientation, newOrientation);
        }
    }

    /**
     * 接近结尾时随机取一个较早的播放位置，否则返回当前播放位置
     */
    public int createFooterView() {
        int duration = videoView.getVideoController().getDuration();
        int currentTime = videoView.getVideoController().getCurrentPosition();
        int currentPos;
        if (duration > 3000 && currentTime > duration - 3000) {
            Random r = new Random();
            currentPos = r.nextInt(duration - 3000);
        } else {
            currentPos = videoView.getVideoController().getCurrentPosition();
        }
        return currentPos;
    }

    public void setupRefresh() {
        // 非全屏的时候开始播放
        if (!fullscreenController.isFullScreen() && videoView != null) {
            videoView.getVideoController().play();
        }
    }

    public void finishIfDetached() {
        if (videoView != null) {
            // Stopping also clears the like effect.
            videoView.getVideoController().stop();
            clearLikeEffect();
        }
    }

    public void sendGiftDanmu(int type) {
        if (videoView != null) {
            // The gift danmu is marked local and timed 1000 past the current position. It carries
            // the current user and a fixed string, and goes straight to the player.
            DanMuProtocol danmuProtocol = new DanMuProtocol();
            danmuProtocol.setType(type);
            danmuProtocol.setIsLocal(1);
            danmuProtocol.setVideoTime(videoView.getVideoController().getCurrentPosition() + 1000);
            danmuProtocol.setContent(getString(R.string.danmu_gift_chenghu));
            danmuProtocol.setUserInfo(BaiduImageApplication.getCurrentUser());
            videoView.getVideoController().addDanmu(danmuProtocol);
        }
    }

    final VideoDetailPresenter getVideoPresenter() {
        // Returns null before the presenter exists or when it is another type, so every caller
        // checks for null.
        if (null != presenter && presenter instanceof VideoDetailPresenter) {
            return (VideoDetailPresenter) presenter;
        }
        return null;
    }

    /**
     * 根据可见状态同步视频播放状态
     */
    private void syncPlaybackState() {
        VideoDetailPresenter p = getVideoPresenter();
        if (null != p) {
            ImageDetailActivity act = (ImageDetailActivity) getActivity();
            // Detached fragments skip syncing.
            if (act == null) {
                return;
            }

            int currentIndex = act.getCurrentIndex();
            p.setCurrentIndex(currentIndex);

            // Hidden or paused pages refresh the comment count and pause the video.
            if (!userVisible || !resumed) {
                p.updateCommentCount();
                videoView.getVideoController().pause();
            } else {
                // Only the page at the activity's current index reports the play click and starts
                // the active-time event.
                if (getActivity() instanceof ImageDetailActivity && currentIndex == position) {
                    p.getPicType();
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "click", "videoplay");
                    ImageStatisticsManager.getInstance().startEvent("detail", "activetime", "video");
                }
            }
        }

    }

}
