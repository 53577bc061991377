/*
 * Loads a paged grid of pictures for a keyword and keeps it in step with follow changes and
 * deletions. loadFirstPage and loadMore set the offset, count and query on one
 * BrowseSearchNewsOperation and execute it. The result arrives in onEvent, which appends the
 * pictures to both the adapter and picList and sets the load-more footer. picList holds the atlas
 * models that onText hands to the detail page. keyword is read on every request, so setKeyword
 * takes effect on the next load.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.adapter.PicListAdapter;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.impl.TextCallback;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.BrowseSearchNewsOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestResponse;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class UserPicListPresenter extends EventSubscriber<BrowseSearchNewsOperation.SearchNewsResult> implements
        TextCallback {

    /**
     * Atlas models of every loaded page, in load order; used to build the detail page generator.
     */
    private List<AtlasPicModel> picList = new ArrayList<AtlasPicModel>();
    private PicListAdapter adapter = null;
    private BrowseSearchNewsOperation operation = null;
    /**
     * Zero-based page number; loadMore sends pageIndex times pageSize as the offset.
     */
    private int pageIndex = 0;
    private int pageSize = 30;
    /**
     * loading is set when a request is sent and cleared in onEvent; noMoreData stops loadMore
     * after a short or failed page.
     */
    private boolean loading = false;
    private boolean noMoreData = false;
    private PLAPullToRefreshGridView pullListView;
    private EmptyWarnView emptyView;
    private String keyword;

    public UserPicListPresenter(PLAPullToRefreshGridView pullListView, EmptyWarnView emptyView) {
        this.pullListView = pullListView;
        this.emptyView = emptyView;

        // The adapter starts empty. This presenter is passed as the last argument, and its onText
        // opens the detail page for a picture id.
        adapter = new PicListAdapter(pullListView.getContext(),
                new ArrayList<PicProtocol>(),
                R.layout.home_news_item_layout,
                true, 0, true, this);
        this.pullListView.setAdapter(adapter);

        // One operation is reused for every page, and its request is the one passed to the detail
        // page in onText.
        operation = new BrowseSearchNewsOperation();
        operation.bindRequester(this);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void refresh() {
        loadFirstPage();
    }

    /**
     * Resets the page, both lists, the pull view and the empty view, then requests page 0 with the
     * loading indicator showing.
     */
    public void loadFirstPage() {
        pageIndex = 0;
        adapter.clear();
        picList.clear();

        pullListView.reset();

        emptyView.hideAll();
        emptyView.setLoading(true);

        operation.setPn(pageIndex);
        operation.setRn(pageSize);
        operation.setQuery(keyword);
        operation.execute();
        loading = true;
        noMoreData = false;
    }

    public void loadMore() {
        // Does nothing once noMoreData is set. After a first page, the first call asks for Pn 30
        // and the next for Pn 60, each with Rn 30.
        if (!noMoreData) {
            pullListView.setLoadMoreState(LoadMoreState.Normel);
            pageIndex++;
            operation.setPn(pageIndex * pageSize);
            operation.setRn(pageSize);
            operation.setQuery(keyword);
            operation.execute();
            loading = true;
        }
    }

    public boolean hasItems() {
        return adapter.getCount() > 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return !noMoreData;
    }

    @Override
    protected void onEvent(BrowseSearchNewsOperation.SearchNewsResult result) {
        loading = false;

        // The loading indicator is hidden on every result, success or not.
        emptyView.hideAll();

        // A page counts as loaded only when the request didn't fail and returned pictures.
        if (!result.failed && result.hasPics) {
            // Fewer than 30 pictures ends paging: 12 hides load more for good, while exactly 30
            // leaves it on; 30 matches pageSize.
            if (result.atlasPics.size() < 30) {
                noMoreData = true;
                pullListView.setLoadMoreState(LoadMoreState.None);
            }

            BrowseSearchNewestResponse response = result.response;
            // picList gets the atlas models, while the adapter gets the response's pictures
            // appended after the items already shown.
            picList.addAll(result.atlasPics);
            adapter.addAllAt(adapter.getCount(), response.getData().getPicList());
        } else {
            // A failed or empty first page shows the error view with a retry button; on a later
            // page it just ends paging.
            if (pageIndex == 0) {
                // 请求失败
                pullListView.setLoadMoreState(LoadMoreState.Disable);

                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(new EmptyRetryClickListener(this));
            } else {
                noMoreData = true;
                pullListView.setLoadMoreState(LoadMoreState.None);
            }
        }
    }

    @Override
    public void onText(String selectedPid) {
        // 点击图片进入详情页
        Intent intent = new Intent(pullListView.getContext(), ImageDetailActivity.class);
        // The id comes from the adapter callback. The generator uses the news presenter's type
        // with this operation's request and picList, so paging in the detail page follows the same
        // query.
        intent.putExtra("currentPID", selectedPid);

        // 传递，下一页，上一页使用
        SearchResultNewsPresenter.ImageDetailDataGenerator imageDetailDataGenerator =
                new SearchResultNewsPresenter.ImageDetailDataGenerator(
                operation.getRequest(), picList);
        new DataCache<SearchResultNewsPresenter.ImageDetailDataGenerator>().putParcelable(
                "dataIterator", imageDetailDataGenerator,
                SearchResultNewsPresenter.ImageDetailDataGenerator.CREATOR);
        intent.addCategory("dataIterator");
        intent.putExtra("sourceOfDetailPage",
                ImageDetailActivity.ImageDetailCallback.SearchPage.name());
        pullListView.getContext().startActivity(intent);
    }

    /**
     * 更新关注状态
     */
    public void updateFollowState(String uid, int followState) {
        // Sets the follow state on every loaded picture whose user id matches, and refreshes the
        // adapter once, only if any changed; uid must not be null, since equals is called on it.
        int count = adapter.getCount();
        boolean change = false;
        for (int i = 0; i < count; i++) {
            UserInfoProtocol userInfo = adapter.getItem(i).getUserInfo();
            if (userInfo != null && uid.equals(userInfo.getUid())) {
                change = true;
                userInfo.setMyFollow(followState);
            }
        }
        if (change) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除图片，专辑首张，专辑
     */
    public void removePicture(String picIdsStr) {

        // Takes a comma-separated id string and checks only pictures of the current user. An empty
        // or null string does nothing.
        if (TextUtils.isEmpty(picIdsStr)) {
            return;
        }

        int count = adapter.getCount();
        // A string of only commas, such as ",", splits into an empty array and returns here.
        String[] picIds = picIdsStr.split(",");
        if (picIds == null || picIds.length == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            PicProtocol item = adapter.getItem(i);
            if (!UserManager.isCurrentUser(item.getUserInfo())) {
                continue;
            }
            List<PicProtocol> objList = item.getObjList();
            if (objList != null) {
                // Only the first id is matched against album pictures. With "a,b" a match on a
                // removes the whole entry, since more than one id was given. A single id removes
                // the whole entry only when the album holds one picture; otherwise just that
                // picture leaves the album.
                String picId = picIds[0];
                int size = objList.size();
                boolean find = false;
                for (int j = 0; j < size; j++) {
                    if (picId.equals(objList.get(j).getPicId())) {
                        // 需要删除的.如果专辑数量大于1,则删除专辑中的对应项
                        if (picIds.length > 1 || objList.size() == 1) {
                            adapter.removeAt(i);
                        } else {
                            // The album list is changed in place, so the adapter is only told to
                            // redraw.
                            objList.remove(j);
                            adapter.notifyDataSetChanged();
                        }
                        find = true;
                        break;
                    }
                }
                // Stops after the first album that held the id, so at most one entry changes per
                // call.
                if (find) {
                    break;
                }
            } else {
                // 非专辑
                if (picIdsStr.equals(item.getPicId())) {
                    // A non-album entry matches only when the whole input string is its id, so a
                    // string with several ids never removes one.
                    adapter.removeAt(i);
                    break;
                }
            }
        }

        // Once the last entry is gone, the empty view switches to the no-published-pictures
        // message.
        if (adapter.getCount() == 0) {
            showEmptyPublish();
        }
    }

    private void showEmptyPublish() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_publish);
        emptyView.setMessage(R.string.empty_publish_me);
    }
}
