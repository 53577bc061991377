/*
 * Loads one home tag's picture list. Each of the three request kinds creates a
 * TagRequestOperation, which sends a BrowserHomeTagRequest and posts the response by identity, and
 * onReceiveEvent treats incoming events as such responses. The first page is saved to TagCache
 * under the tag's query sign, and loadFromCache shows a response that TagCache holds in memory for
 * that sign. When the server marks the tag as offline, a TagIndicatorHolder is registered on the
 * application bus; that is the event type TagOfflineReceiver handles.
 */
package com.baidu.image.home;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.TagIndicatorHolder;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.home.cache.HotCacheEntry;
import com.baidu.image.home.cache.TagCache;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.home.BrowserHomeTagRequest;

/**
 * 标签首页加载器，加载主页/{@link com.baidu.image.protocol.TagIndicatorProtocol}
 * <p/>
 */
public class TagHomeLoader extends BaseHomeListPresenter {
    public TagHomeLoader(HomeBaseFragment root, PicListAdapter adapter,
                         TagIndicatorProtocol tagProtocol) {
        super(root, adapter, tagProtocol);
    }

    @Override
    protected NormalOperation newPullRefreshOperation() {
        // Pull-to-refresh is the only request sent with the top-refresh flag set to 1; reload and
        // load-more send 0 with the same current offset.
        return new TagRequestOperation(offset, 1, tagProtocol);
    }

    @Override
    protected NormalOperation newReloadOperation() {
        return new TagRequestOperation(offset, 0, tagProtocol);
    }

    @Override
    protected String getTagName() {
        return tagProtocol.getTagName();
    }

    @Override
    protected NormalOperation newLoadMoreOperation() {
        return new TagRequestOperation(offset, 0, tagProtocol);
    }

    @Override
    protected void onFirstPageResponse(BrowserHomeHotResponse response) {
        super.onFirstPageResponse(response);
        // 保存到Cache
        TagCache.saveCache(response, tagProtocol);
    }

    /**
     * 读取Cache
     */
    @Override
    protected void loadFromCache() {
        super.loadFromCache();

        String cacheKey = tagProtocol.getQuerySign();
        // 从当前内存中加载
        HotCacheEntry entry = TagCache.getEntry(cacheKey);
        if (entry != null) {
            // 取出后清除内存中的缓存
            TagCache.putEntry(cacheKey, null);

            BrowserHomeHotResponse response = entry.response;
            if (response != null) {
                showCachedResponse(response);
            }
        }
    }

    @Override
    protected void onReceiveEvent(Object sticky) {
        handleResponse((BrowserHomeHotResponse) sticky);
    }

    @Override
    protected void handleResponse(BrowserHomeHotResponse response) {
        super.handleResponse(response);
        // An isTagOffline value of 1 is the only value that triggers tab removal.
        if (response.getData().getIsTagOffline() == 1) {
            // 标签被下线,通知Tab移除该标签
            BaiduImageApplication.getInstance()
                    .registerBus(new TagIndicatorHolder(tagProtocol));
        }
    }

    /**
     * 标签图片请求
     */
    public static class TagRequestOperation extends NormalOperation {
        private int offset = 0;
        private int topRefresh = 0;
        private TagIndicatorProtocol protocol;

        public TagRequestOperation(int offset, int topRefresh, TagIndicatorProtocol protocol) {
            this.offset = offset;
            this.topRefresh = topRefresh;
            this.protocol = protocol;
        }

        @Override
        protected boolean doWork() {
            BrowserHomeTagRequest request = new BrowserHomeTagRequest();
            request.setOffset(offset);
            request.setIsTopRefresh(topRefresh);
            // Tag requests always send a launch count of 0.
            request.setLaunchtimes(0);
            request.setTagName(protocol.getTagName());
            request.setQuerySign(protocol.getQuerySign());
            ProtocolWrapper wrapper = new ProtocolWrapper();
            // The response is posted as returned, and doWork returns true regardless of its
            // content.
            BrowserHomeHotResponse response = (BrowserHomeHotResponse) wrapper.send(request);
            postByIdentity(response);
            return true;
        }

        @Override
        public String getKey() {
            // Every tag shares this one key, unlike the TagCache operations, which append the
            // query sign.
            return "BrowserHomeTagOperation";
        }
    }

}
