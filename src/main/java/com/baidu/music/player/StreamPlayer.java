/*
 * Wraps an OnlinePlayer as an app-wide streaming music player that also keeps a playlist, a
 * numeric player state and a per-song play log. Public calls such as start, pause, stop, playNext
 * and playPrevious post messages to a Handler, and the matching Imp methods then drive
 * OnlinePlayer on that Handler's thread. prepare is the entry point for a song: it closes the
 * previous log entry, resets per-song state, sets the data source and posts a start. OnlinePlayer
 * reports back through private listener objects that update mPlayerState, open or close
 * StreamPlayerLog entries, and pass each event on to the listener the caller set, or to the
 * playlist listener, when one is set. A connectivity receiver registered in the constructor stays
 * registered until release is called.
 */
package com.baidu.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import com.baidu.i.g;
import com.baidu.music.log.StreamPlayerLog;
import com.baidu.music.model.Music;
import com.baidu.music.onlinedata.PlayinglistManager;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class StreamPlayer {
    private static final String TAG = "StreamPlayer";
    /**
     * Bitrate strings that parse to this value or more mark the song as HD. For example, "320"
     * sets mIsHD, while "128" leaves it unchanged.
     */
    private static final int HD_BITRATE = 192;

    private Context mContext;

    public static int AUTO_RESUME_DOWNLOAD = 1;
    public static int AUTO_RESUME_DOWNLOAD_WIFI = 2;
    public static int AUTO_RESUME_DOWNLOAD_NETWORK = 3;
    public static int AUTO_RESUME_DOWNLOAD_NONE = 4;
    private int isResumeDownloadType = AUTO_RESUME_DOWNLOAD;
    private String mBitrate;
    /**
     * Numeric state returned by getPlayerState: 0 after resetState, 1 after start or a seek while
     * not paused, 2 on pause, 3 on stop, 4 on completion, 5 on error and 6 when blocked.
     */
    int mPlayerState = 0;
    /**
     * Id of the open StreamPlayerLog entry for the current song. It stays -1 until
     * onPlayInfoChanged opens one, and prepare uses -1 to tell that there is no earlier entry to
     * close.
     */
    long mLogPlayId = -1;
    /**
     * Pause bookkeeping for the log. pauseImp sets both fields, and the next start adds the
     * elapsed pause to the entry and then clears them.
     */
    private boolean mLogIsPause = false;
    private long mLogPauseTime = -1;
    /**
     * Last known position. position returns it when OnlinePlayer throws, and seek overwrites it
     * with the requested target.
     */
    private int mCurrentPosition = 0;
    private boolean mIsFileExist = false;
    private OnlinePlayer mMediaPlayer;
    /**
     * Message codes handled by mHandler. MSG_INIT is accepted but does nothing.
     */
    private static final int MSG_INIT = 0xb;
    private static final int MSG_PLAY = 0xc;
    private static final int MSG_PAUSE = 0xd;
    private static final int MSG_PLAY_NEXT = 0x2;
    private static final int MSG_PLAY_PREVIOUS = 0x1;
    private static final int MSG_STOP_PLAY = 0xa;
    private static StreamPlayer mInstance = null;
    private boolean mIsHD;

    OnPreparedListener mPreparedListener;
    OnSeekCompleteListener mSeekCompleteListener;
    OnCompletionListener mCompletionListener;
    OnBufferingUpdateListener mBufferingUpdateListener;
    OnShowLinkListener mShowLinkListener;
    OnBlockListener mOnBlockListener;
    OnStartPlayListener mStartPlayListener;

    PlayinglistManager.OnPlayListListener mPlayListListener;

    StreamPlayerLog mLogController;

    /**
     * Returns the shared instance, creating it on the first call with that call's context.
     * Contexts passed on later calls are ignored.
     */
    public static StreamPlayer getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StreamPlayer(context);
        }
        return mInstance;
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);

        void onBufferingEnd();
    }

    public interface OnBlockListener {
        void onBlocked();
    }

    public interface OnShowLinkListener {
        void onIsShowLink(boolean isShowLink, String strMsg);

        void onGetShowLink(String strLink, String strMsg);
    }

    public interface OnStartPlayListener {
        void onStartPlay(Music music);
    }

    public interface OnErrorListener {
        boolean onError(int what);
    }

    public interface OnPlayStateChangedListener {
        void onPlayStateChanged();
    }

    public interface OnPlayInfoChangedListener {
        void onPlayInfoChanged(Music music);
    }

    public List<Music> mCurrentList;
    public int mCurrentIndex = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this StreamPlayer, so
     * every Imp method runs on that thread. The constructor also hands the same Looper to
     * OnlinePlayer.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case MSG_PLAY_NEXT: {
                    playNextImp();
                }
                    break;
                case MSG_PLAY_PREVIOUS: {
                    playPreviousImp();
                }
                    break;
                // Runs after pause posts it. It pauses the player, marks the pause in the current
                // log entry and sets state 2 again.
                case MSG_PAUSE:
                    pauseImp();
                    mLogController.pausePlayAction(mLogPlayId);
                    mPlayerState = 2;
                    LogUtil.d(TAG, "MediaPlayerService pause. mLogPlayId=" + mLogPlayId + "----mPlayerState:" + mPlayerState);
                    break;
                // Runs after start posts it. It starts the player and sets state 1, which start
                // has already set.
                case MSG_PLAY:
                    startImp();
                    mPlayerState = 1;
                    LogUtil.d(TAG, "MediaPlayerService start. mPlayLogId=" + mLogPlayId + "----mPlayerState:" + mPlayerState);
                    break;
                // stopImp ends in resetState, so once this message is handled the state becomes 0
                // and replaces the 3 that stop set.
                case MSG_STOP_PLAY:
                    stopImp();
                    break;

                case MSG_INIT:
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Sets isStopDownloadWhenPause only when a connectivity change leaves no network. Nothing in
     * this receiver clears the flag when the network returns.
     */
    private BroadcastReceiver mNetworkListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtil.isNetworkConnected(context)) {
                isStopDownloadWhenPause = true;
            }
        }
    };

    /**
     * Passes completion on to the caller first, then sets state 4 and ends and sends the log entry
     * for the finished song.
     */
    private OnCompletionListener mMediaCompletionListner = new OnCompletionListener() {

        @Override
        public void onCompletion() {
            LogUtil.d(TAG, "in complete mBitRate = ");
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion();
            }
            mPlayerState = 4;
            mLogController.endPlayAction(mLogPlayId);
            mLogController.sendPlayLog(mLogPlayId);
            LogUtil.d(TAG, "mMusicId 3: " + mMusicId + "----mPlayerState:" + mPlayerState);
        }
    };

    /**
     * Notifies both the caller's prepared listener and the playlist listener, each only when it is
     * set.
     */
    private OnPreparedListener mMediaPreparedListener = new OnPreparedListener() {

        @Override
        public void onPrepared() {
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared();
            }
            if (mPlayListListener != null) {
                mPlayListListener.onPlayerPrepared();
            }
        }
    };

    /**
     * Passes the error code to the playlist listener, sets state 5 and returns true to
     * OnlinePlayer.
     */
    private OnErrorListener mMediaErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(int what) {
            if (mPlayListListener != null) {
                mPlayListListener.onPlayError(what);
            }

            mPlayerState = 5;
            return true;
        }
    };

    private OnSeekCompleteListener mMediaSeekCompleteListener = new OnSeekCompleteListener() {

        @Override
        public void onSeekComplete() {
            if (mSeekCompleteListener != null) {
                mSeekCompleteListener.onSeekComplete();
            }
        }
    };

    private OnBufferingUpdateListener mMediaBufferUpdateListener = new OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(int percent) {
            if (mBufferingUpdateListener != null) {
                mBufferingUpdateListener.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onBufferingEnd() {
            if (mBufferingUpdateListener != null) {
                mBufferingUpdateListener.onBufferingEnd();
            }
        }
    };

    private OnStartPlayListener mMediaStartPlayListener = new OnStartPlayListener() {

        @Override
        public void onStartPlay(Music music) {
            if (mStartPlayListener != null) {
                mStartPlayListener.onStartPlay(music);
            }
        }
    };

    private OnShowLinkListener mMediaShowLinkListener = new OnShowLinkListener() {

        @Override
        public void onIsShowLink(boolean isShowLink, String strMsg) {
            if (mShowLinkListener != null) {
                mShowLinkListener.onIsShowLink(isShowLink, strMsg);
            }
        }

        @Override
        public void onGetShowLink(String strLink, String strMsg) {
            if (mShowLinkListener != null) {
                mShowLinkListener.onGetShowLink(strLink, strMsg);
            }
        }
    };

    private OnPlayStateChangedListener mMediaPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void onPlayStateChanged() {
            if (mPlayListListener != null) {
                mPlayListListener.onPlayStatusChanged();
            }
        }
    };

    /**
     * Passes the block on to the caller and sets state 6.
     */
    private OnBlockListener mMediaOnBlockListener = new OnBlockListener() {

        @Override
        public void onBlocked() {
            if (mOnBlockListener != null) {
                mOnBlockListener.onBlocked();
            }
            mPlayerState = 6;
        }
    };

    /**
     * Called when OnlinePlayer reports the song now playing. It stores that song as mCurrentMusic,
     * notifies the playlist listener and opens a fresh log entry. The entry's total time is
     * whatever duration() reports at this moment.
     */
    private OnPlayInfoChangedListener mMediaPlayInfoChangedListener = new OnPlayInfoChangedListener() {

        @Override
        public void onPlayInfoChanged(Music music) {
            mCurrentMusic = music;
            if (mPlayListListener != null) {
                mPlayListListener.onPlayInfoChanged();
            }

            mLogPlayId = mLogController.beginPlayAction(music);
            // add duration
            mLogController.addTotalTime(mLogPlayId, duration());
            mLogController.beginPlay(mLogPlayId);
        }
    };

    public StreamPlayer(Context context) {
        this(context, 3);
    }

    /**
     * Creates the log controller, an empty playlist and the OnlinePlayer, wires each internal
     * listener into the player, and then registers the network receiver that release later
     * unregisters.
     */
    public StreamPlayer(Context context, int audioTpe) {
        mContext = context;
        mLogController = StreamPlayerLog.createInstance(context);
        mCurrentList = new ArrayList<Music>();
        mMediaPlayer = new OnlinePlayer(context, mHandler.getLooper());
        mMediaPlayer.setOnPreparedListener(mMediaPreparedListener);
        mMediaPlayer.setOnCompletionListener(mMediaCompletionListner);
        mMediaPlayer.setOnSeekCompleteListener(mMediaSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mMediaErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mMediaBufferUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mMediaSeekCompleteListener);
        mMediaPlayer.setOnStartPlayListener(mMediaStartPlayListener);
        mMediaPlayer.setOnPlayStateChangedListener(mMediaPlayStateChangedListener);
        mMediaPlayer.setOnBlockListener(mMediaOnBlockListener);
        mMediaPlayer.setOnShowLinkListener(mMediaShowLinkListener);
        mMediaPlayer.setPlayInfoChangedListener(mMediaPlayInfoChangedListener);
        registerNetworkListener();
    }

    private void registerNetworkListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers a copy of a filter that matches only connectivity-change broadcasts.
        mContext.registerReceiver(mNetworkListener, new IntentFilter(filter));
    }

    /**
     * Requests the bitrate string "2000". Because it parses as 2000, which is at least 192, the
     * song is marked HD.
     */
    public void prepareLossloessExp(long mid) {
        if (!Music.isValidId(mid)) {
            throw new IllegalArgumentException("the invalid song id");
        }

        prepare(mid, "2000");
    }

    /**
     * Requests "flac". prepare skips the numeric HD check for this value, because Integer.valueOf
     * would throw on that text.
     */
    public void prepareLossless(long mid) {
        if (!Music.isValidId(mid)) {
            throw new IllegalArgumentException("the invalid song id");
        }

        prepare(mid, "flac");
    }

    /**
     * Uses "128", which is below HD_BITRATE, so the HD flag is not set.
     */
    private void prepare(long mid) {
        if (!Music.isValidId(mid)) {
            throw new IllegalArgumentException("the invalid song id");
        }

        prepare(mid, "128");
    }

    /**
     * A non-numeric id makes Long.parseLong throw NumberFormatException, which is an
     * IllegalArgumentException. playCurrent's catch therefore treats it the same way as an invalid
     * id.
     */
    public void prepare(Music music) {
        long id = Long.parseLong(music.mId);
        if (!Music.isValidId(id)) {
            throw new IllegalArgumentException("the invalid song id");
        }
        prepare(id);
    }

    /**
     * Central start path for a song. It validates the input, updates the HD flag, closes the
     * previous log entry, clears per-song state, sets the data source and posts a start.
     */
    public void prepare(long mid, String bitrate) {
        LogUtil.d(TAG, "play music id = " + mid + " bitrate = " + bitrate);

        if (!Music.isValidId(mid) || g.a(bitrate)) {
            throw new IllegalArgumentException("the song id or the bitrate is invalid");
        }
        // For "320" this sets mIsHD. For "128" or "flac" the flag keeps whatever value it had.
        if (!bitrate.equals("flac") && Integer.valueOf(bitrate) >= HD_BITRATE) {
            mIsHD = true;
        }
        // close the log of the previous song
        if (mLogPlayId != -1) {
            // The previous entry is ended and sent here. The new entry is opened later, when
            // onPlayInfoChanged fires.
            mLogController.endPlayAction(mLogPlayId);
            mLogController.sendPlayLog(mLogPlayId);
        }

        // Pause data from the previous song is dropped so that start does not add it to the next
        // song's entry.
        mLogIsPause = false;
        mLogPauseTime = -1;

        // start stream play
        resetState();
        // resetState zeroes mMusicId, so the new id has to be stored after that call.
        mMusicId = mid;
        mBitrate = bitrate;
        LogUtil.d(TAG, "mMusicId 1: " + mMusicId);
        mMediaPlayer.setDataSource(String.valueOf(mMusicId), mBitrate);
        // start only posts MSG_PLAY, so the player actually starts on the Handler thread after
        // setDataSource has returned.
        start();
    }

    /**
     * Clears state and unregisters the network receiver. The field is nulled so a second release
     * skips unregisterReceiver, which throws for a receiver that is not registered.
     */
    public void release() {
        LogUtil.d(TAG, "release");
        resetState();

        if (mNetworkListener != null) {
            mContext.unregisterReceiver(mNetworkListener);
            mNetworkListener = null;
        }
    }

    /**
     * An IllegalStateException from the player's reset is printed and ignored, and local state is
     * cleared either way.
     */
    public void reset() {
        LogUtil.d(TAG, "reset()");
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        resetState();
    }

    /**
     * Clears only per-song fields. The playlist, index, log id, HD flag and listeners are kept.
     */
    private void resetState() {
        LogUtil.d(TAG, "resetState=== ");
        mCurrentPosition = 0;
        mMusicId = 0;
        mIsFileExist = false;

        mPlayerState = 0;
        LogUtil.d(TAG, "mMusicId 2: " + mMusicId);
    }

    public boolean isPrepared() {
        boolean isPrepared = false;
        if (mMediaPlayer != null) {
            isPrepared = mMediaPlayer.isPrepared();
        }
        return isPrepared;
    }

    /**
     * Id handed to the most recent prepare; it is 0 after resetState.
     */
    long mMusicId;

    /**
     * Returns mIsFileExist, which resetState sets back to false.
     */
    public boolean isMusicCacheExit() {
        return mIsFileExist;
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        try {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the cached position from the player. If the player throws, the last cached or
     * sought value is returned instead.
     */
    public int position() {
        try {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return mCurrentPosition;
    }

    /**
     * The pause time is recorded only if pause did not throw, so a failed pause adds no pause time
     * on the next start.
     */
    final void pauseImp() {
        try {
            mMediaPlayer.pause();
            // add pause time
            mLogIsPause = true;
            mLogPauseTime = System.currentTimeMillis();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets state 2 at once and drops any queued MSG_PLAY, so a start posted just before does not
     * run after this pause.
     */
    public void pause() {
        LogUtil.d(TAG, "pause ");
        mPlayerState = 2;
        mHandler.removeMessages(MSG_PLAY);
        mHandler.sendEmptyMessage(MSG_PAUSE);
    }

    final void startImp() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the time since the last pause to the log entry. For example, paused at 10,000 ms and
     * resumed at 13,500 ms adds 3,500 ms. It then replaces any queued MSG_PLAY with a single new
     * one, so repeated calls start the player once.
     */
    public void start() {
        // add resume time
        if (mLogIsPause && mLogPauseTime > 0) {
            mLogController.addPauseTime(mLogPlayId, System.currentTimeMillis() - mLogPauseTime);
            mLogIsPause = false;
            mLogPauseTime = -1;
        }

        mHandler.removeMessages(MSG_PLAY);
        mHandler.sendEmptyMessage(MSG_PLAY);
        mPlayerState = 1;
        LogUtil.d(TAG, "++++start,mPlayLogId;" + mLogPlayId);
    }

    final void stopImp() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        resetState();
    }

    /**
     * Sets state 3 and posts the stop, but ends and sends the log entry right away, before the
     * player has actually stopped.
     */
    public void stop() {
        LogUtil.d(TAG, "stop");
        mPlayerState = 3;
        mHandler.sendEmptyMessage(MSG_STOP_PLAY);

        mLogController.endPlayAction(mLogPlayId);
        mLogController.sendPlayLog(mLogPlayId);
    }

    /**
     * A paused player stays in state 2, and any other state becomes 1. The requested position is
     * cached and returned. If seekTo throws, the cache keeps its old value, but the argument is
     * still returned.
     */
    public int seek(int position) {
        LogUtil.d(TAG, " seek position = " + position);

        try {
            if (mPlayerState != 2) {
                mPlayerState = 1;
            }
            mMediaPlayer.seekTo(position);
            mCurrentPosition = position;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return position;
    }

    /**
     * Returns 0 when there is no player. Otherwise it returns whatever OnlinePlayer reports.
     */
    public int duration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    public void setSessionId(int sessionId) {
        if (mMediaPlayer == null) {
            LogUtil.d(TAG, "the mMediaPlayer is null ,can\'t set sessionid");
        } else {
            mMediaPlayer.setAudioSessionId(sessionId);
        }

    }

    /**
     * Returns 0 below API level 9 or when the player throws.
     */
    public int getSessionId() {
        try {
            // audio session ids exist since API level 9
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                return mMediaPlayer.getAudioSessionId();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setOnStartPlayListener(OnStartPlayListener listener) {
        mStartPlayListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    public void setOnBlockListener(OnBlockListener listener) {
        mOnBlockListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    public void setOnShowLinkListener(OnShowLinkListener listener) {
        mShowLinkListener = listener;
    }

    public void setPlaylistListener(PlayinglistManager.OnPlayListListener listener) {
        mPlayListListener = listener;

    }

    public void setAutoResumeDownload(int type) {
        isResumeDownloadType = type;
    }

    boolean isStopDownloadWhenPause = false;

    public String getShowLink() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getShowLink();
        }
        return null;
    }

    public boolean isThirdLink() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isThirdLink();
        }
        return false;
    }

    /**
     * Parses OnlinePlayer's string id. Any exception, including one from a non-numeric id, yields
     * 0.
     */
    public long getMusicId() {
        try {
            if (mMediaPlayer != null) {
                return Long.parseLong(mMediaPlayer.getMusicId());
            }
        } catch (Exception e) {

        }

        return 0;
    }

    public int getLoadingProgress() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getLoadingProgress();
        }
        return 0;
    }

    /**
     * Appends under the list's lock without moving mCurrentIndex. Null or empty input is ignored
     * and sends no notification.
     */
    public void addPlayList(List<Music> list) {
        synchronized (mCurrentList) {
            if (list != null && !list.isEmpty()) {
                LogUtil.d(TAG, "addPlaylist..." + list.size());

                mCurrentList.addAll(list);

                if (mPlayListListener != null) {
                    mPlayListListener.onPlayListChanged();
                }
            }
        }
    }

    /**
     * Replaces the list under its lock, restarts at index 0, notifies the playlist listener and
     * resets OnlinePlayer's ad policy. It does not start playback. Null or empty input leaves the
     * old list in place.
     */
    public void setPlayList(List<Music> list) {
        synchronized (mCurrentList) {
            if (list != null && !list.isEmpty()) {
                LogUtil.d(TAG, "setPlayList..." + list.size());

                mCurrentList.clear();
                mCurrentList.addAll(list);
                mCurrentIndex = 0;
                mCurrentMusic = mCurrentList.get(mCurrentIndex);
                if (mPlayListListener != null) {
                    mPlayListListener.onPlayListChanged();
                }
                resetAdPolicy();
            }
        }
    }

    /**
     * Song whose metadata the getters return. setPlayList, playCurrent and onPlayInfoChanged set
     * it.
     */
    Music mCurrentMusic;

    public String getMusicTitle() {
        return mCurrentMusic != null ? mCurrentMusic.mTitle : null;
    }

    public String getMusicArtist() {
        return mCurrentMusic != null ? mCurrentMusic.mArtist : null;
    }

    public String getMusicAlbum() {
        return mCurrentMusic != null ? mCurrentMusic.mAlbumTitle : null;
    }

    /**
     * Finds the song through indexOf, which compares with equals. A song not in the list is
     * ignored.
     */
    public void play(Music music) {
        int index = mCurrentList.indexOf(music);
        if (index < 0 || index >= mCurrentList.size()) {
            return;
        }

        mCurrentIndex = index;
        playCurrent();
    }

    /**
     * Plays the id at bitrate "128" without touching the playlist or mCurrentIndex.
     */
    public void play(long id) {
        prepare(id);
    }

    /**
     * An out-of-range index returns without playing anything. If prepare throws
     * IllegalArgumentException for an invalid or non-numeric id, this method posts a move to the
     * next song, so a bad entry is skipped instead of halting playback.
     */
    public void playCurrent() {
        LogUtil.d(TAG, "playCurrent..." + mCurrentIndex);

        if (mMediaPlayer == null || mCurrentList == null || mCurrentList.size() <= mCurrentIndex || mCurrentIndex < 0) {
            return;
        }

        mCurrentMusic = mCurrentList.get(mCurrentIndex);
        mMediaPlayer.reset();
        try {
            prepare(mCurrentMusic);
        } catch (IllegalArgumentException e) {
            playNext();
        }
    }

    /**
     * The index is raised before playCurrent runs. Once it reaches the list size, playCurrent
     * returns without playing.
     */
    public void playNextImp() {
        mCurrentIndex++;

        playCurrent();
    }

    /**
     * The index is lowered before playCurrent runs. A value below 0 makes playCurrent return
     * without playing.
     */
    public void playPreviousImp() {
        mCurrentIndex--;

        playCurrent();
    }

    /**
     * Posts the move while mCurrentIndex is less than the size. With 5 songs at index 4, the post
     * still happens and the index becomes 5, where playCurrent plays nothing; a later call then
     * returns false.
     */
    public boolean playNext() {

        if (mCurrentIndex < mCurrentList.size()) {
            mHandler.removeMessages(MSG_PLAY_NEXT);
            mHandler.sendEmptyMessage(MSG_PLAY_NEXT);
            return true;
        }
        return false;
    }

    /**
     * Posts only when the index is above 0, so at index 0 it returns false and nothing moves.
     */
    public boolean playPrevious() {
        if (mCurrentIndex > 0) {
            mHandler.removeMessages(MSG_PLAY_PREVIOUS);
            mHandler.sendEmptyMessage(MSG_PLAY_PREVIOUS);
            return true;
        }
        return false;
    }

    /**
     * With 10 songs, index 7 gives 7 >= 7 and returns true, while index 6 returns false. An empty
     * list at index 0 gives 0 >= -3 and returns true.
     */
    public boolean shouldLoadMore() {
        // load more when fewer than three songs remain
        return mCurrentIndex >= mCurrentList.size() - 3;
    }

    public void resetAdPolicy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resetAdPolicy();
        }
    }

    public boolean isAdPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isAdPlaying();
        }
        return false;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Stores the index with no bounds check and no playback. playCurrent later ignores a value
     * that is out of range.
     */
    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

}
