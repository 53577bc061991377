/*
 * Wraps an ImageVideo player and a DanMuManager so that video and danmaku move together, and
 * drives the owning BDVideoView's play button and control bar. Loading sets the video path or, for
 * small files, a data source from the static DataSourceProvider; the ready flag keeps play() idle
 * until a source is loaded or setReady is called. The playing flag is the controller's own record,
 * set by play() and cleared by pauses, stops, completion and errors, while isVideoPlaying() asks
 * the player directly. Player events reach the listeners through onCompletion, onProgress, onError
 * and onPrepared.
 */
package com.baidu.image.widget.video;

import android.view.View;

import com.baidu.image.protocol.danmu.DanMuProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.image.widget.video.danmu.DanMuManager;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class VideoController {

    /**
     * The controller's own record of playback, returned by isPlaying(); it is not read back from
     * the player.
     */
    private boolean playing;
    /**
     * play() does nothing while this is false; it is set by loading a playable source or by
     * setReady.
     */
    private boolean ready;
    private boolean autoPlay;
    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnProgressListener progressListener;
    private OnErrorListener errorListener;
    private OnPlayListener playListener;
    private VideoPlayback.ResetListener resetListener;
    /**
     * Static, so one provider set through setDataSourceProvider serves every controller; each call
     * through it is skipped while it is null.
     */
    private static DataSourceProvider dataSourceProvider;

    /**
     * 弹幕展示控件
     */
    private DanmakuView danmakuView;
    /**
     * 视频播放控件
     */
    private ImageVideo player;
    
    private BDVideoView videoView;

    /**
     * 弹幕控制器
     */
    private DanMuManager danmakuController;

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnPlayListener {
        void onPlay();
    }

    public interface OnErrorListener {
        void onError();
    }

    public interface OnProgressListener {
        void onProgress(int currentPosition);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }
    public static void setDataSourceProvider(DataSourceProvider provider) {
        dataSourceProvider = provider;
    }

    public VideoController(ImageVideo player, DanmakuView danmakuView,BDVideoView videoView) {
        this.player = player;
        this.danmakuView = danmakuView;
        this.videoView = videoView;
        danmakuController = new DanMuManager(this.danmakuView, player);
    }

    /**
     * 添加单条弹幕
     */
    public void addDanMu(final DanMuProtocol danmu) {
        danmakuController.addDanMu(danmu);
    }

    /**
     * 添加多个弹幕
     */
    public void addDanMuList(final List<DanMuProtocol> danmuProtocols) {
        danmakuController.addDanMuList(danmuProtocols);
    }

    /**
     * 开始弹幕
     */
    public void startDanmaku() {
        danmakuController.start();
    }

    /**
     * 暂停弹幕
     */
    public void pauseDanmaku() {
        danmakuController.pause();
    }

    /**
     * 加载视频
     */
    public void loadVideo(String videoPath) {
          // A failed metadata read is only logged; info stays null and loading continues.
          com.baidu.image.videoutils.VideoInfo info = null;
        try {
            info = VideoNativeAdapter.getVideoInfo(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadVideoInfo(videoPath, info);
    }
    public void loadVideoInfo(String videoPath ,com.baidu.image.videoutils.VideoInfo videoInfo) {
        ready = true;
        
        try {
        	// Float division keeps the ratio fractional: 720 high by 1280 wide gives 0.5625. A
        	// null videoInfo throws here and is caught, so the path below is still set.
        	float rate = videoInfo.height*1.0f/videoInfo.width;
        	player.setHeightRatio(rate);
		} catch (Exception e) {
			e.printStackTrace();
		}
            player.setVideoPath(videoPath);

            // Runs after ready has been set above, so the ready guard in play() does not block it.
            if (autoPlay) {
                play();
            }
    }
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    protected void loadVideoSource(String videoPath, boolean play,int fileSize) {
        // A source allowed to play is ready, as loadVideoInfo's is; one that is not waits for the
        // network handler or the user's confirmation.
        if (play) {
            ready = true;
        }

        // Zero or anything over 60000 goes straight to the path; sizes in between try the
        // provider's data source first. For example, 40000 with a provider that returns a source
        // uses setDataSource, while 70000 uses setVideoPath.
        if (fileSize == 0 || fileSize > 60000) {
            player.setVideoPath(videoPath);
        } else {
            IMediaDataSource dataSource = null;
            if (dataSourceProvider != null) {
                dataSource = dataSourceProvider.createDataSource(videoPath);
            }

            // Falls back to the path when there is no provider or it returns null.
            if (dataSource != null) {
                player.setDataSource(dataSource);
            } else {
                player.setVideoPath(videoPath);
            }
        }

        // Both flags are needed: a source loaded with play false stays idle even when autoPlay is
        // on.
        if (autoPlay && play) {
            play();
        }
    }

    /**
     * Returns the provider's resolved URL, or null when no provider is set, so callers must handle
     * null.
     */
    String resolveUrl(String videoPath) {
        if (dataSourceProvider != null) {
            String url = dataSourceProvider.resolveUrl(videoPath);
            return url;
        }
        return null;
    }

    /**
     * 隐藏弹幕
     */
    public void hideDanmaku() {
        danmakuController.hide();
    }


    /**
     * 播放视频
     */
    public void play() {
        // Skips when the player is already playing or no source is ready, so repeated calls do not
        // notify the listener again; onPlay runs before start().
        if (!player.isPlaying() && ready) {
            Logger.debug("BDVideoController", "onPlay called");
            if (playListener != null) {
                playListener.onPlay();
            }
            videoView.getControllProgressBar().setPlayPauseButtonState(false);
            videoView.playButton.setVisibility(View.GONE);
            player.start();
            playing = true;
        }
    }

    /**
     * 开启关闭弹幕
     */
    public void toggleDanmaku() {
        if (danmakuController.isOpen()) {
            danmakuController.close();
        } else if(!danmakuController.isReleased()) {
            danmakuController.open();
        }
    }

    /**
     * 停止弹幕
     */
    public void stopDanmaku() {
        danmakuController.stop();
    }

    /**
     * 定位用户播放视频位置
     */
    public void seekTo(int position) {
        player.seekTo(position);
        // Seeks the danmaku as well so comments match the new position, and sets the control bar
        // to its playing state.
        danmakuController.seekTo(position);
        videoView.getControllProgressBar().setPlayPauseButtonState(false);
    }

    protected boolean isPlaying() {
        return playing;
    }

    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    public void pause() {
        pausePlayer();
    }

    public void stop() {
        stopPlayer();
    }

    public void release() {
        pause();
        danmakuController.release();
    }

    /**
     * 暂停播放，界面显示暂停按钮
     */
    public void pauseWithControls() {
        pauseInternal(true);
    }

    /**
     * 暂停播放，界面不显示暂停按钮
     */
    public void pauseWithoutControls() {
        pauseInternal(false);
    }

    /**
     * Unlike pausePlayer, this also stops the danmaku and, when controls is true, shows the play
     * button and sets the control bar to its paused state.
     */
    private void pauseInternal(boolean controls) {
        player.pause();
        danmakuController.stop();
        if(controls){
        	videoView.getControllProgressBar().setPlayPauseButtonState(true);
        	videoView.playButton.setVisibility(View.VISIBLE);
        	Logger.debug("playVisibleCalled", "BDvideoController onPase");
    	}
        playing = false;
    }

    /**
     * 获取目前视频播放位置
     */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * 获取视频播放总时长
     */
    public int getDuration() {
        return player.getDuration();
    }

    /**
     * 暂停播放器
     */
    public void pausePlayer() {
        // Pauses only the video; the danmaku and the on-screen controls are left unchanged.
        player.pauseVideo();
        playing = false;
    }


    /**
     * 停止播放器
     */
    private void stopPlayer() {
        player.stopVideo();
        playing = false;
    }


    /**
     * 判断播放器是否在播放
     */
    public boolean isVideoPlaying() {
        return player.isPlaying();
    }

    public void setCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    public void setPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setResetListener(VideoPlayback.ResetListener listener) {
        resetListener = listener;
    }

    /**
     * 停下播放器, 由重置监听重新设置视频源并播放
     */
    public void reset() {
        // Stops first so that the reset listener can set a new source and play from a stopped
        // player.
        stopPlayer();
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    public void setDataSource(String videoPath) {
        player.setVideoPath(videoPath);
    }

    /**
     * Clears playing after notifying, so the listener still sees isPlaying() as it was.
     */
    protected void onCompletion() {
        Logger.debug("BDVideoController", "onCompletion called");
        if (completionListener != null) {
            completionListener.onCompletion();
        }
        playing = false;
    }


    /**
     * Reads the position from the player on each call and passes it on; nothing is stored.
     */
    protected void onProgress() {
        int position = player.getCurrentPosition();
        if (progressListener != null) {
            progressListener.onProgress(position);
        }
    }

    protected void onError() {
        Logger.debug("BDVideoController", "onError called");
        if (errorListener != null) {
            errorListener.onError();
        }
        playing = false;
    }

    protected void onPrepared() {
        Logger.debug("BDVideoController", "onPrepared called");
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    /**
     * Forwarded to the shared static provider, so it applies to every controller; ignored when no
     * provider is set.
     */
    public void setDataSourceEnabled(boolean enabled) {
        if (dataSourceProvider != null) {
            dataSourceProvider.setDataSourceEnabled(enabled);
        }
    }

    public void setUrlResolverEnabled(boolean enabled) {
        if (dataSourceProvider != null) {
            dataSourceProvider.setUrlResolverEnabled(enabled);
        }
    }

}
