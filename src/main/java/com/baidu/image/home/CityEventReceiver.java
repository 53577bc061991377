/*
 * Receives cached hot-feed entries as events and applies one only when the fragment's current tag
 * has the same query sign and is the newest tag. A matching entry is stored in the tag cache and
 * its response is handed to the fragment's presenter for display.
 */
package com.baidu.image.home;

import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.home.cache.HotCacheEntry;
import com.baidu.image.home.cache.TagCache;
import com.baidu.image.utils.ResourceUtils;

/**
 * 接收最新标签的缓存条目事件
 */
class CityEventReceiver extends BasePresenter {

    final CityFragment fragment;

    CityEventReceiver(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object data) {
        // The cast assumes every event payload is a HotCacheEntry; any other payload type throws
        // ClassCastException.
        handleEvent((HotCacheEntry) data);
    }

    protected void handleEvent(HotCacheEntry entry) {
        // Entries for another query, or arriving while a tag other than the newest tag is shown,
        // are dropped without caching.
        if (fragment.mTagProtocol != null
                && TextUtils.equals(fragment.mTagProtocol.getQuerySign(), entry.querySign)
                && TextUtils.equals(ResourceUtils.getString(R.string.tag_newest),
                        fragment.mTagProtocol.getTagName())) {
            TagCache.putEntry(entry.querySign, entry);
            if (fragment.mPresenter != null) {
                fragment.mPresenter.showCachedResponse(entry.response);
            }
        }
    }

}
