/*
 * Drives a single image-detail page. The constructor looks up the page's views and wires the
 * comment adapter and the like and collect listeners. loadDetail first paints what the PicProtocol
 * already holds, then starts a BrowseDetailOperation. onEvent handles both that detail response
 * and later comment pages, filling tags, likes, uploader, location, comments, title tags and the
 * action buttons, and then notifies fragmentListener. Like, favorite and comment actions update
 * the cached PicDetailData and the local lists at once and report through PicActionDispatcher. A
 * reject status from the server marks the page deleted, which blocks later actions.
 */
package com.baidu.image.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.AbsPopupCommentActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.analytics.AnalyticsLogger.ActionType;
import com.baidu.image.analysis.AnalyseConstants.PageType;
import com.baidu.image.config.ProtocolErrorMessages;
import com.baidu.image.constants.stat.CommentLoginStat;
import com.baidu.image.constants.stat.SendCommentStat;
import com.baidu.image.fragment.ImageDetailFragment;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoadCallbacks;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.imageloader.ImageResultCallback;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.BrowseDetailOperation;
import com.baidu.image.operation.CommentListOperation;
import com.baidu.image.operation.DeleteCommentOperation;
import com.baidu.image.operation.PutCommentOperation;
import com.baidu.image.operation.ReportComplaintOperation;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicResponse;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.PicActionDispatcher;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.LikeLinearContainer;
import com.baidu.image.view.OperationView;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.view.SmallTitleCopyableTextView;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailPagePresenter extends EventSubscriber<Object> {

    /**
     * Closed in release().
     */
    CloseableReference<CloseableImage> imageReference;

    private BIToast toast;

    /**
     * Starts from the total comment count in the detail response and goes up by one for each
     * comment sent; refreshCommentCount shows it in the comment title.
     */
    private int commentTotal;

    /**
     * Created lazily on the first comment attempt while logged out, then reused.
     */
    private Dialog loginDialog;

    private View rootView;

    /**
     * Shows commentList, which onEvent appends to directly before notifying this adapter.
     */
    final BaseListAdapter<CommentProtocol> commentAdapter;

    private TagFlowContainer tagContainer;

    private LikeLinearContainer likeContainer;

    private final TextView likeMoreText;

    /**
     * Replaced by the detail response's list, or by an empty list when that is null, so that
     * addLike and removeLike always have a list to change.
     */
    private List<LikeProtocol> likeList = new ArrayList<LikeProtocol>();

    /**
     * Filled from the detail response's tags in onEvent.
     */
    private List<TagModel> tagModels = new ArrayList<TagModel>();

    private List<CommentProtocol> commentList = new ArrayList<CommentProtocol>();

    Context context;

    ImageLoadCallbacks imageLoadListener;

    private ScrollControlableListView listView;

    final EventSubscriber presenterCallback;

    private final SmallTitleCopyableTextView titleView;

    PhotoDraweeView imageView;

    BrowseDetailResponse detailResponse;

    private FollowTextView followView;

    private TextView userTypeText, locationText, senderName;

    private ViewStub noCommentStub;

    private final ViewStub noSourceStub;

    PicProtocol pic;

    private final View senderContainer, likeLayout;

    AvatarImageView uploaderHead;

    private final OperationView likeOperation, favOperation;

    private final TextView commentTitle;

    /**
     * True while a detail or comment request is outstanding; onEvent clears it when any response
     * arrives.
     */
    private volatile boolean loading = false;

    /**
     * Offset sent with each CommentListOperation. It starts at 5 and grows by 20 after each
     * request, so successive requests send 5, 25, 45.
     */
    private int likeOffset = 5;

    /**
     * Server like count, adjusted by one locally on each like or unlike. refreshLikes hides the
     * like row at 0 and shows the number above 6.
     */
    private int likeTotal = 0;

    /**
     * Index of this page, passed to fragmentListener and to every dispatched picture action.
     */
    private final int position;

    private ImageDetailActivity.ImageDetailCallback activityListener;

    final ImageDetailFragment.FragmentCallback fragmentListener;

    /**
     * Set when the detail status is a reject code. It stops refreshLikeAction and
     * refreshFavAction, and it makes onCommentRequested show a toast instead.
     */
    private boolean deleted = false;

    /**
     * Created on first use with the complaint items; only its listener is replaced on each show.
     */
    BIMenuDialog commentMenu;

    BIMenuDialog selfCommentMenu;

    public ImageDetailPagePresenter(Context context, View rootView,
            final ScrollControlableListView listView, PicProtocol pic, final int position,
            ImageLoadCallbacks listener, ImageDetailFragment.FragmentCallback fragmentListener,
            ImageDetailActivity.ImageDetailCallback activityCallback, EventSubscriber eventCallback) {

        this.context = context;
        this.listView = listView;
        this.imageLoadListener = listener;
        this.pic = pic;
        this.position = position;
        this.activityListener = activityCallback;
        this.rootView = rootView;
        tagContainer = (TagFlowContainer) rootView.findViewById(R.id.tfc_pic_tag);
        titleView = (SmallTitleCopyableTextView) rootView.findViewById(R.id.tv_title);
        likeContainer = (LikeLinearContainer) rootView.findViewById(R.id.llc_like_list);
        likeMoreText = (TextView) rootView.findViewById(R.id.tv_like_more);
        imageView = (PhotoDraweeView) rootView.findViewById(R.id.iv_detail_image);
        followView = (FollowTextView) rootView.findViewById(R.id.ftv_follow);
        locationText = (TextView) rootView.findViewById(R.id.tv_location);
        senderName = (TextView) rootView.findViewById(R.id.tv_sender_name);
        userTypeText = (TextView) rootView.findViewById(R.id.tv_user_type);
        senderContainer = rootView.findViewById(R.id.rl_sender_container);
        likeLayout = rootView.findViewById(R.id.ll_like_list);
        noCommentStub = (ViewStub) rootView.findViewById(R.id.vs_no_comment);
        noSourceStub = (ViewStub) rootView.findViewById(R.id.vs_none_ugc_source);
        uploaderHead = (AvatarImageView) rootView.findViewById(R.id.civ_uploader_head);
        likeOperation = (OperationView) rootView.findViewById(R.id.ov_like);
        favOperation = (OperationView) rootView.findViewById(R.id.ov_fav);
        commentTitle = (TextView) rootView.findViewById(R.id.tv_comment_title);
        this.presenterCallback = eventCallback;

        // The adapter gets this presenter so that its item views can call back into it.
        commentAdapter = new CommentListAdapter(this, this.context, commentList,
                R.layout.item_image_comment, 1);
        this.fragmentListener = fragmentListener;
        listView.setAdapter(commentAdapter);

        // Both listeners hold this presenter.
        likeOperation.setOperationListener(new LikeOperationListener(this));
        favOperation.setOperationListener(new CollectOperationListener(this));

        tagContainer.setAnalysePage(PageType.Detail);
    }

    @Override
    protected void onEvent(Object response) {
        // Cleared for every response type, including types this method ignores.
        loading = false;
        if(response instanceof BrowseDetailResponse) {
            detailResponse = (BrowseDetailResponse)response;
            loading = false;
            // Without detail data nothing below runs, so the page keeps what loadDetail painted.
            if (response == null || detailResponse.getData() == null) {
                return;
            }

            List<TagProtocol> tags = detailResponse.getData().getTagList();
            likeList = detailResponse.getData().getLikeList();
            if (likeList == null) {
                likeList = new ArrayList<LikeProtocol>();
            }
            likeTotal = detailResponse.getData().getLikeTotalNum();

            if (tags != null) {
                for (TagProtocol tag : tags) {
                    TagModel tagModel = new TagModel(tag);
                    tagModels.add(tagModel);
                }
            }

            // Without tags the tag container is hidden.
            if (tagModels == null || tagModels.size() <= 0) {
                tagContainer.setVisibility(View.GONE);
            } else {
                tagContainer.setTagData(tagModels);
            }

            // An empty like list hides the like row. refreshLikes also hides it when the total is
            // 0.
            if (likeList == null || likeList.size() <= 0) {
                likeLayout.setVisibility(View.GONE);
            } else {
                refreshLikes();
            }

            if (detailResponse.getData().getUserInfo() != null) {
                uploaderHead.setUser(detailResponse.getData().getUserInfo());
            }

            // The uploader's follow state, name and type from the detail response overwrite the
            // values loadDetail took from pic. The type label is only ever shown here, never
            // hidden again.
            if (detailResponse.getData().getUserInfo() != null) {
                followView.setState(detailResponse.getData().getUserInfo().getMyFollow());
                followView.setData(detailResponse.getData().getUserInfo());
                senderName.setText(detailResponse.getData().getUserInfo().getUserName());
                if(!TextUtils.isEmpty(detailResponse.getData().getUserInfo().getTypeName())){
                    userTypeText.setVisibility(View.VISIBLE);
                    userTypeText.setText(detailResponse.getData().getUserInfo().getTypeName());
                }
            }

            // For a rejected picture the loaded image is recycled before the placeholder is set,
            // and deleted is set so that refreshActions below leaves both buttons unchanged.
            if (ProtocolErrorMessages.isRejectCode(detailResponse.getData().getStatus())) {
                ImageLoader.recycleView(imageView);
                imageView.setImageResource(R.drawable.image_deleted_placeholder);
                deleted = true;
            }

            // The detail location takes priority; an empty one hides the location that loadDetail
            // may have shown from pic.
            if(TextUtils.isEmpty(detailResponse.getData().getLocation())) {
                showLocation(null);
            }
            else {
                showLocation(detailResponse.getData().getLocation());
            }

            // This local list shadows the field. Its items are appended to the field, which the
            // adapter displays.
            List<CommentProtocol> commentList = detailResponse.getData().getCommentList();
            if (commentList != null && commentList.size() > 0) {
                this.commentList.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
                // If all comments came in the first response (for example 5 of 5), load-more is
                // turned off; otherwise (for example 5 of 12) scrolling loads more.
                if (commentList.size() == detailResponse.getData().getCommentTotalNum()) {
                    listView.setLoadMoreState(LoadMoreState.None);
                } else {
                    listView.setAutoLoadMore(true);
                }
                commentTotal = detailResponse.getData().getCommentTotalNum();
                refreshCommentCount();
            } else {
                // With no comments, load-more is disabled and the empty-comment view is inflated.
                listView.setLoadMoreState(LoadMoreState.Disable);
                noCommentStub.inflate();
            }

            // Both branches reset the title and add the size tag; original pictures get an
            // "original" tag in front of it. The description comes from the detail response,
            // falling back to pic's own description.
            if (detailResponse.getData().getIsOriginal() > 0) {
                titleView.init();
                showOriginalTag();
                showSizeTag();
                if (!TextUtils.isEmpty(detailResponse.getData().getDesc())) {
                    setDesc(detailResponse.getData().getDesc());
                } else if (!TextUtils.isEmpty(pic.getDesc())) {
                    setDesc(pic.getDesc());
                }
            } else {
                titleView.init();
                showSizeTag();
                if (!TextUtils.isEmpty(detailResponse.getData().getDesc())) {
                    setDesc(detailResponse.getData().getDesc());
                } else if (!TextUtils.isEmpty(pic.getDesc())) {
                    setDesc(pic.getDesc());
                }
            }

            refreshActions();
            // The fragment gets the data only after the page has been filled in.
            fragmentListener.onDetailLoaded(position, detailResponse.getData());
        }

        else if(response instanceof BrowseCommentForPicResponse) {
            // A later page of comments: a non-zero code shows the error state, and an empty page
            // ends loading.
            BrowseCommentForPicResponse resp = (BrowseCommentForPicResponse)response;
            if (resp.getCode() != 0) {
                listView.setLoadMoreState(LoadMoreState.Error);
            } else {
                List<CommentProtocol> commentList = resp.getData().getCommentList();
                if (commentList == null || commentList.size() == 0) {
                    listView.setLoadMoreState(LoadMoreState.None);
                } else {
                    // The count is taken before the append. For example, 25 shown plus 20 new
                    // gives 45; with a server total of 40, load-more stops.
                    int count = commentList.size() + commentAdapter.getCount();
                    this.commentList.addAll(commentList);
                    commentAdapter.notifyDataSetChanged();
                    if (resp.getData().getTotalNum() <= count) {
                        listView.setLoadMoreState(LoadMoreState.None);
                    }
                }
            }
        }

    }

    /**
     * Null until a detail response has arrived.
     */
    public PicDetailData getData() {
        return detailResponse != null ? detailResponse.getData() : null;
    }

    public void loadDetail() {
        loading = true;

        // Both the viewer uid and the author uid are sent as "0" when unknown, either when no user
        // is logged in or when pic has no uploader.
        UserInfoProtocol userInfo = BaiduImageApplication.getInstance().getUserManager().getUserInfoProtocol();
        String uid = "0";
        String authorUid = "0";

        if (userInfo != null) {
            uid = userInfo.getUid();
        }

        if (pic.getUserInfo() != null) {
            authorUid = pic.getUserInfo().getUid();
        }

        // A color of 0 is treated as absent and replaced by black.
        if (pic.getColor() != 0) {
            imageView.setBackgroundColor(pic.getColor());
        } else {
            imageView.setBackgroundColor(Color.BLACK);
        }

        BrowseDetailOperation operation = new BrowseDetailOperation(uid, pic.getPicId(), authorUid);

        // The fragment is told that loading has started before the request runs; the result comes
        // back through onEvent.
        fragmentListener.onLoadStart(position);

        operation.bindRequester(this);
        operation.execute();

        // Without uploader info the page shows the source-host block instead of the sender row,
        // and both the host text and its icon open the source URL.
        if (pic.getUserInfo() == null) {
            showLocation(null);
            senderContainer.setVisibility(View.GONE);
            noSourceStub.inflate();
            TextView fromHostView = (TextView) rootView.findViewById(R.id.tv_from_host);
            fromHostView.setText(pic.getFromUrlHost());
            TextView fromHostIconView = (TextView) rootView.findViewById(R.id.tv_from_host_icon);
            OpenSourceUrlClickListener linkClickListener = new OpenSourceUrlClickListener(this);
            fromHostIconView.setOnClickListener(linkClickListener);
            fromHostView.setOnClickListener(linkClickListener);
        } else {
            // The follow button is shown only for an uploader whose uid is known and differs from
            // the current user's uid.
            if (pic.getUserInfo().getUid() != null &&
                    !pic.getUserInfo().getUid().equals(BaiduImageApplication.getInstance().getUserManager().getCurrentUid())) {
                followView.setState(pic.getUserInfo().getMyFollow());
            } else {
                followView.setVisibility(View.GONE);
            }
            senderName.setText(pic.getUserInfo().getUserName());
            if(!TextUtils.isEmpty(pic.getUserInfo().getTypeName())){
                userTypeText.setVisibility(View.VISIBLE);
                userTypeText.setText(pic.getUserInfo().getTypeName());
            }
        }
        senderName.setOnClickListener(new FooterClickListener(this));

        // Shown for now; onEvent may later replace or hide it.
        if (pic.getLocation() != null) {
            showLocation(pic.getLocation());
        }

        if (pic.getTagList() != null && pic.getTagList().size() > 0) {
            tagContainer.setTagProtocolData(pic.getTagList());
        }

        // The thumbnail is preferred and loaded through imageCallback; otherwise the full object
        // URL is displayed straight into imageView.
        if(!TextUtils.isEmpty(pic.getThumbnailUrl())) {
            ImageLoader.load(pic.getThumbnailUrl(), imageCallback);
        } else if(!TextUtils.isEmpty(pic.getObjUrl())) {
            ImageLoader.display(pic.getObjUrl(), imageView, imageLoadListener);
        }

        // Load-more stays disabled until the detail response decides whether more comments exist.
        listView.setLoadMoreState(LoadMoreState.Disable);
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * loadDetail uses it.
     */
    ImageResultCallback imageCallback = new ImageDetailImageCallback(this);

    public boolean isLoading() {
        return loading;
    }

    private void refreshActions() {
        refreshLikeAction();
        refreshFavAction();
    }

    private void refreshLikeAction() {
        // Skipped for deleted pictures and before detail data exists, which leaves the button as
        // it was.
        if (!isDeleted() && detailResponse.getData() != null) {

            if (detailResponse.getData().getIsLike() > 0) {
                likeOperation.setIcon(R.drawable.icon_like_nobg_hl);
                likeOperation.setText(R.string.str_liked);
                likeOperation.setOperationProducer(new LikeOperationProvider(this));
            } else {
                likeOperation.setIcon(R.drawable.icon_like_nobg);
                likeOperation.setText(R.string.str_like);
                likeOperation.setOperationProducer(new DislikeOperationProvider(this));
            }

        }
    }

    private void refreshFavAction() {
        if (!isDeleted()) {
            // This reads detailResponse.getData() without a null check, so it must only run for a
            // page that is not deleted after detail data has arrived.
            if (detailResponse.getData().getIsCollect() > 0) {
                favOperation.setIcon(R.drawable.icon_fav_nobg_hl);
                favOperation.setText(R.string.str_faved);
            } else {
                favOperation.setIcon(R.drawable.icon_fav_nobg);
                favOperation.setText(R.string.str_fav);
            }
            favOperation.setOperationProducer(new CollectOperationProvider(this));
        }
    }

    /**
     * Builds the base tag style: white text on a red rounded background, equal left and right
     * padding, and no left margin with a right margin equal to the padding.
     */
    public SmallTitleCopyableTextView.StyleConfig createTitleStyle() {
        SmallTitleCopyableTextView.StyleConfig config = new SmallTitleCopyableTextView.StyleConfig();
        Resources res = context.getResources();
        config.textSize = res.getDimensionPixelOffset(R.dimen.title_small_text_size);
        config.textColor = res.getColor(R.color.white);
        config.radius = res.getDimensionPixelOffset(R.dimen.common_round_bg_radius);
        config.bgColor = res.getColor(R.color.common_button_red);
        config.paddingLeft = res.getDimensionPixelOffset(R.dimen.common_icon_margin);
        config.paddingRight = config.paddingLeft;
        config.marginLeft = 0;
        config.marginRight = config.paddingLeft;
        config.height = res.getDimensionPixelOffset(R.dimen.small_title_height);
        return config;
    }

    public void showOriginalTag() {
        SmallTitleCopyableTextView.StyleConfig config = createTitleStyle();
        // The original tag sits closer to the tag that follows it than the default margin would
        // put it.
        config.marginRight = context.getResources().getDimensionPixelOffset(R.dimen.common_tiny_icon_margin);
        titleView.appendStyledText(context.getResources().getString(R.string.str_original), config);
    }

    public void showSizeTag() {
        SmallTitleCopyableTextView.StyleConfig config = createTitleStyle();
        config.bgColor = context.getResources().getColor(R.color.image_size_bg_gray);
        // The label is width x height from pic, for example 1080x720, shown on a gray background.
        titleView.appendStyledText(pic.getWidth() + "x" + pic.getHeight(), config);
    }

    public void setDesc(String desc) {
        titleView.setMainText(desc);
    }

    /**
     * Mirrors a finished like or unlike. The cached isLike flag is set to 1 or 0 when data is
     * loaded, the current user is added to or removed from the like row, the action is dispatched,
     * and the like button is redrawn.
     */
    public void onLikeChanged(boolean isLike, boolean showToast) {
        PicDetailData data = getData();
        if (data != null) {
            if (isLike) {
                data.setIsLike(1);
            } else {
                data.setIsLike(0);
            }
        }
        // Only the user info of this item is used: addLike places it first, and removeLike matches
        // on its uid.
        LikeProtocol likeItem = new LikeProtocol();
        likeItem.setUserInfo(BaiduImageApplication.getCurrentUserInfo());
        if (isLike) {
            addLike(likeItem);

            PicActionDispatcher.dispatchPicAction(pic, position,
                    ActionType.Like, activityListener);

            if (showToast) {
                showToast(R.string.str_like_success);
            }
        } else {
            removeLike(likeItem);

            PicActionDispatcher.dispatchPicAction(pic, position, ActionType.Dislike,
                    activityListener);

            if (showToast) {
                showToast(R.string.str_like_cancel);
            }
        }
        refreshLikeAction();
    }

    /**
     * Same flow as onLikeChanged, but for the collect flag; no list changes here.
     */
    public void onFavChanged(boolean isFav, boolean showToast) {
        PicDetailData data = getData();
        if (isFav) {
            if (data != null) {
                data.setIsCollect(1);
            }

            PicActionDispatcher.dispatchPicAction(pic, position,
                    ActionType.Favorite, activityListener);
            if (showToast) {
                showToast(R.string.str_fav_success);
            }
        } else {
            if (data != null) {
                data.setIsCollect(0);
            }

            PicActionDispatcher.dispatchPicAction(pic, position,
                    ActionType.Unfavorite, activityListener);
            if (showToast) {
                showToast(R.string.str_fav_cancel);
            }
        }
        refreshFavAction();
    }

    public void showToast(int stringId) {
        showToastText(context.getResources().getString(stringId));
    }

    /**
     * A single toast is reused and its text replaced, so fast repeated messages do not stack.
     */
    public void showToastText(String message) {
        if (toast == null) {
            toast = UiUtils.makeToast(context, message, false);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Positions outside the adapter's range are ignored. The author uid is empty when the detail
     * data or its uploader is missing. The selected comment is sent to DeleteCommentOperation, and
     * the callback keeps the position.
     */
    void reportComment(int position) {
        if (position >= 0 && position <= commentAdapter.getCount() - 1) {
            PicDetailData data = getData();
            String authorUid = "";
            if (data != null && data.getUserInfo() != null) {
                authorUid = data.getUserInfo().getUid();
            }
            CommentProtocol comment = commentAdapter.getItem(position);

            DeleteCommentOperation operation = new DeleteCommentOperation(
                    comment.getCommentId(), BaiduImageApplication.getInstance().getUserManager().getCurrentUid(), authorUid);
            operation.bindRequester(new DeleteCommentCallback(this, position));
            operation.execute();
        }
    }

    private void refreshLikes() {
        // The layout is made visible first and then hidden again if there are no likes.
        if (likeLayout.getVisibility() == View.GONE) {
            likeLayout.setVisibility(View.VISIBLE);
        }
        if (likeTotal == 0) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeContainer.setData(likeList, likeTotal, R.layout.item_cell_like_circle_img);
            // Above 6 likes the total is shown as text, for example "7"; up to 6, it is hidden.
            if (likeTotal > 6) {
                likeMoreText.setVisibility(View.VISIBLE);
                likeMoreText.setText(String.valueOf(likeTotal));
            } else {
                likeMoreText.setVisibility(View.GONE);
            }
        }
    }

    private void showLocation(String location) {

        // A null or empty location hides the text view.
        if(TextUtils.isEmpty(location)) {
            locationText.setVisibility(View.GONE);
        }
        else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(location);
        }

    }

    public void onCommentClick() {
        onCommentRequested(null, null);
    }

    /**
     * A deleted picture only gets a toast. A logged-in user who is not forbidden starts the
     * comment popup with the given prefix and reply target, when the context supports it; a
     * forbidden user gets nothing. A logged-out user sees the login dialog and a stat event is
     * logged.
     */
    public void onCommentRequested(String prefix, UserInfoProtocol guser) {
        if (checkDeletedToast()) {
            return ;
        }

        if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
            if (!BaiduImageApplication.getInstance().getUserManager().isForbidden()) {
                PicActionDispatcher.dispatchPicAction(pic, position,
                        ActionType.Comment, activityListener);

                if (context instanceof AbsPopupCommentActivity) {
                    ((AbsPopupCommentActivity)context).startComment(prefix, guser);
                }
            }
        } else {
            if (loginDialog == null) {
                loginDialog = UiUtils.createLoginDialog(context);
            }
            StatUtil.onEvent(context, CommentLoginStat.simpleName, "message");
            loginDialog.show();
        }
    }

    void showComplaintMenu(final int position) {
        final String[] contents = context.getResources().getStringArray(
                R.array.str_complaint_comment_contents);

        if (commentMenu == null) {
            commentMenu = new BIMenuDialog(context);
            commentMenu.setItems(contents);
        }
        // The listener is replaced on each show so that the chosen item acts on the comment that
        // was tapped.
        commentMenu.setListener(new ReportMenuItemListener(this, contents, position));
        commentMenu.show();
    }

    final void showSelfCommentMenu(final int position) {
        final String[] contents = context.getResources().getStringArray(
                R.array.str_self_comment_contents);

        if (selfCommentMenu == null) {
            selfCommentMenu = new BIMenuDialog(context);
            selfCommentMenu.setItemTextColor(Menu.NONE, 0xffff0000);
            selfCommentMenu.setItems(contents);
        }

        selfCommentMenu.setListener(new DeleteConfirmListener(this, position));
        selfCommentMenu.show();
    }

    /**
     * The position indexes commentList directly, and the comment must carry user info. The comment
     * author's uid is sent both as authorUid and as gUid.
     */
    void submitComplaint(final int position, final String content) {

        CommentProtocol protocol = commentList.get(position);

        String reporterUid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
        String authorUid = protocol.getUserInfo().getUid();
        String cid = protocol.getCommentId();
        String commentContent = protocol.getContent();
        String gUid = protocol.getUserInfo().getUid();

        ReportComplaintOperation operation = new ReportComplaintOperation();

        operation.reportComment(reporterUid, authorUid, content, cid, commentContent, gUid);
        operation.bindRequester(new ReportComplaintCallback(this));
        operation.execute();
    }

    /**
     * Lets callers show the deleted-picture toast and return early in one call.
     */
    public boolean checkDeletedToast() {
        if (deleted) {
            UiUtils.showPicDeletedToast();
        }

        return deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void loadMoreComments() {

        loading = true;
        CommentListOperation operation = new CommentListOperation(
                pic.getPicId(),
                BaiduImageApplication.getInstance().getUserManager().getCurrentUid(), likeOffset
        );

        operation.bindRequester(this);
        operation.execute();
        // Advanced after the request has been started, so the next call asks for the following
        // page.
        likeOffset += 20;

    }

    private void addLike(LikeProtocol like) {
        // New likes go to the front of the row.
        insertLike(0, like);
    }

    private void insertLike(int pos, LikeProtocol like) {
        likeList.add(pos, like);
        likeTotal++;
        refreshLikes();
    }

    public void triggerFavClick() {
        favOperation.performClick();
    }

    /**
     * Removes the first entry whose uid matches, skipping entries with no uid. The given like must
     * have user info. If there is no match, the count stays as it is.
     */
    public void removeLike(LikeProtocol like) {
        if (likeList != null) {
            int length = likeList.size();
            int pos = -1;
            for (int i = 0; i < length; i++) {
                UserInfoProtocol userInfo = likeList.get(i).getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                    if (userInfo.getUid().equals(like.getUserInfo().getUid())) {
                        pos = i;
                        break;
                    }
                }
            }

            if(pos > -1) {
                likeList.remove(pos);
                likeTotal --;
                refreshLikes();
            }
        }
    }

    public void sendComment(String commentContent, String commentId, UserInfoProtocol guser) {
        // The stat event is logged even when no user model exists.
        UserModel userModel = BaiduImageApplication.getInstance().getUserManager().getUserModel();

        StatUtil.onEvent(context, SendCommentStat.simpleName, "message");

        if (userModel != null) {
            final CommentProtocol protocol = new CommentProtocol();
            protocol.setContent(commentContent);
            protocol.setUserInfo(BaiduImageApplication.getCurrentUserInfo());
            // The local comment is stamped with the current time in milliseconds, as a string.
            protocol.setCommentTime(String.valueOf(System.currentTimeMillis()));
            PicDetailData data = getData();
            String authorUid = "";
            if (data != null && data.getUserInfo() != null) {
                authorUid = data.getUserInfo().getUid();
            }
            String guid = guser != null ? guser.getUid() : null;
            PutCommentOperation operation = new PutCommentOperation(
                    userModel.userInfo.getUid(), pic.getPicId(), commentContent, commentId, authorUid,
                    guid
            );
            // The callback keeps the local comment object that is inserted below.
            operation.bindRequester(new PutCommentCallback(this, protocol));
            operation.execute();

            // The reply target is attached only when both the parent comment id and the replied
            // user are given.
            if (commentId != null && guser != null) {
                protocol.setGuserInfo(guser);
            }
            // When this is the first comment, load-more is set to None, since there is nothing
            // further to fetch.
            if (commentAdapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.None);
            }
            commentAdapter.insert(0, protocol);
            // Hides the empty-comment view if it was inflated.
            noCommentStub.setVisibility(View.GONE);
        }
        // The count and the title are updated whether or not a comment was built above.
        commentTotal++;
        refreshCommentCount();
    }

    private void refreshCommentCount() {
        String formatStr = context.getResources().getString(R.string.str_num_comments);
        // The format resource receives commentTotal as its single argument.
        commentTitle.setText(String.format(formatStr, commentTotal));
    }

    @Override
    public void release() {
        // The image reference is closed before the base release runs.
        CloseableReference.closeSafely(imageReference);
        super.release();
    }
}
