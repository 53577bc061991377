/*
 * Runs a paged news search shown in a single-column staggered grid. initSearch resets the list and
 * requests offset 0 through the one BrowseSearchNewsOperation created in the constructor; each
 * result reaches onEvent, which appends pictures to the adapter and reports to the load-more
 * container whether more pages remain, and onLoadMore asks for the next 30. Tapping an item in
 * onText opens ImageDetailActivity, handing it through DataCache an ImageDetailDataGenerator built
 * from the operation's request and the atlas models gathered so far. updateFollow and removePic
 * edit adapter items in place after follow or delete changes.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.adapter.PicListAdapter;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.impl.TextCallback;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.BrowseSearchNewsOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestRequest;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestResponse;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreListener;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultNewsPresenter extends
        EventSubscriber<BrowseSearchNewsOperation.SearchNewsResult> implements TextCallback,
        LoadMoreListener {
    private Context context;
    private StaggeredGridView gridView;
    private EmptyWarnView emptyWarnView;
    private ViewGroup container;
    private LoadMoreWaterFallContanter loadMoreContainer;
    /*
     * 当前搜索结果页状态栏
     */
    private View statusView;
    /**
     * Backing list handed to the adapter in the constructor.
     */
    private List<PicProtocol> picList = new ArrayList<PicProtocol>();
    
    // atlas pic
    private List<AtlasPicModel> atlasList = new ArrayList<AtlasPicModel>();

    // 当前显示的图片列表适配器
    private PicListAdapter adapter = null;

    /**
     * A single operation serves every page; loadPage only changes its query and offset before each
     * execute.
     */
    private BrowseSearchNewsOperation operation = null;

    /**
     * Item offset of the last requested page, moving in steps of 30, the same size onEvent uses to
     * detect the last page.
     */
    private int pageOffset = 0;
    
    String keyword;

    public SearchResultNewsPresenter(Context context, StaggeredGridView gridView,
            ViewGroup container,
            LoadMoreWaterFallContanter loadMoreContainer, EmptyWarnView emptyWarnView,
            View statusView) {
        this.context = context;
        operation = new BrowseSearchNewsOperation();
        operation.bindRequester(this);
        this.gridView = gridView;
        this.emptyWarnView = emptyWarnView;
        this.container = container;
        this.loadMoreContainer = loadMoreContainer;
        this.statusView = statusView;
        adapter = new PicListAdapter(context, picList, R.layout.home_news_item_layout,
                0,
                true, this);
    }

    /**
     * 加载指定偏移的一页
     */
    public void loadPage(int pn, String keyword) {
        // The offset and keyword are kept in fields so loadNextPage and onLoadMore can continue
        // from them.
        this.pageOffset = pn;
        this.keyword = keyword;
        operation.setQuery(this.keyword);
        operation.setPn(pageOffset);
        operation.execute();
    }
    
    public void loadNextPage(String keyword) {
        // Example: after initSearch the offset is 0; the first load-more requests 30, the next 60.
        pageOffset += 30;
        loadPage(pageOffset, keyword);
    }
    
    public void hideProgress() {
        statusView.setVisibility(View.GONE);
    }

    public void showProgress() {
        statusView.setVisibility(View.VISIBLE);
    }

    final void resetWarnView() {
        emptyWarnView.hideAll();
        emptyWarnView.setLoading(true);
    }
    
    public void initSearch(String keyword) {
        // Old atlas models are cleared before page 0 is requested; the adapter is cleared after
        // the request is issued and before it is attached to the grid.
        atlasList.clear();
        loadPage(0, keyword);
        loadMoreContainer.setLoadMoreUIHandler(this);
        adapter.clear();
        gridView.setColumnCount(1);
        gridView.setAdapter(adapter);
    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    protected void onEvent(BrowseSearchNewsOperation.SearchNewsResult result) {
        // On failure, a list that already shows items only ends load-more with no next page; an
        // empty list shows the load-error view with retry.
        if (result.failed) {
            if (adapter.getCount() > 0) {
                loadMoreContainer.loadMoreFinish(true, false);
            } else {
                showLoadError();
            }
        } else {
            // No pictures means the end of the results: an existing list stops loading more, and
            // an empty list shows the empty-publish message.
            if (!result.hasPics) {
                if (adapter.getCount() > 0) {
                    loadMoreContainer.loadMoreFinish(true, false);
                } else {
                    showEmptyPublish();
                }

            } else {
                BrowseSearchNewestResponse response = result.response;
                // Atlas models are appended even when the response lacks a picture list, so
                // atlasList can grow without matching adapter items.
                this.atlasList.addAll(result.atlasPics);
                if (response.getData() != null && response.getData().getPicList() != null) {
                    if (response.getData().getPicList() != null) {
                        // New pictures go after the existing ones, so pages keep their request
                        // order.
                        adapter.addAllAt(adapter.getCount(), response.getData().getPicList());
                    }

                } else {
                    showLoadError();
                }
                boolean hasNext = true;
                boolean reachedEnd = false;

                // Example: a full page of 30 keeps hasNext true; 12 pictures, or a missing list,
                // marks the end. If the total is an exact multiple of 30, the extra request
                // returns no pictures and ends through the branch above.
                if (!result.hasPics || response.getData() == null
                        || response.getData().getPicList() == null
                        || response.getData().getPicList().size() < 30) {
                    hasNext = false;
                    reachedEnd = true;
                }
                loadMoreContainer.loadMoreFinish(reachedEnd, hasNext);
                
            }
        }
    }
    
    private void showLoadError() {
        emptyWarnView.hideAll();
        emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
        emptyWarnView.setMessage(R.string.warn_load_error_message);
        // The retry listener gets this presenter so a tap can start the search again.
        emptyWarnView.setClickListener(new NewsRetryClickListener(this));
    }

    private void showEmptyPublish() {
        emptyWarnView.hideAll();
        emptyWarnView.setIcon(R.drawable.warn_empty_publish);
        emptyWarnView.setMessage(R.string.empty_publish_me);
    }
    
    private void setStatusVisible(boolean isEnd,boolean lastHasText) {
       
        if (isEnd) {

            statusView.findViewById(R.id.not_data_layout).setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        } else {
            statusView.findViewById(R.id.not_data_layout).setVisibility(View.GONE);
            statusView.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onText(String currentPid) {
        // The tapped picture id goes in the "currentPID" extra; the generator is cached under
        // "dataIterator", the same string added as the intent category.
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("currentPID", currentPid);

        // The generator keeps the operation's request and the atlasList reference, not copies of
        // them.
        Parcelable parcelable = new ImageDetailDataGenerator(operation.getRequest(), atlasList);
        new DataCache<ImageDetailDataGenerator>().putParcelable(
                "dataIterator",
                (ImageDetailDataGenerator) parcelable, ImageDetailDataGenerator.CREATOR);
        intent.addCategory("dataIterator");
        intent.putExtra("sourceOfDetailPage",
                ImageDetailActivity.SourcePage.SearchPage.name());
        context.startActivity(intent);
    }

    /**
     * AtlasPicSource for the detail page: getAtlasPicsExtra returns the list it holds, and
     * getAtlasPics fetches the following page and replaces that list with it.
     */
    public static class ImageDetailDataGenerator extends
            AtlasPicSource implements Parcelable {

        BrowseSearchNewestRequest request;

        List<AtlasPicModel> atlasList;

        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new NewsDetailDataCreator();

        ImageDetailDataGenerator(Parcel parcel) {
            // Fields are read in the same order writeToParcel writes them: request first, then the
            // list.
            request = (BrowseSearchNewestRequest) parcel.readValue(BrowseSearchNewestRequest.class
                    .getClassLoader());
            atlasList = parcel.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowseSearchNewestRequest request,
                List<AtlasPicModel> atlasList) {
            this.request = request;
            this.atlasList = atlasList;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {

            // The offset is advanced before sending. Example: pn 30 with rn 30 requests pn 60, and
            // each later call moves on by another rn.
            request.setPn(request.getPn() + request.getRn());

            // The send call returns the response that is used right here; getData() is
            // dereferenced without a null check.
            BrowseSearchNewestResponse response = new ProtocolWrapper<BrowseSearchNewestResponse>()
                    .send(request);

            // The held list now has only the newly fetched page, not the earlier ones.
            atlasList = (new AtlasPicListModel(response.getData().getPicList())).getPics();

            return atlasList;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            return this.atlasList;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the Parcelable contents flag is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flag) {
            // Writing order is request then list; the Parcel constructor must read them back in
            // this order.
            out.writeValue(request);
            out.writeList(atlasList);
        }

    }

    @Override
    public void onLoadMore(LoadMoreView loadMoreView) {
        // Continues with the keyword stored by the last loadPage call.
        loadNextPage(keyword);
    }

    @Override
    public void onRefreshed(LoadMoreView loadMoreView) {

    }

    @Override
    public void onLoadStateChanged(LoadMoreView loadMoreView, boolean reachedEnd,
            boolean lastHasText) {
        setStatusVisible(reachedEnd,lastHasText);
        
    }

    @Override
    public void onReset() {

    }

    /**
     * 更新图片的关注状态
     * 
     * @param uid 图片发布者UID
     * @param myFollow 跟随状态
     */
    public void updateFollow(String uid, int myFollow) {
        // Every adapter item whose publisher uid matches gets the new follow state; with three
        // pictures by the same user, all three change. uid must not be null because equals is
        // called on it.
        int size = adapter.getCount();
        boolean refresh = false;
        for (int i = 0; i < size; i++) {
            PicProtocol protocol = adapter.getItem(i);
            UserInfoProtocol info = protocol.getUserInfo();
            if (info != null) {
                if (uid.equals(info.getUid())) {
                    refresh = true;
                    info.setMyFollow(myFollow);
                }

            }

        }

        // The adapter is notified only if at least one item changed.
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除该图集中的图片
     * 
     * @param pids 删除的图片ID
     */
    public void removePic(String pids) {
        // pids is a comma-separated list of picture ids; only items published by the current user
        // are checked, and processing stops at the first match.
        if (!TextUtils.isEmpty(pids)) {
            int size = adapter.getCount();

            String[] pidStrings = pids.split(",");
            // split never returns null, but "," yields an empty array, which ends the method here.
            if (pidStrings == null || pidStrings.length == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {

                PicProtocol protocol = adapter.getItem(i);
                // 所删除的都是我自己的
                if (UserManager.isCurrentUser(protocol.getUserInfo())) {
                    List<PicProtocol> picList = protocol.getObjList();

                    if (picList != null) {
                        boolean found = false;
                        int count = picList.size();
                        // Only the first id is looked up. Example: "a,b" matching a 5-picture
                        // atlas removes the whole item; "a" alone removes just that picture and
                        // leaves 4.
                        String pid = pidStrings[0];
                        for (int j = 0; j < count; j++) {
                            PicProtocol pictr = picList.get(j);

                            if (pid.equals(pictr.getPicId())) {
                                found = true;
                                if (pidStrings.length > 1 || picList.size() == 1) {
                                    // 1、删除了多张（只有一张的图片集中，那么只能全部删除了）
                                    // 2、删除的图片则是只有一张
                                    adapter.removeAt(i);
                                } else {
                                    // 删除了一张
                                    picList.remove(j);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    } else {
                        // An item with no object list is removed only when the entire pids string
                        // equals its picture id, so a list of several ids never matches here.
                        if (pids.equals(protocol.getPicId())) {
                            adapter.removeAt(i);
                            break;
                        }
                    }
                }
            }
            // After a removal that empties the list, the empty-publish message replaces the grid
            // content.
            if (adapter.getCount() == 0) {
                showEmptyPublish();
            }
        }
    }
}
