/*
 * Drives one picture page of the image detail screen: the header, a comment list under it and the
 * like row. Details come either from a pager through setDetailData or, in single mode, from an
 * ImageDetailBatchOperation whose broadcast BrowseDetailModel is matched by picture id in
 * onReceiveEvent. setDetailData fills the comment adapter with the first comments and decides
 * whether paging goes on. loadNextPage and onCommentPage then append further pages, using the
 * adapter's count as the offset. Full-screen state switches scrolling and the sender row, and
 * destroy stops a pending detail load from being applied.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.config.ProtocolErrorMessages;
import com.baidu.image.fragment.ImageDetailFragment;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.model.BrowseDetailModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.CommentListOperation;
import com.baidu.image.operation.ImageDetailBatchOperation;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicResponse;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.CommentTextView;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.widget.pulllist.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页单页presenter: 头部之下的评论列表, 赞列表和详情数据。
 * In a pager the details come through setDetailData; a single page loads them itself.
 */
public abstract class DetailPresenter extends BasePresenter<Object> {

    protected final View headerView;
    protected final ScrollControlableListView listView;
    protected PicProtocol pic;
    protected final int position;
    protected final ImageDetailFragment.DetailCallback callback;

    private final View senderContainer;
    private final View likeListView;
    private final CommentAdapter commentAdapter;
    /**
     * Null until the first non-null details are set; setSingleMode and isShareDisabled key on
     * that.
     */
    private PicDetailData detailData;
    /**
     * True from loadDetail until this page's item is found in a batch result. It blocks repeat
     * requests and gates onReceiveEvent, so detail results arriving while it is false are ignored.
     */
    private boolean loading;
    /**
     * Set by loadNextPage and cleared by onCommentPage whatever the answer.
     */
    private boolean commentLoading;
    private boolean anim;
    private boolean hasDataAnim;

    public DetailPresenter(Activity activity, View headerView, ScrollControlableListView listView,
            PicProtocol pic, int position, ImageDetailFragment.DetailCallback callback,
            ImageDetailActivity.SourcePage sourcePage, LoadingTask dataListener,
            FullScreenManager fullscreenController) {
        this.headerView = headerView;
        this.listView = listView;
        this.pic = pic;
        this.position = position;
        this.callback = callback;
        senderContainer = headerView.findViewById(R.id.rl_sender_container);
        likeListView = headerView.findViewById(R.id.ll_like_list);
        commentAdapter = new CommentAdapter(activity, new ArrayList<CommentProtocol>());
        listView.setAdapter(commentAdapter);
        // A page made while the pager is in full screen starts in that state.
        onFullscreenChanged(fullscreenController.isFullScreen());
    }

    /**
     * A page on its own asks for its details; in the pager its fragment is handed them.
     */
    public void setSingleMode(boolean singleMode) {
        // Only a call made while no details are held asks for them; calls after setDetailData do
        // nothing.
        if (singleMode && detailData == null) {
            loadDetail();
        }
    }

    public void loadDetail() {
        if (loading) {
            return;
        }
        loading = true;
        List<PicProtocol> pics = new ArrayList<PicProtocol>();
        pics.add(pic);
        new ImageDetailBatchOperation(pics).execute();
    }

    /**
     * The batch result is broadcast; only the item of this page's picture is taken.
     */
    @Override
    protected void onReceiveEvent(Object event) {
        // Comment pages are handled before the loading check, so they are taken whether or not a
        // detail load is pending.
        if (event instanceof BrowseCommentForPicResponse) {
            onCommentPage((BrowseCommentForPicResponse) event);
            return;
        }
        if (!loading || !(event instanceof BrowseDetailModel)) {
            return;
        }
        List<BrowseDetailModel.PicDetailItem> items = ((BrowseDetailModel) event).getItems();
        if (items == null) {
            return;
        }
        for (BrowseDetailModel.PicDetailItem item : items) {
            // Items for other pictures in the same batch are skipped; the first match ends the
            // load and applies its details.
            if (pic.getPicId() != null && pic.getPicId().equals(item.getPicId())) {
                loading = false;
                setDetailData(item.getPicDetail());
                return;
            }
        }
    }

    public void setDetailData(PicDetailData data) {
        if (data == null) {
            return;
        }
        detailData = data;
        likeListView.setVisibility(data.getLikeTotalNum() > 0 ? View.VISIBLE : View.GONE);
        // Existing comments are replaced, not merged, so a second setDetailData call shows only
        // the new list.
        commentAdapter.clear();
        if (data.getCommentList() != null) {
            commentAdapter.addAll(data.getCommentList());
        }
        // After the adapter refreshes, paging is set from the totals: a total of 45 with 20
        // comments given leaves it Normel, while 20 of 20 sets None.
        commentAdapter.notifyDataSetChanged();
        // Comments past the first page come as the list is scrolled to its end.
        listView.setLoadMoreState(data.getCommentTotalNum() > commentAdapter.getCount()
                ? LoadMoreState.Normel : LoadMoreState.None);
        if (anim && hasDataAnim) {
            // Alpha is forced to 0 first, so the fade runs from fully hidden even if the list was
            // already visible.
            listView.setAlpha(0f);
            listView.animate().alpha(1f).start();
        }
        // The callback gets this page's position along with the data; it may be null.
        if (callback != null) {
            callback.onDetailLoaded(position, data);
        }
    }

    public PicDetailData getDetailData() {
        return detailData;
    }

    /**
     * Whether a page of comments is being asked for.
     */
    public boolean isLoading() {
        return commentLoading;
    }

    /**
     * Asks for the comments after those listed.
     */
    public void loadNextPage() {
        commentLoading = true;
        // The comments already listed give the offset: with 20 shown, the request starts at 20.
        CommentListOperation operation = new CommentListOperation(pic.getPicId(),
                UserManager.getInstance().getCurrentUid(), commentAdapter.getCount());
        // Setting the owner lets the answer reach this presenter's onReceiveEvent.
        operation.setOwner(this);
        operation.execute();
    }

    /**
     * A page of comments is added under the others; the last one, or a failed one, ends paging.
     */
    private void onCommentPage(BrowseCommentForPicResponse response) {
        commentLoading = false;
        // A non-zero code or missing data marks paging as failed and keeps the comments already
        // shown.
        if (response.getCode() != 0 || response.getData() == null) {
            listView.setLoadMoreState(LoadMoreState.Error);
            return;
        }
        if (response.getData().getCommentList() != null) {
            commentAdapter.addAll(response.getData().getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
        // Paging stops once the listed count reaches the server total: 40 listed of 45 keeps it
        // going, and the next 5 bring it to 45 and set None.
        if (response.getData().getTotalNum() <= commentAdapter.getCount()) {
            listView.setLoadMoreState(LoadMoreState.None);
        }
    }

    /**
     * A picture the server rejected or deleted cannot be shared.
     */
    public boolean isShareDisabled() {
        return detailData != null && ProtocolErrorMessages.isRejectCode(detailData.getStatus());
    }

    public void setState(boolean isAnim, boolean hasDataAnim) {
        this.anim = isAnim;
        this.hasDataAnim = hasDataAnim;
    }

    /**
     * The uploader changed name or avatar: the picture's copy of the user follows.
     */
    public void updateUserInfo(String nickName, String avatarId, UserInfoProtocol data) {
        UserInfoProtocol user = pic.getUserInfo();
        // Only an update for the same uid as the picture's uploader is applied; a missing user,
        // data or uid leaves the page as it is.
        if (user == null || data == null || user.getUid() == null || !user.getUid().equals(data.getUid())) {
            return;
        }
        // The picture's own user object is changed in place, then the avatar view is rebound to
        // show it.
        user.setUserName(nickName);
        user.setPortrait(avatarId);
        ((AvatarImageView) headerView.findViewById(R.id.civ_uploader_head)).setUser(user);
    }

    /**
     * In full screen the page shows its picture alone and does not scroll.
     */
    public void onFullscreenChanged(boolean isFullScreen) {
        listView.setScrollEnabled(!isFullScreen);
        senderContainer.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
    }

    public void onFullscreenOffset(int from, int to) {
        if (callback != null) {
            callback.onViewScrolled(listView, from, to);
        }
    }

    /**
     * A picture page holds no player: stop and release have nothing to do.
     */
    public void stop() {
    }

    public void release() {
    }

    @Override
    public void destroy() {
        // Clearing loading before release makes a batch result that arrives later fall through
        // onReceiveEvent's check.
        loading = false;
        release();
        super.destroy();
    }

    static class CommentAdapter extends BaseListAdapter<CommentProtocol> {

        CommentAdapter(Activity activity, List<CommentProtocol> comments) {
            super(activity, comments, R.layout.item_image_comment);
        }

        @Override
        public void bindItem(CommonViewHolder holder, CommentProtocol item, int position) {
            TextView name = holder.findView(R.id.tv_commenter_name);
            TextView time = holder.findView(R.id.tv_time);
            CommentTextView content = holder.findView(R.id.tv_comment_content);
            AvatarImageView head = holder.findView(R.id.civ_commenter_head);
            // A comment without user info keeps its row layout: the avatar is made invisible
            // rather than gone.
            if (item.getUserInfo() != null) {
                name.setText(item.getUserInfo().getUserName());
                head.setVisibility(View.VISIBLE);
                head.setUser(item.getUserInfo());
            } else {
                name.setText("");
                head.setVisibility(View.INVISIBLE);
            }
            // Comment time is a numeric string; one that does not parse as a long leaves the time
            // empty.
            try {
                time.setText(TimeFormatUtils.formatTimestamp(context, Long.valueOf(item.getCommentTime())));
            } catch (NumberFormatException e) {
                time.setText(null);
            }
            content.setTargetUser(item.getGuserInfo());
            // The reply string is shown only when the comment names a target user.
            content.setActionText(item.getGuserInfo() != null ? context.getString(R.string.reply) : null);
            content.setContent(item.getContent());
            content.bindContent();
        }
    }
}
