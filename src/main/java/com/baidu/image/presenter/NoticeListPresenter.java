/*
 * Drives one notice list, selected by an integer type, on a pull-to-refresh list view. The
 * constructor wires the adapter and listeners and asks for the first page from cache; refresh,
 * load-more and empty-view taps each start a PullNoticeExOperation owned by this presenter.
 * Responses come back through onReceiveEvent into onNoticeLoaded, which refills the shared notices
 * list, sets the load-more footer and empty view, and clears the loading flag that onRefresh and
 * onLoadMore set. Item taps map the tapped row to a notice and open a user page, a push-message
 * jump or the image detail screen, depending on the type.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.adapter.NoticeCommonAdapter;
import com.baidu.image.b.NoticeTypes;
import com.baidu.image.controller.PageSkipController;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.NoticeModel;
import com.baidu.image.model.NoticeListModel;
import com.baidu.image.model.UploadVideoInfo;
import com.baidu.image.operation.PullNoticeExOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中点赞，评论等列表的共通presenter
 */
public class NoticeListPresenter extends BasePresenter implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullRefreshController.LoadListener {

    private Context context;
    private PullToRefreshListView listView;
    private NormalEmptyWarnView emptyView;
    /**
     * Selects the request, the empty-view text and the click behaviour; showEmptyView has branches
     * for values 1 to 4, and onItemClick has dedicated branches for 3 and 4.
     */
    private int noticeType;
    private NoticeCommonAdapter adapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled on each accepted response, and
     * a copy of it goes out with every request.
     */
    private ArrayList<NoticeModel> notices;
    /**
     * Set by onRefresh and onLoadMore before a request and cleared in onNoticeLoaded, so a second
     * refresh or load-more made while one is pending is dropped; reloadFirstPage does not set it.
     */
    private volatile boolean loading = false;
    /**
     * True until the first response is handled; it makes that response reveal the empty view and
     * keeps maybeLoadMore from firing on it.
     */
    private boolean firstLoad = true;

    public NoticeListPresenter(Context context, PullToRefreshListView listView,
            NormalEmptyWarnView emptyView, int noticeType) {
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        this.noticeType = noticeType;
        notices = new ArrayList<NoticeModel>();
        adapter = new NoticeCommonAdapter(context, notices, this.noticeType);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setAutoLoadMore(true);
        // The cached first page is requested before the empty view is hidden; the first handled
        // response makes the empty view visible again.
        reloadFirstPage();
        this.emptyView.setVisibility(View.GONE);
        this.emptyView.setOnClickListener(this);
    }

    @Override
    protected void onReceiveEvent(Object data) {
        NoticeListModel noticePage = (NoticeListModel) data;
        onNoticeLoaded(noticePage);
    }

    /**
     * Only a non-null result whose page is 0 counts as success; anything else shows the empty
     * view's next error state and puts the footer in Error. In both cases the refresh indicator,
     * loading and firstLoad are reset.
     */
    protected void onNoticeLoaded(@NonNull NoticeListModel result) {
        if (firstLoad) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (result != null && result.getPage() == 0) {
            updateNotices(result);
            maybeLoadMore(result);
            // A result that reports more pages gets state None, and one that reports no more gets
            // Normel.
            if (result.isHasMore()) {
                listView.setLoadMoreState(LoadMoreState.None);
            } else {
                listView.setLoadMoreState(LoadMoreState.Normel);
            }
        } else {
            emptyView.showNextErrorState();
            listView.setLoadMoreState(LoadMoreState.Error);
            Logger.errorToFile("PullNoticePresenter", "onReceiveEvent net error!");
        }
        listView.refreshComplete();
        loading = false;
        firstLoad = false;
    }

    private void updateNotices(@NonNull NoticeListModel result) {
        if (result.getNotices() != null) {
            // 获得数据: the adapter's list changes only here, on the main thread
            notices.clear();
            notices.addAll(result.getNotices());

            // The empty prompt appears only when the response held an empty list and the adapter
            // also has no rows; a null list skips this and only refreshes the adapter.
            if (notices == null || notices.size() == 0) {
                if (adapter.getCount() == 0) {
                    showEmptyView();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls the external NoticeListListener, not this class's onLoadMore, when a later (non-first)
     * result is flagged as refreshing.
     */
    private void maybeLoadMore(@NonNull NoticeListModel result) {
        if (!firstLoad && result.isRefreshing()) {
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * The generic empty icon is set first and type 4 replaces it; types outside 1 to 4 keep
     * whatever message and hint the view already had.
     */
    private void showEmptyView() {
        emptyView.setIcon(R.drawable.warn_empty);
        switch (noticeType) {
            case 1:// 空数据的提示信息
                emptyView.setMessage(R.string.null_data_notice_zan_message);
                emptyView.setHint(R.string.null_data_notice_zan_message_hint);
                break;
            case 2:
                emptyView.setMessage(R.string.null_data_notice_zan_message);
                emptyView.setHint(R.string.null_data_notice_comment_message_hint);
                break;
            case 3:
                emptyView.setMessage(R.string.null_data_notice_fans_message);
                emptyView.setHint(R.string.null_data_fans_comment_message_hint);
                break;
            case 4:
                emptyView.setIcon(R.drawable.warn_notice_org);
                emptyView.setMessage(R.string.null_data_org_comment_message);
                emptyView.setHint(R.string.null_data_org_comment_message_hint);
                break;
            default:
                break;
        }

    }

    /**
     * fromCache picks a cached read, and refresh and first-page loads pass -1 as startIndex; the
     * operation receives a new ArrayList copy of the notices, so later edits to the shared list do
     * not alter what it was given.
     */
    private void requestNotices(boolean fromCache, int startIndex, boolean addToPage) {
        PullNoticeExOperation mNoticeListOperation = new PullNoticeExOperation(fromCache,
                noticeType, new ArrayList<NoticeModel>(notices), startIndex, addToPage);
        mNoticeListOperation.setOwner(this);
        mNoticeListOperation.execute();
    }

    public void updateItemUser(String commentId, String commentUid, String content,
            @Nullable UserInfoProtocol reply) {
        adapter.sendComment(commentId, commentUid, content, reply);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run two above notice indexes: position 2 maps to notices[0], and
        // positions 0 and 1, or positions past the end, return with no action.
        int postion = position - 2;
        if (postion < 0 || postion >= notices.size()) {
            return;
        }
        // A notice that carries a push message is reported by its message ID; otherwise it is
        // reported by its index.
        if (notices.get(postion) != null) {
            if (notices.get(postion).getPushNotice() != null) {
                ImageStatisticsManager.getInstance().reportPageEventWithMsgId("message",
                        NoticeTypes.getClickEventName(noticeType), notices.get(postion)
                                .getPushNotice().getMsgID());
            } else {
                ImageStatisticsManager.getInstance().reportPageEventWithPos("message",
                        NoticeTypes.getClickEventName(noticeType), String.valueOf(postion));
            }
        }
        AlbumProtocol mAlbum = null;
        if (notices != null && postion < notices.size()) {
            mAlbum = notices.get(postion).getAlbum();
        }
        // Type 3 opens the tapped user's profile. Type 4 replays the push message, but only when
        // the page skip controller has an activity. Every other type opens the album's first
        // picture in the image detail screen.
        if (noticeType == 3) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("user", notices.get(postion).getUserInfo());
            context.startActivity(intent);
        } else if (noticeType == 4) {
            PageSkipController jumper = PageSkipController.getInstance();
            if (jumper.hasActivity()) {
                jumper.jumpByPushMessage(notices.get(postion).getPushNotice());
            }
        } else {
            if (mAlbum != null) {
                List<PicProtocol> picList = mAlbum.getObjList();
                String picId = picList.get(0).getPicId();
                Intent intent = new Intent(context, ImageDetailActivity.class);
                intent.putExtra("currentPID", picId);
                AtlasPicConverter model = new AtlasPicConverter(picList);
                model.convert();

                // The converted album pictures are stored in DataCache under "dataIterator", and
                // the intent carries the same string as a category.
                AtlasDataSource source = new AtlasDataSource(model.convert());
                DataCache cacheStore = new DataCache();
                cacheStore.put("dataIterator", source);
                intent.addCategory("dataIterator");
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // 自动刷新
        if (!loading) {
            loading = true;
            requestNotices(false, -1, true);
        }
    }

    @Override
    public void onLoadMore() {
        // 上拉刷新
        if (!loading) {
            loading = true;
            // Passes the index of the last loaded notice: 20 loaded notices give 19. With none
            // loaded this becomes -1, the same value a refresh sends.
            requestNotices(false, notices.size() - 1, true);
        }
    }

    /**
     * Reads the first page from cache; the constructor and taps on the empty view both use it.
     */
    public void reloadFirstPage() {
        requestNotices(true, -1, true);
    }

    /**
     * The value from getFilePath is matched against each notice's user uid. The first match gets
     * getDuration as its follow state and is marked read, and the adapter is refreshed only when a
     * match was found.
     */
    public void updateFollowState(UploadVideoInfo uploadVideoInfo) {
        if (uploadVideoInfo == null || CollectionUtils.isEmpty(uploadVideoInfo.getFilePath())) {
            return;
        }
        String uid = uploadVideoInfo.getFilePath();

        boolean targetFoundInList = false;
        for (NoticeModel noticeModel : notices) {
            if (uid.equals(noticeModel.getUserInfo().getUid())) {
                noticeModel.getUserInfo().setMyFollow(uploadVideoInfo.getDuration());
                noticeModel.setRead(true);
                targetFoundInList = true;
                break;
            }
        }

        if (targetFoundInList) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            reloadFirstPage();
        }
    }

    /**
     * Outside hook that maybeLoadMore calls to ask for more data after a refreshing result.
     */
    public interface NoticeListListener {
        public abstract void onLoadMore();
    }

    private NoticeListListener listener;

    public void setListener(NoticeListListener listener) {
        this.listener = listener;
    }

    /**
     * Supplies a fixed list of album pictures to the image detail screen; getCachedPics returns
     * the list given to the constructor.
     */
    public static class AtlasDataSource extends PicListLoader {

        List<AtlasPicModel> pics;

        public AtlasDataSource(List<AtlasPicModel> models) {
            this.pics = models;
        }

        @Override
        public List<AtlasPicModel> fetchPics() {
            return null;
        }

        @Override
        public List<AtlasPicModel> getCachedPics() {
            return pics;
        }

    }
}
