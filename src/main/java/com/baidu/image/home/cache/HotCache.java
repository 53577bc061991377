/*
 * Keeps the hot list's cached response in two places: a static current HotCacheEntry in memory,
 * and a JSON string in the hot_cache_prefs shared preferences. SaveHotCacheOperation serializes a
 * response with Gson into the result key. LoadHotCacheOperation reads that key back, parses it,
 * makes the resulting entry current and broadcasts it through the framework settings. Both
 * operations return false from doWork in every case.
 */
package com.baidu.image.home.cache;

import android.text.TextUtils;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ResourceUtils;
import com.google.gson.JsonSyntaxException;

public class HotCache {
    /**
     * Static and unsynchronized; it is replaced by LoadHotCacheOperation and by HotCacheReceiver,
     * and read through getCurrent.
     */
    private static HotCacheEntry current = null;

    public static HotCacheEntry getCurrent() {
        return current;
    }

    public static void setCurrent(HotCacheEntry current) {
        HotCache.current = current;
    }

    /**
     * 从Disk里加载热门Cache
     */
    public static void loadFromDisk() {
        // The startup trace marks the start of cache loading before the load operation is created.
        ListScrollStatistics.StartupTrace.markCacheLoadStart();
        new LoadHotCacheOperation().cancel();
    }

    /**
     * 存储缓存到磁盘
     *
     * @param response
     */
    public static void saveToDisk(BrowserHomeHotResponse response) {
        new SaveHotCacheOperation(response).cancel();
    }

    public static class HotCachePrefs extends BaseSharedPreferenceManager {
        public HotCachePrefs() {
            // Each HotCachePrefs instance initializes itself against the app context and the
            // hot_cache_prefs file, so every new instance reads and writes the same stored values.
            this.init("hot_cache_prefs", ResourceUtils.getAppContext());
        }

        public void setResult(String result) {
            putString("result", result);
        }

        public String getResult() {
            return getString("result");
        }

        public String getLastLaunchDate() {
            return getString("last_launch_date");
        }

        public void setLastLaunchDate(String date) {
            putString("last_launch_date", date);
        }

        public int getLaunchTimes() {
            // Falls back to 0 when no launch count has been stored.
            return getIntWithDefault("launch_times", 0);
        }

        public void setLaunchTimes(int times) {
            putInt("launch_times", times);
        }
    }

    /**
     * 读取缓存
     */
    public static class LoadHotCacheOperation extends NormalOperation {
        @Override
        protected boolean doWork() {
            PerfTracer.begin();
            BrowserHomeHotResponse response = null;

            String json = new HotCachePrefs().getResult();

            // An empty or missing JSON string leaves current unchanged and broadcasts nothing.
            if (!TextUtils.isEmpty(json)) {
                try {
                    response = GsonUtil.fromJson(json, BrowserHomeHotResponse.class);
                    HotCacheEntry entry = new HotCacheEntry();
                    entry.response = response;
                    // The sign "1" is what HotCacheReceiver compares against the fragment's tag
                    // protocol before it uses the entry.
                    entry.querySign = "1";
                    // 更新当前Cache
                    HotCache.setCurrent(entry);
                    FrameworkManager.getInstance().getSettings().broadcast(entry);
                } catch (JsonSyntaxException e) {
                    Logger.errorWithStack("LoadCacheOperation", e);
                }
                PerfTracer.end();
            }
            return false;
        }

        @Override
        public String getKey() {
            return "LoadCacheOperation";
        }
    }

    /**
     * 保存到缓存
     */
    public static class SaveHotCacheOperation extends NormalOperation {
        private BrowserHomeHotResponse response;

        public SaveHotCacheOperation(BrowserHomeHotResponse response) {
            this.response = response;
        }

        @Override
        protected boolean doWork() {
            // A null response writes nothing, so the previously stored JSON stays.
            if (response != null) {
                saveResponse(response);
            }
            return false;
        }

        @Override
        public String getKey() {
            return "SaveToCacheOperation";
        }

        /**
         * 保存结果到HotCache里
         *
         * @param response 结果
         */
        private void saveResponse(BrowserHomeHotResponse response) {
            String json = GsonUtil.toJson(response);
            new HotCachePrefs().setResult(json);
        }
    }
}
