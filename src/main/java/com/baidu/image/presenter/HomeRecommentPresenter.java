/*
 * Loads the home recommendation feed into a staggered grid, with a horizontal tag row fed by the
 * same responses. reload clears the adapter and requests pn 0, and onEvent then rebuilds the grid,
 * the TagRotator and the tag row. Later loadMore calls send the current offset and, once a
 * TagRotator exists, the tags it picks for that offset and the last sort type. On load-more, a
 * response with fewer than 30 items is held in cachedItems and the next page is requested at once;
 * the held items then go in front of the next response's items before anything is shown.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.baidu.image.R;
import com.baidu.image.adapter.BrowseHomeRecommentAdapter;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.config.ListLoadMode;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.logic.TagRotator;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.BrowseHomeRecommendOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendRequest;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendResponse;
import com.baidu.image.view.EmptyWarnView;
import android.support.v7.widget.LinearLayoutManager;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐的presenter
 */
public class HomeRecommentPresenter extends EventSubscriber<SearchResultModel> {

    ArrayList<TagModel> tags = new ArrayList();

    private SearchResultModel emptyResult = new SearchResultModel();
    BrowseHomeRecommentAdapter recommendAdapter = null;

    Context context;

    private StaggeredGridView gridView;

    PtrFrameLayout refreshLayout;

    SearchResultModel lastResult;

    /**
     * Items from a short load-more page, held until the next response. They are inserted at the
     * front of each displayed response and cleared when a load-more page of 30 or more is appended
     * or a new short page replaces them.
     */
    private List<Parcelable> cachedItems = new ArrayList<Parcelable>();

    BrowseHomeRecommendOperation requestHelper = new BrowseHomeRecommendOperation();
    /**
     * Item offset of the next request. Only onEvent advances it, by 30 whenever a response reports
     * a current page above 0; bigLoad and reload set it back to 0.
     */
    private int offset = 0;

    private int pageSize = 30;

    private int pageNum = 1;

    private EmptyWarnView emptyView;
    private RecyclerView recyclerView;
    private TagRecyclerAdapter channelAdapter;
    private LoadMoreWaterFallContanter loadMoreContainer;
    /**
     * Sort type copied from each displayed response and passed to TagRotator.nextTags.
     */
    private int tagKey = 0;

    private ListLoadMode loadType;
    /**
     * Created on each response that is not a load-more; until one exists, loadMore sends no
     * recommend tag.
     */
    private TagRotator tagLogic;

    private String lastTag = null;

    public HomeRecommentPresenter(Context context, RecyclerView recyclerView,
            StaggeredGridView gridView, PtrFrameLayout ptr,
            LoadMoreWaterFallContanter loadMoreContanter, EmptyWarnView empty) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.gridView = gridView;
        this.refreshLayout = ptr;
        this.emptyView = empty;
        this.loadMoreContainer = loadMoreContanter;
        recommendAdapter = new BrowseHomeRecommentAdapter(this.context);
        this.gridView.setAdapter(recommendAdapter);
        // Each request asks for pageSize, 30, items.
        requestHelper.setRn(pageSize);
        requestHelper.bindRequester(this);
        initRecycler();
    }

    private void initRecycler() {
        channelAdapter = new TagRecyclerAdapter(context, tags);
        channelAdapter
                .setTagActionListener(new HomeRecommentTagClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(channelAdapter);
        recyclerView.setHasFixedSize(true);
        int size = (int) context.getResources().getDimension(
                R.dimen.search_tag_divider_width);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        RecyclerView.ItemDecoration ItemDecoration = new VerticalDividerItemDecoration.Builder(
                context).width(size).drawable(drawable)
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(ItemDecoration);
    }

    /**
     * pn is reset to 0 before the request is executed, so the reload fetches the first page.
     */
    public void reload(ListLoadMode type) {
        showLoading();
        recommendAdapter.clear();
        offset = 0;
        pageNum = 1;

        loadType = type;
        requestHelper.setPn(offset);
        requestHelper.execute();
        bindItemClick();
    }

    /**
     * Sends the current offset as pn without moving it, since onEvent moves it after each
     * response; bigLoad restarts the offset at 0.
     */
    public void loadMore(ListLoadMode type, boolean bigLoad) {
        if (bigLoad) {
            offset = 0;
        }
        loadType = type;
        pageNum++;
        requestHelper.setPn(offset);
        if (tagLogic != null) {
            // lastTag records the tags sent, readable through getLastTag.
            lastTag = tagLogic.nextTags(offset, tagKey);
            requestHelper.setRecommendTag(lastTag);
        }
        requestHelper.execute();
    }

    public String getLastTag() {
        return lastTag;
    }

    final void showLoading() {
        emptyView.hideAll();
        emptyView.setLoading(true);
    }

    private void showError() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_load_error);
        emptyView.setMessage(R.string.warn_load_error_message);
        emptyView
                .setClickListener(new HomeRecommentRefreshListener(HomeRecommentPresenter.this));
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new HomeRecommentItemClickListener(this));
    }

    private void showEmpty() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_publish);
        emptyView.setMessage(R.string.empty_publish_me);
    }

    private EventSubscriber<TagModel> tagCallback = new HomeRecommentTagCallback(
            this);

    @Override
    protected void onEvent(SearchResultModel result) {
        boolean finished = false;
        boolean hasMore = true;
        // A HomeRecommentUpdateTask is posted 500 ms after every result.
        gridView.postDelayed(new HomeRecommentUpdateTask(this), 500);
        // For a finished result, load-more is closed with hasMore true if the grid has items;
        // otherwise the error view and its refresh listener are shown.
        if (result.finished) {
            if (recommendAdapter.getCount() > 0) {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            else {
                showError();
            }
        }
        else {
            // Only results with fromCache set are displayed; the others show the empty state.
            if (!result.fromCache) {
                showEmpty();
            }
            else {
                // Held short-page items go first, so they stay ahead of the new items in the
                // displayed list.
                result.getItems().addAll(0, cachedItems);
                lastResult = result;
                // For example, offset 30 with a current page of 12 becomes 60, while a current
                // page of 0 leaves it at 30.
                if (result.getCurrentPage() > 0) {
                    offset += 30;
                }
                this.tagKey = result.getSortType();
                if (loadType == ListLoadMode.LOADMORE) {
                    // a short page is kept and the next page is requested at once
                    if (result.getCurrentPage() < 30) {
                        cachedItems.clear();
                        cachedItems.addAll(result.getItems());
                        // bigLoad true sets the offset back to 0, so the follow-up request goes
                        // out at pn 0 with the tags TagRotator picks for offset 0.
                        loadMore(ListLoadMode.LOADMORE, true);
                        // If TagRotator reports any pages, the footer is told that paging has
                        // finished.
                        if (tagLogic.getPageCount() > 0) {
                            hasMore = false;
                            finished = true;
                        }
                    }
                    else {
                        // cachedItems is emptied before appending because its items are already at
                        // the front of this result.
                        cachedItems.clear();
                        recommendAdapter.appendModels(result, false);
                        hasMore = true;
                        finished = false;
                    }
                    loadMoreContainer.loadMoreFinish(finished, hasMore);
                }
                else {
                    // A reload rebuilds the grid, the tag rotator and the tag row from this
                    // response, and then tells load-more that more pages may follow.
                    gridView.reset();
                    // A new TagRotator takes its page list from the response's list logic.
                    tagLogic = new TagRotator();
                    tagLogic.setPages(result.getListLogic());

                    List<TagModel> models = TagModel.fromTagProtocols(
                            result.getTagProtocols(), 2);
                    if (models != null && models.size() > 0) {
                        tags.clear();
                        tags.addAll(models);
                    }
                    channelAdapter.notifyDataSetChanged();

                    recommendAdapter.appendModels(result, true);
                    finished = false;
                    hasMore = true;
                    loadMoreContainer.loadMoreFinish(finished, hasMore);
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        tagCallback.release();
    }

    public static class ImageDetailDataGenerator extends AtlasPicSource
            implements Parcelable {
        
        BrowseHomeRecommendRequest request;
        
        List<AtlasPicModel> models;
        
        /**
         * Reads the request and then the models, in the order writeToParcel writes them.
         */
        ImageDetailDataGenerator(Parcel src) {
            this.request = (BrowseHomeRecommendRequest)src.readValue(
                    BrowseHomeRecommendRequest.class.getClassLoader());
            models = src.readArrayList(
                    PicProtocol.class.getClassLoader());
        }
        
        public ImageDetailDataGenerator(BrowseHomeRecommendRequest request,
                List<AtlasPicModel> models) {
            this.request = request;
            this.models = models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            // pn moves forward by rn before sending, so a source carrying pn 30 and rn 30 fetches
            // from 60.
            request.setPn(request.getPn() + request.getRn());
            ProtocolWrapper<BrowseHomeRecommendResponse>
                wrapper = new ProtocolWrapper<>();
            BrowseHomeRecommendResponse response = wrapper.send(request);
            AtlasPicListModel atlasList = 
                    new AtlasPicListModel(response.getData().getPicList());
            // models becomes the fetched page, which getAtlasPicsExtra returns and writeToParcel
            // writes.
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
            = new HomeRecommentImageDetailCreator();
    }
}
