/*
 * Tracks each song download from start to finish and turns it into a log URL that LogHelper sends.
 * The expected order is beginDlAction, then beginDlConnect and endDlConnect, then endDlAction, and
 * later sendDlLog, all keyed by the song id that beginDlAction returns. mDownloadActions holds
 * downloads in progress; endDlAction moves a finished one into mDlActionUrls as the common URL
 * plus parameters from getDlParams, and sendDlLog removes and sends that URL. At most ten URLs are
 * cached; while the cache is full, finished downloads stay in mDownloadActions.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;

public class DownloadLog {
    private static final String TAG = "DownloadLog";

    public static final String PARAM_SEP = "&";

    public static final String TAG_TRACK_TITLE = "title";
    public static final String TAG_SINGER = "singer";
    public static final String TAG_ALBUM = "album";
    public static final String TAG_SONG_UID = "suid";
    public static final String TAG_SONG_VERSION = "svs";
    public static final String TAG_SONG_FROM = "from";
    public static final String TAG_SONG_FROM2 = "from2";
    public static final String TAG_CONNECT_TIME = "ct";
    public static final String TAG_BEGIN_TIME = "st";
     

    public long mDownLoadConnectBegin = 0;
    public long mDownLoadConnectDuration = 0;
    public long mDownloadCostTime = 0;
    /**
     * Keyed by song id, so starting a second download of the same song replaces the first one's
     * record.
     */
    private HashMap<Long,DownloadAction> mDownloadActions = new HashMap<Long,DownloadAction>();
    private HashMap<Long,String> mDlActionUrls = new HashMap<Long,String>();

    /**
     * Static and reassigned by the constructor, then shared with the LogHelper built from it.
     */
    static Context mContext;

    boolean mIsBuildingCache;

    private static LogHelper log;

    private static DownloadLog mLogController;
    
    /** 最多缓存的下载日志url个数 */
    private static final int CACHE_DL_NUM = 10;
    /** 连接超时时间 */
    public final static long MAX_CONNECT_TIME = 30000;

    private DownloadLog(Context context) {
        mContext = context;
        log = LogHelper.createInstance(mContext);
    }

    /**
     * synchronized so only one instance is built; the Context of the first call wins.
     */
    public static synchronized DownloadLog createInstance(Context context) {
        if (mLogController == null) {
            mLogController = new DownloadLog(context);
        }
        return mLogController;
    }

    /**
     * 开始一次新的下载
     * 
     * @param date
     */
    public long beginDlAction(DownloadEntry date) {
        // -1 signals no action; later calls with -1 find nothing and do nothing.
        if (date == null) {
            return -1;
        }
        DownloadAction dlAction = new DownloadAction();
        dlAction.mDlSongUid = date.getMusicId();
        dlAction.mDlSongVersion = date.getMusicVersion();
        dlAction.mDlSinger = date.getArtist();
        dlAction.mDlAlbum = date.getAlbum();
        dlAction.mDlTrackTitle = date.getTrackTitle();
        // Start of the whole action; endDlAction measures mDlDuration from here.
        dlAction.mBeginDlTime = System.currentTimeMillis();
        mDownloadActions.put(dlAction.mDlSongUid, dlAction);
        return dlAction.mDlSongUid;
    }

    /**
     * 一次下载结束
     */
    public void endDlAction(long actionid,boolean success) {
        DownloadAction dlAction = mDownloadActions.get(actionid);
        if(dlAction!=null){
            dlAction.endDlAction(success);
            if(mDlActionUrls==null){
                mDlActionUrls = new HashMap<Long,String>();
            }
            // When ten URLs are already waiting, nothing is built here and the action stays in
            // mDownloadActions.
            if(mDlActionUrls.size()<CACHE_DL_NUM){
                // Whole seconds by integer division: 2999 ms gives 2.
                dlAction.mDlDuration = (System.currentTimeMillis() - dlAction.mBeginDlTime)/1000;
                String params = getDlParams(dlAction);
                // The URL is cached and the action dropped only when g.a(params) returns false.
                if (!g.a(params)) {
                    String url = log.getCommonUrl();
                    mDlActionUrls.put(actionid, url + params);
                    mDownloadActions.remove(actionid);
                }
            }
        }
    }

    /**
     * 开始连接下载地址
     */
    public void beginDlConnect(long aid) {
        DownloadAction dlAction = mDownloadActions.get(aid);
        if(dlAction!=null){
            dlAction.beginConnect();
        }
    }

    /**
     * 连接下载地址结束
     */
    public void endDlConnect(long aid,boolean success) {
        DownloadAction dlAction = mDownloadActions.get(aid);
        if(dlAction!=null){
            dlAction.endConnect(success);
        }
    }

    public void sendDlLog(long aid) {
        String url = mDlActionUrls.get(aid);
        // The URL is removed before sending, so each cached URL is handed to LogHelper at most
        // once.
        if(!g.a(url)){
            mDlActionUrls.remove(aid);
            LogUtil.d(TAG, "++++sendDlLog, songId;"+aid+" url = "+url );
            log.sendLog(url, "download");
        }
    }

    /**
     * The result starts with "&" and joins fifteen fields from LogHelper with "&", so it can be
     * appended directly to the common URL; isLossless is always given false.
     */
    private String getDlParams(DownloadAction dlAction) {
        if (dlAction == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append(PARAM_SEP).append(log.getAction(2)).append(PARAM_SEP)
                .append(log.getSongUid(Long.toString(dlAction.mDlSongUid))).append(PARAM_SEP)
                .append(log.getSongVersion(dlAction.mDlSongVersion)).append(PARAM_SEP)
                .append(log.getSinger(dlAction.mDlSinger)).append(PARAM_SEP)
                .append(log.getTrackTitle(dlAction.mDlTrackTitle)).append(PARAM_SEP)
                .append(log.getAlbum(dlAction.mDlAlbum)).append(PARAM_SEP)
                .append(log.getDuration(dlAction.mDlDuration)).append(PARAM_SEP)
                .append(log.getSuccess(dlAction.mDlSuccess)).append(PARAM_SEP)
                .append(log.getFrom(dlAction.mDlFrom)).append(PARAM_SEP)
                .append(log.getFrom2(dlAction.mDlFrom2)).append(PARAM_SEP)
                .append(log.getConnectTime(dlAction.mDlConnectDuration)).append(PARAM_SEP)
                .append(log.getBeginTime(dlAction.mDlBeginTime)).append(PARAM_SEP)
                .append(log.isLossless(false)).append(PARAM_SEP)
                .append(log.getFactory()).append(PARAM_SEP)
                .append(log.getSdkVersion());
        return b.toString();
    }

    /**
     * Per-download state: NULL, then CONNECT after beginConnect, DL after a successful endConnect,
     * and DL_DONE when endDlAction succeeds from DL.
     */
    static class DownloadAction {
        private static final int DL_STATE_NULL = 0;
        private static final int DL_STATE_CONNECT = 1;
        private static final int DL_STATE_DL = 2;
        private static final int DL_STATE_DL_DONE = 3;

        public int mDlState = DL_STATE_NULL;
        public long mBeginDlTime;
        public long mDlDuration;
        public boolean mDlSuccess = true;

        /**
         * -1 until beginConnect runs; then it holds the connect start, which moves to the connect
         * end on success or becomes 0 when the connect fails.
         */
        public long mDlBeginTime = -1;
        public long mDlConnectBegin = 0;
        public long mDlConnectDuration = 0;
        public long mDlSongUid = 0;
        public String mDlSongVersion;
        public String mDlSinger = "";
        public String mDlTrackTitle = "";
        public String mDlAlbum = "";
        public String mDlFrom = "";
        public String mDlFrom2 = "";

        public DownloadAction() {
            mDlState = DL_STATE_NULL;
        }

        public void beginConnect() {
            long thisTime = System.currentTimeMillis();
            mDlState = DL_STATE_CONNECT;
            mDlConnectBegin = thisTime;
            mDlBeginTime = thisTime;
        }

        public void endConnect(boolean connectsuccess) {
            long thisTime = System.currentTimeMillis();
            
            if(connectsuccess){
                mDlState = DL_STATE_DL;
                // mDlConnectBegin stays 0 unless beginConnect ran, so a success reported without a
                // begin resets the state.
                if (mDlConnectBegin <= 0) {
                    mDlState = DL_STATE_NULL;
                    mDlBeginTime = 0;
                } else if (thisTime > mDlConnectBegin) {
                    // Connect time in whole seconds, e.g. begin 10000 ms and end 13500 ms give 3.
                    mDlConnectDuration = (thisTime - mDlConnectBegin)/1000;
                    mDlBeginTime = thisTime;
                }else{
                    mDlState = DL_STATE_NULL;
                }
            }else{
                mDlState = DL_STATE_NULL;
                mDlBeginTime = 0;
            }
        }

        public void endDlAction(boolean success) {
            // Success is recorded in every state, but only DL moves on, and only to DL_DONE on
            // success.
            this.mDlSuccess = success;
            if (mDlState == DL_STATE_DL) {
                LogUtil.d(TAG, "+++endDlAction,DL_STATE_DL");
                if (success) {
                    mDlState = DL_STATE_DL_DONE;
                }
            } else if (mDlState == DL_STATE_CONNECT) {
                LogUtil.d(TAG, "+++endDlAction,DL_STATE_CONNECT");
            } else {
                LogUtil.d(TAG, "+++endDlAction,DL_STATE_NULL");
            }
        }

    }

}
