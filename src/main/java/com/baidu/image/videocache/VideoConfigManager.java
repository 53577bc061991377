/*
 * Lazily created singleton that holds the video cache settings: the preload size in KiB, the hot
 * refresh cost limit, a template URL passed to DnsProxyManager, and two runtime switches. The
 * first three are read from preferences when the singleton is created, and updateConfigs replaces
 * and saves them. The two switches start true and setters change them in memory only.
 */
package com.baidu.image.videocache;

import android.util.Log;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.dnsproxy.DnsProxyManager;
import com.baidu.image.protocol.VideoConfigs;

public class VideoConfigManager {
    private static VideoConfigManager instance;
    /**
     * A count of kilobytes; getPreloadSizeBytes multiplies it by 1024.
     */
    private int preloadSize = 256;
    private int homeHotRefreshCostLimit = 3000;
    private boolean dataSourceEnabled = true;
    private boolean urlResolverEnabled = true;

    private VideoConfigManager() {
        // The constructor reads preferences, so the first getInstance call needs the application
        // instance to be ready.
        homeHotRefreshCostLimit = BaiduImageApplication.getInstance().getPreferences().getInt("home_hot_refresh_time_limit", 3000);
        preloadSize = BaiduImageApplication.getInstance().getPreferences().getInt("video_cache_entry_size", 256);
        String videoDemoUrl = BaiduImageApplication.getInstance().getPreferences().getString("video_demo_url", "http://media.example/image-app-bucket/liulian.mp4?authorization=bce-auth-v1%2FACCESS_KEY_ID_PLACEHOLDER%2F2016-08-11T09%3A08%3A03Z%2F-1%2F%2FSIGNATURE_PLACEHOLDER");
        DnsProxyManager.getInstance().setTemplateUrl(videoDemoUrl);
        Log.d("BDVideoView", "VideoConfigs homeHotRefreshCostLimit = " + homeHotRefreshCostLimit + " preloadSize = " + preloadSize + " videoDemoUrl = " + videoDemoUrl);
    }

    public static synchronized VideoConfigManager getInstance() {
        if (instance == null) {
            instance = new VideoConfigManager();
        }
        return instance;
    }

    public synchronized void updateConfigs(VideoConfigs configs) {
        // A null config keeps the current values and leaves preferences untouched.
        if (configs == null) {
            return;
        }

        homeHotRefreshCostLimit = configs.getHomeHotRefreshCostLimit();
        preloadSize = configs.getPreloadSize();
        String videoDemo = configs.getDefaultVideoUrl();
        DnsProxyManager.getInstance().setTemplateUrl(videoDemo);
        // Saved, so the next process starts with these values instead of the defaults.
        BaiduImageApplication.getInstance().getPreferences().putInt("home_hot_refresh_time_limit", homeHotRefreshCostLimit);
        BaiduImageApplication.getInstance().getPreferences().putInt("video_cache_entry_size", preloadSize);
        BaiduImageApplication.getInstance().getPreferences().putString("video_demo_url", videoDemo);
        Log.d("BDVideoView", "updateConfigs homeHotRefreshCostLimit = " + homeHotRefreshCostLimit + " preloadSize = " + preloadSize + " videoDemoUrl = " + videoDemo);
    }

    public int getPreloadSizeBytes() {
        // Sizes of zero or below fall back to 256 KiB; for example, 512 gives 524,288 bytes and 0
        // gives 262,144.
        return (preloadSize > 0 ? (preloadSize * 1024) : (256 * 1024));
    }

    public int getHomeHotRefreshCostLimit() {
        return homeHotRefreshCostLimit;
    }

    /**
     * VideoMediaDataSource calls this with false when a server reports a changed file size on
     * resume.
     */
    public void setDataSourceEnabled(boolean enabled) {
        dataSourceEnabled = enabled;
    }

    /**
     * VideoMediaDataSource turns this off after any non-2xx reply, which stops host mapping for
     * every later request.
     */
    public void setUrlResolverEnabled(boolean enabled) {
        urlResolverEnabled = enabled;
    }

    public boolean isPreloadEnabled() {
        // Preload needs the data source switch on and a size above 10, so a configured size of 10
        // or less turns preloading off, while getPreloadSizeBytes still returns a nonzero value.
        return (dataSourceEnabled && preloadSize > 10);
    }

    public boolean isUrlResolverEnabled() {
        return urlResolverEnabled;
    }

}
