/*
 * Loads a ranking list for one group and shows it in a grid whose header describes the current
 * user. loadData creates a new SearchResultRankOperation for groupId and binds this presenter, so
 * the response reaches onEvent. onEvent either fills the adapter and header or shows an error view
 * whose retry listener calls loadData again. The header view is added to the grid once in the
 * constructor, and each successful response rebuilds its dynamic children.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.HotPersonAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.DensityUtil;
import com.baidu.image.operation.SearchResultRankOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsesubscribegroup.BrowseSubscribeGroupResponse;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.List;

public class HotPersonPresenter extends EventSubscriber<BrowseSubscribeGroupResponse>{

	/**
	 * True between loadData and the next response; reset also clears it.
	 */
	private boolean isLoading = false;

	/**
	 * Package-visible so HotPersonItemClickListener and HotPersonRetryListener can reach the
	 * context and the empty view.
	 */
	Context context;
	EmptyWarnView emptyView;

	private PLAPullToRefreshGridView gridView;

	private View headerView;

	private HotPersonAdapter adapter;

	private String groupId;

	public HotPersonPresenter(Context context, HotPersonAdapter adapter,
			EmptyWarnView emptyView, PLAPullToRefreshGridView gridView,
			View headerView, String groupId) {
		this.context = context;
		this.adapter = adapter;
		this.gridView = gridView;
		this.headerView = headerView;
		this.emptyView = emptyView;
		this.groupId = groupId;

		// The header is added before any adapter is set; onEvent sets the adapter again on every
		// successful response.
		gridView.addHeader(headerView);
	}

	@Override
	protected void onEvent(BrowseSubscribeGroupResponse response) {

		emptyView.hideAll();

		isLoading = false;
		// Success requires code 0 and a non-empty subscribe group list; a null anywhere in the
		// chain, or an empty list, falls through to the error view.
		if (response.getCode() == 0 && response.getData() != null
				&& response.getData().getSubscribeInfo() != null
				&& response.getData().getSubscribeInfo().getSubscribeGroupList() != null
				&& response.getData().getSubscribeInfo().getSubscribeGroupList()
						.size() > 0) {
			List<UserInfoProtocol> users = response.getData().getSubscribeInfo()
					.getSubscribeGroupList();
			// Clearing first makes each response replace the user list rather than append to it.
			adapter.clear();
			adapter.addUsers(users);

			UserInfoProtocol myUser = response.getData().getSubscribeInfo()
					.getMySubscribeGroupInfo();

			// The current user's header block is visible only to logged-in users, but it is filled
			// in either way.
			if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
				headerView.findViewById(R.id.header_container)
						.setVisibility(View.VISIBLE);
			} else {

				headerView.findViewById(R.id.header_container)
						.setVisibility(View.GONE);
			}

			gridView.setAdapter(adapter);

			// 当前用户的名人榜

			TextView tv_myRankValue = (TextView) headerView
					.findViewById(R.id.my_rankValue);
			// Ranks up to 100 show the number, so 37 shows "37", while 150 shows the
			// out-of-ranking hint string.
			if (myUser.getRankValue() <= 100) {
				tv_myRankValue.setText(myUser.getRankValue() + "");
			} else {
				tv_myRankValue.setText(context.getResources().getString(
						R.string.hot_person_rank_out_hint));
			}

			// 当前用户头像
			AvatarImageView av_user_avatar = (AvatarImageView) headerView
					.findViewById(R.id.user_avatar);
			av_user_avatar.setUser(myUser);

			// 当前用户昵称
			TextView tv_user_name = (TextView) headerView
					.findViewById(R.id.user_name);
			tv_user_name.setText(myUser.getUserName());

			// 当前用户分组
			TextView tv_user_type = (TextView) headerView
					.findViewById(R.id.user_type);
			if (myUser.getTypeName() == null
					|| myUser.getTypeName().equals("")) {
				tv_user_type.setVisibility(View.INVISIBLE);
			} else {
				tv_user_type.setText(myUser.getTypeName());
			}

			// When the user's rank exceeds the number of users returned, such as rank 60 with 50
			// users, hot_zone is replaced by a single gray label; otherwise hot_num shows score
			// icons.
			if (myUser.getRankValue() > users.size()) {
				// 当前用户名人榜字样
				ViewGroup viewGroup = (ViewGroup) headerView
						.findViewById(R.id.hot_zone);
				viewGroup.removeAllViews();
				TextView textView = new TextView(context);
				textView.setTextColor(context.getResources().getColor(
						R.color.common_gray_text));
				// The dimension is read in pixels and converted because setTextSize(float) takes
				// sp.
				textView.setTextSize(DensityUtil.pxToSp(context, context
						.getResources().getDimension(
								R.dimen.favorite_info_text_size)));
				textView.setText(context.getResources().getString(
						R.string.toplist_header_hotperson));
				viewGroup.addView(textView);

			} else {

				// 显示热度分
				ViewGroup viewGroup = (ViewGroup) headerView
						.findViewById(R.id.hot_num);
				viewGroup.removeAllViews();
				int hotScore = myUser.getHotScore();
				// The score is capped at 5, and for scores 0 to 5 the row holds five icons: 3
				// gives three xing1 images then two xing2, and 8 gives five xing1.
				hotScore = hotScore > 5 ? 5
						: hotScore;
				int border = context.getResources().getDimensionPixelSize(
						R.dimen.toplist_xing_border);

				int margin = context.getResources().getDimensionPixelSize(
						R.dimen.toplist_xing_margin_rl);
				// One LayoutParams object, square at the border size with a right margin, is
				// shared by every icon.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(border, border);
				params.setMargins(0, 0, margin, 0);
				for (int index = 0; index < hotScore; index++) {
					ImageView iv = new ImageView(context);
					iv.setLayoutParams(params);
					iv.setImageDrawable(context.getResources().getDrawable(
							R.drawable.xing1));
					viewGroup.addView(iv);
				}

				if (hotScore < 5) {
					for (int index = 0; index < 5
							- hotScore; index++) {
						ImageView iv = new ImageView(context);
						iv.setLayoutParams(params);
						iv.setImageDrawable(context.getResources().getDrawable(
								R.drawable.xing2));
						viewGroup.addView(iv);
					}
				}

			}

			// Tapping the header opens the current user's profile.
			headerView.setOnClickListener(new HotPersonItemClickListener(this, myUser));
			
			

		} else {

			// On failure the error view offers a retry through HotPersonRetryListener.
			emptyView.setIcon(R.drawable.warn_empty_load_error);
			emptyView.setMessage(R.string.warn_load_error_message);
			emptyView.setClickListener(new HotPersonRetryListener(this));

		}

		return;
	}



	/**
	 * 重置数据和适配器
	 */
	public void reset() {
		// 设置标记
		isLoading = false;

		// Clears only the list; the header keeps its contents until the next response rewrites
		// them.
		adapter.clear();
	}



	/**
	 * 加载数据
	 */
	public void loadData() {
		// 创建请求
		SearchResultRankOperation request = new SearchResultRankOperation(
				groupId);
		// A new operation is made on each call; binding before execute makes its result arrive at
		// onEvent.
		request.bindRequester(this);
		isLoading = true;
		request.execute();
	}

}
