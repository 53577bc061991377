/*
 * Loads the pictures a user has favorited into a pull-to-refresh grid, 30 per page. refresh resets
 * to page 0, clears the adapter and the grid, and requests offset 0. loadMore, while noMore is
 * false, increments page and requests offset page * pageSize. onEvent appends pictures or shows
 * the error or empty state. The empty message depends on whether the current user is viewing their
 * own favorites. Clicking the error view calls refresh.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.PictureListAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.PersonalFavoriteOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteResponse;
import com.baidu.image.protocol.browsepersonalfavorite.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class FavoritePicPresenter extends EventSubscriber<BrowsePersonalFavoriteResponse> implements View.OnClickListener {

    private PictureListAdapter adapter;

    private PLAPullToRefreshGridView gridView;

    private EmptyWarnView emptyView;

    /**
     * A page index, not an offset; requests multiply it by pageSize.
     */
    private int page = 0;

    private int pageSize = 30;

    private boolean loading = false;

    private boolean noMore = false;

    private String uid;

    private String targetUid;


    public FavoritePicPresenter(PLAPullToRefreshGridView gridView, EmptyWarnView emptyView, String targetUid) {
        this.gridView = gridView;
        this.emptyView = emptyView;
        this.uid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
        this.targetUid = targetUid;

        adapter = new PictureListAdapter(
                this.gridView.getContext(), new ArrayList<PicProtocol>());

        this.gridView.setAdapter(adapter);
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void reload() {
        refresh();
    }

    public void refresh() {
        page = 0;

        adapter.clear();
        this.gridView.reset();
        emptyView.hideAll();
        emptyView.setLoading(true);

        gridView.setLoadMoreState(LoadMoreState.Normel);

        PersonalFavoriteOperation favoriteOperation = new PersonalFavoriteOperation(uid, targetUid, page, pageSize);
        favoriteOperation.bindRequester(this);
        favoriteOperation.execute();

        loading = true;
        noMore = false;
    }

    public void loadMore() {
        if (!noMore) {
            this.gridView.setLoadMoreState(LoadMoreState.Normel);
            page++;

            // Example: refresh leaves page at 0, so the first loadMore makes it 1 and asks for
            // offset 30, and the next asks for offset 60.
            PersonalFavoriteOperation favoriteOperation = new PersonalFavoriteOperation(uid, targetUid, page * pageSize, pageSize);
            favoriteOperation.bindRequester(this);
            favoriteOperation.execute();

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
        return !noMore;
    }

    /**
     * Returns adapter.containsPicId for the given ids; nothing in this presenter changes.
     */
    public boolean removeItems(List<String> picIds) {
        return adapter.containsPicId(picIds);
    }

    @Override
    protected void onEvent(BrowsePersonalFavoriteResponse object) {
        loading = false;
        emptyView.hideAll();
        if (object == null || object.getCode() != 0) {

            // On page 0 a failure fills the empty view with the error state and click-to-retry. On
            // later pages it stops paging and shows a network toast.
            if (page == 0) {
                gridView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(this);
            } else {
                noMore = true;
                this.gridView.setLoadMoreState(LoadMoreState.None);

                UiUtils.showNetErrorToast(gridView.getContext());
            }
        } else {
            Data data = object.getData();

            // When this page reaches the total, the footer goes to None, but noMore stays false
            // unless the list is empty. Example: with a total of 65, page 2 returns 5 pictures,
            // and 5 + 2 * 30 = 65.
            if (data != null && data.getPicList() != null
                    && data.getPicList().size() + page * pageSize == data.getTotalNum()) {
                gridView.setLoadMoreState(LoadMoreState.None);
            }
            // A missing or empty list ends paging. On page 0 the empty view explains that there
            // are no favorites.
            if (data == null || data.getPicList() == null || data.getPicList().size() == 0) {
                if (page == 0) {

                    gridView.setLoadMoreState(LoadMoreState.Disable);
                    showEmptyView();
                } else {
                    this.gridView.setLoadMoreState(LoadMoreState.None);
                }

                noMore = true;
            } else {
                List<PicProtocol> data2 = data.getPicList();
                adapter.addPics(data2);
            }
        }

    }

    private void showEmptyView() {
        emptyView.hideAll();
        // Comparing uid with targetUid picks the own-favorites icon and message or the other-user
        // variants. uid must be non-null because equals is called on it.
        emptyView.setIcon(uid.equals(targetUid) ? R.drawable.warn_empty_favorite : R.drawable.warn_empty);
        emptyView.setMessage(uid.equals(targetUid) ? R.string.empty_favorite_me : R.string.empty_favorite_other);
    }

    @Override
    public void onClick(View view) {
        refresh();
    }

    public List<PicProtocol> getPics(){
        return adapter.getPics();
    }

}
