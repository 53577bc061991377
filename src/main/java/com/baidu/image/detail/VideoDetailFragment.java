/*
 * Shows the detail page for one video inside the detail pager. It sizes the video view to the
 * screen width, attaches a danmu presenter when the picture has user info, and plays or stops the
 * video according to the auto-play setting. Playback follows three flags: userVisible,
 * inForeground, and whether the activity's current index equals this page's position. syncPlayback
 * combines them and handlePlayState applies the static PlaybackState. Gift and danmu sends build
 * local DanMuProtocol items and add them to the video controller. Like the image page, the
 * full-screen controller must be set before onCreateView registers this fragment with it.
 */
package com.baidu.image.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.data.IndexedLabel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.event.PicStatusEvent;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.fullscreen.FullScreenAware;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.performance.ViewPool;
import com.baidu.image.presenter.DanMuPresenter;
import com.baidu.image.protocol.danmu.DanMuProtocol;
import com.baidu.image.utils.DetailUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.PlaybackState;

import java.util.Random;

public class VideoDetailFragment extends BaseDetailFragment implements
		VideoPageCallback, FullScreenAware, FullScreenListener, BDVideoView.NetworkChangeListener {

	BDVideoView videoView;
	protected DanMuPresenter videoPresenter;
	/**
	 * Set by setUserVisibleHint; playback starts only while this flag and inForeground are both
	 * true.
	 */
	protected boolean userVisible;
	/**
	 * Set true in onActivityCreated and onPageEnd, and false in onPageHidden.
	 */
	protected boolean inForeground;
	private FloatingGiftManager giftController;
	private EventReceiver<PicStatusEvent> videoListener = new VideoLoadListener(this);
	// The screen turned off stops this page's video (ScreenStateReceiver's events).
	private BasePresenter<IndexedLabel> playListener = new VideoPlayEventReceiver(this);

	public static VideoDetailFragment newInstance(AtlasPicModel picModel,
			int position, int getPageIndex,
			ImageDetailActivity.PageSource fromCode) {
		VideoDetailFragment fragment = new VideoDetailFragment();

		fragment.initLoader(getPageIndex);
		Bundle args = new Bundle();
		args.putParcelable("picModel", picModel);
		args.putInt("position", position);
		args.putString("sourceOfDetailPage", fromCode.name());
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PerfTracer.enter(this);
		// PlaybackState is static and shared, so it is cleared before this page reads it in onResume
		// and handlePlayState.
		PlaybackState.reset();

		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		View stub = ViewPool.obtain(getActivity(),
				R.layout.view_stub_video_layout);
		headerContainer.addView(stub, 0);

		ImageStatisticsManager.getInstance().reportPageEventWithPos("giftwindow", "pv", "video");

		videoView = (BDVideoView) headerView.findViewById(R.id.iv_detail_video);
		videoView.setNetworkChangeListener(this);

		// Keeps the video's aspect ratio at full screen width. For example, width 1080 and a
		// 640x360 video give 1080*360/640 = 607. Multiplying before dividing avoids integer
		// truncation, and the protocol width must not be 0.
		int height = ScreenUtils.getScreenWidth() * picProtocol.getHeight()
				/ picProtocol.getWidth();
		videoView.getLayoutParams().width = ScreenUtils.getScreenWidth();
		videoView.getLayoutParams().height = height;
		videoView.applyProtocol(picProtocol);
		videoView.setZoomSmallOnclickLister(new VideoFullScreenClickListener(this));
		videoView.setOnControlPlayClickListener(new PlayClickListener(this));

		if (sourceType != null) {
			videoView.setSource(sourceType.name());
		}

		// Danmu needs the uploader's uid, so without user info there is no danmu presenter.
		if (picProtocol.getUserInfo() != null) {
			videoView.setTagVid(picProtocol.getPicId());
			videoPresenter = new DanMuPresenter(videoView, picProtocol
					.getUserInfo().getUid(), picProtocol.getVideo());
			videoPresenter.loadDanMu();
		}
		fullscreenHelper.addListener(this);
		// With auto-play the video starts unless the view is in full screen; without it, the video
		// is stopped and the effects are started instead.
		if (DetailUtils.isAutoPlayEnabled()) {
			initRefresh();
		} else {
			finishIfDetached();
		}
		PerfTracer.exit(this);

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		PerfTracer.enter(this);
		super.onActivityCreated(savedInstanceState);
		// Only inside ImageDetailActivity is the page treated as foreground and visible.
		// setUserVisibleHint(true) then runs syncPlayback.
		if (getActivity() != null && getActivity() instanceof ImageDetailActivity) {
			inForeground = true;
            setUserVisibleHint(true);
            
            // Created here rather than in onCreateView; it needs the activity and the video view's
            // top danmu line.
            giftController = new FloatingGiftManager((getActivity()), this, videoView.getTopDanmuLine(),UserManager.getInstance().getUserInfo());
            mEffect.setVideoGiftController(giftController);
		}
		PerfTracer.exit(this);
	}

	@Override
	public void onResume() {
		PerfTracer.enter(this);
		super.onResume();
		if (videoView != null && picProtocol != null) {
			videoView.applyProtocol(picProtocol);
		}

		// Stored state 4 shows the play button, and any state other than -1 and 4 hides it; -1
		// leaves the button as it is.
		if (PlaybackState.getState() == 4) {
			videoView.setPlayButtonVisibale(true);
		} else if (PlaybackState.getState() != -1) {
            videoView.setPlayButtonVisibale(false);
        }
		if (videoView != null) {
			videoView.updateProgress();
		}
		
		updateOnResume();

		PerfTracer.exit(this);

		// Runs last, so the view leaves full screen after the playback sync above.
		videoView.setToFullScreen(false);
	}

    @Override
    public void onPause() {
		PerfTracer.enter(this);
		super.onPause();

        VideoDetailItem videoPresenter = getVideoPresenter();
        // In full screen the video keeps playing through this pause.
        if (videoPresenter != null && !videoView.isFullScreen()) {
            videoPresenter.pauseVideo();
            videoView.getVideoController().pause();
        }
		PerfTracer.exit(this);
	}

	@Override
	public void onDestroy() {
		PerfTracer.enter(this);
		if (videoPresenter != null) {
			videoPresenter.destroy();
			videoPresenter = null;
		}

        VideoDetailItem videoDetailPresenter = getVideoPresenter();
		if (videoDetailPresenter != null) {
            videoDetailPresenter.destroy();
		}
		// Unregisters the screen-off receiver so it stops reaching this fragment.
		playListener.destroy();

		super.onDestroy();
		PerfTracer.exit(this);
	}
	
	@Override
	ImageDetailHeader createPresenter() {
		return new VideoDetailItem(getActivity(),
				headerView, mListView, picProtocol, position, callback,
				sourceType, fullscreenHelper, picModel, 
				mEffect, this, sourceKey);
	}

	@Override
    protected String getPageTag() {
        return ".jpg";
    }

    @Override
    public String getPageName() {
        return picProtocol.getThumbnailUrl();
    }

	@Override
	public void onPageEnd() {
		super.onPageEnd();
		// Returning to the page counts as foreground again and repeats the auto-play choice from
		// onCreateView.
		inForeground = true;
		if(videoView != null){
			if (DetailUtils.isAutoPlayEnabled()) {
                initRefresh();
            } else {
				finishIfDetached();
			}
		}
	}

	@Override
	public void onPageHidden() {
		super.onPageHidden();
		inForeground = false;
		// Ends the active-time event that handlePlayState started when playback was allowed.
		ImageStatisticsManager.getInstance().endEvent("detail", "activetime", "video");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		PerfTracer.enter(this);
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		syncPlayback();
		PerfTracer.exit(this);
	}

	@Override
	public void setMenuVisible(boolean menuVisible) {
		VideoDetailItem detailPresenter = getVideoPresenter();
		if (detailPresenter != null) {
			detailPresenter.setMenuVisible(menuVisible);
		}
	}

	@Override
	public void setScrollOffset(int offset, int pageFlag) {
		VideoDetailItem detailPresenter = getVideoPresenter();
		if (detailPresenter != null) {
			detailPresenter.setScrollOffset(offset, pageFlag);
		}
	}

	private void updateOnResume() {
        PerfTracer.enter(this);
        // Playback is synced only while the hosting ImageDetailActivity reports itself in the
        // foreground.
        if (getActivity() instanceof ImageDetailActivity ) {
        	ImageDetailActivity imageDetailActivity = (ImageDetailActivity)getActivity();
			if(imageDetailActivity != null && imageDetailActivity.isForeground()) {
        		syncPlayback();
			}
		}
        PerfTracer.exit(this);
    }
   
	// Near the end of the video a random earlier time is used instead of the current one.
	public int getDanmuTime() {
		int duration = videoView.getVideoController().getDuration();
		int current = videoView.getVideoController().getCurrentPosition();
		int time;
        // For example, with duration 10000 ms and position 9500 ms, 9500 is past 7000, so the time
        // is a random value from 0 to 6999. Videos of 3000 ms or less always use the current
        // position.
        if (duration > 3000 && current > duration - 3000) {
            Random r = new Random();
			time = r.nextInt(duration - 3000);
		} else {
			time = videoView.getVideoController().getCurrentPosition();
		}

		return time;
	}

	public void initRefresh() {
		// Playing is skipped in full screen.
		if (!fullscreenHelper.isFullScreen() && videoView != null) {
			videoView.getVideoController().play();
		}
	}

	public void finishIfDetached() {
		if (videoView != null) {
			videoView.getVideoController().stop();
			startEffects();
		}
	}

	public void sendGiftDanmu(int giftType) {
		// A gift is always sent as a count of 1 at the current playback position.
		sendDanmu(giftType, 1, videoView.getVideoController().getCurrentPosition());
	}

	public void sendDanmu(int giftType, int giftCount, int time) {
		if (videoView != null) {
			DanMuProtocol item = new DanMuProtocol();
			item.setType(giftType);
			// Marked local and given the signed-in user's info, so the item is shown at once
			// without the server.
			item.setIsLocal(1);
			item.setVideoTime(time);
			item.setGiftNum(giftCount);
			item.setContent(getString(R.string.danmu_gift_chenghu));
			item.setUserInfo(UserManager.getInstance().getUserInfo());
			videoView.getVideoController().addDanMu(item);
		}
	}

	final VideoDetailItem getVideoPresenter() {
		if (presenter != null && presenter instanceof VideoDetailItem) {
			return (VideoDetailItem) presenter;
		}

		return null;
	}

	private void syncPlayback() {
        VideoDetailItem videoPresenter = getVideoPresenter();
		ImageDetailActivity detailActivity = (ImageDetailActivity)getActivity();
		if (videoPresenter != null && detailActivity != null) {
            int page = detailActivity.getCurrentIndex();
            // The browse count is refreshed with the activity's current page on every sync, before
            // the play decision.
            videoPresenter.showBrowseCount(page);
            // When visible and in the foreground but on another page, nothing is changed; only
            // losing visibility or the foreground pauses playback.
            if (userVisible && inForeground) {
                if (page == position) {
                	handlePlayState(videoPresenter);
                }
            } else {
                videoPresenter.stopAutoPlay();
                videoView.getVideoController().pause();
            }
		}
	}

	private void handlePlayState(VideoDetailItem videoPresenter) {
		int playState = PlaybackState.getState();
		if (playState == 4) {
			videoView.setTargetState(4);
			// A stored pause with reason 4 is carried over to the view as paused reason 1.
			if (PlaybackState.isPausedByScrollOutScreen(PlaybackState.getMode())) {
				videoView.addPausedReason(1);
			}
		} else {
			if (playState == 3) {
				videoView.setTargetState(3);
				videoView.getControllProgressBar().setPlayPauseButtonState(false);
			}
			// A user pause always blocks starting. A reason-4 pause blocks it unless the stored
			// state is 3.
			if (!PlaybackState.isPausedByUser(videoView.getPausedReason())
					&& (!PlaybackState.isPausedByScrollOutScreen(videoView.getPausedReason()) || playState == 3)) {
				// Playback is allowed here, so the ad is marked shown and the play click and
				// active-time start are reported.
				videoPresenter.markVideoAdShown();
				
				ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "click", "videoplay");
				ImageStatisticsManager.getInstance().startEvent("detail", "activetime", "video");
			}
		}
	}

	@Override
	public void onFullScreenChanged(boolean isFullScreen) {
		VideoDetailItem detailPresenter = getVideoPresenter();
		if (detailPresenter != null) {
			detailPresenter.onFullScreenChanged(isFullScreen);
		}
	}

	@Override
	public void onScreenSizeChanged(int width, int height) {
	}

	@Override
	public void onExtraChanged(int extra) {
		// Stores the extra value from the video view on the protocol, so the next applyProtocol
		// uses it.
		picProtocol.setExtra(extra);
	}

	@Override
	public void showDetailData() {
        // Shows the network-broken message as a toast.
        UiUtils.postShowToast(R.string.video_net_broken_text);
	}

	@Override
	public void updatePageIndex(int index) {
		// Forwards the pager's index to the base fragment.
		super.setPageIndex(index);
	}
}
