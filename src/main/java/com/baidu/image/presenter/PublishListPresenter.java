/*
 * Pages a user's published albums into a pull-to-refresh list and lets the owner delete an album
 * after confirming. loadData, refresh and loadMore all go through requestPage, which starts a
 * publish-list operation with the current offset and the lasttime from the previous response.
 * onEvent clears loading and stores the new lasttime, then appends albums or shows an error or
 * empty state. On the first page it also writes the total liked count into countText. Tapping an
 * album opens a confirm dialog whose DeleteAlbumCallback calls deleteAlbum and removes the row.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.PersonalPublishAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.TitledCount;
import com.baidu.image.operation.DeletePicsOperation;
import com.baidu.image.operation.PersonalPublishOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishResponse;
import com.baidu.image.protocol.browsepersonalpublish.Data;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.List;

public class PublishListPresenter extends EventSubscriber<BrowsePersonalPublishResponse>
        implements View.OnClickListener,
        PersonalPublishAdapter.AlbumItemClickListener {
    private PullToRefreshListView listView;
    private EmptyWarnView emptyView;
    private Context context;
    private TextView countText;
    /**
     * Value from the last response, sent with the next request and given to the adapter. refresh
     * clears it so the first page is requested without one.
     */
    private String lastTime;
    /**
     * Package-visible so DeleteAlbumCallback can remove a row from it.
     */
    PersonalPublishAdapter adapter;
    private int pageSize = 20;
    private int offset = 0;
    private boolean loading = false;
    private boolean noMoreData = false;
    private PresenterContract.Callback callback;
    /**
     * Separate subscriber for TitledCount events; it is created with the presenter and released in
     * destroy.
     */
    private final DeleteResultHandler deleteResultHandler = new DeleteResultHandler();
    private String targetUid;
    /**
     * Signed-in user's uid, read when the presenter is built and compared with targetUid to choose
     * the empty-state texts.
     */
    private String currentUid = BaiduImageApplication.getUserInfo().getUid();

    public PublishListPresenter(Context context, PullToRefreshListView listView, EmptyWarnView emptyView, TextView countText, UserInfoProtocol targetUser) {
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        this.countText = countText;
        this.targetUid = targetUser.getUid();
        adapter = new PersonalPublishAdapter(this.context, targetUser);
        adapter.setItemClickListener(this);
        this.listView.setAdapter(adapter);
        this.listView.setEmptyView(emptyView);
    }

    /**
     * get the listview item count
     */
    public int getItemCount() {
        return adapter.getCount();
    }

    /**
     * load the list from the current offset
     */
    public void loadData() {
        emptyView.hideAll();
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }
        noMoreData = false;
        requestPage(offset);
    }

    /**
     * reload the list from the start
     */
    public void refresh() {
        offset = 0;
        lastTime = null;
        adapter.clear();
        loadData();
    }

    /**
     * load more content
     */
    public void loadMore() {
        if (!noMoreData) {
            // The offset is the number of albums already listed, e.g. 20 albums request from
            // offset 20.
            offset = adapter.getCount();
            requestPage(offset);
        }
    }

    private void requestPage(int offset) {
        loading = true;
        listView.setLoadMoreState(LoadMoreState.Normel);
        PersonalPublishOperation operation = new PersonalPublishOperation(this.currentUid, targetUid, lastTime, offset,
                pageSize);
        operation.bindRequester(this);
        operation.execute();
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

    public void setCallback(PresenterContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onEvent(BrowsePersonalPublishResponse response) {
        loading = false;
        emptyView.hideAll();
        // A null or non-zero-code response shows the error screen if nothing is listed. Otherwise
        // it ends paging and shows a network toast.
        if (response == null || response.getCode() != 0) {
            if (adapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(this);
            } else {
                noMoreData = true;
                listView.setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(listView.getContext());
            }
            return;
        }

        Data data = response.getData();
        // lasttime is taken from any successful response that has data, even one with no albums.
        if (data != null) {
            lastTime = data.getLasttime();
            adapter.setLastTime(lastTime);
        }
        // With no albums, the empty state shows if the list is empty; otherwise paging simply
        // stops.
        if (data == null || data.getPicList() == null || data.getPicList().size() == 0) {
            if (adapter.getCount() == 0) {
                showEmptyView();
            } else {
                listView.setLoadMoreState(LoadMoreState.None);
            }
            noMoreData = true;
            return;
        }

        List<AlbumProtocol> albums = data.getPicList();
        // Fewer than pageSize albums, e.g. 7 of 20, means this was the last page.
        if (albums.size() < pageSize) {
            listView.setLoadMoreState(LoadMoreState.None);
            noMoreData = true;
        }

        // The liked-count text is set only for the first page, while no albums are listed yet.
        if (adapter.getCount() == 0) {
            SpannableString spanable = ResourceUtils.buildNumberSpan(context,
                    context.getString(R.string.praise_count, data.getLikedTotalNum()));
            countText.setText(spanable);
        }
        adapter.addAlbums(albums);
    }

    public void onClick(View view) {
        refresh();
    }

    @Override
    public void onAlbumItemClick(View view, AlbumProtocol album, int position) {
        // The position is passed on so the confirm callback removes exactly that row.
        BIConfirmDialog dialog = new BIConfirmDialog(context);
        dialog.setMessage(R.string.delete_album_confirm);
        dialog.setListener(new DeleteAlbumCallback(this, album, position, dialog));
        dialog.show();
    }

    public void deleteAlbum(AlbumProtocol album) {
        // Builds a comma-separated list of the album's picture ids, e.g. ids 11, 12 and 13 become
        // 11,12,13.
        List<PicProtocol> pics = album.getObjList();
        StringBuilder picids = new StringBuilder();
        for (PicProtocol pic : pics) {
            if (picids.length() > 0) {
                picids.append(",");
            }
            picids.append(pic.getPicId());
        }
        // The delete is sent as the user the user manager reports as current, and no requester is
        // bound to this operation.
        String uid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
        DeletePicsOperation task = new DeletePicsOperation(uid, picids.toString());
        task.execute();
    }

    @Override
    public void destroy() {
        // Both subscribers are released: this one through super.destroy, and the delete-result
        // handler explicitly.
        super.destroy();
        deleteResultHandler.release();
    }

    /**
     * A delete that the server has done (count 4) is the data change the screen is told of.
     */
    private class DeleteResultHandler extends EventSubscriber<TitledCount> {

        @Override
        protected void onEvent(TitledCount event) {
            if (event.getCount() == 4 && callback != null) {
                callback.onDataChanged();
            }
        }
    }

    /**
     * Package-visible so DeleteAlbumCallback can call it once the last album is removed; it also
     * disables loading more.
     */
    final void showEmptyView() {
        listView.setLoadMoreState(LoadMoreState.Disable);
        emptyView.setIcon(!currentUid.equals(targetUid) ? R.drawable.warn_empty : R.drawable.warn_empty_publish);
        emptyView.setMessage(!currentUid.equals(targetUid) ? R.string.empty_publish_other : R.string.empty_publish_me);
    }

    public PersonalPublishAdapter getAdapter() {
        return adapter;
    }
}
