/*
 * Shows one type of notice list in a pull-to-refresh list view and opens a detail screen for a
 * tapped notice. The constructor wires the adapter and listeners and requests the first page at
 * once. onRefresh and onLoadMore start a request only while none is running, guarded by the
 * loading flag. Every request goes through requestNotices, which hands the current items, the type
 * and a skip value to a notice operation bound to this subscriber. onEvent updates items and the
 * load-more state, ends the refresh animation and clears loading.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.adapter.NoticeAdapter;
import com.baidu.image.controller.ImageDefaultGenerator;
import com.baidu.image.controller.PageSkipController;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.NoticeListModel;
import com.baidu.image.model.NoticeModel;
import com.baidu.image.operation.PullNoticeExOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PullNoticePresenter extends EventSubscriber<NoticeListModel> implements
        AdapterView.OnItemClickListener, PullRefreshController.LoadListener {

    private ArrayList<NoticeModel> items;

    private Context context;

    private PullToRefreshListView listView;

    private NoticeAdapter adapter;

    /**
     * Set by onRefresh and onLoadMore and cleared in onEvent, so a pull or scroll during a request
     * starts nothing new. loadFirstPage neither checks nor sets it.
     */
    private volatile boolean loading = false;

    /**
     * True until the first response arrives. The empty view stays hidden until then, so no empty
     * state shows during the first load.
     */
    private boolean firstLoad = true;

    private EmptyWarnView emptyView;

    /**
     * Notice type. In onItemClick, 3 opens the user's profile, 4 follows the notice's push target,
     * and any other value opens the album's first picture.
     */
    private int type;

    public PullNoticePresenter(Context context, PullToRefreshListView listView,
            EmptyWarnView emptyView, int type) {
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        this.type = type;
        items = new ArrayList<NoticeModel>();
        adapter = new NoticeAdapter(context, items, this.type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setAutoLoadMore(true);
        loadFirstPage();
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onEvent(NoticeListModel result) {
        if (firstLoad) {
            emptyView.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // 获取数据成功
        if (result != null && result.getPage() == 0) {

            applyResult(result);

            // A refreshing result turns load-more off; otherwise load-more stays available.
            if (result.isRefreshing()) {
                listView.setLoadMoreState(LoadMoreState.None);
            } else {
                listView.setLoadMoreState(LoadMoreState.Normel);
            }
        } else {
            // 获取数据失败
            BIToast.createResToast(context, R.string.toast_net_error, Toast.LENGTH_SHORT).show();
            listView.setLoadMoreState(LoadMoreState.Error);
            Logger.errorToFile("PullNoticePresenter", "onReceiveEvent net error!");
        }
        // The refresh animation ends and loading is cleared on both success and failure.
        listView.refreshComplete();
        loading = false;
    }

    private void applyResult(NoticeListModel result) {
        if (result.getNotices() != null) {
            // Items are replaced only when the result carries a notice list.
            items = result.getNotices();
        }
        // The result's has-more flag is used as the sign that notices changed, and the list is
        // redrawn only when it is set.
        boolean noticeChanged = result.isHasMore();
        // 有数据变更
        if (noticeChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestNotices(boolean isRefresh, int skip, boolean isAllDelete) {
        // The operation receives the current items list along with the type and a skip value. The
        // skip is -1 for a first page or refresh, and items.size() - 1 for load-more.
        PullNoticeExOperation PullNoticeExOperation = new PullNoticeExOperation(isRefresh, type,
                items, skip, isAllDelete);
        PullNoticeExOperation.bindRequester(this);
        PullNoticeExOperation.execute();
    }

    public void updateFollowState(String followedUid, String follow, UserInfoProtocol user) {
        adapter.sendComment(followedUid, follow, user);
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // List positions run two ahead of the items, e.g. position 2 maps to items[0]; lower
        // positions are ignored.
        pos = pos - 2;
        if (items == null || pos < 0 || pos >= items.size()) {
            return;
        }
        if (type == 3) {
            Intent userInfo = new Intent(context, UserInfoActivity.class);
            // The notice's user is passed to the profile screen under the key user.
            userInfo.putExtra("user", items.get(pos).getUserInfo());
            context.startActivity(userInfo);
            return;
        } else if (type == 4) {
            PageSkipController instance = PageSkipController.getInstance();
            // Push-target jumps happen only while PageSkipController reports an activity.
            if (instance.hasActivity()) {
                instance.jumpByPushMessage(items.get(pos).getPushNotice());
            }
        } else {
            // The album check applies only on this branch.
            if (items != null && pos < items.size() && items.get(pos).getAlbum() != null) {
                // The first picture's id picks the starting image. The album's whole picture list
                // goes into a DataCache under dataIterator, the same name that is added as the
                // intent's category.
                List<PicProtocol> picList = items.get(pos).getAlbum().getObjList();
                String pid = picList.get(0).getPicId();
                Intent intent = new Intent(context, ImageDetailActivity.class);
                intent.putExtra("currentPID", pid);
                ImageDefaultGenerator generator = new ImageDefaultGenerator(picList);
                DataCache<ImageDefaultGenerator> memCache = new DataCache<>();
                memCache.putParcelable("dataIterator", generator,
                        ImageDefaultGenerator.CREATOR);
                intent.addCategory("dataIterator");
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            requestNotices(false, -1, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            // The skip is the index of the last item held, e.g. 30 items send 29.
            requestNotices(false, items.size() - 1, true);
        }
    }

    public void loadFirstPage() {
        requestNotices(true, -1, true);
    }
}
