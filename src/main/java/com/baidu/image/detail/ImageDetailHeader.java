/*
 * Drives the header and comment list of one picture's detail page: the constructor binds uploader
 * or source host, description, location, likes and browse count from the atlas model, and the
 * detail response later rebinds them with fresher data. Because this presenter owns the detail and
 * comment-page operations, both answers come back through onReceiveEvent; the first fills the
 * shared comments list and sets the paging state, and the second appends further pages.
 * CommentAdapter renders that same comments list and may add one ad row, so list positions must be
 * mapped through getComment before they index comments. Publishing a comment or gift inserts it at
 * the top locally and bumps commentTotal before the server answers. Menus built from comment rows
 * lead to delete, report and reply actions, each sending an operation whose answer receiver is
 * stored in answerReceivers.
 */
package com.baidu.image.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.activity.AbsPopupCommentActivity;
import com.baidu.image.b.ErrorMessages;
import com.baidu.image.config.stat.CommentStatTag;
import com.baidu.image.config.stat.LoginStatTag;
import com.baidu.image.data.ToggleState;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.impl.ImageClickListener;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UserEvent;
import com.baidu.image.model.UserHelper;
import com.baidu.image.operation.BrowseDetailOperation;
import com.baidu.image.operation.CommentListOperation;
import com.baidu.image.operation.DeleteCommentOperation;
import com.baidu.image.operation.PutCommentOperation;
import com.baidu.image.operation.ReportComplaintOperation;
import com.baidu.image.protocol.AdInfo;
import com.baidu.image.protocol.AdProtocol;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicResponse;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.utils.DateUtil;
import com.baidu.image.utils.DetailLogger;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.TipFlagUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.CommentTextView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.LikeLinearContainer;
import com.baidu.image.view.LikeRippleHelper;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.view.SmallTitleCopyableTextView;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.facebook.rebound.Spring;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图集详情头部类，处理头部Listview与数据联动
 */
public abstract class ImageDetailHeader extends
		com.baidu.image.framework.presenter.BasePresenter<Object> implements View.OnClickListener {

    /**
     * Source of the picture protocol that every binding reads; onReceiveEvent overwrites its user
     * info with the detail response's user info.
     */
    protected final AtlasPicModel atlasModel;

    /**
     * Passed to the follow button through setFr.
     */
    private String fromSource;
    /**
     * 标签数据实体层
     */
    List<TagModel> tagModels = new ArrayList<TagModel>();


	/**
	 * 评论数组
	 */
	List<CommentProtocol> comments = new ArrayList<CommentProtocol>();

	/**
	 * 赞列表
	 */
	List<LikeProtocol> likeList;

	/**
	 * 礼物列表
	 */
	List<GiftContributionListItem> giftList;

	/**
	 * 详情数据
	 */
	BrowseDetailResponse detailResponse;

	/**
	 * 图片协议类
	 */
	PicProtocol picProtocol;

    /**
     * 详情列表
     */
	ScrollControlableListView listView;

    /**
     * 菜单Dialog
     */
	BIMenuDialog menuDialog;

	/**
	 * 登录Dialog
	 */
	Dialog loginDialog;

	/**
	 * 评论总数
	 */
	int commentTotal;

	/**
	 * 是否正在加载
	 */
	volatile boolean loading = false;

	/**
	 * 评论偏移量
	 */
	int commentOffset = 0;

	/**
	 * 点赞数量
	 */
	int likeNum = 0;

	/**
	 * 上下文对象
	 */
	Context context;

	/**
	 * 标识状态状态是否异常
	 */
	boolean statusAbnormal = false;

	/**
	 * 评论列表中是否显示广告
	 */
	boolean adVisible = false;

	boolean adClosed = false;

    /**
     * 详情界面头部View
     */
	final View headerView;

    /**
     * 时间线布局
     */
	RelativeLayout timeLineLayout;

    /**
     * 头像控件
     */
	AvatarImageView uploaderAvatar;

    /**
     * 跟随按钮
     */
	FollowTextView followView;

    /**
     * 评论列表头部Title
     */
	final TextView commentTitleView;

    /**
     * 用户浏览详情Count控件
     */
	TextView browseNumView;

    /**
     * 控制点赞头像更多显示控件
     */
	final TextView likeMoreView;

    /**
     * 个人信息Title
     */
	final CommentTextView titleView;

    /**
     * 没有评论控件Stub
     */
	ViewStub noCommentStub;

    /**
     * 描述控件
     */
	TextView descView;

    /**
     * 地址控件
     */
	TextView locationView;

    /**
     * 时间控件
     */
	TextView timeView;

    /**
     * 赞列表View
     */
	final View likeListView;

    /**
     * Shown together with fromHostView when the picture has no uploader user info, and hidden once
     * user info is bound.
     */
    TextView fromHostIconView;

    /**
     * 原图标识控件
     */
    private TextView originalView;

	/**
	 * 头部回调接口
	 */
	BaseDetailFragment.DetailCallback detailCallback;

    /**
     * 头部辅助类
     */
	LikeRippleHelper headerHelper;

    /**
     * 底部空view
     */
	View placeHolderView;

    /**
     * 底部divider
     */
	View lastDividerView;

    /**
     * 图片组列表活动监听
     */
	ImageDetailActivity.PageSource activityListener;

    /**
     * 分辨率控件
     */
	TextView resolvePowerView;

	/**
	 * 来源host控件
	 */
	TextView fromHostView;

    /**
     * 点赞用户名列表辅助类
     */
	LikeTagsHelper likeListPresenter;

	/**
	 * Built over the same comments list object, so adding to comments and calling
	 * notifyDataSetChanged refreshes the rows.
	 */
	final CommentAdapter commentAdapter;

    /**
     * 点赞列表容器view
     */
	LikeLinearContainer likeContainer;

    int[] viewLocation;

	/**
	 * 当前图片(第几张图片)
	 */
	final int picPosition;

	Spring spring;

	FullScreenManager fullscreenHelper;

	/**
	 * Every view is looked up and every helper is created before bindModel runs on the last line,
	 * because bindModel writes to these views and to likeListPresenter.
	 */
	public ImageDetailHeader(Context context, View headerView,
			ScrollControlableListView listView, PicProtocol picProtocol,
			int picPosition, final BaseDetailFragment.DetailCallback detailCallback,
			ImageDetailActivity.PageSource activityListener,
							 FullScreenManager ftManager,
							 AtlasPicModel atlasModel, String fromSource) {
        this.context = context;
        this.listView = listView;
        this.atlasModel = atlasModel;
        this.fromSource = fromSource;
        // Scrolling is handled by a DetailScrollListener that holds this header.
        this.listView.setOnScrollListener(new DetailScrollListener(this));
        this.picProtocol = picProtocol;
        this.picPosition = picPosition;
        this.activityListener = activityListener;
        this.headerView = headerView;

		// The casts depend on the header layout using these widget types for these ids.
		titleView = (CommentTextView) headerView.findViewById(R.id.tv_title);
		titleView.setActivityContext(this.context);
		likeMoreView = (TextView) headerView.findViewById(R.id.tv_like_more);
		likeMoreView.setOnClickListener(new ContributionListClickListener(this, context));
                timeView = (TextView) headerView.findViewById(R.id.tv_time);
                originalView = (TextView) headerView.findViewById(R.id.tv_original);
                likeListView = headerView.findViewById(R.id.ll_like_list);
                noCommentStub = (ViewStub) headerView
                                .findViewById(R.id.vs_no_comment);
                commentTitleView = (TextView) headerView
								.findViewById(R.id.tv_comment_title);
		browseNumView = (TextView) headerView
			.findViewById(R.id.browser_num_txt);

		TextView likeLinearView = (TextView) headerView
				.findViewById(R.id.llc_like_uname_list);
        // The like-name helper gets the same picProtocol and text view that showLikeList later
        // feeds with counts and tags.
        likeListPresenter = new LikeTagsHelper(this.context, likeLinearView, this.picProtocol);
        likeContainer = (LikeLinearContainer) headerView.findViewById(R.id.llc_like_list);
        headerHelper = new LikeRippleHelper(headerView);
        timeLineLayout = (RelativeLayout) headerView.findViewById(R.id.time_line);
        resolvePowerView = (TextView) headerView.findViewById(R.id.tv_resolv_power);
        placeHolderView = headerView.findViewById(R.id.place_holder_view);
        lastDividerView = headerView.findViewById(R.id.last_divider);
        fromHostView = (TextView) headerView.findViewById(R.id.tv_from_host);
		uploaderAvatar = (AvatarImageView) headerView
				.findViewById(R.id.civ_uploader_head);
		uploaderAvatar.setActivityContext(this.context);
		descView = (TextView) headerView.findViewById(R.id.tv_detail_desc);
		locationView = (TextView) headerView
				.findViewById(R.id.tv_detail_location);
        fromHostIconView = (TextView) headerView.findViewById(R.id.tv_from_host_icon);
        followView = (FollowTextView) headerView.findViewById(R.id.ftv_follow);
        // The follow button is set up with the default request code, the activity context and the
        // source tag before it gets user data in setUserInfo.
        followView.setFollowPageType(FollowTextView.defaultRequestCode);
        followView.setActivityContext(this.context);
        followView.setFr(fromSource);
        followView.setOnClickListener(new OriginalFollowClickListener(this, context));
        // Taps anywhere in the publisher area go to onClick.
        headerView.findViewById(R.id.publisher_info_layout).setOnClickListener(this);
        disableBroadcast();
		this.detailCallback = detailCallback;
		// The adapter shares the comments field, so code that changes comments directly and then
		// calls notifyDataSetChanged updates the list shown.
		commentAdapter = new CommentAdapter(comments);
		this.listView.setAdapter(commentAdapter);
		this.fullscreenHelper = ftManager;
		// onReceiveEvent and showLikeList clear and refill this list in place instead of replacing
		// the reference.
		likeList = atlasModel.getPicProtocol().getLikeUserList();
		CollectionUtils.isEmpty(likeList);
        likeListPresenter.setLikeList(likeList);

		// Listens for user events so the uploader block can refresh when that user's data changes.
		eventReceiver = new UserChangeReceiver();

		headerHelper.setPic(atlasModel.getPicProtocol());

		// Runs after all fields above are set, because binding reads likeList, likeNum and the
		// helpers.
		bindModel(atlasModel);
	}

	@Override
	public void onClick(View v) {
		// With no uploader user info the tap opens the picture through ImageClickListener;
		// otherwise it runs the avatar's own click listener, so the whole area acts like the
		// avatar.
		switch (v.getId()) {
		case R.id.publisher_info_layout:
			if(atlasModel != null) {
				if(atlasModel.getPicProtocol().getUserInfo() == null && picProtocol != null) {
					new ImageClickListener(context, picProtocol).onClick(v);
				}else {
					uploaderAvatar.clickListener.onClick(v);
				}
				
			}
		default:
			break;
		}
	}

    /**
     * 传递详情数据进行头部绑定操作
     *
     * @param detailData 详情数据实体
     */
    public void dispatchDetailData(PicDetailData detailData) {
        // Wraps caller-supplied data in a response with code 0 so it binds through exactly the
        // same path as a fetched detail.
        BrowseDetailResponse response = new BrowseDetailResponse();
        response.setCode(0);
        response.setData(detailData);
        onReceiveEvent(response);
    }


    /**
     * Chooses between two layouts: without uploader user info only the source host is shown; with
     * it the timeline, avatar and follow button are shown and the title bound. likeNum and the
     * browse count are set only in the uploader branch, so in host-only mode likeNum keeps its
     * initial 0 and showLikeList clears likeList.
     */
    private void bindModel(AtlasPicModel model) {
		if(model != null) {
			PicProtocol protocol = model.getPicProtocol();
			if (protocol != null) {
				giftList = atlasModel.getPicProtocol().getGiftUserList();
				if(protocol.getUserInfo() == null) {
					fromHostIconView.setVisibility(View.VISIBLE);
					fromHostView.setVisibility(View.VISIBLE);
					uploaderAvatar.setVisibility(View.GONE);
					timeLineLayout.setVisibility(View.GONE);
					followView.setVisibility(View.GONE);
					fromHostView.setText(protocol.getFromUrlHost());
				} else {
					timeLineLayout.setVisibility(View.VISIBLE);
					fromHostView.setVisibility(View.GONE);
					fromHostIconView.setVisibility(View.GONE);
					uploaderAvatar.setVisibility(View.VISIBLE);
					followView.setVisibility(View.VISIBLE);
					setUserInfo(protocol.getUserInfo());
					setTargetUser(protocol.getUserInfo());
					likeNum = protocol.getLikeNum();
					showBrowseCount(protocol.getSetBrowseNum());
				}
				setDesc(protocol.getDesc());
				setLocation(protocol.getLocation());
				showLikeList(likeList);
				// Must follow the like and gift list setup because it decides the footer spacing
				// from those two lists.
				onCompletion();
				updateOriginalVisibility(protocol, true);
				// Hook for subclasses, called only after a non-null model with a non-null protocol
				// has been bound.
				onModelBound(model);
			}
		}
	}

    /**
     * Empty by default; subclasses override it to bind extra fields from the model.
     */
    protected void onModelBound(AtlasPicModel model) {
    }

    /**
     * 处理事件总线回调逻辑信息
     */
	@Override
	protected void onReceiveEvent(Object result) {
		loading = false;
		if (result instanceof BrowseDetailResponse) {
			BrowseDetailResponse response = (BrowseDetailResponse) result;
			loading = false;
			if (result == null || response.getData() == null) {
				return;
			}
			detailResponse = response;
			// Likes and gifts are replaced only when the response carries a non-empty list, so an
			// empty response keeps the model's lists.
			List<LikeProtocol> responseLikes = response.getData().getLikeList();
            if(!CollectionUtils.isEmpty(responseLikes)) {
                likeList.clear();
                likeList.addAll(responseLikes);
            }
            List<GiftContributionListItem> giftContrList = response.getData().getGiftContrList();
            if(!CollectionUtils.isEmpty(giftContrList)) {
                giftList.clear();
                giftList.addAll(giftContrList);
            }
            // Taken from the response's total rather than the list length; showLikeList uses it
            // further down.
            likeNum = response.getData().getLikeTotalNum();

			// A reviewing status sets statusAbnormal, which makes checkStatus block comment input
			// and show the deleted toast.
			if (ErrorMessages.isReviewing(response.getData().getStatus())) {
				statusAbnormal = true;
				onStatusChanged();
			}
			showBrowseCount(detailResponse.getData().getThroughNum());

			List<CommentProtocol> commentList = response.getData()
					.getCommentList();

			// load detail Ad
			if (TipFlagUtils.isVideoAdDue()
					&& response.getData() != null
					&& response.getData().getAdList().size() > 0) {
				commentAdapter.setAd(response.getData().getAdList().get(0));
			}
			// The page is appended to whatever comments already holds, duplicates by comment id
			// are then removed, and commentOffset advances by the resulting list size so the next
			// loadMoreComments starts after them.
			if (commentList != null && commentList.size() > 0) {
                comments.addAll(commentList);
                removeDuplicateComments(comments);
                commentOffset += comments.size();
                commentAdapter.notifyDataSetChanged();
                // A page that equals the reported total ends paging, for example 12 of 12;
                // otherwise, for example 20 of 57, the list auto-loads more on scroll.
                if (commentList.size() == response.getData().getCommentTotalNum()) {
                    listView.setLoadMoreState(LoadMoreState.None);
                } else {
                    listView.setAutoLoadMore(true);
                }

                // commentTotal and the title are updated only when this first page has comments.
                commentTotal = detailResponse.getData().getCommentTotalNum();
                refreshCommentText();
            } else if (adVisible) {
				listView.setLoadMoreState(LoadMoreState.None);
			} else {
                listView.setLoadMoreState(LoadMoreState.Disable);
                noCommentStub.setVisibility(View.VISIBLE);
            }

			// The response's user info replaces the model's even when it is null, and the uploader
			// block is rebound from it.
			atlasModel.getPicProtocol().setUserInfo(response.getData().getUserInfo());

			setUserInfo(atlasModel.getPicProtocol().getUserInfo());
			setDesc(detailResponse.getData().getDesc());
			setLocation(detailResponse.getData().getLocation());
			// The host fallback text comes from picProtocol, and tapping it opens the picture
			// through ImageClickListener; with user info the title is cleared first, then rebound
			// by setTargetUser.
			if(detailResponse.getData().getUserInfo() == null) {
				timeLineLayout.setVisibility(View.GONE);
				fromHostView.setVisibility(View.VISIBLE);
				fromHostView.setText(picProtocol.getFromUrlHost());
				fromHostView.setOnClickListener(new ImageClickListener(context, picProtocol));
			} else {
				timeLineLayout.setVisibility(View.VISIBLE);
				titleView.setText("");
				setTargetUser(detailResponse.getData().getUserInfo());
			}
			// An empty or "0" time leaves the time view as set by onLoadRefresh instead of hiding
			// it.
			if (!TextUtils.isEmpty(detailResponse.getData().getTime()) && !detailResponse.getData().getTime().equals("0")) {
				setTime(detailResponse.getData().getTime());
			}
			// Tags from the response are preferred; the picture protocol's tags are used only when
			// the response has none. setDesc above must run first because setTags appends to the
			// description text.
			if (detailResponse.getData().getTagList() != null && detailResponse.getData().getTagList().size() > 0) {
				setTags(detailResponse.getData().getTagList());
			} else if (picProtocol.getTagList() != null && picProtocol.getTagList().size() > 0) {
				setTags(picProtocol.getTagList());
			}
            // The callback gets the data before the like list is redrawn below.
            detailCallback.onDetailLoaded(picPosition, detailResponse.getData());
            // An empty like list only refreshes the helper's text and skips the likeNum check in
            // showLikeList.
            if (!CollectionUtils.isEmpty(likeList)) {
                showLikeList(likeList);
            } else {
                likeListPresenter.updateText();
            }

			onCompletion();

		} else if (result instanceof BrowseCommentForPicResponse) {
			BrowseCommentForPicResponse response = (BrowseCommentForPicResponse) result;
			// Any non-zero code marks the footer as Error, and the comments already shown stay.
			if(response.getCode() != 0) {
				listView.setLoadMoreState(LoadMoreState.Error);
			} else {
				List<CommentProtocol> commentList = response.getData()
						.getCommentList();
				// An empty page ends paging. commentOffset was already advanced by
				// loadMoreComments before this request.
				if(commentList == null || commentList.size() == 0) {
					listView.setLoadMoreState(LoadMoreState.None);
					return;
				} else {
					// Computed before the page is added, from the comment count, which leaves out
					// the ad row. 20 comments plus 20 new give 40, and paging stops once the
					// reported total is 40 or less.
					int count = commentList.size() + comments.size();
					comments.addAll(commentList);
					commentAdapter.notifyDataSetChanged();
					if (response.getData().getTotalNum() <= count) {
						listView.setLoadMoreState(LoadMoreState.None);
					}
				}
			}
		}
	}
	
	/**
	 * For each index i, scans from the end down to i+1 and removes entries with i's comment id, so
	 * the first occurrence wins and removals never shift indexes still to be scanned. Ids
	 * [a,b,a,c,b] become [a,b,c,b] after i=0 and [a,b,c] after i=1. Each id compared at index j
	 * must be non-null.
	 */
	private void removeDuplicateComments(List<CommentProtocol> commentList) {
		for (int i = 0; i < commentList.size() - 1; i++) {
			for (int j = commentList.size() - 1; j > i; j--) {
				if (commentList.get(j).getCommentId().equals(commentList.get(i).getCommentId())) {
					commentList.remove(j);
				}
			}
		}
	}

    /**
     * 显示浏览次数
     *
     * @param count 浏览次数
     */
	private void showBrowseCount(int count) {
		// The count is formatted by CountFormatUtil first, then placed into the
		// detail_head_view_browse string.
		String countString = CountFormatUtil.formatCount(context, count);
		countString = context.getString(
				R.string.detail_head_view_browse,
				countString);
		browseNumView.setText(countString);
	}

    /**
     * 根据图片类型的不同决定原图控件的可见性
     *
     * @param protocol 图片实体数据
     * @param isVisible 是否允许显示原图控件
     */
	protected void updateOriginalVisibility(PicProtocol protocol, boolean isVisible) {
		// isVisible false hides the badge regardless of the protocol; otherwise it shows only when
		// getIsOriginal() is greater than 0.
		if (!isVisible) {
			originalView.setVisibility(View.GONE);
			return;
		}
		if (protocol.getIsOriginal() > 0) {
			originalView.setVisibility(View.VISIBLE);
		} else {
			originalView.setVisibility(View.GONE);
		}
	}

    /**
     * 获得详情数据
     *
     * @return 详情数据实体
     */
	public PicDetailData getDetailData() {
		// Null until a detail response has arrived.
		return (detailResponse != null) ? detailResponse.getData() : null;
	}

    /**
     * 请求详情数据
     */
	public void requestLikes() {
		// Despite the name, requests the full picture detail. The viewer uid is "0" when nobody is
		// logged in and the uploader uid is "0" when the picture has none. Owning the operation
		// routes its answer to onReceiveEvent.
		UserInfoProtocol userProtocol = UserManager.getInstance()
				.getUserInfo();
		String uid = "0";
		if (userProtocol != null) {
			uid = userProtocol.getUid();
		}
		String createUserId = "0";
		if (picProtocol.getUserInfo() != null) {
			createUserId = picProtocol.getUserInfo().getUid();
		}
		BrowseDetailOperation operation = new BrowseDetailOperation(uid,
				picProtocol.getPicId(), createUserId);
        // The callback is told about the request before it is sent.
        detailCallback.onDetailRequested(picPosition);
		operation.setOwner(this);
		operation.execute();
	}

	private String getPicType(){
		return String.valueOf(picProtocol.getType());
	}

    /**
     * 加载-刷新请求
     *
     * @param loadLikes true为执行相关接口请求
     */
	public void onLoadRefresh(boolean loadLikes) {
		// loading is set before the request so isLoading and onPageEntered do not start a second
		// one; the footer stays disabled until the detail answer sets its state.
		loading = true;
		if (loadLikes) {
			requestLikes();
		}
		setTime(picProtocol.getTime());
		listView.setLoadMoreState(LoadMoreState.Disable);
	}

    /**
     * 判断当前是否正在加载中
     *
     * @return true为加载中
     */
	public boolean isLoading() {
		return loading;
	}

    /**
     * 设置文本描述
     *
     * @param desc 文本描述
     */
	public void setDesc(String desc) {
		// Null or empty text hides the view instead of showing a blank line.
		if (TextUtils.isEmpty(desc)) {
			descView.setVisibility(View.GONE);
		} else {
			descView.setVisibility(View.VISIBLE);
			descView.setText(desc);
		}
	}

    /**
     * 设置地理位置文本
     *
     * @param location 地址文本
     */
	public void setLocation(String location) {
		// Null or empty text hides the view.
		if (TextUtils.isEmpty(location)) {
			locationView.setVisibility(View.GONE);
		} else {
			locationView.setVisibility(View.VISIBLE);
			locationView.setText(location);
		}
	}

    /**
     * 设置标签数据
     *
     * @param tags 标签协议实体类
     */
	public void setTags(List<TagProtocol> tags) {
		// tagModels is rebuilt only for a non-null list. Each tag with a non-empty word is then
		// appended to the description as " #word", with the link span covering the leading space
		// too; description "sunset" with tags [sea, ""] becomes "sunset #sea". The description
		// view is made visible even if setDesc hid it.
		if (tags != null) {
            tagModels.clear();
			for(TagProtocol t : tags) {
				TagModel tModel = new TagModel(t);
				tagModels.add(tModel);
			}
		}

        descView.setVisibility(View.VISIBLE);
		for (TagProtocol tag : tags) {
			if (TextUtils.isEmpty(tag.getWord())) {
				continue;
			}
			SpannableString tagStr = new SpannableString(
					" " + "#" + tag.getWord());
			SmallTitleCopyableTextView.LinkSpan linkSpan = new SmallTitleCopyableTextView.LinkSpan(
					context, tag.getWord());
			linkSpan.setSpanClickListener(tagClickListener);
			tagStr.setSpan(linkSpan, 0, tagStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			descView.append(tagStr);
		}
	}

    /**
     * 设置图片上传者信息
     *
     * @param user 图片上传者用户信息实体类
     */
	public void setUserInfo(UserInfoProtocol user) {
		// Null user info only hides the avatar; the follow button and host icon keep their state.
		if (user == null) {
			uploaderAvatar.setVisibility(View.GONE);
		} else {
            fromHostIconView.setVisibility(View.GONE);
			uploaderAvatar.setVisibility(View.VISIBLE);
			followView.setData(user);
			uploaderAvatar.setUser(user);
		}
	}

    /**
     * 对列表中指定位置的评论发起请求
     *
     * @param position 评论所在列表的位置
     */
	void likeComment(int position) {
		// Bounds use the adapter count, which includes any ad row, and getComment then applies the
		// ad shift. Sends a DeleteCommentOperation for that comment with the current uid and the
		// uploader uid, which is "" before detail data arrives; the receiver gets the list
		// position.
		if (position < 0 || position > commentAdapter.getCount() - 1) {
			return;
		}
		String picAuthorUid = "";
		PicDetailData detailData = getDetailData();
		if (detailData != null) {
			if (detailData.getUserInfo() != null) {
				picAuthorUid = detailData.getUserInfo().getUid();
			}
		}
		CommentProtocol comment = commentAdapter.getComment(position);
		DeleteCommentOperation operation = new DeleteCommentOperation(
				comment.getCommentId(), UserManager.getInstance()
						.getCurrentUid(), picAuthorUid);
		// keep stores the receiver in answerReceivers before the request is sent.
		operation.setOwner(keep(new DeleteCommentReceiver(this, position)));
		operation.execute();
	}

    /**
     * 向点赞列表添加赞数据项
     *
     * @param likeList 赞列表
     */
	protected void showLikeList(List<LikeProtocol> likeList) {

		// A like count of zero or less clears the field list, which may be the same object as the
		// parameter, before the helper is updated.
		if(likeNum <= 0 ) {
			this.likeList.clear();
		}
		likeListPresenter.setLikeCount(likeNum);
		if(CollectionUtils.isEmpty(likeList)) {
			likeListPresenter.updateText();
		} else {
			// The likes are converted to tag models with a limit argument of 9 and handed to the
			// helper.
			List<TagModel> tags = TagModel.fromLikeProtocols(likeList, 9);
			likeListPresenter.setTags(tags);
		}
	}

	/**
	 * The bottom placeholder and divider are hidden only when both the like list and the gift list
	 * are null or empty.
	 */
	private void onCompletion() {
		if(CollectionUtils.isEmpty(likeList) && CollectionUtils.isEmpty(giftList)) {
			placeHolderView.setVisibility(View.GONE);
			lastDividerView.setVisibility(View.GONE);
		} else {
			placeHolderView.setVisibility(View.VISIBLE);
			lastDividerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The title must be rebound after its target user changes.
	 */
	private void setTargetUser(UserInfoProtocol userInfo) {
		titleView.setTargetUser(userInfo);
		titleView.bindContent();
	}

    /**
     * 设置时间文本
     *
     * @param timeText 时间文本
     */
	private void setTime(String timeText) {
		// Empty or "0" hides the view; any other string must parse with Long.valueOf, which throws
		// for non-numeric text.
		if (!TextUtils.isEmpty(timeText) && !timeText.equals("0")) {
			timeView.setVisibility(View.VISIBLE);
			String timeString = DateUtil.formatRelativeDate(context,
					Long.valueOf(timeText));
			timeView.setText(timeString);
		} else {
			timeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开评论输入框
	 */
	public void openCommentEditor() {
        // No reply target, so the editor opens for a plain comment.
        showCommentInput(null, null);
	}

	/**
	 * 显示评论输入框
	 * 
	 * @param targetUserUid
	 * @param targetUser
	 */
    public void showCommentInput(String targetUserUid, UserInfoProtocol targetUser) {
		// The checks run in order: abnormal status (checkStatus shows its toast), a user who is
		// not normal (login dialog, created once and reused, plus a stat event), a forbidden user
		// (silent return). Only then is the action logged and the editor opened, and only when the
		// context is an AbsPopupCommentActivity.
		if (checkStatus()) {
			return;
		}
		if (!UserManager.getInstance().isNormalUser()) {
			if (loginDialog == null) {
				loginDialog = UiUtils.createLoginDialog(context);
			}
			StatUtil.onEvent(context, LoginStatTag.tag, "message");
			loginDialog.show();
			return;
		}
		if (UserManager.getInstance().isForbidden()) {
			return;
        }
        DetailLogger.log(picProtocol, picPosition,
                AnalyticsLogger.ActionType.Comment, activityListener);
            if (context instanceof AbsPopupCommentActivity) {
                ((AbsPopupCommentActivity) context).startComment(
                    targetUserUid, targetUser);
		}
	}

    /**
     * 显示举报评论菜单
     *
     * @param position 列表位置
     */
	void showComplaintMenu(final int position) {
		// The dialog and its items are created on the first call only, but the listener is
		// replaced on each call so it carries the current position.
		final String[] contents = context.getResources().getStringArray(
				R.array.str_complaint_comment_contents);
		if (menuDialog == null) {
			menuDialog = new BIMenuDialog(context);
			menuDialog.setItems(contents);
		}
		menuDialog.setListener(new ComplaintMenuListener(this, contents, position));
		menuDialog.show();
	}

    /**
     * 显示评论的操作菜单
     *
     * @param position 评论列表位置
     * @param comment 评论相关数据实体
     */
	void onCommentMenu(final int position, CommentProtocol comment) {
		// 0, 1 and 2 come from getCommentType; any other value shows no menu.
		int type = getCommentType(comment);
		switch (type) {
			case 0:
			showSelfPictureMenu(position, comment);
				break;
			case 1:
			showSelfCommentMenu(position, comment);
				break;
			case 2:
			showOtherCommentMenu(position, comment);
				break;
			default:
				break;
		}
	}

    /**
     * 得到评论数据的评论类型
     *
     * @param comment 评论实体
     * @return 评论类型  1-自己的评论 0-自己的图片 2-其他个人
     */
	private int getCommentType(CommentProtocol comment) {
		// The comment author is checked first, so the viewer's own comment on their own picture
		// gets the self-comment menu (1), not the picture-owner menu (0).
		if (UserHelper.isCurrentUser(comment.getUserInfo())) {
			return 1;
		}
		else if (UserHelper.isCurrentUser(picProtocol.getUserInfo())) {
			return 0;
		}
		else {
			return 2;
		}
	}

    /**
     * 评论的类型为自己发布的图片
     *
     * @param position 评论列表位置
     * @param comment 评论相关实体数据类
     */
	private void showSelfPictureMenu(final int position, final CommentProtocol comment) {
		// A new dialog is built for each tap; item 2 is drawn in red.
		final String[] contents = context.getResources().getStringArray(
				R.array.str_self_picture_contents);
		final BIMenuDialog pictureDialog = new BIMenuDialog(context);
		pictureDialog.setItemTextColor(2, Color.RED);
		pictureDialog.setItems(contents);
		pictureDialog.setListener(new CommentActionMenuListener(this, comment, position, pictureDialog));
		pictureDialog.show();
	}

    /**
     * 评论类型为自己的个人评论
     *
     * @param position 评论列表位置
     * @param comment 评论相关实体数据类
     */
	private void showSelfCommentMenu(final int position, final CommentProtocol comment) {
		// A new dialog each time, with item 0 drawn in red and a listener that gets the row
		// position.
		final String[] contents = context.getResources().getStringArray(
				R.array.str_self_comment_contents);
		final BIMenuDialog selfCommentDialog = new BIMenuDialog(context);
		selfCommentDialog.setItemTextColor(0, Color.RED);
		selfCommentDialog.setItems(contents);
		selfCommentDialog.setListener(new CommentDeleteMenuListener(this, position, selfCommentDialog));
		selfCommentDialog.show();
	}

    /**
     * 评论类型为其他人的个人评论
     *
     * @param position  评论列表位置
     * @param comment 评论相关实体数据类
     */
	private void showOtherCommentMenu(final int position, final CommentProtocol comment) {
		// Menu shown for another user's comment on a picture the viewer does not own.
		final String[] contents = context.getResources().getStringArray(
				R.array.str_other_user_contents);
		final BIMenuDialog otherDialog = new BIMenuDialog(context);
		otherDialog.setItems(contents);
		otherDialog.setListener(new CommentMenuListener(this, comment, position, otherDialog));
		otherDialog.show();
	}

    /**
     * 举报评论，提交举报的选项
     *
     * @param position 评论列表位置
     * @param source 举报原因
     */
	void complainComment(int position, String source) {
		// Maps position through getComment, which applies the ad-row shift. picUid and userId
		// both carry the comment author's uid, picId the comment id and picPath the comment text.
		CommentProtocol comment = commentAdapter.getComment(position);
		// The reporter is the current user.
		String commentUid = UserManager.getInstance().getCurrentUid();
		String picUid = comment.getUserInfo().getUid();
		String picId = comment.getCommentId();
		String picPath = comment.getContent();
		String userId = comment.getUserInfo().getUid();
		ReportComplaintOperation operation = new ReportComplaintOperation();
		operation.reportComment(commentUid, picUid, source, picId, picPath, userId);
		operation.setOwner(keep(new ComplaintResponseReceiver(this)));
		operation.execute();
	}

	/**
	 * 检查图片状态，状态异常时给出提示
	 */
	public boolean checkStatus() {
		// The toast is shown only when the response's pid matches this picture's id; the returned
		// flag is statusAbnormal either way.
		if (detailResponse != null && detailResponse.getData() != null) {
			String pid = detailResponse.getData().getPid();
			if (!TextUtils.isEmpty(pid) && pid.equals(picProtocol.getPicId())
					&& statusAbnormal) {
				UiUtils.showPicDeletedToast();
			}
		}
		return statusAbnormal;
	}

	public boolean isAbnormal() {
		return statusAbnormal;
	}

	/**
	 * 请求更多评论
	 */
	public void loadMoreComments() {
		// The request uses the offset before the increment, which is 20 whatever the page size;
		// offset 20 requests from 20, then becomes 40.
		loading = true;
		CommentListOperation operation = new CommentListOperation(
				picProtocol.getPicId(), UserManager.getInstance()
						.getCurrentUid(), commentOffset);
		operation.setOwner(this);
		operation.execute();
		commentOffset += 20; // hard code
	}

    /**
     * 发布一条评论请求，并将发布中的评论在列表的第一位显示
     *
     * @param content 内容文本
     * @param targetUid 回复uid，可为空
     * @param targetUserInfo 目标用户信息，可为空
     */
    public void publishComment(final String content, final String targetUid,
                               final UserInfoProtocol targetUserInfo) {
        // Delegates with updateList set to true.
        publishComment(content, targetUid, targetUserInfo, true);
    }

    /**
     * 发布一条评论请求，并将发布中的评论在列表的第一位显示
     *
     * @param content 内容文本
     * @param targetUid 回复uid，可为空
     * @param targetUserInfo 目标用户信息，可为空
     */
    public void publishComment(final String content, final String targetUid,
							   final UserInfoProtocol targetUserInfo, boolean updateList) {
		// The comment is shown before the server answers: a local CommentProtocol stamped with the
		// current time is inserted at row 0, and PutCommentReceiver gets that same object. The
		// reply target uid and guid come from separate arguments.
		final UserInfoProtocol userInfo = UserManager.getInstance().getUserInfo();
                StatUtil.onEvent(context, CommentStatTag.tag, "message");
		if (userInfo != null) {
			final CommentProtocol comment = new CommentProtocol();
			comment.setContent(content);
			comment.setUserInfo(UserManager.getInstance().getUserInfo());
			comment.setCommentTime(String.valueOf(System.currentTimeMillis()));
			PicDetailData detailData = getDetailData();
			String authorUid = "";
			if (detailData != null) {
				if (detailData.getUserInfo() != null) {
					authorUid = detailData.getUserInfo().getUid();
				}
			}
            String guid = (targetUserInfo != null ? targetUserInfo.getUid() : null);
			PutCommentOperation operation = new PutCommentOperation(
					userInfo.getUid(), picProtocol.getPicId(), content,
					targetUid, authorUid,                       guid);
			operation.setOwner(keep(new PutCommentReceiver(this, comment)));
			operation.execute();
            if (targetUid != null && targetUserInfo != null) {
                // Reply target info is attached only when both the uid and the user info are
                // given.
                comment.setGuserInfo(targetUserInfo);
            }
            // An empty list had load-more disabled; None hides that footer now that a row exists.
            if (this.commentAdapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.None);
            }
            this.commentAdapter.insertComment(0, comment);
            noCommentStub.setVisibility(View.GONE);
		}
                // The count and title update run whether or not a logged-in user was found.
                commentTotal ++;
                refreshCommentText();
	}

                /**
                 * Adds a local gift comment at the top and bumps the count; it sends no operation
                 * itself. Types 8 to 10 take their names from application resources and the other
                 * listed types from the context; any other type leaves the name empty.
                 */
                public void sendGiftComment(int giftType, UserInfoProtocol targetUserInfo) {
                    UserInfoProtocol userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        CommentProtocol comment = new CommentProtocol();
                        String giftName = "";
                        if (giftType == 8) {
                            giftName = BaiduImageApplication.getInstance().getResources().getString(R.string.dog_heart_tips);
                        } else if (giftType == 9) {
                            giftName = BaiduImageApplication.getInstance().getResources().getString(R.string.dog_food_tips);
                        } else if (giftType == 10) {
                            giftName = BaiduImageApplication.getInstance().getResources().getString(R.string.dog_home_tips);
                        } else if (giftType == 1) {
                            giftName = context.getResources().getString(R.string.gift_meme);
                        } else if (giftType == 5) {
                            giftName = context.getResources().getString(R.string.gift_papa);
                        } else if (giftType == 3) {
                            giftName = context.getResources().getString(R.string.gift_stick);
                        } else if (giftType == 4) {
                            giftName = context.getResources().getString(R.string.gift_brick);
                        } else if (giftType == 6) {
                            giftName = context.getResources().getString(R.string.gift_ring);
                        } else if (giftType == 7) {
                            giftName = context.getResources().getString(R.string.gift_car);
                        }
                        comment.setContent(context.getResources().getString(R.string.gift_comment_str, giftName));
                        comment.setGiftNum(1);
                        comment.setGiftType(giftType);
                        // Comment type 1 makes getView render the row through the gift branch.
                        comment.setCommentType(1);
                        comment.setUserInfo(userInfo);
                        comment.setCommentTime(String.valueOf(System.currentTimeMillis()));
                        PicDetailData detailData = getDetailData();
                        String authorUid = "";
                        if (detailData != null) {
                                if (detailData.getUserInfo() != null) {
                                        authorUid = detailData.getUserInfo().getUid();
                                }
                        }
                        if (targetUserInfo != null) {
                            comment.setGuserInfo(targetUserInfo);
                        }
                        if (this.commentAdapter.getCount() == 0) {
                                listView.setLoadMoreState(LoadMoreState.None);
                        }
                        this.commentAdapter.insertComment(0, comment);
                        noCommentStub.setVisibility(View.GONE);
		}
                        commentTotal ++;
                        refreshCommentText();
	}

                /**
                 * String.format inserts commentTotal into the str_num_comments pattern.
                 */
                void refreshCommentText() {
                    String formatStr = context.getResources().getString(R.string.str_num_comments);
                        String countStr = String.format(formatStr, commentTotal);
                        commentTitleView.setText(countStr);
                }

	/**
	 * 图片详情评论adpater
	 */
	class CommentAdapter extends BaseAdapter {
	
		AdInfo adInfo;
		/**
		 * Default ad row setting, used until setAd reads the ad's own position.
		 */
		private int adPosition = 3;
		private String postBack;
		private List<CommentProtocol> comments;
		final ImageDetailHeader outer = ImageDetailHeader.this;
	
		public CommentAdapter(List<CommentProtocol> comments) {
			this.comments = comments;
		}
	
		/**
		 * adVisible, a field of the header, is set only when the ad carries AdInfo; otherwise the
		 * ad stays hidden and the post-back string is still kept.
		 */
		public void setAd(AdProtocol adProtocol) {
			adInfo = adProtocol.getAdInfo();
			postBack = adProtocol.getPostBack();
			if (adInfo != null) {
				adPosition = adInfo.getAdPosition();
				adVisible = true;
				notifyDataSetChanged();
			}
		}
	
		public void insertComment(int position, CommentProtocol comment) {
			comments.add(position, comment);
			notifyDataSetChanged();
		}
	
		public void removeCommentAt(int position) {
			comments.remove(position);
			notifyDataSetChanged();
		}
	
		public void removeComment(CommentProtocol comment) {
			comments.remove(comment);
			notifyDataSetChanged();
		}
	
		/**
		 * One extra row for the ad when it is visible.
		 */
		@Override
		public int getCount() {
			if (!adVisible) {
				return comments.size();
			} else {
				return comments.size() + 1;
			}
		}
	
		@Override
		public Object getItem(int position) {
			return getComment(position);
		}
	
		/**
		 * The ad row returns null; rows at or after getAdIndex() shift down by one. With
		 * adPosition 3 and 10 comments: row 1 gives comment 1, row 2 is the ad, row 3 gives
		 * comment 2. Out-of-range rows return null.
		 */
		public CommentProtocol getComment(int position) {
			if (getItemViewType(position) == 0) {
				if (getAdIndex() > 0 && position >= getAdIndex()) {
					position = position - 1;
				}
				if (position >= 0 && comments.size() > 0
						&& comments.size() > position) {
					return comments.get(position);
				}
			}
			return null;
		}
	
		@Override
		public int getItemViewType(int position) {
			// The ad occupies row getAdIndex()-1; without an ad the index is -1, so no row
			// matches.
			return position == getAdIndex() - 1 ? 1 : 0;
		}
	
		public String getAdPostBack() {
			return postBack;
		}
	
		/**
		 * Clamped to getCount so a short list still shows the ad; adPosition 3 with one comment
		 * gives count 2 and index 2, putting the ad at row 1 after the only comment.
		 */
		public int getAdIndex() {
			int adIndex = -1;
			if (!adVisible) {
				return -1;
			} else {
				adIndex = adPosition;
			}
			if (getCount() < adIndex) {
				adIndex = getCount();
			}
			return adIndex;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ad row is inflated fresh on each call and never reuses convertView.
			if (getItemViewType(position) == 1) {
	
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_image_comment_ad, parent, false);
	
				TextView nameTv = (TextView) convertView
						.findViewById(R.id.tv_commenter_name);
				View btn = convertView.findViewById(R.id.ad_down_btn);
				// The close button gets a RefreshClickListener and the download button an
				// AdDownloadClickListener, both built with this adapter.
				convertView.findViewById(R.id.ad_close_btn).setOnClickListener(
						new RefreshClickListener(this));
				btn.setOnClickListener(new AdDownloadClickListener(this));
				TextView contentTv = (TextView) convertView
						.findViewById(R.id.tv_comment_content);
				if (adInfo != null) {
					nameTv.setText(adInfo.getAdTitle());
					contentTv.setText(adInfo.getAdDesc());
				}
				AvatarImageView headView = (AvatarImageView) convertView
						.findViewById(R.id.civ_commenter_head);
	
				headView.setRoundingBorder(6, 0, 0);
				if (adInfo != null) {
					ImageLoaderFacade.displayImage(adInfo.getAdImage(), headView);
				}
			} else {
				final CommentProtocol comment = getComment(position);
				CommentViewHolder holder;
				// Ad views carry no tag, so a recycled ad view is rejected here and a comment view
				// is inflated instead.
				if (convertView == null || convertView.getTag() == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_image_comment, parent, false);
					holder = new CommentViewHolder();
					holder.containerView = (ViewGroup) convertView
							.findViewById(R.id.ll_comment_name_content);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.tv_commenter_name);
					holder.typeView = (TextView) convertView
							.findViewById(R.id.tv_commenter_type);
					holder.timeView = (TextView) convertView
							.findViewById(R.id.tv_time);
					holder.replyView = (TextView) convertView
							.findViewById(R.id.tv_reply_comment);
					holder.contentView = (CommentTextView) convertView
							.findViewById(R.id.tv_comment_content);
					holder.dividerView = convertView.findViewById(R.id.v_divider);
					holder.avatarView = (AvatarImageView) convertView
							.findViewById(R.id.civ_commenter_head);
					convertView.setTag(holder);
				} else {
					holder = (CommentViewHolder) convertView.getTag();
				}
	
				UserHelper.isCurrentUser(comment.getUserInfo());
				// Without user info the name is blanked and the avatar made INVISIBLE, which keeps
				// its space, not GONE.
				if (comment.getUserInfo() != null) {
					holder.nameView.setText(comment.getUserInfo().getUserName());
					holder.avatarView.setVisibility(View.VISIBLE);
					holder.avatarView.setUser(comment.getUserInfo());
					if (!TextUtils.isEmpty(comment.getUserInfo().getTypeName())) {
						holder.typeView.setVisibility(View.VISIBLE);
						holder.typeView.setText(comment.getUserInfo()
								.getTypeName());
					} else {
						holder.typeView.setVisibility(View.GONE);
					}
				} else {
					holder.nameView.setText("");
					holder.avatarView.setVisibility(View.INVISIBLE);
					holder.typeView.setVisibility(View.GONE);
				}
	
				// The last row, ad row included in the count, has no divider.
				if (position == getCount() - 1) {
					holder.dividerView.setVisibility(View.GONE);
				} else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
	
				// A missing or non-numeric comment time clears the time text.
				try {
					holder.timeView.setText(DateUtil.formatRelativeDate(context,
						Long.valueOf(comment.getCommentTime())));
				} catch (Exception e) {
					e.printStackTrace();
					holder.timeView.setText("");
				}
	
				// Gift rows (type 1) always bind the gift target, count, name and type; other rows
				// are replies when guserInfo is present and plain comments otherwise, with the
				// target and action text cleared so recycled views do not keep old values.
				holder.contentView.setComentType(comment.getCommentType());
				if(comment.getCommentType() == 1) {
					//礼物
					holder.contentView.setTargetUser(comment.getGuserInfo());
					holder.contentView.setGiftNum(comment.getGiftNum());
					holder.contentView.setGiftName(comment.getGiftName());
					holder.contentView.setGiftType(comment.getGiftType());
					holder.contentView.setActionText(context.getString(R.string.gift_send));
					holder.contentView.setContent(comment.getContent());
				} else {
					//评论
					if (comment.getGuserInfo() != null) {
						holder.contentView.setTargetUser(comment.getGuserInfo());
						holder.contentView.setActionText(context.getString(R.string.reply));
						holder.contentView.setContent(comment.getContent());
					} else {
						holder.contentView.setTargetUser(null);
						holder.contentView.setActionText(null);
						holder.contentView.setContent(comment.getContent());
					}
				}
				holder.contentView.bindContent();
                                                        // One listener per bind, shared by the name area and
                                                        // the content text.
                                                        CommentUserClickListener clickListener = new CommentUserClickListener(this, comment, position);
	
				holder.containerView.setOnClickListener(clickListener);
	
				holder.contentView.setOnClickListener(clickListener);
	
			}
			return convertView;
		}
	
		/**
		 * Cached child views of a comment row, stored as the row's tag.
		 */
		class CommentViewHolder {
			public ViewGroup containerView;
			public TextView nameView;
			public TextView typeView;
			public TextView timeView;
			public TextView replyView;
			public CommentTextView contentView;
			public View dividerView;
			public AvatarImageView avatarView;
	
		}
	}

	/**
	 * 刷新广告状态
	 */
	public void refreshAdState() {
		// Only turns the ad off, once TipFlagUtils no longer reports the video ad as due; it never
		// turns it back on.
		if (adVisible && !TipFlagUtils.isVideoAdDue()) {
			adVisible = false;
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stores the current time in milliseconds, as a string, under the video ad flag preference.
	 */
	private void markVideoAdShown() {
		BaiduImageApplication
				.getInstance()
				.getPreferences()
				.putString("shared_prefs_video_ad_flag",
						new Date().getTime() + "");
	}

    /**
     * 用户事件监听类，上传者信息变化时刷新头部
     */
    private class UserChangeReceiver extends BasePresenter {

        @Override
        protected void onReceiveEvent(Object o) {
            // Every event delivered here is cast to UserEvent.
            handleEvent((UserEvent) o);
        }

        protected void handleEvent(UserEvent event) {
            // Only type 3 is handled: when its uid matches the uploader's, the uploader block is
            // rebound from the model's user info.
            switch(event.getType()) {
                case 3:
                    UserEvent focusEvent = event;
                    focusEvent.isForward();
                    if(atlasModel.getPicProtocol().getUserInfo() != null
                            && atlasModel.getPicProtocol().getUserInfo().getUid().equals(focusEvent.getUid())) {
                        UserInfoProtocol userProtocol = atlasModel.getPicProtocol().getUserInfo();
                        setUserInfo(userProtocol);
                    }
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Like-state events are handled by a LikeEventReceiver that holds this header.
	 */
	private BasePresenter<ToggleState> detailListener = new LikeEventReceiver(this);

	/**
	 * Field initializers run before the constructor body, so the span listener exists before
	 * bindModel and setTags use it.
	 */
	SmallTitleCopyableTextView.OnSpanClickListener tagClickListener = new TagClickListener(this);

	/**
	 * Assigned in the constructor.
	 */
	UserChangeReceiver eventReceiver ;

	/**
	 * The receivers of this page's comment, delete and report answers, held here: the event bus
	 * holds them only weakly.
	 */
	final List<BasePresenter> answerReceivers = new ArrayList<BasePresenter>();

	/**
	 * Returns its argument so calls can be written inline as setOwner(keep(...)).
	 */
	private BasePresenter keep(BasePresenter receiver) {
		answerReceivers.add(receiver);
		return receiver;
	}

	/**
	 * 页面不再是当前页时收起菜单
	 */
	public void setMenuVisible(boolean menuVisible) {
		// Only the shared complaint menu is dismissed; per-comment dialogs are not tracked here.
		if (!menuVisible && menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
	}

	/**
	 * 将列表第pageFlag项滚动到距顶部offset处
	 */
	public void setScrollOffset(int offset, int pageFlag) {
		// Puts list item pageFlag offset pixels from the top of the list.
		listView.setSelectionFromTop(pageFlag, offset);
	}

	/**
	 * 赞状态变化后同步赞数
	 */
	void refreshAvatarNum() {
		// Copies the model's like count without redrawing; the next showLikeList uses it.
		likeNum = atlasModel.getPicProtocol().getLikeNum();
	}

	/**
	 * 进入页面时加载尚未取到的详情
	 */
	public void onPageEntered() {
		// Starts a full load only when no detail has arrived and no load is running.
		if (detailResponse == null && !loading) {
			onLoadRefresh(true);
		}
	}

	/**
	 * Subclasses react when a reviewing status marks the picture as abnormal.
	 */
	abstract void onStatusChanged();
	abstract int getViewType();

}
