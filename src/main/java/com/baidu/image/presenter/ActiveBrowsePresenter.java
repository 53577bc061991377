/*
 * Pages through the pictures of one activity and feeds them to a grid. loadNextPage starts an
 * operation owned by this presenter, and its BrowseActiveResponse comes back through
 * onReceiveEvent to handleResponse. handleResponse fills the adapter and tracks pageIndex and
 * hasMore. On the first page it also binds the header and posts ActiveViewSetupTask to build the
 * grid, so gridView is null until then and every grid call here checks for that. ActiveDataSource
 * lets the detail screen keep fetching later pages on its own.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.adapter.ActiveTabPagerAdapter;
import com.baidu.image.adapter.WalterPicAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.operation.BrowseActiveOperation;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.active.BrowseActiveRequest;
import com.baidu.image.protocol.active.BrowseActiveResponse;
import com.baidu.image.protocol.active.Data;
import com.baidu.image.view.ActiveHeaderView;
import com.baidu.image.view.ActiveParallaxViewPager;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动图集主页Presenter
 *
 */
public class ActiveBrowsePresenter extends BasePresenter {

    /**
     * True from the moment a page request starts until its response is handled, whether it
     * succeeded or failed; read through isLoading.
     */
    private boolean loading = false;
    private ActiveProtocol activeProtocol;
    ActiveParallaxViewPager viewPager;
    private ActiveHeaderView headerView;
    WalterPicAdapter adapter;
    ActiveTabPagerAdapter pagerAdapter;
    EmptyWarnView emptyWarnView;

    /**
     * Number of pages loaded so far. It is also the next page to request, and it only advances on
     * a successful response.
     */
    int pageIndex = 0;
    int pageSize = 30;
    /**
     * Cleared once a page comes back empty or shorter than pageSize; after that loadNextPage does
     * nothing.
     */
    boolean hasMore = true;
    /**
     * Set by ActiveViewSetupTask after the first page arrives; null before that.
     */
    PLAPullToRefreshGridView gridView;
    Context context;
    String activeId;

    /**
     * 构造函数
     */
    public ActiveBrowsePresenter(Context context, ActiveHeaderView headerView,
                                 ActiveParallaxViewPager viewPager,
                                 ActiveTabPagerAdapter pagerAdapter,
                                 EmptyWarnView emptyWarnView, String activeId) {
        this.emptyWarnView = emptyWarnView;
        this.adapter = new WalterPicAdapter(context, new ArrayList<>());
        this.context = context;
        this.activeId = activeId;
        this.pagerAdapter = pagerAdapter;
        this.headerView = headerView;
        this.viewPager = viewPager;
    }

    /**
     * load下页的数据
     */
    public void loadNextPage() {
        // The offset is pageSize times pageIndex, so with pageIndex 2 and pageSize 30 the request
        // asks for 30 items from offset 60. Only hasMore is checked here, not loading.
        if (hasMore) {
            loading = true;

            // Only the very first page shows the full-screen loading state; later pages rely on
            // the grid footer.
            if (pageIndex == 0) {
                emptyWarnView.setLoading(true);
            }
            if (gridView != null) {
                gridView.setLoadMoreState(LoadMoreState.Normel);
            }
            BrowseActiveOperation op = new BrowseActiveOperation(activeId, pageSize
                    * pageIndex, pageSize);
            op.setOwner(this);
            op.execute();
        }
    }

    /**
     * reload
     */
    public void reload() {
        viewPager.setVisibility(View.VISIBLE);
        // Paging restarts from page 0 only when nothing is shown yet. Otherwise the retry asks
        // again for the page that failed, because pageIndex did not advance.
        if (adapter.getCount() == 0) {
            pageIndex = 0;
        }
        loadNextPage();
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // The cast assumes every event delivered here is a BrowseActiveResponse.
        handleResponse((BrowseActiveResponse) event);
    }

    /**
     * 移除对应id的数据项
     */
    public void addItems(List<String> ids) {
        // Removes from the adapter the pictures whose ids are listed; nothing is added.
        adapter.removePicsById(ids);
    }


    protected void handleResponse(BrowseActiveResponse response) {

        // Clears any loading or error state before the result is shown.
        emptyWarnView.hideAll();

        if ((0 == response.getCode() && null != response.getData())) {
            // 赋值activeProtocol
            if (pageIndex == 0) {
                // The title, header and grid are set up once, on the first successful page; later
                // pages only add pictures.
                activeProtocol = response.getData().getActive();
                viewPager.setActiveTitle(activeProtocol.getActiveName());
                headerView.bindData(response.getData());
                // Posted to the header's message queue, so the grid is built after this handler
                // has returned.
                headerView.post(new ActiveViewSetupTask(this));
            }
            Data data = response.getData();
            // An empty or missing list ends paging without touching the adapter.
            if (data.getPicList() == null || data.getPicList().size() == 0) {
                hasMore = false;
                // 设置无更多状态
                if (gridView != null) {
                    gridView.setLoadMoreState(LoadMoreState.None);
                }
            }
            if (data.getPicList() != null && data.getPicList().size() > 0) {
                adapter.addPics(data.getPicList());
                // A short page also ends paging: with pageSize 30, a page of 12 pictures is added
                // and hasMore becomes false.
                if (data.getPicList().size() < pageSize) {
                    hasMore = false;
                    if (gridView != null) {
                        gridView.setLoadMoreState(LoadMoreState.None);
                    }
                }
            }
            loading = false;
            // pageIndex advances even when the page was empty, so it stays equal to the count of
            // successful responses.
            pageIndex++;
        } else {
            // On failure the pager is hidden and the empty view offers a retry that calls reload.
            // pageIndex and hasMore stay as they were.
            viewPager.setVisibility(View.INVISIBLE);
            emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
            emptyWarnView.setMessage(R.string.warn_load_error_message);
            emptyWarnView.setClickListener(new ActiveRetryClickListener(this));
            loading = false;
            if (gridView != null) {
                gridView.setLoadMoreState(LoadMoreState.Error);
            }
        }
    }

    /**
     * 是不是正在读取更多
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 是不是没有更多
     */
    public boolean hasNoMoreData() {
        return !hasMore;
    }

    /**
     * 获得活动摘要信息
     */
    public ActiveProtocol getActiveProtocol() {
        return activeProtocol;
    }

    /**
     * 取得元素个数
     */
    public int getItemCount() {
        return adapter.getCount();
    }

    /**
     * 绑定每个元素项的点击监听
     */
    final void bindItemClickListener() {
        gridView.setOnItemClickListener(new ActiveItemClickListener(this));
    }

    /**
     * 取得图片数据列表
     */
    public List<AtlasPicModel> getPicModels() {
        return adapter.getAtlasPics();
    }

    /**
     * Supplies pictures to a screen outside this presenter. getCachedPics returns the list the
     * source was built with, until fetchPics replaces it with each newly fetched page.
     */
    public static class ActiveDataSource extends PicListLoader {

        BrowseActiveRequest request;
        List<AtlasPicModel> picList;

        /**
         * 构造函数
         */
        public ActiveDataSource(BrowseActiveRequest request, List<AtlasPicModel> picList) {
            this.request = request;
            this.picList = picList;
        }

        @Override
        public List<AtlasPicModel> fetchPics() {
            // pn already points at the next page not yet loaded, and is raised by rn after each
            // send. For example, pn 60 with rn 30 asks for offset 60, then 90.
            BrowseActiveResponse response = (BrowseActiveResponse) new ProtocolWrapper<>()
                    .send(request);
            // The offset moves forward before the result is checked, so each call moves on by one
            // page whether or not it succeeded.
            request.setPn(request.getPn() + request.getRn());
            if (0 != response.getCode() || null == response.getData()) {
                // A failed call returns an empty list and leaves picList as it was.
                return new ArrayList<>();
            }
            // Only the new page is kept; earlier pages are not accumulated.
            picList = new AtlasModel(response.getData().getPicList()).getModels();
            return picList;

        }

        @Override
        public List<AtlasPicModel> getCachedPics() {
            return picList;
        }

    }
}
