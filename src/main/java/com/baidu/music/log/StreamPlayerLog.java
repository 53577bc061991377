/*
 * Tracks playback for each song under an id handed out by beginPlayAction and adds up played time
 * across pause and resume segments. When a song ends, its record is turned into a statistics URL.
 * Per id, the calls run beginPlayAction, addTotalTime, beginPlay, then any pausePlayAction,
 * addPauseTime and beginPlay rounds, then endPlayAction, and finally sendPlayLog. Calls with an
 * unknown id, including -1, are ignored. Every public method synchronizes on the singleton, which
 * guards both maps and the id counter.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.music.model.Music;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;

/**
 * 在线播放的统计：每首歌一条，记录开始时间、总时长、暂停时长及实际播放时长，在 sendPlayLog 时发出
 */
public class StreamPlayerLog {
    private static final String TAG = "StreamPlayerLog";
    private static final String PARAM_SEP = LogHelper.PARAM_SEP;

    private static StreamPlayerLog mLogController;
    /**
     * This is static but assigned in the constructor, which runs only once through createInstance.
     */
    private static LogHelper log;

    private final HashMap<Long, PlayAction> mPlayActions = new HashMap<Long, PlayAction>();
    private final HashMap<Long, String> mPlayActionUrls = new HashMap<Long, String>();
    /**
     * Ids start at 1 and only increase, so the -1 returned for null music never matches a record.
     */
    private long mNextId = 1;

    private StreamPlayerLog(Context context) {
        log = LogHelper.createInstance(context);
    }

    public static synchronized StreamPlayerLog createInstance(Context context) {
        if (mLogController == null) {
            mLogController = new StreamPlayerLog(context);
        }
        return mLogController;
    }

    /**
     * 开始一首歌的统计，返回统计 id；music 为 null 时返回 -1
     */
    public synchronized long beginPlayAction(Music music) {
        if (music == null) {
            return -1;
        }
        PlayAction action = new PlayAction();
        action.mSongId = music.mId;
        action.mSinger = music.mArtist;
        action.mTrackTitle = music.mTitle;
        action.mAlbum = music.mAlbumTitle;
        long id = mNextId++;
        mPlayActions.put(id, action);
        return id;
    }

    public synchronized void addTotalTime(long id, long totalTime) {
        PlayAction action = mPlayActions.get(id);
        if (action != null) {
            action.mTotalTime = totalTime;
        }
    }

    /**
     * 开始（或暂停后继续）播放
     */
    public synchronized void beginPlay(long id) {
        PlayAction action = mPlayActions.get(id);
        if (action != null) {
            long now = System.currentTimeMillis();
            // Only the first beginPlay sets mBeginTime, so resuming after a pause does not move
            // the recorded start.
            if (action.mBeginTime <= 0) {
                action.mBeginTime = now;
            }
            // This restarts the open segment, so any time since an earlier beginPlay that was not
            // stopped is not counted.
            action.mPlayingSince = now;
        }
    }

    public synchronized void pausePlayAction(long id) {
        PlayAction action = mPlayActions.get(id);
        if (action != null) {
            action.stopClock();
        }
    }

    /**
     * 暂停结束，pauseTime 为这次暂停的毫秒数
     */
    public synchronized void addPauseTime(long id, long pauseTime) {
        PlayAction action = mPlayActions.get(id);
        // Only whether a pause happened is used here, not its length. The clock restarts now, so
        // play is counted from this moment.
        if (action != null && pauseTime > 0) {
            // the pause is not played time: the clock restarts now
            action.mPlayingSince = System.currentTimeMillis();
        }
    }

    /**
     * 一首歌结束：生成统计地址，等待 sendPlayLog
     */
    public synchronized void endPlayAction(long id) {
        PlayAction action = mPlayActions.remove(id);
        if (action == null) {
            return;
        }
        // Closes the last segment. For example, segments of 30 s and 45 s give an mPlayedTime of
        // 75000 ms, which is reported as 75 after dividing by 1000.
        action.stopClock();
        StringBuilder b = new StringBuilder(log.getCommonUrl());
        b.append(PARAM_SEP).append(log.getAction(LogHelper.ACTION_PLAY_TYPE))
                .append(PARAM_SEP).append(log.getSongUid(action.mSongId))
                .append(PARAM_SEP).append(log.getSinger(action.mSinger))
                .append(PARAM_SEP).append(log.getTrackTitle(action.mTrackTitle))
                .append(PARAM_SEP).append(log.getAlbum(action.mAlbum))
                .append(PARAM_SEP).append(log.getBeginTime(action.mBeginTime))
                .append(PARAM_SEP).append(log.getPlayTime(action.mPlayedTime / 1000))
                .append(PARAM_SEP).append(log.getTotalTime(action.mTotalTime / 1000))
                .append(PARAM_SEP).append(log.getSdkVersion());
        // The URL waits under the same id. A second endPlayAction does nothing because the record
        // has already been removed.
        mPlayActionUrls.put(id, b.toString());
    }

    public synchronized void sendPlayLog(long id) {
        // Removing the URL means each one is sent at most once.
        String url = mPlayActionUrls.remove(id);
        if (url != null) {
            LogUtil.d(TAG, "sendPlayLog id : " + id);
            log.sendLog(url, "play");
        }
    }

    static class PlayAction {
        String mSongId;
        String mSinger;
        String mTrackTitle;
        String mAlbum;
        long mBeginTime;
        long mTotalTime;
        long mPlayedTime;
        /**
         * 本段播放的开始时间，未在播放时为 0
         */
        long mPlayingSince;

        void stopClock() {
            // mPlayingSince 0 means stopped, so a second stop adds nothing.
            if (mPlayingSince > 0) {
                mPlayedTime += System.currentTimeMillis() - mPlayingSince;
                mPlayingSince = 0;
            }
        }
    }
}
