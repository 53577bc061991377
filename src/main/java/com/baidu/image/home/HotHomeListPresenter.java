/*
 * Specializes the home list presenter for the hot tab. Requests go through HomeHotOperation, the
 * first network page is written to disk through HotCache, and the in-memory HotCache entry is
 * shown once before a reload's request. Startup and click timing are recorded through
 * ListScrollStatistics, PerfTracer and MetricReporter, and detail opens are tagged as the hot
 * page.
 */
package com.baidu.image.home;

import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.monitor.metric.MetricReporter;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.home.cache.HotCache;
import com.baidu.image.home.cache.HotCacheEntry;
import com.baidu.image.operation.HomeHotOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;

import java.util.List;

public class HotHomeListPresenter extends BaseHomeListPresenter{
    public HotHomeListPresenter(HomeBaseFragment fragment, PicListAdapter adapter, TagIndicatorProtocol protocol) {
        super(fragment, adapter, protocol);
    }

    @Override
    protected void prepareLoad() {
        super.prepareLoad();
        // The startup trace begins after super.prepareLoad has shown any cached page.
        ListScrollStatistics.StartupTrace.beginLoad();
    }

    @Override
    protected void onFirstPageResponse(BrowserHomeHotResponse response) {
        super.onFirstPageResponse(response);
        // Reached only for a non-empty first page, so the disk cache holds the head of the feed
        // rather than a later page.
        HotCache.saveToDisk(response);
        ListScrollStatistics.StartupTrace.markNetworkShown();
        ListScrollStatistics.StartupTrace.endLoad();
        PerfTracer.trace("MainActivity show data from network");
    }

    @Override
    protected void loadFromCache() {
        super.loadFromCache();
        HotCacheEntry entry = HotCache.getCurrent();
        if(entry != null){
            //只展示一遍
            HotCache.setCurrent(null);
            // Because the entry is cleared before it is shown, a second reload shows no cache and
            // waits for the network.
            BrowserHomeHotResponse response = entry.response;
            if(response != null){
                PerfTracer.trace("showDataFromCache");
                showCachedResponse(response);
            }
            
        }
    }
    @Override
    protected void onCacheShown(List<PicProtocol> picList){
        super.onCacheShown(picList);
        ListScrollStatistics.StartupTrace.markCacheShown();
        PerfTracer.trace("MainActivity show data from cache");
    }
    @Override
    protected NormalOperation newLoadMoreOperation(){
        // Load-more and pull refresh differ only in the 0/1 flag, and reload sends the same request as load-more.
        return new HomeHotOperation(offset, 0);
    }
    @Override
    public NormalOperation newReloadOperation(){
        return new HomeHotOperation(offset, 0);
    }
    @Override
    protected NormalOperation newPullRefreshOperation(){
        return new HomeHotOperation(offset, 1);
    }

    @Override
    protected void onPicItemClick(PicProtocol pic, int position) {
        // Click tracing starts before super opens the detail screen; the jump metric is recorded
        // after it.
        ListScrollStatistics.recordScrollClick();
        ListScrollStatistics.ClickTrace.traceStart();
        super.onPicItemClick(pic, position);
        MetricReporter.startJumpToDetail(pic.getPicId(), pic.getType());
    }

    @Override
    protected ImageDetailActivity.PageSource getDetailPageType(){
        return ImageDetailActivity.PageSource.HomeHotPage;
    }
}
