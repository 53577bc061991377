/*
 * Lists the albums one user has published, page by page, and lets the viewer delete an album after
 * confirming. Page requests go out as a PersonalPublishOperation carrying an offset and the
 * lastTime cursor from the previous response. onReceiveEvent hands each response to
 * onPublishLoaded, which appends albums, ends paging on short or empty pages, fills in the like
 * count on the first page and shows error or empty states. Tapping an item opens a confirm dialog
 * whose AlbumDeleteConfirmListener receives this presenter, the album and its position.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.PersonalPublishNewAdapter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.DeletePicsOperation;
import com.baidu.image.operation.PersonalPublishOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishResponse;
import com.baidu.image.protocol.browsepersonalpublish.Data;
import com.baidu.image.utils.NumberSpanUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.List;

/**
 * 个人中心发布列表presenter
 */
public class PersonalPublishPresenter extends BasePresenter implements View.OnClickListener,
        PersonalPublishNewAdapter.ItemClickListener {

    private Context context;

    private PullToRefreshListView listView;
    private NormalEmptyWarnView emptyView;
    private TextView likeCountView;

    PersonalPublishNewAdapter adapter;

    private int pageSize = 20;
    private int offset = 0;
    /**
     * Set when a page request starts and cleared when its response is handled; isLoadingMore
     * exposes it.
     */
    private boolean loadingMore = false;
    private boolean reachedEnd = false;
    private String loginUid = UserManager.getInstance().getUserInfo().getUid();
    private String guestUid;
    /**
     * Cursor taken from the last response; it is sent with the next request and also handed to the
     * adapter, and pullRefresh resets it to null.
     */
    private String lastTime;

    @Override
    protected void onReceiveEvent(Object data) {
        BrowsePersonalPublishResponse response = (BrowsePersonalPublishResponse) data;
        onPublishLoaded(response);
    }

    public PersonalPublishPresenter(Context context, PullToRefreshListView listView,
            NormalEmptyWarnView emptyView, TextView likeCountView, UserInfoProtocol userInfo) {
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        this.likeCountView = likeCountView;
        this.guestUid = userInfo.getUid();
        adapter = new PersonalPublishNewAdapter(this.context, userInfo);
        adapter.setItemClickListener(this);
        this.listView.setAdapter(adapter);
        this.listView.setEmptyView(emptyView);
    }

    public int getPublishCount() {
        return adapter.getCount();
    }

    public void refreshContent() {
        emptyView.hideAll();
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }

        reachedEnd = false;
        requestPage(offset);
    }

    /**
     * Resets the offset, the cursor and the adapter before requesting, so the first page is
     * fetched from scratch.
     */
    public void pullRefresh() {
        offset = 0;
        lastTime = null;
        adapter.clearAll();
        refreshContent();
    }

    public void loadMore() {
        if (!reachedEnd) {
            // With 40 albums shown, the offset is 40.
            offset = adapter.getCount();
            requestPage(offset);
        }
    }

    private void requestPage(int offset) {
        loadingMore = true;
        listView.setLoadMoreState(LoadMoreState.Normel);
        PersonalPublishOperation operation = new PersonalPublishOperation(loginUid, guestUid,
                lastTime, offset, pageSize);
        operation.setOwner(this);
        operation.execute();
    }

    public boolean hasPublish() {
        return adapter.getCount() > 0;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    protected void onPublishLoaded(BrowsePersonalPublishResponse response) {
        loadingMore = false;
        emptyView.hideAll();
        // When a request fails with nothing listed, this presenter is registered as the empty
        // view's click listener so that a tap runs pullRefresh. When it fails after data is shown,
        // paging ends and a network toast appears.
        if (response == null || response.getCode() != 0) {
            if (adapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.showNextErrorState();
                emptyView.setClickListener(this);
            } else {
                reachedEnd = true;
                listView.setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(listView.getContext());
            }
        } else {
            Data data = response.getData();
            if (data != null) {
                // The cursor is updated from any successful response that has a data block, even
                // one without albums.
                lastTime = data.getLasttime();
                adapter.setLastTime(lastTime);
            }
            emptyView.hideAll();
            if (data != null && data.getPicList() != null && data.getPicList().size() != 0) {
                List<AlbumProtocol> picList = data.getPicList();
                // Fewer albums than pageSize, such as 8 of 20, marks the last page.
                if (picList.size() < pageSize) {
                    listView.setLoadMoreState(LoadMoreState.None);
                    reachedEnd = true;
                }
                // The like total is written only while the adapter is still empty, that is, for
                // the first page after a reset.
                if (adapter.getCount() == 0) {
                    SpannableString str = NumberSpanUtils.buildNumberSpannable(context, context.getString(
                            R.string.praise_count, data.getLikedTotalNum()));
                    likeCountView.setText(str);
                }
                adapter.addAlbums(picList);
            } else {
                if (adapter.getCount() == 0) {
                    showEmptyState();
                } else {
                    listView.setLoadMoreState(LoadMoreState.None);
                }
                reachedEnd = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        pullRefresh();
    }

    @Override
    public void onItemClick(View view, AlbumProtocol album, final int position) {
        final BIConfirmDialog dialog = new BIConfirmDialog(context);
        dialog.setMessage(R.string.delete_album_confirm);
        dialog.setListener(new AlbumDeleteConfirmListener(this, album, position, dialog));
        dialog.show();
    }

    /**
     * Joins the album's picture IDs with commas, so IDs p1, p2 and p3 give "p1,p2,p3". It sends
     * them with the current user's uid in a DeletePicsOperation and does not change the adapter.
     */
    public void deletePics(AlbumProtocol album) {
        List<PicProtocol> picIds = album.getObjList();
        StringBuilder picidList = new StringBuilder();
        for (PicProtocol picId : picIds) {
            if (picidList.length() > 0) {
                picidList.append(",");
            }
            picidList.append(picId.getPicId());
        }

        String currentUid = UserManager.getInstance().getCurrentUid();
        DeletePicsOperation mDeleteOperation = new DeletePicsOperation(currentUid,
                picidList.toString());
        mDeleteOperation.execute();
    }

    /**
     * Package-visible so that AlbumDeleteConfirmListener can show the empty view when the last album is
     * removed.
     */
    final void showEmptyState() {
        listView.setLoadMoreState(LoadMoreState.Disable);
        // Own-profile or other-user variants are chosen by comparing loginUid with guestUid.
        emptyView.setIcon(loginUid.equals(guestUid) ? R.drawable.warn_my_public_emptyview
                : R.drawable.warn_guest_public_emptyview);
        emptyView.setMessage(loginUid.equals(guestUid) ? R.string.null_data_my_public_emptyview_message
                : R.string.null_data_guest_public_emptyview_message);
        emptyView.setHint(loginUid.equals(guestUid) ? R.string.null_data_my_public_emptyview_message_hint
                : R.string.null_data_guest_public_emptyview_message_hint);
    }

    public PersonalPublishNewAdapter getAdapter() {
        return adapter;
    }

}
