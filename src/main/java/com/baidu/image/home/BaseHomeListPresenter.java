/*
 * Drives one home tab's picture grid. Subclasses supply the network operations for reload,
 * load-more and pull-to-refresh, and each result comes back through onReceiveEvent into
 * handleResponse. handleResponse then fills or refills the adapter, or shows a retry state, a
 * toast or a load-more error. The flags firstPage, topRefresh, loading and noMoreData carry state
 * from a request to its response. reload resets them and calls prepareLoad, so a subclass can show
 * a cached page before the request goes out. The offset from each successful page is sent with the
 * next request and also seeds the iterator that the detail screen receives through a DataCache
 * entry.
 */
package com.baidu.image.home;

import android.content.Context;
import android.content.Intent;

import com.baidu.image.R;
import com.baidu.image.activity.NormalWebActivity;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.controller.PageSkipController;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.PushMessageModel;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.home.Data;
import com.baidu.image.utils.RandomUtils;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.List;

/**
 * 首页列表UI控制
 */
public class BaseHomeListPresenter extends BasePresenter {
    protected Context context;
    HomeBaseFragment fragment;
    /**
     * Paging cursor taken from the last successful response; new operations are built from it, and
     * reload sets it back to 0.
     */
    protected int offset;
    protected NormalEmptyWarnView emptyView;
    protected PicListAdapter adapter;
    protected PLAPullToRefreshGridView gridView;

    protected TagIndicatorProtocol tagProtocol;
    /**
     * Set when a request starts and cleared in handleResponse; callers read it through isLoading.
     */
    private boolean loading = false;
    /**
     * Set once a response reports isNeedNext as 0; loadNextPage then does nothing until reload or
     * pullToRefresh clears it.
     */
    private boolean noMoreData = false;
    // 第一次为true,之后为false
    protected boolean firstPage = true;
    /**
     * True only between pullToRefresh and its response, so load-more responses that follow append
     * instead of replacing the list.
     */
    private boolean topRefresh = false;
    /**
     * 构造函数
     * @param fragment tab上级容器
     * @param adapter 首页adapter
     * @param protocol 生成tab的协议数据
     */
    public BaseHomeListPresenter(HomeBaseFragment fragment, PicListAdapter adapter, TagIndicatorProtocol protocol) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.gridView = fragment.mGridView;
        this.adapter = adapter;
        this.emptyView = fragment.mEmptyView;
        this.tagProtocol = protocol;
        // Item clicks go through ItemClickListener and come back to onPicItemClick or
        // onActiveItemClick.
        bindItemClick();
    }

    @Override
    protected void onReceiveEvent(final Object obj) {
        // Every event delivered here is cast to BrowserHomeHotResponse; any other type throws
        // ClassCastException.
        BrowserHomeHotResponse response = (BrowserHomeHotResponse) obj;
        handleResponse(response);
    }

    /**
     * 加载更多数据
     */
    public void loadNextPage() {
        if (noMoreData) {
            return;
        }
        NormalOperation task = newLoadMoreOperation();
        task.setOwner(this);
        task.execute();
        loading = true;
    }

    /**
     * 重新加载一个tab内数据
     */
    public void reload() {
        emptyView.hideAll();
        emptyView.setLoading(true);
        // Resetting offset, noMoreData and firstPage makes the next response clear the adapter and
        // start again from the first page.
        offset = 0;
        noMoreData = false;
        firstPage = true;
        loading = true;
        // Runs before the request so a cached page can appear while the network call is pending.
        prepareLoad();
        NormalOperation task = newReloadOperation();
        task.setOwner(this);
        task.execute();
    }

    /**
     * 下拉刷新
     */
    public void pullToRefresh() {
        // Unlike reload, offset is kept; the flag makes handleResponse replace the list and show
        // the refresh toast.
        topRefresh = true;
        noMoreData = false;
        loading = true;
        NormalOperation task = newPullRefreshOperation();
        task.setOwner(this);
        task.execute();
    }

    /**
     * 请求准备，首页这里展示缓存在请求服务器前
     */
    protected void prepareLoad() {
        loadFromCache();
    }

    /**
     * 请求第一页数据返回，
     * @param response 请求第一页完整返回协议 {@link BrowserHomeHotResponse}
     */
    protected void onFirstPageResponse(BrowserHomeHotResponse response) {

    }

    /**
     * 创建加载更多的请求
     */
    protected NormalOperation newLoadMoreOperation(){
        return null;
    }

    /**
     * 创建重新加载的请求
     */
    protected NormalOperation newReloadOperation(){
        return null;
    }

    /**
     * 创建一个下拉刷新的请求
     */
    protected NormalOperation newPullRefreshOperation(){
        return null;
    }

    /**
     * {@link TagIndicatorProtocol#getTagName()}
     * @return tab名称
     */
    protected String getTagName(){
            return tagProtocol.getTagName();
    }

    protected void handleResponse(BrowserHomeHotResponse response) {
        gridView.refreshComplete();
        loading = false;
        emptyView.hideAll();

        Data data = response.getData();
        // An empty picture list counts as a failure even when the code is 0.
        if (response.getCode() != 0 || data== null || CollectionUtils.isEmpty(data.getPicList())) { // 请求失败
            // The branches are tried in order: a retry state when nothing is on screen yet; a
            // net-error toast and load-more error for a failed load-more; a net-error toast for a
            // failed pull refresh; otherwise a refresh toast with count 0 when the refresh brought
            // no pictures.
            if (firstPage && adapter.getItems().size() == 0) { // 首屏没数据，显示empty错误并能点击重试
                emptyView.showNextErrorState();
                emptyView.setClickListener(new RetryClickListener(this));
            } else if (!topRefresh || fragment == null) {
                UiUtils.showNetErrorToast(context); // 中间跳页下一页没数据，toast提示
                gridView.setLoadMoreState(LoadMoreState.Error);
            } else if (response.getCode() != 0) { // 下拉刷新失败
                fragment.showToast(context.getString(R.string.toast_net_error));
            } else {
                fragment.showRefreshToast(0);
            }
        } else {
            List<PicProtocol> picList = data.getPicList();
            // Offset is taken from every successful response, top refresh included, so the next
            // load-more continues from what the server just returned.
            offset = data.getOffset();
            if(picList != null && picList.size() > 0){
                emptyView.hideAll();
                if (topRefresh) {
                    onTopRefreshBegin(); //下拉刷新开始
                }
                // Example: after reload firstPage is true, so the adapter is cleared, dropping any
                // cached items, and refilled. On a later load-more both flags are false, so the
                // new pictures are only appended.
                if (topRefresh || firstPage) { // 清空重填
                    adapter.setShowSpace(false);
                    adapter.clear();
                    adapter.setActiveProtocol(data.getActivity());
                    if (fragment != null) {
                        // The toast count is a random value from RandomUtils in the 10–30 range,
                        // not the size of picList.
                        fragment.showRefreshToast(RandomUtils.nextRandomInRange(10, 30));
                    }
                }

                adapter.addItems(picList);
                if(firstPage){
                    onFirstPageResponse(response);
                }
                // Cleared only after a non-empty page, so a failed first page still lets the next
                // success clear and refill the list.
                firstPage = false;
            }

            // When the server reports no further page, load-more is switched off until reload or
            // pullToRefresh resets noMoreData.
            if(data.getIsNeedNext() == 0){//未更多
                noMoreData = true;
                gridView.setLoadMoreState(LoadMoreState.None);
            }
        }
        // Reset after every response, success or failure, so a top refresh never affects the next
        // load-more.
        topRefresh = false;

    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
    /**
     * 下拉刷新的，在刷新真正开始时候的回调
     */
    protected void onTopRefreshBegin(){

    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }


    /**
     * Type 1 and the default case both open the detail screen and differ only in the reported
     * event name. Type 2 opens the album page in a web activity instead.
     */
    protected void onPicItemClick(PicProtocol pic, int position) {
        if (pic.getType() == 1) { // 视频类型
            openDetail(pic);
            ImageStatisticsManager.getInstance().reportHomepageEvent("video", tagProtocol.getQuerySign());
        } else if (pic.getType() == 2) {
            NormalWebActivity.start(context, EServerApi.getIndexAlbumpicUrl(pic.getAlbumId()));
        } else {
            openDetail(pic);
            ImageStatisticsManager.getInstance().reportHomepageEvent("img", tagProtocol.getQuerySign());
        }
    }

    protected void onActiveItemClick(ActiveProtocol ap, int position) {
        PushMessageModel model = ap.getJump();
        // The jump runs only when there is a jump model and PageSkipController has an activity;
        // the click is reported either way.
        if (model != null && PageSkipController.getInstance().hasActivity()) {
            PageSkipController.getInstance().jumpByPushMessage(model);
        }
        ImageStatisticsManager.getInstance().reportClick("homepage", getTagName());
    }

    protected ImageDetailActivity.PageSource getDetailPageType(){
        return ImageDetailActivity.PageSource.HomePage;
    }

    /**
     * The detail screen gets the clicked picture id and a HomeAtlasIterator holding the adapter's
     * atlas pictures. Its request starts at the current offset, so paging past the loaded items
     * continues this feed.
     */
    protected void openDetail(PicProtocol pic) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("currentPID", pic.getPicId());
        intent.putExtra("fr", tagProtocol.getQuerySign());

        BrowserHomeHotRequest request = new BrowserHomeHotRequest();
        request.setOffset(offset);
        HomeAtlasIterator iterator = new HomeAtlasIterator(request, adapter.getAtlasPics());
        // The iterator goes through a DataCache entry, not the intent; the intent carries only the
        // "dataIterator" category as a marker.
        new DataCache<>().put("dataIterator", iterator);
        intent.addCategory("dataIterator");
        intent.putExtra("extra_key_whether_need_slide", true);
        ImageDetailActivity.PageSource dl = getDetailPageType();
        // An UnDefined source adds no sourceOfDetailPage extra.
        if(dl != ImageDetailActivity.PageSource.UnDefined)
            intent.putExtra("sourceOfDetailPage", dl.name());
        context.startActivity(intent);
    }

    protected void loadFromCache() {

    }

    /**
     * Cached items are added only while the first page has not arrived and the adapter is empty,
     * so a late cache never overwrites network data. The setShowSpace(true) set here is turned off
     * when handleResponse refills the list.
     */
    protected void showCachedResponse(BrowserHomeHotResponse response) {
        emptyView.hideAll();
        gridView.refreshComplete();
        Data data = response.getData();
        List<PicProtocol> picList = data.getPicList();
        if (picList != null && picList.size() > 0) {
            if (firstPage && adapter.getItems().size() == 0) {
                adapter.setShowSpace(true);
                adapter.setActiveProtocol(data.getActivity());
                adapter.addItems(picList);

                onCacheShown(picList);
            }
        }
    }

    protected void onCacheShown(List<PicProtocol> picList) {
    }



    /**
     * Pages through the hot feed for the detail screen. getCachedPics returns the pictures known
     * so far. Each fetchPics call sends the request synchronously, moves the request offset to the
     * one in the response and replaces the cached list with the new page.
     */
    public static class HomeAtlasIterator extends PicListLoader {
        BrowserHomeHotRequest request;
        List<AtlasPicModel> atlasPics;
        public HomeAtlasIterator(BrowserHomeHotRequest request, List<AtlasPicModel> atlasPics){
            this.request = request;
            this.atlasPics = atlasPics;
        }

        @Override
        public List<AtlasPicModel> fetchPics() {
            BrowserHomeHotResponse response = new ProtocolWrapper<BrowserHomeHotResponse>().send(request);
            if (response == null || response.getData() == null) {
                // A failed send or missing data returns null and leaves the offset unchanged, so
                // the next call asks for the same page.
                return null;
            }
            request.setOffset(response.getData().getOffset());
            atlasPics = new AtlasModel(response.getData().getPicList()).getModels();
            return atlasPics;
        }

        @Override
        public List<AtlasPicModel> getCachedPics() {
            return atlasPics;
        }
    }

    /**
     * 滚动到最顶部，并刷新本页
     */
    public void scrollToTop() {
        gridView.setSelection(0);
        // The refresh is posted to the view's queue, so it runs later on the UI thread rather than
        // inside this call.
        gridView.post(new PostScrollRunnable(this));
    }
}
