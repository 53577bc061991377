/*
 * Receives cached hot-feed entries as events and, when the entry's query sign matches the
 * fragment's current tag, caches the entry and shows its response through the fragment's
 * presenter.
 */
package com.baidu.image.home;

import android.text.TextUtils;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.home.cache.HotCacheEntry;
import com.baidu.image.home.cache.TagCache;

/**
 * 接收缓存条目事件
 */
class TagEventReceiver extends BasePresenter {

    final TagFragment fragment;

    TagEventReceiver(TagFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    protected void onReceiveEvent(Object data) {
        handleEvent((HotCacheEntry) data);
    }

    protected void handleEvent(HotCacheEntry entry) {
        // Matching uses only the query sign, so unlike the city receiver any tag name is accepted.
        if (fragment.mTagProtocol != null
                && TextUtils.equals(fragment.mTagProtocol.getQuerySign(), entry.querySign)) {
            TagCache.putEntry(entry.querySign, entry);
            if (fragment.mPresenter != null) {
                fragment.mPresenter.showCachedResponse(entry.response);
            }
        }
    }

}
