/*
 * Pages the pictures of one activity into a pull-to-refresh grid. loadMore sends a
 * BrowseActivePicOperation owned by this presenter, and the response comes back through
 * onReceiveEvent into onLoadResponse, which appends pictures to the adapter and advances the page
 * counter. Callers read the loading and noMore flags through isLoading and hasMore to decide
 * whether to ask for another page. refresh resets the counter, the flags and the adapter but sends
 * no request itself. BrowsePicIterator carries on the same paging for a detail screen by sending
 * the request directly.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.adapter.WalterPicAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.operation.BrowseActivePicOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.protocol.activepic.BrowseActivePicResponse;
import com.baidu.image.protocol.activepic.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.List;

public class ActivePicPresenter extends BasePresenter {
    
    Context context;
    
    /**
     * Number of pages answered so far; loadMore turns it into an offset, so page 2 with pageSize
     * 30 asks from item 60.
     */
    int page = 0;
    
    int pageSize = 30;
    
    PLAPullToRefreshGridView picList;
    
    WalterPicAdapter adapter;
    
    String activeId;
    
    EmptyWarnView emptyView;
    
    private boolean loading = false;
    
    /**
     * Set once a page comes back empty or fails; only refresh clears it, and while it is set
     * loadMore sends nothing.
     */
    private boolean noMore = false;
    
    @Override
    protected void onReceiveEvent(Object data) {
        BrowseActivePicResponse resp = (BrowseActivePicResponse) data;
        onLoadResponse(resp);
    }
    
    public ActivePicPresenter(Context ctx, WalterPicAdapter adapter,
            PLAPullToRefreshGridView list, EmptyWarnView emptyView, String activeId) {
        this.context = ctx;
        this.activeId = activeId;
        this.picList = list;
        this.adapter = adapter;
        this.emptyView = emptyView;
        
        initListeners();
    }
    
    public void loadMore() {
        // page is advanced only in onLoadResponse, so the offset stays the same until a response
        // arrives.
        int pn = page * pageSize;
        if (!noMore) {
            BrowseActivePicOperation op =
                    new BrowseActivePicOperation(activeId, pn, pageSize);
            op.setOwner(this);
            op.execute();
            // loading is raised after execute returns and lowered again at the start of
            // onLoadResponse.
            loading = true;
        }
    }
    
    
    public void refresh() {
        page = 0;
        noMore = false;
        adapter.clearPics();
        picList.setLoadMoreState(LoadMoreState.Normel);
    }
    
    public void addPics(List<String> picId) {
        adapter.removePicsById(picId);
    }
    
    protected void onLoadResponse(BrowseActivePicResponse resp) {
        emptyView.hideAll();
        loading = false;
        // Success needs code 0 and non-null data; an empty or null picture list still counts as
        // success but marks the end, and page is advanced in both success cases.
        if (resp.getCode() == 0
                && resp.getData() != null) {
            Data data = resp.getData();
            if (data.getPicList() == null || data.getPicList().size() == 0) {
                noMore = true;
                picList.setLoadMoreState(LoadMoreState.None);
            } else {
                adapter.addPics(data.getPicList());
            }
            page++;
        } else {
            UiUtils.showNetErrorToast(context);
            noMore = true;
            picList.setLoadMoreState(LoadMoreState.Error);
        }
        
    }
    
    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return !noMore;
    }
    
    public List<AtlasPicModel> getAtlasPics() {
        return adapter.getAtlasPics();
    }
    
    private void initListeners() {
        picList.setOnItemClickListener(new ActivePicGridClickListener(this));
    }
    
    /**
     * Fetches further pages for the detail screen. pn already points at the next page not yet
     * loaded, and each fetch advances it by rn after sending, so pn 60 with rn 30 requests 60,
     * then 90.
     */
    public static class BrowsePicIterator extends PicListLoader {
        List<AtlasPicModel> picList;
        
        BrowseActivePicRequest request;
        
        public BrowsePicIterator(BrowseActivePicRequest request, List<AtlasPicModel> list) {
            this.request = request;
            this.picList = list;
        }
        
        @Override
        public List<AtlasPicModel> fetchPics() {
            ProtocolWrapper<BrowseActivePicResponse> wrapper = new ProtocolWrapper<BrowseActivePicResponse>();
            BrowseActivePicResponse response = wrapper.send(request);
            // The offset moves forward after send whatever the response contains.
            request.setPn(request.getPn() + request.getRn());
            // The cached list is replaced, not extended, so getCachedPics returns only the last
            // fetched page.
            picList = new AtlasModel(response.getData().getPicList()).getModels();
            return picList;
        }
        
        @Override
        public List<AtlasPicModel> getCachedPics() {
            return picList;
        }
        
    }
    
}
