/*
 * Pages pictures for one tag into a pull-to-refresh grid. loadMore starts a
 * BrowseActivePicOperation at offset pageIndex × pageSize with this subscriber bound, and onEvent
 * appends the returned pictures and advances the page. An empty page or a failed response sets
 * noMore, which turns later loadMore calls into no-ops until refresh clears it, along with the
 * adapter and the page index. ImageDetailDataGenerator is a Parcelable source that carries a
 * request and the current models, so a detail screen can fetch further pages on its own.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.adapter.WalterImageAdapter;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.BrowseActivePicOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.protocol.activepic.BrowseActivePicResponse;
import com.baidu.image.protocol.activepic.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ActiveNewPicPresenter
        extends EventSubscriber<BrowseActivePicResponse> {
    PLAPullToRefreshGridView gridView;
    WalterImageAdapter adapter;
    String tag;

    /**
     * Zero-based page counter; with pageSize 30, page 2 requests offset 60.
     */
    int pageIndex = 0;
    int pageSize = 30;

    /**
     * True from loadMore until onEvent runs; callers read it through isLoading.
     */
    private boolean loading = false;
    Context context;
    private boolean noMore = false;
    EmptyWarnView emptyView;

    public ActiveNewPicPresenter(Context context, WalterImageAdapter adapter,
            PLAPullToRefreshGridView gridView, EmptyWarnView emptyView,
            String tag) {
        this.context = context;
        this.tag = tag;
        this.gridView = gridView;
        this.adapter = adapter;
        this.emptyView = emptyView;
        bindItemClick();
    }

    public void loadMore() {
        if (!noMore) {
            // The offset is pageIndex times pageSize, e.g. pageIndex 1 asks for 30 items starting
            // at 30.
            BrowseActivePicOperation operation = new BrowseActivePicOperation(
                    tag, pageIndex * pageSize, pageSize);
            operation.bindRequester(this);
            operation.execute();
            // loading is raised only when a request was actually started; it stays unchanged when
            // noMore skips the request.
            loading = true;
        }
    }

    public void refresh() {
        // refresh sends no request; a new first page is fetched only on the next loadMore.
        pageIndex = 0;
        noMore = false;
        adapter.clear();
        gridView.setLoadMoreState(LoadMoreState.Normel);
    }

    public void appendPics(List<String> ids) {
        // Removes from the adapter the pictures whose ids are listed.
        adapter.removePicsById(ids);
    }

    @Override
    protected void onEvent(BrowseActivePicResponse result) {
        emptyView.hideAll();
        loading = false;
        if (result.getCode() == 0 && result.getData() != null) {
            Data data = result.getData();
            if (data.getPicList() != null && data.getPicList().size() != 0) {
                adapter.addPics(data.getPicList());
            }
            else {
                noMore = true;
                gridView.setLoadMoreState(LoadMoreState.None);
            }
            // The page index advances even on an empty page, where noMore already blocks further
            // requests.
            pageIndex++;
        }
        else {
            // A non-zero code or missing data also ends paging and shows the Error load-more
            // state.
            UiUtils.showNetErrorToast(context);
            noMore = true;
            gridView.setLoadMoreState(LoadMoreState.Error);
        }
    }

    public static class ImageDetailDataGenerator extends AtlasPicSource implements
            Parcelable {
        
        BrowseActivePicRequest request;
        
        List<AtlasPicModel> models;
        
        /**
         * Reads the request and then the model list, in the order writeToParcel writes them; the
         * list uses the PicProtocol class loader.
         */
        ImageDetailDataGenerator(Parcel src) {
            this.request = (BrowseActivePicRequest)src.readValue(
                    BrowseActivePicRequest.class.getClassLoader());
            models = src.readArrayList(
                    PicProtocol.class.getClassLoader());
        }
        
        public ImageDetailDataGenerator(BrowseActivePicRequest request,
                List<AtlasPicModel> models) {
            this.request = request;
            this.models = models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            // pn already points at the next page not yet loaded, and is raised by rn after each
            // send. For example, pn 30 and rn 30 fetch from 30, then from 60.
            ProtocolWrapper<BrowseActivePicResponse>
                wrapper = new ProtocolWrapper<>();
            // send returns the response directly, and the code below uses it right away.
            BrowseActivePicResponse response = wrapper.send(request);
            request.setPn(request.getPn() + request.getRn());
            // pn has already advanced, so a failed fetch is skipped over rather than retried; an
            // empty list comes back and models keeps the previous page.
            if (response == null || response.getCode() != 0 || response.getData() == null) {
                return new ArrayList<AtlasPicModel>();
            }
            AtlasPicListModel atlasList = 
                    new AtlasPicListModel(response.getData().getPicList());
            // models is replaced by the latest page, which getAtlasPicsExtra and writeToParcel
            // then expose.
            models = atlasList.getPics();
            return models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            return models;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(request);
            dest.writeList(models);
        }
        
        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR
            = new ImageDetailDataCreator();
    }

    public boolean isLoading() {
        return loading;
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new ActivePicItemClickListener(this));
    }
}
