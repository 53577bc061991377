/*
 * Caches tag list responses per query sign. A static HashMap holds parsed entries in memory, and
 * the tag_cache_prefs shared preferences hold each response as JSON under its query sign.
 * SaveTagCacheOperation writes the JSON; LoadTagCacheOperation reads and parses it, puts the entry
 * into the map and broadcasts it as a HotCacheEntry. TagHomeLoader saves first-page responses here
 * and takes entries out of the map once it shows them.
 */
package com.baidu.image.home.cache;

import android.text.TextUtils;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签列表缓存类
 */
public class TagCache {
    /**
     * Keyed by query sign and unsynchronized; a null value stored by putEntry reads back the same
     * as a missing key.
     */
    private static final Map<String, HotCacheEntry> entries = new HashMap<String, HotCacheEntry>();

    public static HotCacheEntry getEntry(String cacheKey) {
        return entries.get(cacheKey);
    }

    public static void putEntry(String cacheKey, HotCacheEntry entry) {
        entries.put(cacheKey, entry);
    }

    public static void loadCache(TagIndicatorProtocol protocol) {
        // The query sign is read here, so a null protocol throws NullPointerException.
        LoadTagCacheOperation operation = new LoadTagCacheOperation(protocol.getQuerySign());
        operation.cancel();
    }

    public static void saveCache(BrowserHomeHotResponse response, TagIndicatorProtocol protocol) {
        SaveTagCacheOperation operation = new SaveTagCacheOperation(response, protocol.getQuerySign());
        operation.cancel();
    }

    private static class TagCachePrefs extends BaseSharedPreferenceManager {
        public static TagCachePrefs getInstance() {
            // Holder idiom: the single instance is built on the first getInstance call, and class
            // initialization guarantees it is constructed only once.
            return TagCachePrefsHolder.INSTANCE;
        }

        private static class TagCachePrefsHolder {
            private static final TagCachePrefs INSTANCE = new TagCachePrefs();
        }

        public TagCachePrefs() {
            this.init("tag_cache_prefs", ResourceUtils.getAppContext());
        }

        public void save(String key, String data) {
            putString(key, data);
        }

        public String read(String key) {
            return getString(key);
        }
    }

    /**
     * 保存到缓存
     */
    private static class SaveTagCacheOperation extends NormalOperation {
        private final BrowserHomeHotResponse response;
        private final String querySign;

        public SaveTagCacheOperation(BrowserHomeHotResponse response, String querySign) {
            this.response = response;
            this.querySign = querySign;
        }

        @Override
        protected boolean doWork() {
            // Nothing is written for a null response or an empty sign, so no entry is ever stored
            // under an empty key.
            if (response != null && !TextUtils.isEmpty(querySign)) {
                saveResponse(response, querySign);
            }
            return false;
        }

        @Override
        public String getKey() {
            // Appending the sign gives each tag its own operation key; for example, the sign "abc"
            // gives SaveToCacheOperationabc.
            return "SaveToCacheOperation" + querySign;
        }

        /**
         * 保存结果到TagCache里
         *
         * @param response 结果
         */
        private void saveResponse(BrowserHomeHotResponse response, String querySign) {
            String json = GsonUtil.toJson(response);
            TagCachePrefs.getInstance().save(querySign, json);
        }
    }

    /**
     * 读取缓存
     */
    private static class LoadTagCacheOperation extends NormalOperation {
        private final String querySign;

        public LoadTagCacheOperation(String querySign) {
            this.querySign = querySign;
        }

        @Override
        protected boolean doWork() {
            PerfTracer.begin();
            BrowserHomeHotResponse response = null;

            // Reads the JSON stored under this sign; if nothing is stored, no entry is created and
            // nothing is broadcast.
            String json = TagCachePrefs.getInstance().read(querySign);

            if (!TextUtils.isEmpty(json)) {
                try {
                    response = GsonUtil.fromJson(json, BrowserHomeHotResponse.class);
                    HotCacheEntry entry = new HotCacheEntry();
                    entry.response = response;
                    entry.querySign = querySign;
                    // 更新当前Cache
                    TagCache.putEntry(querySign, entry);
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
            return "LoadCacheOperation" + querySign;
        }
    }
}
