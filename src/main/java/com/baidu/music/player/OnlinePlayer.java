/*
 * Plays an online song by id. setDataSource resets state and submits FetchMusicJob to a pool. Its
 * result comes back through onGetMusic, which takes the first MusicFile, informs listeners and
 * starts AudioPlayer's async prepare. The engine's events arrive through the separate listener
 * objects, which call prepareToStart, the notify methods and logError on this object. mStatus is
 * the state that every control method checks, and isPrepared treats only 2 to 4 as usable.
 * mRequestSerial ties each fetch to the request that started it, so results for an earlier song
 * are dropped. A start() before preparation only sets a flag that prepareToStart honours.
 */
package com.baidu.music.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.i.g;
import com.baidu.music.log.LogHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.BaseObject;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.baidu.music.onlinedata.MusicManager;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

import java.io.IOException;

/**
 * 在线歌曲的播放器：按歌曲 id 和码率取得试听地址，交给 AudioPlayer 播放，并把它的事件转成 StreamPlayer 的回调。
 * AudioPlayer 的监听器是同包中独立的 OnlinePlayerXxxListener 类和 OnlinePlayerPreDownloadDelegate（见构造方法和 onPreDownloadAd）。
 * mStatus：0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 停止，6 出错，7 播放完成。
 */
class OnlinePlayer {
    private static final String TAG = "AACOnlinePayer";
    /**
     * The Message.what value sent by OnlinePlayerAdStatusListener and handled by AdStatusCallback.
     */
    static final int MSG_AD_STATUS = 3;

    final Context mContext;
    final AudioPlayer mAudioPlayer;
    final Handler mHandler;
    /**
     * volatile so that a write made on one thread is seen by reads on another.
     */
    volatile int mStatus = 0;
    /**
     * While true, the prepared listener starts the engine directly instead of going through
     * prepareToStart.
     */
    boolean mWillAdPlay;
    boolean mIsBlocked;
    boolean mIsSeeking;
    /**
     * Set by start() before preparation. It is cleared by startImpl, pause, stop and resetState,
     * so one request starts playback at most once.
     */
    private boolean mStartWhenPrepared;
    private String mMusicId;
    private String mBitrate;
    private Music mCurrentMusic;
    /**
     * The link of the first item of the fetched music; onPreDownloadAd also uses it.
     */
    private String mFileLink;
    private String mShowLink;
    private int mBufferPercent;
    /**
     * 每次 setDataSource 加一，用来丢弃已过时的取地址结果
     */
    private int mRequestSerial;

    StreamPlayer.OnPreparedListener mOnPreparedListener;
    StreamPlayer.OnCompletionListener mOnCompletionListener;
    StreamPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    StreamPlayer.OnErrorListener mOnErrorListener;
    StreamPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    StreamPlayer.OnStartPlayListener mOnStartPlayListener;
    StreamPlayer.OnPlayStateChangedListener mOnPlayStateChangedListener;
    StreamPlayer.OnBlockListener mOnBlockListener;
    StreamPlayer.OnShowLinkListener mOnShowLinkListener;
    StreamPlayer.OnPlayInfoChangedListener mOnPlayInfoChangedListener;

    OnlinePlayer(Context context, Looper looper) {
        mContext = context;
        // The handler and the engine share the given looper, so ad status messages are handled on
        // that looper's thread.
        mHandler = new Handler(looper, new AdStatusCallback());
        mAudioPlayer = new AudioPlayer(looper);
        mAudioPlayer.setOnBufferingUpdateListener(new OnlinePlayerBufferingListener(this));
        mAudioPlayer.setOnPreparedListener(new OnlinePlayerPreparedListener(this));
        mAudioPlayer.setOnCompletionListener(new OnlinePlayerCompletionListener(this));
        mAudioPlayer.setOnInfoListener(new OnlinePlayerInfoListener(this));
        mAudioPlayer.setOnSeekCompleteListener(new OnlinePlayerSeekCompleteListener(this));
        mAudioPlayer.setOnErrorListener(new OnlinePlayerErrorListener(this));
        mAudioPlayer.setOnAdvertiseMentPlayStatusListener(new OnlinePlayerAdStatusListener(this));
    }

    void setOnPreparedListener(StreamPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    void setOnCompletionListener(StreamPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    void setOnSeekCompleteListener(StreamPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    void setOnErrorListener(StreamPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    void setOnBufferingUpdateListener(StreamPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    void setOnStartPlayListener(StreamPlayer.OnStartPlayListener listener) {
        mOnStartPlayListener = listener;
    }

    void setOnPlayStateChangedListener(StreamPlayer.OnPlayStateChangedListener listener) {
        mOnPlayStateChangedListener = listener;
    }

    void setOnBlockListener(StreamPlayer.OnBlockListener listener) {
        mOnBlockListener = listener;
    }

    void setOnShowLinkListener(StreamPlayer.OnShowLinkListener listener) {
        mOnShowLinkListener = listener;
    }

    void setPlayInfoChangedListener(StreamPlayer.OnPlayInfoChangedListener listener) {
        mOnPlayInfoChangedListener = listener;
    }

    /**
     * 在后台取得歌曲信息和试听地址，取到后开始准备播放
     */
    void setDataSource(String musicId, String bitrate) {
        // resetState raises the serial once, and the submit below raises it again. Starting from
        // 4, resetState makes it 5 and the job gets 6. A later reset() makes it 7, and that job's
        // result is then ignored.
        resetState();
        mMusicId = musicId;
        mBitrate = bitrate;
        // Set after the reset, so isPrepared stays false until preparation completes.
        mStatus = 1;
        DataRequestThreadPool.submit(new FetchMusicJob(++mRequestSerial, musicId, bitrate));
    }

    /**
     * 取得歌曲后（主线程）
     */
    void onGetMusic(int serial, Music music) {
        // A result from a superseded request is discarded without touching state.
        if (serial != mRequestSerial) {
            return;
        }
        MusicFile file = null;
        // Requires non-null music, error code OK and a non-empty item list. Only the first item is
        // used.
        if (music != null && music.getErrorCode() == BaseObject.OK && music.getItems() != null
                && !music.getItems().isEmpty()) {
            file = music.getItems().get(0);
        }
        if (file == null || g.a(file.mFileLink)) {
            mStatus = 6;
            // A null music reports ERROR_NETWORK. Otherwise the music's own code is passed on,
            // which can be OK when the list was empty or g.a(file.mFileLink) was true.
            logError(music != null ? music.getErrorCode() : BaseObject.ERROR_NETWORK);
            return;
        }
        mCurrentMusic = music;
        mFileLink = file.mFileLink;
        mShowLink = file.mShowLink;
        if (mOnShowLinkListener != null) {
            // True only for mResouceType "2" or "3". onGetShowLink additionally needs a non-null
            // mShowLink.
            boolean paid = "2".equals(music.mResouceType) || "3".equals(music.mResouceType);
            mOnShowLinkListener.onIsShowLink(paid, music.mTitle);
            if (paid && mShowLink != null) {
                mOnShowLinkListener.onGetShowLink(mShowLink, music.mTitle);
            }
        }
        if (mOnPlayInfoChangedListener != null) {
            mOnPlayInfoChangedListener.onPlayInfoChanged(music);
        }
        try {
            // Completion of prepareAsync comes back through OnlinePlayerPreparedListener.
            mAudioPlayer.setDataSource(mFileLink);
            mAudioPlayer.prepareAsync();
        } catch (IOException e) {
            mStatus = 6;
            logError(BaseObject.ERROR_NETWORK);
        } catch (IllegalStateException e) {
            mStatus = 6;
            logError(BaseObject.ERROR_NETWORK);
        }
    }

    /**
     * 准备完成（广告结束后 afterAd 为 true）：通知已准备，需要时开始播放
     */
    void prepareToStart(AudioPlayer audioPlayer, boolean afterAd) {
        // Callbacks from any other AudioPlayer instance are ignored.
        if (audioPlayer != mAudioPlayer) {
            return;
        }
        mStatus = 2;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        // Starts when start() came earlier or when an ad has just finished. Otherwise the player
        // waits in status 2.
        if (mStartWhenPrepared || afterAd) {
            startImpl(true);
        }
    }

    void start() {
        if (isPrepared()) {
            // Starting through startImpl(true) fires onStartPlay.
            startImpl(true);
        } else {
            mStartWhenPrepared = true;
        }
    }

    /**
     * @param notify 是否通知开始播放（卡顿恢复时不通知）
     */
    void startImpl(boolean notify) {
        // A call from status 0, 1 or 5 to 7 does nothing, which is why start() uses the pending
        // flag instead.
        if (!isPrepared()) {
            return;
        }
        mAudioPlayer.start();
        mStatus = 3;
        // Cleared so that a later prepareToStart does not start playback a second time.
        mStartWhenPrepared = false;
        if (notify && mOnStartPlayListener != null) {
            mOnStartPlayListener.onStartPlay(mCurrentMusic);
        }
        notifyPlayStateChanged();
    }

    void pause() {
        // Cleared even when not playing, so a pause before preparation cancels a pending start.
        mStartWhenPrepared = false;
        // Only acts from status 3. Calls in status 2 or 4 change nothing and notify no one.
        if (mStatus == 3) {
            mAudioPlayer.pause();
            mStatus = 4;
            notifyPlayStateChanged();
        }
    }

    void stop() {
        mStartWhenPrepared = false;
        // The engine is stopped only when prepared, but status 5 and the notification happen in
        // every case.
        if (isPrepared()) {
            mAudioPlayer.stop();
        }
        mStatus = 5;
        notifyPlayStateChanged();
    }

    void reset() {
        // The engine is reset first. resetState then bumps the serial, so a fetch still in flight
        // is ignored.
        mAudioPlayer.reset();
        resetState();
    }

    private void resetState() {
        // Makes any pending FetchMusicJob result stale.
        mRequestSerial++;
        mStatus = 0;
        mStartWhenPrepared = false;
        mWillAdPlay = false;
        mIsBlocked = false;
        mIsSeeking = false;
        mCurrentMusic = null;
        mFileLink = null;
        mShowLink = null;
        // mMusicId and mBitrate are left as they were, so getMusicId and logError still report the
        // last request.
        mBufferPercent = 0;
    }

    boolean isPrepared() {
        // Status 2 means prepared, 3 playing and 4 paused. After stop, an error or completion,
        // start() only sets the pending flag.
        return mStatus >= 2 && mStatus <= 4;
    }

    boolean isPlaying() {
        // Both the status and the engine must agree; for example, status 3 with a stalled engine
        // reports false.
        return mStatus == 3 && mAudioPlayer.isPlaying();
    }

    void seekTo(int position) {
        if (isPrepared()) {
            // Cleared again by the seek-complete listener.
            mIsSeeking = true;
            mAudioPlayer.seekTo(position);
        }
    }

    int getDuration() {
        // Returns 0 for any state outside 2 to 4; the same holds for getCurrentPosition below.
        return isPrepared() ? mAudioPlayer.getDuration() : 0;
    }

    int getCurrentPosition() {
        return isPrepared() ? mAudioPlayer.getCurrentPosition() : 0;
    }

    void setVolume(float leftVolume, float rightVolume) {
        mAudioPlayer.setVolume(leftVolume, rightVolume);
    }

    void setAudioSessionId(int sessionId) {
        mAudioPlayer.setAudioSessionId(sessionId);
    }

    int getAudioSessionId() {
        return mAudioPlayer.getAudioSessionId();
    }

    String getShowLink() {
        return mShowLink;
    }

    /**
     * 当前歌曲带有第三方的展示链接
     */
    boolean isThirdLink() {
        return !g.a(mShowLink);
    }

    String getMusicId() {
        return mMusicId;
    }

    /**
     * 缓冲进度（百分比）
     */
    int getLoadingProgress() {
        return mBufferPercent;
    }

    boolean isAdPlaying() {
        return mWillAdPlay;
    }

    /**
     * Drops the ad flag and also clears the advertising data kept by LogHelper.
     */
    void resetAdPolicy() {
        mWillAdPlay = false;
        LogHelper.createInstance(mContext).resetAdvDatas();
    }

    /**
     * 广告播放前，预先下载歌曲，广告结束后可以直接播放
     */
    void onPreDownloadAd() {
        // Without a file link, for example before onGetMusic has run, no pre-download is posted.
        if (!g.a(mFileLink)) {
            AudioPlayer.postPreDownloadTask(mFileLink, new OnlinePlayerPreDownloadDelegate(this));
        }
    }

    void notifyBufferingUpdate(int percent) {
        // Stored even when no listener is set, so getLoadingProgress still reflects it.
        mBufferPercent = percent;
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(percent);
            // Any value of 100 or more also fires onBufferingEnd. For example, 100 produces both
            // onBufferingUpdate(100) and onBufferingEnd().
            if (percent >= 100) {
                mOnBufferingUpdateListener.onBufferingEnd();
            }
        }
    }

    void notifyPlayCompleted() {
        if (mOnCompletionListener != null) {
            // The completion listener sets status 7 before calling this, so listeners see the
            // finished state.
            mOnCompletionListener.onCompletion();
        }
        notifyPlayStateChanged();
    }

    void notifySeekCompleted() {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete();
        }
    }

    void logError(int what) {
        // Logs the code together with the last music id and bitrate, tells the error listener,
        // then reports a state change.
        LogUtil.e(TAG, "play error : " + what + " music : " + mMusicId + " bitrate : " + mBitrate);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(what);
        }
        notifyPlayStateChanged();
    }

    private void notifyPlayStateChanged() {
        if (mOnPlayStateChangedListener != null) {
            mOnPlayStateChangedListener.onPlayStateChanged();
        }
    }

    /**
     * 取歌曲信息（池线程），结果在主线程交给 onGetMusic
     */
    class FetchMusicJob extends Job {
        /**
         * Captured at submit time and compared with mRequestSerial in onGetMusic.
         */
        private final int mSerial;
        private final String mId;
        private final String mRate;
        private Music mMusic;

        FetchMusicJob(int serial, String musicId, String bitrate) {
            mSerial = serial;
            mId = musicId;
            mRate = bitrate;
        }

        @Override
        protected void run() {
            MusicManager manager = OnlineManagerEngine.getInstance(mContext).getMusicManager(mContext);
            // The id must parse as a decimal long; otherwise parseLong throws
            // NumberFormatException on the pool thread.
            mMusic = manager.getMusicSync(Long.parseLong(mId), MusicManager.TYPE_LISTEN, mRate);
        }

        @Override
        protected void onPostRun() {
            onGetMusic(mSerial, mMusic);
        }
    }

    /**
     * 广告状态消息（OnlinePlayerAdStatusListener 发出，obj 为 ParamMap）只记录日志
     */
    static class AdStatusCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Returns false for any other what value, so the Handler's own handleMessage still
            // runs for it.
            if (msg.what == MSG_AD_STATUS) {
                LogUtil.d(TAG, "advertisement status : " + msg.obj);
                return true;
            }
            return false;
        }
    }
}
