/*
 * Drives the hot-pictures grid: refresh, reload and loadMore each build a HomeHotOperation from
 * the current offset, bind this presenter as its requester and execute it, and the answer comes
 * back through onDataLoaded. onDataLoaded stores the server's offset for the next request, adds
 * pictures to the adapter, and marks the last page when the server reports no next page. The
 * loading, lastPage, firstPage and refreshing flags are shared between the request methods and
 * that callback. The nested ImageDetailDataGenerator is a parcelable picture source that pages by
 * sending BrowserHomeHotRequest itself.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.R;
import com.baidu.image.adapter.PicGridAdapter;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.HomeHotOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.home.Data;
import com.baidu.image.protocol.homenew.BrowseHomeNewRequest;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.List;

/**
 * 热门界面的逻辑处理
 */
public class HomeHotPresenter extends DataLoadListener<BrowserHomeHotResponse> {

    Context context;

    PicGridAdapter adapter;

    PLAPullToRefreshGridView listView;

    EmptyWarnView emptyView;

    /**
     * Set by each request method and cleared at the start of onDataLoaded, whether the response
     * succeeded or not.
     */
    private boolean loading = false;
    /**
     * Set when the server reports no next page; loadMore does nothing while it holds, and refresh
     * and reload clear it.
     */
    private boolean lastPage = false;
    /**
     * Chooses how a failure is shown: a full warning in emptyView while true, otherwise a toast
     * and an error footer.
     */
    private boolean firstPage = true;
    /**
     * Set only by reload; the next successful, non-empty response clears the adapter before adding
     * pictures.
     */
    private boolean refreshing = false;

    /**
     * Position returned by the server, so each request continues where the previous response
     * ended.
     */
    int offset;

    public HomeHotPresenter(Context context, PicGridAdapter adapter, PLAPullToRefreshGridView listView, EmptyWarnView emptyView) {
        this.context = context;
        this.listView = listView;
        this.adapter = adapter;
        this.emptyView = emptyView;
        setItemClickListener();
    }

    public void loadMore() {
        if (!lastPage) {
            HomeHotOperation request = new HomeHotOperation(offset, 0);
            request.bindRequester(this);
            request.execute();
            loading = true;
        }
    }

    /**
     * Restarts from offset 0 and shows the loading state; refreshing is left as it is, so the
     * adapter is cleared only when reload has set it.
     */
    public void refresh() {
        emptyView.hideAll();
        emptyView.setLoading(true);
        offset = 0;
        lastPage = false;
        firstPage = true;
        loading = true;
        HomeHotOperation request = new HomeHotOperation(offset, 0);
        request.bindRequester(this);
        request.execute();
    }

    /**
     * Keeps the current offset but marks refreshing, so the returned pictures replace the
     * adapter's content.
     */
    public void reload() {
        refreshing = true;
        lastPage = false;
        firstPage = true;
        loading = true;
        HomeHotOperation request = new HomeHotOperation(offset, 1);
        request.bindRequester(this);
        request.execute();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    protected void onDataLoaded(BrowserHomeHotResponse response) {
        loading = false;
        emptyView.hideAll();
        // Called on both outcomes so the pull-to-refresh indicator always stops.
        listView.refreshComplete();
        if (response.getCode() == 0 && response.getData() != null) {
            Data data = response.getData();
            offset = response.getData().getOffset();
            // A null or empty list leaves the adapter untouched, but the offset and paging flags
            // below still update.
            if (data.getPicList() != null && data.getPicList().size() != 0) {
                if (refreshing) {
                    adapter.clear();
                }
                adapter.addPics(data.getPicList());
            }
            if (data.getIsNeedNext() == 0) {
                lastPage = true;
                listView.setLoadMoreState(LoadMoreState.None);
            }
            // Cleared only on success; after a failure, a pending reload still clears the adapter
            // on its next successful response.
            firstPage = false;
            refreshing = false;
        } else {
            // Reached when the code is non-zero or data is null.
            if (firstPage) {
                emptyView.setImage(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(new HomeHotRefreshListener(this));
            } else {
                UiUtils.showNetErrorToast(context);
                listView.setLoadMoreState(LoadMoreState.Error);
            }
        }
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new HomeHotItemClickListener(this));
    }

    /**
     * 
     * 实现图片详情的数据加载接口
     * 
     */
    public static class ImageDetailDataGenerator extends AtlasPicSource implements Parcelable {

        BrowserHomeHotRequest request;
        List<AtlasPicModel> picList;

        public ImageDetailDataGenerator(BrowserHomeHotRequest request, List<AtlasPicModel> list) {
            this.request = request;
            this.picList = list;
        }

        @SuppressWarnings("unchecked")
        ImageDetailDataGenerator(Parcel in) {
            // Reads must follow the order writeToParcel writes: the request first, then the list.
            this.request = (BrowserHomeHotRequest)in.readValue(BrowseHomeNewRequest.class.getClassLoader());
            this.picList = in.readArrayList(PicProtocol.class.getClassLoader());
        }

        /**
         * Moves the request's offset to the one returned, so each call fetches the following page.
         * The list is replaced, not appended, so getAtlasPicsExtra returns only the latest page.
         */
        @Override
        public List<AtlasPicModel> getAtlasPics() {
            BrowserHomeHotResponse response = new ProtocolWrapper<BrowserHomeHotResponse>().send(request);
            // On failure returns null and leaves the request's offset and picList unchanged.
            if (response == null || response.getData() == null) {
                return null;
            }
            request.setOffset(response.getData().getOffset());
            picList = new AtlasPicConverter(response.getData().getPicList()).convert();
            return picList;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            return this.picList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(request);
            dest.writeList(picList);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<ImageDetailDataGenerator> CREATOR = new HomeHotImageDetailDataGeneratorCreator();
    }

}
