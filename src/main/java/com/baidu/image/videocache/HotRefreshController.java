/*
 * Decides whether a hot refresh may run. It needs preload enabled in VideoConfigManager, a
 * measured refresh cost below the configured limit, a Wi-Fi connection and, for canRefresh, no
 * download in progress. A DownloadActionReceiver keeps the downloading flag and calls
 * notifyListener when it changes, so the owner can check canRefresh again. A HotRefreshPresenter
 * stores each measured cost in hotRefreshTime. The retry, preload count and depth values are
 * fixed; the preload byte count comes from config.
 */
package com.baidu.image.videocache;

import android.util.Log;

import com.baidu.image.data.ExpiryHolder;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.videocache.DownloadEventBus.DownloadAction;

public class HotRefreshController {
    private Listener listener;
    boolean downloading = false;    // only refresh in no downloading
    /**
     * Starts at Integer.MAX_VALUE, above any usual limit such as the default 3000, so
     * shouldRefresh stays false until a measured cost arrives.
     */
    long hotRefreshTime = Integer.MAX_VALUE;
    /**
     * Kept as a strong reference because the receiver's subscriber holds it only weakly; without
     * this field the receiver could be garbage-collected and would stop getting download actions.
     */
    private ActionReceiver<DownloadAction> actionReceiver;
    /**
     * Built with this controller and writes each received expiry into hotRefreshTime.
     */
    private BasePresenter<ExpiryHolder> presenter = new HotRefreshPresenter(this);

    public HotRefreshController(Listener listener) {
        this.listener = listener;
        this.actionReceiver = new DownloadActionReceiver(this);

        Log.d("BDVideoView", "mHomeHotRefreshTime = " + hotRefreshTime);
    }

    public boolean shouldRefresh() {
        if (VideoConfigManager.getInstance().isPreloadEnabled() &&
            hotRefreshTime < VideoConfigManager.getInstance().getHomeHotRefreshCostLimit()
            && NetworkUtil.getNetworkType() == NetworkType.wifi) {

            return true;
        }

        return false;
    }

    public boolean canRefresh() {
        return !downloading && shouldRefresh();
    }

    public interface Listener {
        public void onChanged();
    }

    final void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public int getRetryCount() {
        return 2;
    }

    public int getPreloadCount() {
        return 20;
    }

    public int getPreloadDepth() {
        return 5;
    }

    public int getPreloadBytes() {
        return VideoConfigManager.getInstance().getPreloadSizeBytes();
    }
}
