/*
 * Applies a broadcast HotCacheEntry to the hot fragment. If the entry's query sign matches the
 * fragment's tag protocol, the entry becomes the current HotCache entry and its response is shown
 * through the fragment's presenter.
 */
package com.baidu.image.home;

import android.text.TextUtils;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.home.cache.HotCache;
import com.baidu.image.home.cache.HotCacheEntry;

class HotCacheReceiver extends BasePresenter {
    final HotFragment fragment;

    HotCacheReceiver(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object sticky) {
        handleCacheLoaded((HotCacheEntry) sticky);
    }

    /**
     * 处理从本地读取Cache的结果
     *
     * @param entry
     */
    protected void handleCacheLoaded(HotCacheEntry entry) {
        // Entries from HotCache.LoadHotCacheOperation carry the sign "1", so they pass only when
        // the protocol's sign is also "1"; a null protocol drops the entry.
        if (fragment.mTagProtocol == null
                || !TextUtils.equals(fragment.mTagProtocol.getQuerySign(), entry.querySign)) {
            return;
        }

        // 重置当前缓存
        HotCache.setCurrent(entry);

        if (fragment.mPresenter != null) {
            fragment.mPresenter.showCachedResponse(entry.response);
        }
    }
}
