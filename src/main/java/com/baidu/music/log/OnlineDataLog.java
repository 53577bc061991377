/*
 * Builds statistics request strings for launch, first launch, search, favorite and ad events, then
 * sends each one through LogHelper.sendLog with a short action name. Regular events start from the
 * common URL plus an action parameter. Ad events start from the ad common URL plus the action
 * key-value and the ad network parameter, followed by any extra parameters. All parts are joined
 * with PARAM_SEP. One process-wide instance wraps the LogHelper created from the first Context.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.music.util.LogUtil;

/**
 * 在线数据相关的统计：启动、首次启动、搜索、收藏及广告的各个环节。每条统计是 LogHelper 的公共参数加上本条的参数。
 */
public class OnlineDataLog {
    private static final String TAG = "OnlineDataLog";
    private static final String PARAM_SEP = LogHelper.PARAM_SEP;
    private static final String TAG_KEY = "key";
    private static final String TAG_SONG_IDS = "songids";
    private static final String TAG_AD_ID = "ad_id";

    private static OnlineDataLog mLogController;
    private final Context mContext;
    private final LogHelper log;

    private OnlineDataLog(Context context) {
        mContext = context;
        log = LogHelper.createInstance(context);
    }

    /**
     * This is a synchronized lazy singleton, and the Context from the first call is kept for the
     * life of the process.
     */
    public static synchronized OnlineDataLog createInstance(Context context) {
        if (mLogController == null) {
            mLogController = new OnlineDataLog(context);
        }
        return mLogController;
    }

    private void send(String url, String action) {
        LogUtil.d(TAG, "send " + action + " : " + url);
        log.sendLog(url, action);
    }

    /**
     * 安装后第一次启动时发送一次
     */
    public void sendFirstLaunch() {
        // The flag is set only after the install event has been handed to sendLog, so the event is
        // built and sent once while the first-launch state holds.
        if (!log.isFirstLauch()) {
            return;
        }
        send(log.getCommonUrl() + PARAM_SEP + log.getAction(LogHelper.ACTION_INSTALL_TYPE) + PARAM_SEP
                + log.getFirstLauncher() + PARAM_SEP + log.getSdkVersion(), "install");
        log.setFirstLaunch();
    }

    /**
     * 启动统计，并补发之前未发出的统计
     */
    public void sendStartLog() {
        send(log.getCommonUrl() + PARAM_SEP + log.getAction(LogHelper.ACTION_START_TYPE) + PARAM_SEP
                + log.getFactory() + PARAM_SEP + log.getSdkVersion(), "start");
        // After the start event has been handed off, this passes the Context to LogHelper's own
        // sendStartLog.
        log.sendStartLog(mContext);
    }

    public void sendSearchActionLog(String key) {
        send(log.getCommonUrl() + PARAM_SEP + log.getAction(LogHelper.ACTION_SEARCH_TYPE) + PARAM_SEP
                + LogHelper.getKeyAndValue(TAG_KEY, key), "search");
    }

    public void sendFavoriteActionLog(String songIds) {
        send(log.getCommonUrl() + PARAM_SEP + log.getAction(LogHelper.ACTION_ADD_FAV_TYPE) + PARAM_SEP
                + LogHelper.getKeyAndValue(TAG_SONG_IDS, songIds), LogHelper.ACTION_ADD_FAV);
    }

    public void sendUnfavoriteActionLog(String songIds) {
        send(log.getCommonUrl() + PARAM_SEP + log.getAction(LogHelper.ACTION_CANCEL_FAV_TYPE) + PARAM_SEP
                + LogHelper.getKeyAndValue(TAG_SONG_IDS, songIds), LogHelper.ACTION_CANCEL_FAV);
    }

    private void sendAd(String action, String extra) {
        String url = log.getAdCommonUrl() + PARAM_SEP + LogHelper.getKeyAndValue(LogHelper.TAG_ACTION, action)
                + PARAM_SEP + log.getAdNet();
        // With a null extra, the URL ends after the network parameter. For example, sendAdTactics
        // sends only the ad common URL, the action and the network.
        send(extra != null ? url + PARAM_SEP + extra : url, action);
    }

    /**
     * 取到广告策略
     */
    public void sendAdTactics() {
        sendAd(LogHelper.ACTION_LOADTACTIC, null);
    }

    /**
     * 取到广告素材
     */
    public void sendAdMatieral() {
        // The material event appends the value returned by LogHelper's getAdS2L.
        sendAd(LogHelper.ACTION_LOADMATIERAL, log.getAdS2L());
    }

    public void sendAdPlayStart(String adId) {
        // The play-start event carries the ad id followed by the values of getAdL2P and
        // getAdBuffct.
        sendAd(LogHelper.ACTION_PLAYSTART, LogHelper.getKeyAndValue(TAG_AD_ID, adId) + PARAM_SEP + log.getAdL2P()
                + PARAM_SEP + log.getAdBuffct());
    }

    public void sendAdPlay100ms(String adId) {
        sendAd(LogHelper.ACTION_PLAY100MS, LogHelper.getKeyAndValue(TAG_AD_ID, adId));
    }

    public void sendAdPlayEnd(String adId) {
        sendAd(LogHelper.ACTION_PLAYEND, LogHelper.getKeyAndValue(TAG_AD_ID, adId));
        // resetAdvDatas is called only after this event has been built and sent, so the reset
        // cannot affect this event.
        log.resetAdvDatas();
    }
}
