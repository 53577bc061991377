/*
 * Wraps an IjkVideoView-based ImageVideo in a frame that also holds a thumbnail, a centre play
 * button, a network-error panel, a loading view, a buffer progress bar, a danmaku overlay and a
 * controller bar for long videos. setVideoInfo decides how to load a source, using either a
 * resolved local path or the current network type, and reports load statistics. startPlayback,
 * resumePlayback and restartPlayback start the VideoController and kick PlaybackHandler, which
 * re-posts itself every 100 ms on the main looper. On each tick it drives the buffer bar, danmaku,
 * first-frame and seek statistics and stall detection. ControllerHandler refreshes the controller
 * bar every 100 ms while it shows and hides it 5 s later. Package-level listener classes reach
 * private state through the static helpers and the package-private fields.
 */
package com.baidu.image.widget.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.image.appwidget.R;
import com.baidu.image.framework.cache.video.CacheRecorder;
import com.baidu.image.framework.network.NetworkRequest;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import master.flame.danmaku.ui.widget.DanmakuView;

public class BDVideoView extends FrameLayout {
    /**
     * 非wifi情况下，是否自动播放视频 true 自动播放 false 不自动播放
     */
    public static boolean mobileAutoPlay = false;

    /**
     * Set by setVideoDuration once a duration above 60000 arrives; showController and
     * hideController act only when both this and longVideoControllerShow are true.
     */
    private boolean longVideo;
    /**
     * Bit set: addPausedReason ORs modes in and resetPausedReason clears it to 0; getPlayerInfo
     * copies it out, but setPlayerInfo does not restore it.
     */
    private int pausedReason;
    /**
     * Divisor in updateProgress and the duration passed back to loadVideoSource when
     * resumePlayback or restartPlayback reloads the stored url.
     */
    int videoDuration;
    String videoName;
    String videoUrl;

    /**
     * 0 means no first-frame time has been recorded for the current source; updatePlayback fills
     * it once, and setVideoInfo resets it for each new source.
     */
    long firstFrameTime = 0;
    /**
     * Passed unchanged into both reportVideoLoad calls, the load start in setVideoInfo and the
     * first frame in updatePlayback.
     */
    int statsType = 0;
    // 出错后静默重试的次数和首次出错的时间，由ErrorListener使用
    int retryCount;
    long errorTime;

    private static final String TAG = "BDVideoView";
    /**
     * PlaybackHandler handles every message the same way, so only MESSAGE_UPDATE_PLAYBACK is
     * posted to it; the other two are ControllerHandler's refresh loop and its hide timer.
     */
    private static final int MESSAGE_UPDATE_PLAYBACK = 1;
    private static final int MESSAGE_FADEOUT = 2;
    private static final int MESSAGE_HIDE_LOAD_BAR = 3;

    ImageVideo videoView;
    VideoNetErrorView netErrorView;
    VideoController videoController;

    /**
     * Statistics tag only, handed to reportVideoLoad.
     */
    String source;

    /**
     * Visible only when showProgressBar came from XML; setVideoInfo also hides it when a local
     * path is resolved.
     */
    VideoProgressBar progressBar;

    /**
     * Shown while nothing has played; updatePlayback hides it at the first positive position, and
     * stopPlayback or releasePlayback show it again.
     */
    private DynamicHeightImageView thumbImage;
    /**
     * Read from XML in init; when true, init schedules the first playback tick 200 ms out.
     */
    private boolean autoPlay;
    boolean canPause;

    VideoControllerBar controllerBar;

    PlaybackHandler playbackHandler;
    /**
     * Created lazily by showController, so it can be null; stopPlayback and hideController check
     * for that before removing messages.
     */
    ControllerHandler controllerHandler;
    private NetworkChangeListener networkChangeListener;

    private boolean showProgressBar;
    private boolean errorShown;
    private DanmakuView danmakuView;

    private ViewGroup topDanmuLine;
    VideoLoadingView loadingView;

    /**
     * resumePlayback reloads once and clears it; while set, updateLoadingVisibility hides the
     * loading view.
     */
    boolean needReload; // 需要重新加载
    boolean autoReplay;

    /**
     * While set, updateLoadingVisibility hides the loading view.
     */
    boolean errorFlag;
    /**
     * The true default holds only for views built without attrs; init replaces it with the XML
     * attribute, which defaults to false, so inflated views without the attribute never show the
     * controller bar.
     */
    private boolean longVideoControllerShow = true;
    public ImageView playButton;
    /**
     * Makes applyProtocol show the play button only the first time it gets a protocol.
     */
    private boolean playButtonShown;
    private boolean fullScreen;

    /**
     * Wall-clock time of the last accepted setVideoInfo, sent as the load start.
     */
    private long startTimeMillis;

    /**
     * setVideoInfo accepts a new source only when hasSource is false or stopped is true; it sets
     * hasSource and clears stopped, while stopPlayback and releasePlayback set stopped again.
     */
    boolean hasSource;
    boolean stopped;
    private VideoControllerBar.ZoomSmallClickListener zoomSmallClickListener;

    /**
     * 是否允许播放的监听器
     */
    private PlayAllowedListener playListener;
    ControlPlayClickListener controlPlayClickListener;

    // 供同包的回调类调用私有方法
    static void notifyNetworkState(BDVideoView view, boolean isAutoPlay) {
        view.handleNetworkState(isAutoPlay);
    }

    static void refreshLoadingVisibility(BDVideoView view, boolean isBuffering) {
        view.updateLoadingVisibility(isBuffering);
    }

    /**
     * Every constructor hands over to init; this one passes no attrs, so the XML-driven flags keep
     * their field defaults.
     */
    public BDVideoView(Context context) {
        super(context);
        init(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 获取小屏切换监听器
     *
     * @return zoomSmallClickListener
     */
    public VideoControllerBar.ZoomSmallClickListener getZoomSmallOnclickLister() {
        return zoomSmallClickListener;
    }

    /**
     * 设置小屏切换监听器
     *
     * @param zoomSmallClickListener zoomSmallClickListener
     */
    public void setZoomSmallOnclickLister(
            VideoControllerBar.ZoomSmallClickListener zoomSmallClickListener) {
        this.zoomSmallClickListener = zoomSmallClickListener;

        // A null listener is stored here but not pushed to the bar, which keeps whatever listener
        // it already had.
        if (zoomSmallClickListener != null) {
            controllerBar.setZoomSmallOnclickLister(zoomSmallClickListener);
        }
    }

    /**
     * 获取视频总时长
     *
     * @return int
     */
    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * 是否是长视频
     *
     * @return boolean
     */
    public boolean getLongVideoFlag() {
        return longVideo;
    }

    /**
     * 设置是否是长视频
     *
     * @param isLongVideo isLongVideo
     */
    public void setLongVideoFlag(boolean isLongVideo) {
        this.longVideo = isLongVideo;
    }

    /**
     * 获取播放进度条
     *
     * @return videoProcessBar
     */
    public VideoControllerBar getControllProgressBar() {
        return controllerBar;
    }

    public void setNetworkChangeListener(
            NetworkChangeListener mobileTipListener) {
        networkChangeListener = mobileTipListener;
    }

    public void setToFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    /**
     * Created in setVideoInfo on the network-loading path; stopPlayback and releasePlayback
     * destroy it and set it to null.
     */
    private NetworkRequest<NetworkType> networkRequest;

    public void setPlayListener(PlayAllowedListener playListener) {
        this.playListener = playListener;
    }

    /**
     * A null context returns before inflating, leaving every child field null. Field initializers
     * such as seekListener and longVideoControllerShow have already run when constructors call
     * this, so the XML values below override them.
     */
    public void init(Context context, AttributeSet attrs) {
        if (context == null) {
            return;
        }
        inflate(context, R.layout.bd_video_view_layout, this);

        if (attrs != null) {
            TypedArray a = null;
            try {
                // All four attributes default to false when absent, including
                // longVideoControllerShow.
                a = context.obtainStyledAttributes(attrs,
                        R.styleable.BDVideoView);
                longVideoControllerShow = a.getBoolean(
                        R.styleable.BDVideoView_long_video_controller_show,
                        false);
                showProgressBar = a.getBoolean(
                        R.styleable.BDVideoView_video_progress_bar, false);
                autoPlay = a.getBoolean(
                        R.styleable.BDVideoView_video_auto_play, false);
                canPause = a.getBoolean(
                        R.styleable.BDVideoView_video_touch_pause, false);
            } finally {
                if (a != null) {
                    // Recycled in finally so the TypedArray is returned even if a read throws.
                    a.recycle();
                }
            }
        }

        loadingView = (VideoLoadingView) findViewById(R.id.middle_loading_view);
        loadingView.setVisibility(View.GONE);

        errorShown = false;
        netErrorView = (VideoNetErrorView) findViewById(R.id.middle_net_view);
        netErrorView.setVisibility(View.GONE);
        netErrorView.setOnMobileTipListener(new MobileTipConfirmListener(this));

        videoView = (ImageVideo) findViewById(R.id.video_view);
        danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        topDanmuLine = (ViewGroup) findViewById(R.id.top_danmu_line);
        // The controller is built from the player and danmaku views plus this view, and autoPlay
        // is passed to it right after.
        videoController = new VideoController(videoView, danmakuView, this);

        videoController.setAutoPlay(autoPlay);
        thumbImage = (DynamicHeightImageView) findViewById(R.id.thumb_image);
        progressBar = (VideoProgressBar) findViewById(R.id.progress_bar);
        controllerBar = (VideoControllerBar) findViewById(R.id.video_process_container);
        controllerBar.setPlayPauseOnclickLister(new VideoPlayPauseListener(this));
        controllerBar
                .setOnSeekBarChangeListener(new ProgressSeekListener(this));
        if (showProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Each player callback is a package-level class holding this view; they reach its private
        // methods through notifyNetworkState and refreshLoadingVisibility and its package-private
        // fields.
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnTouchListener(new VideoTouchListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
        // seekListener is declared further down, but field initializers run before the constructor
        // body calls init, so it is already set here.
        videoView.setOnSeekListener(seekListener);

        videoController.setPlayListener(new ProgressTickListener(this));

        playButton = (ImageView) findViewById(R.id.middle_play_btn);
        playButton.setVisibility(View.GONE);
        playButton.setOnClickListener(new ReplayClickListener(this));

        // On the first call from a constructor playbackHandler is still null; this only clears
        // ticks queued by an earlier handler.
        if (playbackHandler != null) {
            playbackHandler.removeMessages(MESSAGE_UPDATE_PLAYBACK);
        }
        // Bound to the main looper and holding the view weakly, so ticks stop re-posting once the
        // view is collected.
        playbackHandler = new PlaybackHandler(this);

        // The first tick goes out after 200 ms; from then on each tick re-posts itself every 100
        // ms.
        if (autoPlay) {
            playButton.setVisibility(GONE);
            playbackHandler
                    .removeMessages(MESSAGE_UPDATE_PLAYBACK);
            playbackHandler.sendEmptyMessageDelayed(
                    MESSAGE_UPDATE_PLAYBACK, 200);
        }
    }

    /**
     * 设置播放按钮是否可见
     *
     * @param playVisibale playVisibale
     */
    public void setPlayButtonVisibale(boolean playVisibale) {
        if (playVisibale) {
            Logger.debug("playVisibleCalled", "BDVideoView setPlayButtonVisibale");
            Logger.logView(BDVideoView.this);
            playButton.setVisibility(View.VISIBLE);
        } else {
            Logger.debug("playGoneCalled", "BDVideoView setPlayButtonVisibale");
            playButton.setVisibility(View.GONE);
        }
    }

    public void applyProtocol(PicProtocol pic) {
        if (pic != null) {
            // Height over width in float, e.g. a 1000x500 picture gives 0.5; the same ratio drives
            // both the thumbnail and the player measure.
            final float ratio = pic.getHeight() * 1.0f / pic.getWidth();
            thumbImage.setHeightRatio(ratio);
            videoView.setHeightRatio(ratio);
            loadThumbnail(pic);

            // Only the first protocol shows the play button; later calls leave its visibility to
            // other code.
            if (!playButtonShown) {
                setPlayButtonVisibale(true);
            }
            playButtonShown = true;
        }
    }

    public void loadThumbnail(PicProtocol pic) {
        if (pic != null) {
            thumbImage.setVisibility(View.VISIBLE);
            com.baidu.image.imageloader.ImageLoaderFacade.displayImage(
                    pic.getThumbnailUrl(), thumbImage);
        }
    }

    /**
     * getPlayerInfo fills every field from this view and its player; setPlayerInfo applies only
     * rotation, player, both states and the listener, leaving videoDuration and pausedReason out.
     */
    public static class PlayerInfo {
        public int videoDuration;
        public int currentState;
        public int targetState;
        public int videoRotationDegree;
        public tv.danmaku.ijk.media.player.c mediaPlayer;
        public tv.danmaku.ijk.media.player.z playerListener;
        public int pausedReason;
    }

    /**
     * Playback tick: each message updates the view, then re-posts itself 100 ms later, so the loop
     * runs until MESSAGE_UPDATE_PLAYBACK is removed or the view is collected. It also counts
     * stalls, which are ticks where a playing video shows the same position twice in a row.
     */
    static class PlaybackHandler extends Handler {
        WeakReference<BDVideoView> viewRef;
        private int lastPosition = 0;
        /**
         * stallCount counts consecutive stalled ticks; reportCount numbers the reports sent for
         * the current source. setVideoInfo resets reportCount, bitrate and sessionId, but not
         * stallCount or lastPosition.
         */
        private int stallCount = 0;
        private int reportCount = 0;
        private String sessionId;
        private long bitrate;

        PlaybackHandler(BDVideoView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<BDVideoView>(view);
            // If UUID creation throws, sessionId stays null and reports carry null until
            // setVideoInfo assigns a new one.
            try {
                sessionId = UUID.randomUUID().toString();
            } catch (Throwable e) {
                // do nothing
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BDVideoView view = viewRef.get();
            if (view != null) {
                view.updatePlayback();
                view.getVideoController().onProgress();
                // The re-post comes before the stall check, so the early return below still keeps
                // the loop alive.
                this.sendEmptyMessageDelayed(MESSAGE_UPDATE_PLAYBACK, 100);
                if (!TextUtils.isEmpty(view.videoUrl)) {
                    // 播放位置连续不变时统计卡顿
                    if (view.hasSource
                            && view.videoView.isPlaying()
                            && !view.videoView.d()
                            && NetworkUtil.getNetworkType() != NetworkType.broken) {
                        int currentPosition = view.videoView
                                .getCurrentPosition();
                        // Unchanged position since the last tick is a stall candidate.
                        if (lastPosition == currentPosition) {
                            int duration = view.videoView.getDuration();
                            // Positions of 0, the duration or the last seek target are not
                            // counted, so start-up, the end of the video and a seek landing do not
                            // read as stalls.
                            if (lastPosition != 0
                                    && currentPosition != 0
                                    && currentPosition != duration
                                    && lastPosition != duration
                                    && currentPosition != view.videoView
                                            .getLastSeekPosition()) {
                                stallCount++;
                                // A report fires only when the count reaches exactly 10, about one
                                // second of 100 ms ticks; further stalled ticks keep counting
                                // without another report until movement resets the count.
                                if (stallCount == 10) {
                                    reportCount++;
                                    // The bitrate is read once per source and reused for later
                                    // reports.
                                    if (bitrate == 0) {
                                        bitrate = view.videoView.getBitrate();
                                    }
                                    ImageStatisticsManager.getInstance().reportVideoNoSmooth(
                                            sessionId,
                                            view.videoName,
                                            view.videoUrl,
                                            duration,
                                            bitrate,
                                            reportCount,
                                            view.videoView
                                                    .getRequestStatisticsInfo());
                                }
                                // Returning skips the reset below, so the stall count survives to
                                // the next tick; lastPosition already equals the current position.
                                return;
                            }
                        }
                        // Reached when the position moved or the stall was excluded above, so the
                        // count restarts from 0.
                        lastPosition = currentPosition;
                    }
                    // Also reached when the video is not playing, has no source or the network is
                    // broken, so those ticks clear any stall run.
                    stallCount = 0;
                }
            }
        }
    }

    /**
     * MESSAGE_FADEOUT repeats every 100 ms, refreshing the controller bar; MESSAGE_HIDE_LOAD_BAR
     * hides the bar and removes the pending refresh, ending that loop. A collected view just ends
     * the loop.
     */
    static class ControllerHandler extends Handler {
        WeakReference<BDVideoView> viewRef;

        ControllerHandler(BDVideoView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<BDVideoView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BDVideoView view = viewRef.get();
            switch (msg.what) {
            case MESSAGE_FADEOUT:
                if (view != null) {
                    view.getVideoController().onProgress();
                    view.updateProgress();
                    this.sendEmptyMessageDelayed(MESSAGE_FADEOUT, 100);
                }
                break;
            case MESSAGE_HIDE_LOAD_BAR:
                if (view != null) {
                    view.getControllProgressBar().setVisibility(View.GONE);
                    this.removeMessages(MESSAGE_FADEOUT);
                }
                break;
            default:
                break;
            }
        }
    }

    private void updatePlayback() {
        if (showProgressBar) {
            // Buffer percent is mapped into the 10–100% range of the bar: 0 gives 0.10, 50 gives
            // 0.55 and 100 gives 1.0.
            int percent = videoView.getBufferPercentage();
            // Skipped only when nothing has played yet and the buffer is already full.
            if (videoController.getCurrentPosition() > 0 || percent < 100) {
                float curPercent = (percent * 0.9f + 10.0f) / 100.0f;
                progressBar.setPercent(curPercent);
                if (percent == 100) {
                    // At 100% the bar is hidden 500 ms later; the danmaku and statistics below
                    // still run on this tick.
                    progressBar.postDelayed(new HideViewRunnable(this), 500);
                    if (playbackHandler != null) {
                        playbackHandler
                                .removeMessages(MESSAGE_UPDATE_PLAYBACK);
                    }
                }
            }
        }
        int pos = videoController.getCurrentPosition();
        // Groups as (!videoPlaying && !playing) || pos <= 0, so the danmaku stays paused until the
        // position becomes positive.
        if (!videoController.isVideoPlaying() && !videoController.isPlaying() || pos <= 0) {
            videoController.pauseDanmaku();
        } else {
            videoController.startDanmaku();
        }

        // The first positive position hides the thumbnail and, once per source, fixes the
        // first-frame time.
        if (pos > 0) {

            thumbImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoUrl) && firstFrameTime == 0) {
                // Now minus the playback position, e.g. now 10,000 and position 300 give 9,700.
                firstFrameTime = System.currentTimeMillis()
                        - pos;
                long startTime = videoView.getStartTime();
                // A startTime of 0, as after ImageVideo.pause, skips the report, and since
                // firstFrameTime is already set it is not retried for this source.
                if (startTime > 0) {
                    ImageStatisticsManager
                            .getInstance()
                            .reportVideoLoad("ijkplayer",
                                    "" + startTime,
                                    "" + firstFrameTime,
                                    videoName,
                                    videoUrl,
                                    null, videoView.getRequestStatisticsInfo(), source, statsType);
                    CacheRecorder.recordPlayed(videoUrl);
                    Log.d(TAG, "mVideoUrl=" + videoUrl + " time = "
                            + (firstFrameTime - startTime));
                }
            }
        }
        // A positive seekPosition is treated as pending; once the position differs from it, the
        // drag time is reported and seekPosition becomes -1 so it reports once.
        if (!TextUtils.isEmpty(videoUrl) && seekPosition > 0
                && pos != seekPosition) {
            seekPosition = -1;
            long seekEndTime = System.currentTimeMillis();
            ImageStatisticsManager.getInstance().reportVideoLoadDrag(
                    String.valueOf(seekStartTime),
                    String.valueOf(seekEndTime),
                    seekStatsType,
                    videoName,
                    videoUrl,
                    null, null);
            Log.d(TAG, "seek time:" + (seekEndTime - seekStartTime));
        }
    }

    /**
     * 获取视频宽度
     *
     * @return int
     */
    public int getVideoWidth() {
        // Measured size of the player, so 0 before its first measure pass.
        return videoView.getMesWidth();
    }

    /**
     * 获取视频高度
     *
     * @return int
     */
    public int getVideoHeight() {
        return videoView.getMesHeight();
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    /**
     * 设置自动重播标记
     *
     * @param auto auto
     */
    public void setAutoReplay(boolean auto) {
        autoReplay = auto;
    }

    /**
     * 得到控制对象
     */
    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * 来源标记
     *
     * @param source source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 恢复播放
     */
    final void resumePlayback() {
        // The flag is cleared before reloading so the reload happens once; the stored url and
        // videoDuration are reused.
        if (needReload) {
            needReload = false;
            videoController.loadVideoSource(videoUrl, true, videoDuration);
        }
        videoController.play();
        // Removing before sending keeps a single tick chain instead of stacking a second one.
        playbackHandler.removeMessages(MESSAGE_UPDATE_PLAYBACK);
        playbackHandler.sendEmptyMessage(MESSAGE_UPDATE_PLAYBACK);
    }

    /**
     * 重新播放
     */
    final void restartPlayback() {
        // Unlike resumePlayback, always reloads the source before playing.
        videoController.loadVideoSource(videoUrl, true, videoDuration);
        videoController.play();
        playbackHandler.removeMessages(MESSAGE_UPDATE_PLAYBACK);
        playbackHandler.sendEmptyMessage(MESSAGE_UPDATE_PLAYBACK);
    }

    /**
     * Stops network watching, hides the error panel, brings back the thumbnail, stops the player
     * and both handler loops; setting stopped lets setVideoInfo accept a new source.
     */
    public void stopPlayback() {
        if(networkRequest!=null) {
            networkRequest.destroy();
            networkRequest = null;
        }

        netErrorView.setVisibility(View.GONE);
        thumbImage.setVisibility(View.VISIBLE);
        videoController.stop();
        playbackHandler.removeMessages(MESSAGE_UPDATE_PLAYBACK);
        if (controllerHandler != null) {
            this.controllerHandler.removeMessages(MESSAGE_FADEOUT);
            this.controllerHandler.removeMessages(MESSAGE_HIDE_LOAD_BAR);
        }
        stopped = true;
    }

    /**
     * Like stopPlayback but releases the controller instead of stopping it and leaves
     * controllerHandler's messages in place.
     */
    public void releasePlayback() {
        if(networkRequest!=null) {
            networkRequest.destroy();
            networkRequest = null;
        }

        netErrorView.setVisibility(View.GONE);
        thumbImage.setVisibility(View.VISIBLE);
        videoController.release();
        playbackHandler.removeMessages(MESSAGE_UPDATE_PLAYBACK);

        stopped = true;
    }

    public void setTagVid(String vid) {
        videoView.setTag(vid);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // A view not yet stopped gets a full stopPlayback first, which also sets stopped; play
        // then starts a fresh tick chain.
        if (!stopped) {
            stopPlayback();
        }
        videoController.play();
        playbackHandler.removeMessages(MESSAGE_UPDATE_PLAYBACK);
        playbackHandler.sendEmptyMessage(MESSAGE_UPDATE_PLAYBACK);
    }

    private void updateLoadingVisibility(boolean isBuffering) {
        // Hides the loading view whenever a reload is pending, an error is flagged or no source
        // has been set.
        if (needReload || errorFlag || !hasSource) {
            Logger.debug("BDVideoView", "showOrHideLoading:"
                    + "mLoadingView INVISIBLE!");
            Logger.logView(BDVideoView.this);
            loadingView.setVisibility(INVISIBLE);
        }
    }

    public void setHeightRatio(double ratio) {
        videoView.setHeightRatio(ratio);
    }

    /**
     * 是否允许播放
     */
    final boolean canPlay() {
        // With no PlayAllowedListener playback is always allowed.
        if(playListener != null) {
            return playListener.allowPlay(this);
        } else {
            return true;
        }

    }

    public void setVideoDuration(int duration) {
        videoDuration = duration;
        // Only values above 60000 mark the video long and set the bar's total; smaller ones leave
        // longVideo and the bar text as they were.
        if(videoDuration>60000) {
            setLongVideoFlag(true);
            controllerBar.setVideoDurationTime(videoDuration);
        }
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        // Ignored for null info, or while a source is loaded and not stopped, so a second call
        // before stopPlayback does nothing.
        if (videoInfo != null && (!hasSource || stopped)) {
            this.videoName = videoInfo.getTitle();
            videoUrl = videoInfo.getUrl();
            stopped = false;
            hasSource = true;
            // Per-source statistics state is reset here: start time, first-frame time and the
            // stall reporter's bitrate, count and session, then the load start is reported with no
            // first-frame time.
            startTimeMillis = System.currentTimeMillis();
            firstFrameTime = 0;
            playbackHandler.bitrate = 0;
            playbackHandler.reportCount = 0;
            playbackHandler.sessionId = UUID.randomUUID().toString();
            ImageStatisticsManager.getInstance().reportVideoLoad("ijkplayer",
                    "" + startTimeMillis, null, videoName, videoUrl,
                    null, null, source, statsType);
            CacheRecorder.recordStart(videoUrl);
            // A non-null result from resolveUrl takes the first branch below, which skips all
            // network checks.
            localPath = getVideoController().resolveUrl(videoUrl);
            com.baidu.image.videoutils.VideoInfo videoInfos = null;
            // Native metadata failures are swallowed; videoInfos stays null and is passed on as
            // null.
            try {
                videoInfos = VideoNativeAdapter.getVideoInfo(localPath);
            } catch (Throwable e) {
                // do nothing
            }
            if (localPath != null && videoInfo != null) {
                progressBar.setVisibility(GONE);
                getVideoController().loadVideoInfo(localPath, videoInfos);
            } else {
                // Created only on the network path, so stopPlayback has nothing to destroy after a
                // local load.
                networkRequest = new NetworkEventHandler(this);

                // Without network the NetworkChangeListener is asked to show detail data, the data
                // source is disabled and the source is loaded with the flag false; the duration is
                // scaled by 1000, e.g. 15 becomes 15000.
                if(NetworkUtil.getNetworkType(getContext()) == NetworkType.broken) {
                    handleNetworkState(true);
                    videoController.setDataSourceEnabled(false);
                    videoController.loadVideoSource(videoInfo.getUrl(), 			// url
                            false, videoInfo.getDuration() * 1000); 		// duration
                } else {
                    // On wifi, or on other networks when the static mobileAutoPlay is set, the
                    // data source is enabled and loaded with the flag true; otherwise the error
                    // panel is shown and the data source stays disabled.
                    if (NetworkUtil.getNetworkType(getContext()) == NetworkType.wifi) {
                        videoController.setDataSourceEnabled(true);
                        videoController.loadVideoSource(videoInfo.getUrl(), 			// url
                                true, videoInfo.getDuration() * 1000); 	// duration
                    } else {
                        if (mobileAutoPlay) {
                            videoController.setDataSourceEnabled(true);
                            videoController.loadVideoSource(videoInfo.getUrl(), 		// url
                                    true, videoInfo.getDuration() * 1000); 	// duration
                        } else {
                            handleNetworkState(false);
                            videoController.setDataSourceEnabled(false);
                            videoController.loadVideoSource(videoInfo.getUrl(), 		// url
                                    false, videoInfo.getDuration() * 1000); // duration
                        }
                    }
                }
            }

            // Height over width in float, e.g. 720x1280 gives about 1.78, applied to both the
            // player and the thumbnail.
            float imgHeightRatio = 1.0f * videoInfo.getHeight()
                    / videoInfo.getWidth();
            setHeightRatio(imgHeightRatio);
            thumbImage.setVisibility(VISIBLE);
            thumbImage.setHeightRatio(imgHeightRatio);
            // Runs after handleNetworkState, so the play button ends visible even on the paths
            // that hid it.
            playButton.setVisibility(View.VISIBLE);
            com.baidu.image.imageloader.ImageLoaderFacade.displayImage(
                    videoInfo.getThumbnailUrl(), thumbImage);
        }
    }

    public void showThumbnail(String videoUrl, VideoInfo videoInfo,
            float imgHeightRatio, int padding) {
        // Width and height both scale by the same factor, e.g. 640x360 with 0.5 gives 320x180; the
        // view is centred horizontally with padding as its top margin, so its parent is expected
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.height = (int) (videoInfo.getHeight() * imgHeightRatio);
        rlp.width = (int) (videoInfo.getWidth() * imgHeightRatio);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.topMargin = padding;
        setLayoutParams(rlp);
        FrameLayout.LayoutParams imgFlp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        imgFlp.width = (int) (videoInfo.getWidth() * imgHeightRatio);
        imgFlp.height = (int) (videoInfo.getHeight() * imgHeightRatio);

        getVideoController().loadVideo(videoUrl);
        thumbImage.setVisibility(VISIBLE);
        thumbImage.setLayoutParams(imgFlp);
        playButton.setVisibility(View.VISIBLE);
        // The thumbnail is loaded as a local file here, unlike setVideoInfo, which loads the URL
        // as given.
        com.baidu.image.imageloader.ImageLoaderFacade.displayImage("file://"
                + videoInfo.getThumbnailUrl(), thumbImage);
    }

    /**
     * Set by setVideoInfo from VideoController.resolveUrl.
     */
    String localPath;

    /**
     * isAutoPlay true asks the NetworkChangeListener for detail data, false shows the error panel;
     * both hide the loading view and play button, and a layout update runs 100 ms later.
     */
    private void handleNetworkState(boolean isAutoPlay) {
        updateLoadingVisibility(false);
        playButton.setVisibility(View.GONE);
        if(isAutoPlay) {
            if(networkChangeListener!=null) {
                networkChangeListener.showDetailData();
            }
        }else {
            netErrorView.showError();
            netErrorView.setVisibility(View.VISIBLE);
        }
        netErrorView.postDelayed(new LayoutUpdateTask(this), 100);

    }

    public interface NetworkChangeListener {
        void showDetailData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST width makes ImageVideo use the default measure instead of its ratio; nothing
        // in this class switches it back to EXACTLY.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            videoView.setMode(MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置音量
     * @param volume volume
     */
    public void setVolume(float volume) {
        videoView.setVolume(volume);
    }

    public ViewGroup getTopDanmuLine() {
        return topDanmuLine;
    }

    public void updateProgress() {
        int percent = videoView.getBufferPercentage();
        int curPos = videoController.getCurrentPosition();

        // e.g. position 30000 of 120000 gives 0.25; with videoDuration 0 the float division gives
        // Infinity, which the bar clamps to full, or NaN at position 0, which the bar casts to 0.
        controllerBar.updateProgress((float) curPos / videoDuration, curPos);
        controllerBar.setLoadProcessPercent(percent);
    }

    public void showController() {
        // Repeated calls restart both timers: the 100 ms refresh (message 2 is MESSAGE_FADEOUT)
        // starts at once and the hide is pushed 5 s out. The button state passed is whether the
        // player's target state equals 4.
        if (longVideo && longVideoControllerShow) {
            controllerBar.setVisibility(View.VISIBLE);
            controllerBar
                    .setPlayPauseButtonState(videoView.getTargetState() == 4);
            if (controllerHandler == null) {
                controllerHandler = new ControllerHandler(this);
            }
            controllerHandler.removeMessages(MESSAGE_FADEOUT);
            controllerHandler.sendEmptyMessage(2);
            controllerHandler.removeMessages(MESSAGE_HIDE_LOAD_BAR);
            controllerHandler.sendEmptyMessageDelayed(
                    MESSAGE_HIDE_LOAD_BAR, 5000);
        }
    }

    public void hideController() {
        // Only the refresh loop is cancelled; a pending MESSAGE_HIDE_LOAD_BAR still fires and
        // hides the bar again.
        if (longVideo && longVideoControllerShow) {
            controllerBar.setVisibility(View.GONE);
            if (controllerHandler != null) {
                controllerHandler.removeMessages(MESSAGE_FADEOUT);
            }
        }
    }

    /**
     * 恢复默认的暂停状态
     */
    public void resetPausedReason() {
        pausedReason = 0;
    }

    /**
     * 添加一种暂停状态
     *
     * @param pauseMode pauseMode
     */
    public void addPausedReason(int pauseMode) {
        // Modes OR together, e.g. 1 then 4 gives 5; adding a mode twice changes nothing.
        pausedReason = pausedReason | pauseMode;
    }

    /**
     * 获取暂停的状态
     */
    public int getPausedReason() {
        return pausedReason;
    }

    /**
     * 获取播放器
     */
    public tv.danmaku.ijk.media.player.c getMediaPlayer() {
        return videoView.getMediaPlayer();
    }

    /**
     * 暂停播放器
     */
    public void pausePlayer() {
        videoView.e();
    }

    /**
     * 获取播放暂停状态
     */
    public int getTargetState() {
        return videoView.getTargetState();
    }

    /**
     * 设置暂停播放状态
     */
    public void setTargetState(int targetState) {
        videoView.setTargetState(targetState);
    }

    /**
     * 获取播放器的监听器
     *
     */
    public tv.danmaku.ijk.media.player.z getPlayerListener() {
        return videoView.getPlayerListener();
    }

    /**
     * 获取播放器设置信息
     */
    public PlayerInfo getPlayerInfo() {
        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.mediaPlayer = getMediaPlayer();
        playerInfo.playerListener = getPlayerListener();
        playerInfo.videoDuration = getVideoDuration();
        playerInfo.currentState = videoView.getCurrentState();
        playerInfo.targetState = videoView.getTargetState();
        playerInfo.pausedReason = pausedReason;
        playerInfo.videoRotationDegree = videoView.getVideoRotationDegree();

        return playerInfo;
    }

    /**
     * 设置播放器配置信息
     *
     * @param playerInfo playerInfo
     */
    public void setPlayerInfo(PlayerInfo playerInfo) {
        // playerInfo must be non-null; the rotation is applied before the player and states.
        videoView.setVideoRotationDegree(playerInfo.videoRotationDegree);
        videoView.setMediaPlayer(playerInfo.mediaPlayer);
        videoView.setCurrentState(playerInfo.currentState);
        videoView.setTargetState(playerInfo.targetState);
        videoView.setPlayerListener(playerInfo.playerListener);
    }

    /**
     * Seek statistics shared with the seek listener: updatePlayback reports the drag once the
     * position leaves seekPosition, timed from seekStartTime.
     */
    int seekStatsType = 0;
    long seekStartTime = 0;
    int seekPosition = 0;

    /**
     * Initialized before init runs, so init can register it on the player.
     */
    private tv.danmaku.ijk.media.player.c.g seekListener = new PlaybackStatsListener(this);

    /**
     * 播放回调
     * @param resListener res
     */
    public void setOnControlPlayClickListener(ControlPlayClickListener resListener) {
        this.controlPlayClickListener = resListener;
    }

    /**
     * 播放器暂停、开始和拖动进度的事件
     */
    public interface PlayerEventListener {

        void onVideoPaused();

        void onVideoStarted();

        void onVideoSeeked();
    }

    public interface PlayAllowedListener {
        /**
         * 是否允许播放视频
         *
         * @return 如果允许播放返回true, 否则返回false
         */
        boolean allowPlay(BDVideoView videoView);
    }

    /**
     * 播放或暂停按钮回调
     */
    public interface ControlPlayClickListener {

        /**
         * 暂停回调
         */
        void onPause();

        /**
         * 播放回调
         */
        void onPlay();

        /**
         * 播放结束
         */
        void onStop();

    }

}
