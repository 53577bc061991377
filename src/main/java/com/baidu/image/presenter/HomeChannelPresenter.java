/*
 * Loads the home-page channel feed for one keyword into a staggered grid, with a horizontal row of
 * tags above it. reload resets the grid, the adapter and the counters, stores the keyword, and
 * runs the shared BrowseHomeChannelOperation with an ItemInfo built from the keyword, the offset
 * and the account's tags; loadMore moves the offset by 30 and runs the operation again. onEvent
 * drops results labelled with a different keyword, then shows an error or an empty state or
 * appends models, and it refreshes the tag row on any response that is not a load-more.
 * ImageDetailDataGenerator is a Parcelable source that lets a detail screen fetch further pages
 * from the request it carries.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.BrowseHomeRecommentAdapter;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.config.ListLoadMode;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.DefaultModel;
import com.baidu.image.model.ItemInfo;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.BrowseHomeChannelOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelRequest;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelResponse;
import com.baidu.image.view.EmptyWarnView;
import android.support.v7.widget.LinearLayoutManager;
import com.baidu.image.viewdata.ChannelEntry;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道的presenter
 */
public class HomeChannelPresenter extends EventSubscriber<ChannelEntry> {

    /**
     * channelAdapter is built on this same list, so the list is changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<TagModel> tags = new ArrayList();

    private SearchResultModel data = new SearchResultModel();
    BrowseHomeRecommentAdapter recommendAdapter = null;
    Context context;

    private StaggeredGridView gridView;

    PtrFrameLayout refreshLayout;

    String keyword = null;
    DefaultModel lastResult;

    /**
     * One operation instance is reused: it is bound to this subscriber once in the constructor and
     * given a new channel before each execute.
     */
    BrowseHomeChannelOperation requestHelper = new BrowseHomeChannelOperation();
    /**
     * Item offset of the next request, moved in steps of 30 by loadMore.
     */
    private int offset = 0;

    private int pageSize = 30;

    private int pageNum = 1;

    @SuppressWarnings("unused")
    private int spare = 0;

    private EmptyWarnView emptyView;
    private RecyclerView recyclerView;
    private TagRecyclerAdapter channelAdapter;
    private LoadMoreWaterFallContanter loadMoreContainer;
    /**
     * Keyword taken from the last response that was not a load-more, sent as the item title on
     * load-more requests; reload sends an empty title.
     */
    private String tagKey = "";

    private ListLoadMode loadType;

    private String lastTag = null;

    public HomeChannelPresenter(Context context, RecyclerView recyclerView,
            StaggeredGridView gridView, PtrFrameLayout ptr,
            LoadMoreWaterFallContanter loadMoreContanter, EmptyWarnView empty) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.gridView = gridView;
        this.refreshLayout = ptr;
        this.emptyView = empty;
        this.loadMoreContainer = loadMoreContanter;
        recommendAdapter = new BrowseHomeRecommentAdapter(this.context);
        recommendAdapter
                .setBottomViewKey("browsehomerecommentadapter_bottom_view_gone");
        recommendAdapter.setPageSize(10);
        this.gridView.setAdapter(recommendAdapter);
        // Because of this binding, every execute, whether from reload or loadMore, delivers its
        // result to onEvent.
        requestHelper.bindRequester(this);
        initRecycler();
    }

    private void initRecycler() {
        channelAdapter = new TagRecyclerAdapter(context, tags);
        channelAdapter
                .setTagActionListener(new HomeChannelTagClickListener(this));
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
     * Starts a fresh feed for tag: it clears the grid and the adapter, shows the loading view, and
     * requests offset 0 with an empty title.
     */
    public void reload(ListLoadMode type, String tag) {
        gridView.reset();
        showLoading();
        recommendAdapter.clear();
        keyword = tag;
        offset = 0;
        pageNum = 1;

        // loadType must be stored before execute, because onEvent branches on it to decide between
        // appending and replacing.
        loadType = type;
        requestHelper.setChannel(buildRequest(""));
        requestHelper.execute();
        bindItemClick();
    }

    /**
     * Packs the request into an ItemInfo: subtitle holds the keyword, sort order the offset, view
     * count the page size of 30, url the account's tag string, and title the tagKey.
     */
    private ItemInfo buildRequest(String tagKey) {
        ItemInfo item = new ItemInfo();
        item.setSubtitle(keyword);
        item.setSortOrder(offset);
        item.setViewCount(30);
        item.setUrl(BaiduImageApplication.getInstance().getAccountManager().getTagsOrEmpty());
        item.setTitle(tagKey);
        return item;
    }

    /**
     * Resets the offset and clears the shown items but sends no request itself.
     */
    public void setKeyword(String keyword) {
        offset = 0;
        this.keyword = keyword;
        recommendAdapter.clear();
    }

    public void loadMore(ListLoadMode type, boolean bigLoad) {
        // The offset grows by 30 before the request, e.g. 0 becomes 30 on the first load-more;
        // bigLoad restarts it at 0 instead.
        offset += 30;
        if (bigLoad) {
            offset = 0;
        }
        loadType = type;
        pageNum++;
        requestHelper.setChannel(buildRequest(tagKey));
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
                .setClickListener(new HomeChannelRefreshListener(HomeChannelPresenter.this));
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new HomeChannelItemClickListener(this));
    }

    private void showEmpty() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_publish);
        emptyView.setMessage(R.string.empty_publish_me);
    }

    private EventSubscriber<TagModel> tagCallback = new HomeChannelTagCallback(
            this);

    @Override
    protected void onEvent(ChannelEntry result) {
        boolean finished = false;
        boolean hasMore = false;
        // A HomeChannelUpdateTask is posted 500 ms later for every result, including the ones
        // dropped below.
        gridView.postDelayed(new HomeChannelUpdateTask(this), 500);
        String tag = result.getLabel();
        // results for another channel are ignored
        if (tag != null && !tag.equals(keyword)) {
            // Only a non-null label that differs from keyword returns here; a result with a null
            // label is still processed.
            return;
        }
        data = result.getModel();
        // For a finished result, load-more is closed with hasMore true if the grid already has
        // items; with no items the error view and its refresh listener are shown.
        if (data.finished) {
            if (recommendAdapter.getCount() > 0) {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            else {
                showError();
            }
        }
        else {
            // A result without fromCache set shows the empty state; only results with fromCache
            // set are displayed.
            if (!data.fromCache) {
                showEmpty();
            }
            else {

                lastResult = result.getModel();
                // Load-more appends to the grid; any other mode resets the offset, the grid and
                // tagKey, replaces the tag row when the response has tags, and appends with the
                // flag set to true.
                if (loadType == ListLoadMode.LOADMORE) {
                    recommendAdapter.appendModels(data, false);
                }
                else {
                    offset = 0;
                    gridView.reset();
                    this.tagKey = data.getKeyword();

                    // An empty or null conversion keeps the previous tags.
                    List<TagModel> models = TagModel.fromTagProtocols(
                            data.getTagProtocols(), 2);
                    if (models != null && models.size() > 0) {
                        tags.clear();
                        tags.addAll(models);
                    }
                    channelAdapter.notifyDataSetChanged();

                    recommendAdapter.appendModels(data, true);
                }
                // A current page of 30 or more ends paging, e.g. 30 gives loadMoreFinish(true,
                // false) while 12 gives (false, true).
                if (data.getCurrentPage() >= 30) {
                    hasMore = false;
                    finished = true;
                }
                else {
                    hasMore = true;
                    finished = false;
                }
                loadMoreContainer.loadMoreFinish(finished, hasMore);
            }
        }
    }

    @Override
    public void release() {
        // Releases the tag callback together with this subscriber.
        super.release();
        tagCallback.release();
    }

    public static class ImageDetailDataGenerator extends AtlasPicSource
            implements Parcelable {

        BrowseHomeChannelRequest request;

        List<AtlasPicModel> models;

        /**
         * Reads the request and then the models, in the order writeToParcel writes them.
         */
        ImageDetailDataGenerator(Parcel src) {
            this.request = (BrowseHomeChannelRequest) src
                    .readValue(BrowseHomeChannelRequest.class.getClassLoader());
            models = src.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowseHomeChannelRequest request,
                List<AtlasPicModel> models) {
            this.request = request;
            this.models = models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            // pn moves forward by rn before sending, so with pn 0 and rn 30 the fetch starts at
            // 30.
            request.setPn(request.getPn() + request.getRn());
            ProtocolWrapper<BrowseHomeChannelResponse> wrapper = new ProtocolWrapper<>();
            BrowseHomeChannelResponse response = wrapper.send(request);
            AtlasPicListModel atlasList = new AtlasPicListModel(response
                    .getData().getPicList());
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

        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new HomeChannelImageDetailCreator();
    }

}
