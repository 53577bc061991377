/*
 * Backs the home follow feed list. When setSugUsers has given a non-null list, it shows only
 * suggested users. Otherwise it interleaves album rows with friend recommendation rows, placing
 * one friend row after every 15 albums while friends remain. getCount, getItemViewType and getView
 * share that position arithmetic, and the three bind methods fill recycled rows from albumList,
 * friendList or sugUsers. Tapping a picture or a comment count opens ImageDetailActivity with a
 * HomeFollowDataLoader seeded from the loaded albums and the paging cursor, so paging can continue
 * there. Like, follow and delete events change the lists in place and then refresh the list.
 */
package com.baidu.image.follow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.baidu.image.R;
import com.baidu.image.data.DataIterator;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.log.constants.FeedLogConstants;
import com.baidu.image.model.PicItem;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.UserHelper;
import com.baidu.image.operation.NoRecommendOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.SugUserProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowRequest;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowResponse;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.view.CommentView;
import com.baidu.image.view.FeelFlowCommLayout;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.view.SingleLineImagelayout;
import com.baidu.image.view.SmallTitleCopyableTextView;
import com.baidu.image.view.UserInfoLayout;
import com.baidu.image.view.UserSourceTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFollowDataAdapter extends BaseAdapter implements
		View.OnClickListener, CommentView.CommentClickListener,
		NineGridlayout.OnItemClickListener {
	Context context;
	private List<FriendProtocol> friendList;
	private List<AlbumProtocol> albumList;
	/**
	 * Null keeps the adapter in feed mode. Any non-null list, even an empty one, makes every row a
	 * suggested user and hides the feed.
	 */
	private List<SugUserProtocol> sugUsers = null;
	/**
	 * Paging cursor handed to the detail loader in onCommentClick, which sends it only when it is
	 * non-empty.
	 */
	private String lastTime;
	/**
	 * Uids the user chose not to see again. The bind methods hide rows whose user is in this set,
	 * and clearAll empties it.
	 */
	private Set<String> dislikedUids;
	/**
	 * Width given to each row's picture strip: the screen width less the padding on both sides.
	 */
	private int itemWidth;
	private SmallTitleCopyableTextView.OnCopyListener titleListener;
	private String sourceFrom;

	public HomeFollowDataAdapter(Context context) {
		friendList = new ArrayList<FriendProtocol>();
		albumList = new ArrayList<AlbumProtocol>();
		dislikedUids = new HashSet<String>();
        titleListener = new TitleCopyListener(HomeFollowDataAdapter.this);
		this.context = context;
		itemWidth = ScreenUtils.getScreenWidth()
				- context
						.getResources()
						.getDimensionPixelSize(R.dimen.found_user_image_padding)
				* 2;

	}

	@Override
	public int getCount() {
		int count = 0;
		if (sugUsers != null) {
			count = sugUsers.size();
		} else {
			int albumSize = albumList.size();
			int friendSize = friendList.size();
			if (albumSize == 0) {
				count = friendSize;
			} else {
				// Each full group of 15 albums earns one friend row, capped by the friends
				// available. For example, 40 albums and 5 friends give 40 + min(2, 5) = 42 rows.
				// With no albums, the friends are listed alone.
				count = albumSize + Math.min(albumSize / 15, friendSize);
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Friend rows (0), album rows (1) and suggested-user rows (2) are recycled separately, so
		// a convertView comes from a row of the same type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (sugUsers != null) {
			return 2;
		}
		if (albumList.isEmpty()) {
			return 0;
		} else {
			// Positions 15, 31, 47 and so on are friend slots. position / 16 gives the friend
			// index (31 gives 1), and once friends run out the slot holds an album instead.
			if ((position + 1) % 16 == 0) {
				if (position / 16 < friendList.size()) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Index of the friend slot at or before this position. Java division truncates toward
		// zero, so positions 0 to 30 give 0 and positions 31 to 46 give 1.
		int friendPosition = (position - 15) / 16;
		View view = null;
		if (type == 0) {
			int friendPositon = friendPosition;
			if (!albumList.isEmpty()) {
				friendPositon = friendPosition;
			} else {
				friendPositon = position;
			}
			view = bindFriendView(convertView, parent, friendList.get(friendPositon), friendPositon);
		} else if (type == 1) {
			// The album index is the position minus the friend rows shown before it. With at least
			// two friends, position 32 has friendPosition 1, so 32 - 1 = 31, and the check below
			// removes one more for the friend row at 15, giving 30. With one friend there is no
			// second removal, so position 32 gives 31.
			int albumPosition = position - Math.min(friendPosition, friendList.size());
			if (position > 15 && friendPosition < friendList.size()) {
				albumPosition--;
			}
			view = bindAlbumView(convertView, parent, albumList.get(albumPosition), albumPosition);
		} else {
			view = bindSugUserView(convertView, parent, sugUsers.get(position), position);
		}
		return view;
	}

	@Override
	public void onItemClick(View v, int i, int j) {
		// Perf tracing starts here but ends only on the path that opens the detail page.
		PerfTracer.init();
		PerfTracer.start();
		AlbumProtocol protocol = albumList.get(i);
		// A picture of type 1 is reported as a video tap; any other type is reported as an image
		// tap.
		if (!CollectionUtils.isEmpty(protocol.getObjList())
				&& protocol.getObjList().get(j).getType() == 1) {
			ImageStatisticsManager.getInstance().reportPageEventWithPos("focus", "singleimgclick", "video");
		} else {
			ImageStatisticsManager.getInstance().reportPageEventWithPos("focus", "singleimgclick", "img");
		}
		List<PicProtocol> pics = protocol.getObjList();
		if (!CollectionUtils.isEmpty(pics)) {
			// i is the album index and j the picture inside it. The tap opens the detail page at
			// that picture, not scrolled to comments.
			onCommentClick(pics.get(j).getPicId(), false);
			PerfTracer.end();
		}
	}

	/**
	 * Either list may be null. New items go after the current ones, and the interleaving is
	 * recomputed from the new totals.
	 */
	public void appendData(List<FriendProtocol> friends,
			List<AlbumProtocol> albums) {
		if (null != friends) {
			this.friendList.addAll(friends);
		}
		if (null != albums) {
			this.albumList.addAll(albums);
		}
		notifyDataSetChanged();
	}

	public void setLastTime(String time) {
		lastTime = time;
	}

	public void setSugUsers(List<SugUserProtocol> sugUsers) {
		// Switches the adapter to suggested-user mode; clearAll sets sugUsers back to null.
		this.sugUsers = sugUsers;
		notifyDataSetChanged();
	}

	/**
	 * Page loader handed to the detail screen. getLoadedData returns the pictures already shown,
	 * and each loadMore call fetches the next feed page and flattens it into per-picture models.
	 */
	public static class HomeFollowDataLoader extends DataIterator {
		String lastTime;
		BrowseHomeFollowRequest request;
		List<AtlasPicModel> atlasPics;

		public HomeFollowDataLoader(BrowseHomeFollowRequest request,
				List<AtlasPicModel> atlasPics) {
			this.request = request;
			this.atlasPics = atlasPics;
			lastTime = this.request.getLasttime();
		}

		@Override
		public List<AtlasPicModel> loadMore() {
			List<AtlasPicModel> models = null;
			ProtocolWrapper<BrowseHomeFollowResponse> protocolWrapper = new ProtocolWrapper<BrowseHomeFollowResponse>();
			BrowseHomeFollowResponse response = protocolWrapper.send(request);
			// A null response or non-zero code returns null and leaves the request unchanged, so
			// the next call asks for the same page again.
			if (response != null && response.getCode() == 0) {
				lastTime = response.getData().getLasttime();
				List<AlbumProtocol> appendList = response.getData()
						.getPicList();
				// pn counts albums, not pictures, matching onCommentClick, where it starts at
				// albumList.size(). The lasttime from the response becomes the cursor for the next
				// call.
				if (appendList != null)
					request.setPn(request.getPn() + appendList.size());
				request.setLasttime(lastTime);
				models = toAtlasPicModels(appendList);
			}
			return models;
		}

		@Override
		public List<AtlasPicModel> getLoadedData() {
			return atlasPics;
		}

		public static List<AtlasPicModel> toAtlasPicModels(
				List<AlbumProtocol> list) {
			// A null list returns null, while albums without pictures are skipped.
			if (list == null) {
				return null;
			}
			int len = list.size();
			List<AtlasPicModel> atlasPics = new ArrayList<AtlasPicModel>();
			for (int i = 0; i < len; i++) {
				AlbumProtocol item = list.get(i);
				List<PicProtocol> pics = item.getObjList();
				if (pics == null || pics.isEmpty())
					continue;
				int size = pics.size();
				int j = 1;
				for (PicProtocol pic : pics) {
					// The PicProtocol objects are modified in place. Each picture gets its album's
					// user and set number, a 1-based index and the album's picture count. For
					// example, albums of 3 and 2 pictures yield indices 1,2,3,1,2 with totals
					// 3,3,3,2,2.
					pic.setUserInfo(item.getUserInfo());
					pic.setSetNum(item.getSetNum());
					AtlasPicModel atlasPic = new AtlasPicModel(pic);
					atlasPic.setIndex(j++);
					atlasPic.setTotalPages(size);
					atlasPic.setEnabled(true);
					atlasPics.add(atlasPic);
				}
			}
			return atlasPics;
		}
	}

	@Override
	public void onCommentClick(String imageId, boolean scrollToComment) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("currentPID", imageId);
		intent.putExtra("fr", "0");
		intent.putExtra("scrollToComment", scrollToComment);
		// The loader resumes paging where the feed stopped: 15 albums per page, starting at the
		// number of albums already loaded, and from the last cursor when one is known.
		BrowseHomeFollowRequest request = new BrowseHomeFollowRequest();
		request.setRn(15);
		if (!TextUtils.isEmpty(lastTime)) {
			request.setLasttime(lastTime);
		}
		request.setPn(albumList.size());
		HomeFollowDataLoader load = new HomeFollowDataLoader(request,
				HomeFollowDataLoader.toAtlasPicModels(albumList));
		// The loader travels through DataCache under the same key that is added as the intent
		// category, rather than inside the intent extras.
		new DataCache<>().put("dataIterator", load);
		intent.addCategory("dataIterator");

		intent.putExtra("extra_key_whether_need_slide", true);
		context.startActivity(intent);
	}

	/**
	 * Keeps only the thumbnail URL and size for the picture strip; a null list yields an empty
	 * list.
	 */
	private static List<PicItem> toPicItems(List<PicProtocol> pics) {
		List<PicItem> items = new ArrayList<PicItem>();
		if (pics != null) {
			for (PicProtocol pic : pics) {
				items.add(new PicItem(pic.getThumbnailUrl(), pic.getWidth(), pic.getHeight()));
			}
		}
		return items;
	}

	public int getFriendCount() {
		return friendList.size();
	}

	/**
	 * Full feed pages (15 albums each) held. Friend rows only follow a full page, so a refresh over
	 * less than one still asks for suggested users.
	 */
	public int getFeedPageCount() {
		return albumList.size() / 15;
	}

	/**
	 * Animates the given view collapsing from its measured height.
	 */
	private void collapseView(final View tv) {
		// The start height comes from the view's last measure, and the animation runs for 300
		// milliseconds.
		final int height = tv.getMeasuredHeight();
		Animation animation = new CollapseAnimation(this, tv, height);
		animation.setDuration(300);
		tv.startAnimation(animation);
	}

	public static class ViewHolder {
		UserSourceTextView sourceText;
		SingleLineImagelayout picLayout;
		UserInfoLayout userInfoLayout;// 用户信息布局
		View noSugView;// 不感兴趣按钮
		View closeView;// 关闭按钮
		View titleView;// 标题栏
		View rootView;
		/**
		 * Returns null when the holder has no user layout; onClick checks for this before
		 * recording a dislike.
		 */
		public UserInfoProtocol getUserInfo() {
			if (userInfoLayout == null)
				return null;
			return userInfoLayout.getUserInfoProtocol();
		}
	}

	@Override
	public void onClick(View v) {
        PerfTracer.init();
        PerfTracer.start();
		// Each clickable view carries its row's ViewHolder as a tag, which is set during binding.
		ViewHolder holder = (ViewHolder) v.getTag();
		switch (v.getId()) {
		case R.id.no_sug:
			// The no-interest button only toggles the confirm button. Nothing is recorded until
			// the confirm button is tapped.
			if (holder.closeView.getVisibility() == View.GONE) {
				holder.closeView.setVisibility(View.VISIBLE);
			} else {
				holder.closeView.setVisibility(View.GONE);
			}
			break;
		case R.id.no_sug_confirm:
			ImageStatisticsManager.getInstance().reportPageEventWithPos("focus", "recomclose", "flow");
			UserInfoProtocol protocol = holder.getUserInfo();
			if (null != protocol) {
				NoRecommendOperation op = new NoRecommendOperation(
						protocol.getUid());
				// Recording the uid makes later binds hide every row from this user. The collapse
				// animation below hides the current row at once.
				dislikedUids.add(protocol.getUid());
				op.execute();
			}
			collapseView(holder.rootView);
			StatUtil.onEvent(context, FeedLogConstants.PAGE, "closeFeedRecommend");
			break;
		// Tapping the title dismisses an open confirm button.
		case R.id.sug_title:
			holder.closeView.setVisibility(View.GONE);
			break;
		}
		PerfTracer.end();
	}

	private View bindFriendView(View v, ViewGroup parent,
			FriendProtocol protocol, int position) {
		ViewHolder holder = null;
		// A new row is inflated and its listeners are wired once. Recycled rows reuse the
		// ViewHolder kept as the view's tag.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.sug_user_layout, parent, false);
			holder.rootView = v.findViewById(R.id.root_view);
			holder.closeView = v.findViewById(R.id.no_sug_confirm);
			holder.titleView = v.findViewById(R.id.sug_title);
			holder.sourceText = (UserSourceTextView) v
					.findViewById(R.id.sug_reason);
			holder.noSugView = v.findViewById(R.id.no_sug);
			holder.noSugView.setOnClickListener(HomeFollowDataAdapter.this);
			holder.closeView.setOnClickListener(HomeFollowDataAdapter.this);
			holder.titleView.setOnClickListener(HomeFollowDataAdapter.this);

			holder.userInfoLayout = (UserInfoLayout) v
					.findViewById(R.id.user_infomation_layout);
			holder.picLayout = (SingleLineImagelayout) v
					.findViewById(R.id.pic_layout);
			holder.picLayout.setTotalWidth(itemWidth);
			holder.userInfoLayout.setFollowTags("focus", "focusclick", "flow");
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		UserInfoProtocol user = protocol.getUserInfo();
		// Rows whose user is missing or disliked stay in the list but are set to GONE, so getCount
		// does not change.
		if (user != null && !dislikedUids.contains(user.getUid())) {
			holder.rootView.setVisibility(View.VISIBLE);
			if (sugUsers == null) {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.sourceText.setUserSourceText(protocol);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}
			holder.noSugView.setTag(holder);
			holder.closeView.setTag(holder);
			holder.titleView.setTag(holder);
			// Reset on every bind, because a recycled row may still show the confirm button from
			// its previous item.
			holder.closeView.setVisibility(View.GONE);
			holder.userInfoLayout.setUserInfo(user);
			List<PicProtocol> pics = protocol.getPicList();
			holder.picLayout.setItemPosition(position);
			holder.picLayout.setImagesData(toPicItems(pics));
		} else {
			holder.rootView.setVisibility(View.GONE);
		}
		return v;
	}

	private View bindSugUserView(View v, ViewGroup parent,
			SugUserProtocol protocol, int position) {
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.sug_user_layout, parent, false);
			holder.rootView = v.findViewById(R.id.root_view);
			holder.closeView = v.findViewById(R.id.no_sug_confirm);
			holder.titleView = v.findViewById(R.id.sug_title);
			holder.sourceText = (UserSourceTextView) v
					.findViewById(R.id.sug_reason);
			holder.noSugView = v.findViewById(R.id.no_sug);
			holder.noSugView.setOnClickListener(HomeFollowDataAdapter.this);
			holder.closeView.setOnClickListener(HomeFollowDataAdapter.this);
			holder.titleView.setOnClickListener(HomeFollowDataAdapter.this);
			holder.userInfoLayout = (UserInfoLayout) v
					.findViewById(R.id.user_infomation_layout);
			holder.picLayout = (SingleLineImagelayout) v
					.findViewById(R.id.pic_layout);
			holder.picLayout.setTotalWidth(itemWidth);
			holder.userInfoLayout.setFollowTags("focus", "focusclick", "flow");
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		UserInfoProtocol user = protocol.getUserInfo();
		if (user != null && !dislikedUids.contains(user.getUid())) {
			holder.rootView.setVisibility(View.VISIBLE);
			if (sugUsers == null) {
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}
			holder.noSugView.setTag(holder);
			holder.closeView.setTag(holder);
			holder.titleView.setTag(holder);
			holder.closeView.setVisibility(View.GONE);
			// Suggested users show the server's recommendation reason. Friend rows instead let
			// UserSourceTextView build the text from the FriendProtocol.
			holder.sourceText.setText(user.getRecomReason());
			holder.userInfoLayout.setUserInfo(user);
			List<PicProtocol> pics = protocol.getPicInfo();
			holder.picLayout.setItemPosition(position);
			holder.picLayout.setImagesData(toPicItems(pics));
		} else {
			holder.rootView.setVisibility(View.GONE);
		}
		return v;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	private View bindAlbumView(final View v, final ViewGroup parent,
			final AlbumProtocol protocol, final int position) {
		View layout = v;
		FeelFlowCommLayout feeddetail;
		// Album rows keep no holder, so the feed view is looked up on every bind. A new layout is
		// inflated without a parent.
		if (v == null) {
			layout = LayoutInflater.from(context).inflate(
					R.layout.home_feed_fragment_layout, null);
		}
		feeddetail = (FeelFlowCommLayout) layout
				.findViewById(R.id.feed_comm_view);
		feeddetail.setFromSource(2);
		feeddetail.setOnItemClickListener(this);
		// The comment count opens the album's detail at its comments (onCommentClick).
		((CommentView) layout.findViewById(R.id.comment_num)).setGotoImageDetailListener(this);
		if (!CollectionUtils.isEmpty(protocol.getObjList())) {
			// Only the album's first picture is passed to the feed view, along with the album's
			// user and its index.
			feeddetail.bindFeed(protocol, protocol.getObjList().get(0),
					protocol.getUserInfo(), position, 0);
		}
		feeddetail.setParentPosition(position);
		layout.setOnClickListener(new PositionClickListener(this, position));
		return layout;

	}

	public void clearAll() {
		// Setting sugUsers to null returns the adapter to feed mode while all lists are emptied.
		sugUsers = null;
		albumList.clear();
		friendList.clear();

		dislikedUids.clear();
		notifyDataSetChanged();
	}

	public void updateLikeState(String picId, int state) {
		// State 1 means liked and -1 means unliked; any other state, or an empty id, is ignored.
		if (TextUtils.isEmpty(picId)
				|| (state != 1 && state != -1)) {
			return;
		}
		boolean update = false;
		for (AlbumProtocol albumProtocol : albumList) {
			if (!CollectionUtils.isEmpty(albumProtocol.getObjList())
					&& picId.equals(albumProtocol.getObjList().get(0).getPicId())) {
				if (state == -1
						&& albumProtocol.getIsSetLike() == 1) {
					update = true;
					albumProtocol.setIsSetLike(0);
					albumProtocol.setLikeNum(albumProtocol.getLikeNum() - 1);
					break;
				}
				if (state == 1
						&& albumProtocol.getIsSetLike() == 0) {
					update = true;
					albumProtocol.setIsSetLike(1);
					albumProtocol.setLikeNum(albumProtocol.getLikeNum() + 1);
					break;
				}
				break;
			}
		}

		if (update) {
			notifyDataSetChanged();
		}
	}

	public void removePic(String picIds) {
		if (TextUtils.isEmpty(picIds) || albumList.isEmpty()) {
			return;
		}
		int len = albumList.size();
		// picIds is a comma-separated list, but only its first id is searched for, and only in
		// albums owned by the current user.
		String[] ids = picIds.split(",");
		if (ids == null || ids.length == 0) {
			return;
		}
		for (int i = 0; i < len; i++) {
			AlbumProtocol item = albumList.get(i);
			if (!UserHelper.isCurrentUser(item.getUserInfo())) {
				continue;
			}
			List<PicProtocol> pics = item.getObjList();
			if (pics == null || pics.isEmpty()) {
				continue;
			}
			boolean hasRemove = false;
			String picId = ids[0];
			int size2 = pics.size();
			for (int j = 0; j < size2; j++) {
				if (picId.equals(pics.get(j).getPicId())) {
					hasRemove = true;
					// A single id in an album that has other pictures removes just that picture.
					// Several ids, or the album's last picture, remove the whole album. For
					// example, "a" in a 3-picture album leaves 2 pictures, while "a,b" drops the
					// album.
					if (ids.length <= 1 && pics.size() != 1) {
						pics.remove(j);
					} else {
						albumList.remove(i);
					}
					notifyDataSetChanged();
					// Stopping after the first match also keeps the outer loop from reading past a
					// shortened list with its cached length.
					break;
				}
			}
			if (hasRemove) {
				break;
			}
		}
	}

	/**
	 * uid must not be null, since it is compared with equals.
	 */
	public void updateFollowState(String uid, int type) {
		boolean bupdate = false;
		int size = friendList.size();
		for (int i = 0; i < size; i++) {
			UserInfoProtocol user = friendList.get(i).getUserInfo();
			if (user != null && uid.equals(user.getUid())) {
				// The follow state is copied onto matching friend and suggested users, and only a
				// real change triggers a refresh.
				if (type != user.getMyFollow()) {
					user.setMyFollow(type);
					bupdate = true;
				}
			}
		}
		if (sugUsers != null) {
			int sugSize = sugUsers.size();
			for (int i = 0; i < sugSize; i++) {
				UserInfoProtocol user = sugUsers.get(i).getUserInfo();
				if (user != null && uid.equals(user.getUid())) {
					if (type != user.getMyFollow()) {
						user.setMyFollow(type);
						bupdate = true;
					}
				}
			}
		}
		// Walking backwards lets albums be removed without skipping the next index. Albums with no
		// user are dropped on every call, and type 0 also drops every album by this uid.
		for (int i = albumList.size() - 1; i >= 0; i--) {
			UserInfoProtocol user = albumList.get(i).getUserInfo();
			if (user == null
					|| (type == 0 && uid
							.equals(user.getUid()))) {
				albumList.remove(i);
				bupdate = true;
			}
		}
		
		if (bupdate) {
			notifyDataSetChanged();
		}
	}

}
