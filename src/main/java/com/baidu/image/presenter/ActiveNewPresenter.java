/*
 * Drives an activity page. loadMore requests page × pageSize items through a BrowseActiveOperation
 * bound to this subscriber, and onEvent fills a WalterImageAdapter that the presenter creates
 * itself. The first successful page also stores the activity info, sets the pager title, binds the
 * header and posts ActiveNewSetupTask to the header; later pages only append pictures. A page
 * shorter than pageSize clears hasMore and stops loadMore, and a failed response hides the pager
 * and turns the empty view into an error with a click listener. gridView is not set in the
 * constructor, so its uses are null-checked, but bindItemClick needs it assigned first.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.adapter.ActiveTabPagerAdapter;
import com.baidu.image.adapter.WalterImageAdapter;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.BrowseActiveOperation;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.active.BrowseActiveRequest;
import com.baidu.image.protocol.active.BrowseActiveResponse;
import com.baidu.image.protocol.active.Data;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.view.ActiveHeaderView;
import com.baidu.image.view.ActiveParallaxViewPager;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类说明：presenter层，对于数据层的请求的处理
 */
public class ActiveNewPresenter extends EventSubscriber<BrowseActiveResponse> {

    PLAPullToRefreshGridView gridView;

    private ActiveProtocol activeInfo;

    private boolean loading = false;

    /**
     * Zero-based page; page 0 marks the first response, which carries the activity header data.
     */
    int page = 0;
    int pageSize = 30;
    /**
     * Cleared only by a short page; refresh does not set it back, so once it is false loadMore
     * stays a no-op.
     */
    boolean hasMore = true;
    EmptyWarnView emptyView;
    WalterImageAdapter adapter;
    Context context;
    String tag;
    ActiveTabPagerAdapter tabAdapter;

    private ActiveHeaderView header;
    ActiveParallaxViewPager pager;

    public ActiveNewPresenter(Context context, ActiveHeaderView header,
            ActiveParallaxViewPager pager, ActiveTabPagerAdapter tabAdapter,
            EmptyWarnView emptyView, String tag) {
        this.emptyView = emptyView;
        // The presenter builds its own adapter, which starts empty.
        this.adapter = new WalterImageAdapter(context, new ArrayList<>());
        this.context = context;
        this.tag = tag;
        this.tabAdapter = tabAdapter;
        this.header = header;
        this.pager = pager;
    }

    public void loadMore() {
        if (hasMore) {
            loading = true;
            // Only the first page shows the full-screen loading indicator; later pages rely on the
            // grid's load-more footer.
            if (page == 0) {
                emptyView.setLoading(true);
            }
            if (gridView != null) {
                gridView.setLoadMoreState(LoadMoreState.Normel);
            }
            // The offset is pageSize × page, e.g. page 2 asks for 30 items from offset 60.
            BrowseActiveOperation o = new BrowseActiveOperation(tag, pageSize
                    * page, pageSize);
            o.bindRequester(this);
            o.execute();
        }
    }

    public void refresh() {
        // The pager is shown again because a failed load in onEvent hides it.
        pager.setVisibility(View.VISIBLE);
        page = 0;
        loadMore();
    }

    public void appendPics(List<String> ids) {
        adapter.removePicsById(ids);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasNoMore() {
        return !hasMore;
    }

    @Override
    protected void onEvent(BrowseActiveResponse result) {
        emptyView.hideAll();

        if (result.getCode() == 0 && result.getData() != null) {
            // activeInfo is set only from the first page, so getActive returns null until that
            // page arrives.
            if (page == 0) {
                activeInfo = result.getData().getActive();
                pager.setActiveTitle(activeInfo.getActiveName());
                header.bindData(result.getData());
                // Setup is queued on the header's view, so it runs after this call returns.
                header.post(new ActiveNewSetupTask(this));
            }
            Data data = result.getData();
            if (data.getPicList() != null && data.getPicList().size() > 0) {

                adapter.addPics(data.getPicList());

                // A page of fewer than pageSize items, e.g. 12 of 30, counts as the last one; an
                // empty page leaves hasMore unchanged.
                if (data.getPicList().size() < pageSize) {
                    hasMore = false;
                    if (gridView != null) {
                        gridView.setLoadMoreState(LoadMoreState.None);
                    }
                }
            }
            loading = false;
            // page advances after every successful response, even one with no pictures.
            page++;
        }
        else {

            // page is not advanced on failure, so the next loadMore asks for the same offset
            // again.
            pager.setVisibility(View.INVISIBLE);

            emptyView.setIcon(R.drawable.warn_empty_load_error);
            emptyView.setMessage(R.string.warn_load_error_message);
            emptyView.setClickListener(new ActiveNewClickListener(this));
            loading = false;
            if (gridView != null) {
                gridView.setLoadMoreState(LoadMoreState.Error);
            }
        }
    }

    public int getItemCount() {
        return adapter.getCount();
    }

    public ActiveProtocol getActive() {
        return activeInfo;
    }

    final void bindItemClick() {
        gridView.setOnItemClickListener(new ActiveNewItemClickListener(this));
    }

    public static class ImageDetailDataGenerator extends AtlasPicSource implements Parcelable {

        BrowseActiveRequest request;

        List<AtlasPicModel> models;

        /**
         * Reads the request with the BrowseActivePicRequest class loader and then the model list,
         * in the order writeToParcel writes them.
         */
        ImageDetailDataGenerator(Parcel src) {
            this.request = (BrowseActiveRequest) src
                    .readValue(BrowseActivePicRequest.class
                            .getClassLoader());
            models = src.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowseActiveRequest request,
                List<AtlasPicModel> models) {
            this.request = request;
            this.models = models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            // pn already points at the next page not yet loaded, and moves forward by rn after
            // sending. For example, pn 30 and rn 30 fetch from 30, then from 60.
            ProtocolWrapper<BrowseActiveResponse> wrapper = new ProtocolWrapper<>();
            BrowseActiveResponse response = wrapper.send(request);
            request.setPn(request.getPn() + request.getRn());
            if (response == null || response.getData() == null) {
                // When the response or its data is missing, pn is moved back, so the next call
                // asks for the same page again.
                request.setPn(request.getPn() - request.getRn());
                return new ArrayList<>();
            }
            AtlasPicListModel atlasList = new AtlasPicListModel(response
                    .getData().getPicList());
            // models holds only the latest page, which getAtlasPicsExtra and writeToParcel expose.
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

        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new ActiveNewImageDetailCreator();
    }

}
