/*
 * Pairs a hot-list or tag-list response with the query sign it belongs to.
 */
package com.baidu.image.home.cache;

import com.baidu.image.protocol.home.BrowserHomeHotResponse;

/**
 * 热门列表页读取本地缓存事件
 *
 */
public class HotCacheEntry {
    public BrowserHomeHotResponse response;
    public String querySign;
}
