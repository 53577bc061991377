/*
 * Feeds a list that mixes followed users' albums with suggested-user cards, or shows only
 * suggested users when an override list is set. getCount, getItemViewType and getView share one
 * layout rule: with albums present, every 16th row (positions 15, 31, 47, ...) is a suggested user
 * while users remain, and the other rows map back to album indexes. Album rows hand picture clicks
 * to onItemClick, which opens a detail screen with a parcelable page source that can fetch later
 * albums. Suggested-user cards can be dismissed; dismissed uids stay hidden until clear is called,
 * and follow changes are written back into the held data.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.PicItem;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.FriendFilterOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.SugUserProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowRequest;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowResponse;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.view.CommLikeLayout;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.view.SingleLineImagelayout;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.view.UserInfoLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFollowDataAdapter extends BaseAdapter implements
		View.OnClickListener, NineGridlayout.OnItemClickListener,
		TagFlowContainer.OnMoreClickListener {
	// 设置是否传入sug用户,还是使用本地默认的.
	private List<SugUserProtocol> sugUserOverride = null;
	/**
	 * Suggested users mixed into the album flow; used only while sugUserOverride is null.
	 */
	private List<SugUserProtocol> sugUsers = new ArrayList<SugUserProtocol>();
	private List<AlbumProtocol> albums = new ArrayList<AlbumProtocol>();
	/**
	 * Uids dismissed through the confirm view; bindSugUserView hides their cards and clear empties
	 * the set.
	 */
	private Set<String> dismissedUserIds = new HashSet<String>();
	private Context context;
	private int imageWidth;
	/**
	 * Passed as the lasttime of the request built in onItemClick when it is not empty.
	 */
	private String lastTime;

	public HomeFollowDataAdapter(Context context) {
		this.context = context;
		imageWidth = ScreenUtils.getScreenWidth()
				- (context.getResources()
						.getDimensionPixelSize(R.dimen.found_user_image_padding) * 2);
	}

	/**
	 * Appends to both lists, skipping a null argument, and refreshes once.
	 */
	public void appendData(List<SugUserProtocol> users,
			List<AlbumProtocol> albums) {
		if (users != null) {
			this.sugUsers.addAll(users);
		}
		if (albums != null) {
			this.albums.addAll(albums);
		}
		notifyDataSetChanged();
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * A non-null list switches every row to a suggested-user card from this list, with no albums
	 * or section title; clear sets it back to null.
	 */
	public void setSugUsers(List<SugUserProtocol> users) {
		this.sugUserOverride = users;
		notifyDataSetChanged();
	}

	public int getSugUserCount() {
		return sugUsers.size();
	}

	@Override
	public int getCount() {
		// With 40 albums and 5 suggested users, (40 - 1) / 15 = 2 users are mixed in, giving 42 rows.
		// Users beyond that are not shown until more albums arrive.
		if (sugUserOverride != null) {
			return sugUserOverride.size();
		}
		final int albumCount = albums.size();
		final int sugUserCount = sugUsers.size();
		if (albumCount == 0) {
			return sugUserCount;
		}
		// One user row follows each full block of 15 albums after the first album, capped by the
		// number of users held.
		final int usersInFlow = Math.min((albumCount - 1) / 15, sugUserCount);
		return albumCount + usersInFlow;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the album or user at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (sugUserOverride != null) {
			return 0;
		}
		final int albumCount = albums.size();
		if (albumCount == 0) {
			return 0;
		}
		final int typePos = position + 1;
		// Position 15 gives typePos 16, a user row, if at least one user exists; once users run
		// out, these slots fall back to album rows.
		if (typePos % 16 == 0 && position / 16 < sugUsers.size()) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		if (type == 0) {
			SugUserProtocol sugUser;
			int sugUserIdx = position;
			if (sugUserOverride != null) {
				sugUser = sugUserOverride.get(sugUserIdx);
			} else {
				if (!albums.isEmpty()) {
					// Position 15 maps to user 0, 31 to user 1, 47 to user 2.
					sugUserIdx = (position - 15) / 16;
				}
				sugUser = sugUsers.get(sugUserIdx);
			}
			if (!albums.isEmpty()) {
				// In mixed mode the user index, not the list row, is passed on as the card's
				// picture position.
				position = sugUserIdx;
			}
			return bindSugUserView(convertView, parent, sugUser, position);
		}
		// sug users shown before this position
		final int shownSugCount = position > 15 ? (position - 15) / 16 + 1 : 0;
		// Capping at the user count keeps album indexes right past the last user row, where the
		// type check already yields album rows.
		final int albumIndex = position - Math.min(shownSugCount, sugUsers.size());
		final AlbumProtocol album = albums.get(albumIndex);
		return bindAlbumView(convertView, parent, album, albumIndex);
	}

	/**
	 * A parcelable page source for the detail screen: it holds the album pictures already loaded
	 * and a request that fetches later pages, keeping pn and lasttime moving forward as pages
	 * arrive.
	 */
	public static class HomeFollowListGenerator extends AtlasPicSource implements
			Parcelable {
		BrowseHomeFollowRequest request;
		List<AtlasPicModel> picModels;
		String lastTime;

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The Parcel constructor reads these three values back in this same order; both must
			// change together.
			dest.writeValue(request);
			dest.writeList(picModels);
			dest.writeString(lastTime);
		}

		HomeFollowListGenerator(Parcel p) {
			this.request = (BrowseHomeFollowRequest) p
					.readValue(BrowseActivePicRequest.class.getClassLoader());
			this.picModels = p.readArrayList(PicProtocol.class
					.getClassLoader());
			this.lastTime = p.readString();
		}

		public HomeFollowListGenerator(BrowseHomeFollowRequest r,
				List<AtlasPicModel> picModels) {
			this.request = r;
			this.picModels = picModels;
			this.lastTime = r.getLasttime();
		}

		@Override
		public List<AtlasPicModel> getAtlasPics() {
			BrowseHomeFollowResponse response = new ProtocolWrapper<BrowseHomeFollowResponse>()
					.send(request);
			// A missing response or a non-zero code yields null and leaves pn and lasttime
			// unchanged.
			if (response == null || response.getCode() != 0) {
				return null;
			}
			this.lastTime = response.getData().getLasttime();
			List<AlbumProtocol> albumRepsones = response.getData().getPicList();
			if (albumRepsones != null) {
				// pn counts albums, not pictures: a pn of 40 with 15 albums returned becomes 55.
				request.setPn(request.getPn() + albumRepsones.size());
			}
			request.setLasttime(lastTime);
			// Pictures come back flattened as toPicModels builds them, with null when the response
			// holds no list.
			return toPicModels(albumRepsones);
		}

		@Override
		public List<AtlasPicModel> getAtlasPicsExtra() {
			// The models passed at construction, the pictures the feed had loaded when the
			// generator was built.
			return picModels;
		}

		public static final Parcelable.Creator<HomeFollowListGenerator> CREATOR = new HomeFollowListCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Flattens albums into one model per picture, numbering pictures from 1 within each album
		 * and recording the album's picture count; an album with 3 pictures yields indexes 1, 2,
		 * 3, each with total 3. Albums with no pictures are skipped, an empty list yields an empty
		 * list and null yields null.
		 */
		public static List<AtlasPicModel> toPicModels(List<AlbumProtocol> albums) {
			if (albums == null) {
				return null;
			}
			int cnt = albums.size();
			List<AtlasPicModel> models = new ArrayList<AtlasPicModel>();
			for (int i = 0; i < cnt; i++) {
				AlbumProtocol album = albums.get(i);
				List<PicProtocol> pics = album.getObjList();
				if (pics == null || pics.isEmpty()) {
					continue;
				}
				int picCount = pics.size();
				int index = 1;
				for (PicProtocol pic : pics) {
					// Copies the album's user onto each picture object in place, so the album's
					// own pictures change too.
					pic.setUserInfo(album.getUserInfo());
					AtlasPicModel model = new AtlasPicModel(pic);
					model.setIndex(index);
					model.setTotalPages(picCount);
					model.setFromAlbum(true);
					models.add(model);
					index++;
				}
			}
			return models;
		}
	}

	
	@Override
	public void onItemClick(View v, int parentPos, int childPos) {
		// parentPos is the album index bindAlbumView set on the grid, not the list row.
		AlbumProtocol album = albums.get(parentPos);
		List<PicProtocol> pics = album.getObjList();
		String pid = pics.get(childPos).getPicId();
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("currentPID", pid);
		BrowseHomeFollowRequest r = new BrowseHomeFollowRequest();
		// Each later page asks for 15 albums, starting after the albums already held.
		r.setRn(15);
		if (!TextUtils.isEmpty(lastTime)) {
			r.setLasttime(lastTime);
		}
		// 把现有的数据的长度,给pn,应该是和时间一起使用, 时间限定数量, 数量限定, 再由rn排除具体数量
		r.setPn(albums.size());
		HomeFollowListGenerator lg = new HomeFollowListGenerator(r,
				HomeFollowListGenerator.toPicModels(albums));
		DataCache mm = new DataCache();
		String category = "dataIterator";
		// The generator is stored under the same category name that is added to the intent below.
		mm.putParcelable(category, lg, HomeFollowListGenerator.CREATOR);
		intent.addCategory(category);
		context.startActivity(intent);
	}

	public static class AlbumViewHolder {
		NineGridlayout picLayout;
		UserInfoLayout userInfoLayout;
		TextView descView;
		TagFlowContainer tagLayout;
		/**
		 * 地址view
		 */
		TextView locationView;
		/**
		 * 点赞,评论容器 2个
		 */
		CommLikeLayout likeOne;
		CommLikeLayout likeTwo;
		/**
		 * 地址行指示
		 */
		View locationLine;

		/**
		 * Null until the user layout has been assigned.
		 */
		public UserInfoProtocol getUserInfo() {
			return userInfoLayout == null ? null : userInfoLayout
					.getUserInfoProtocol();
		}
	}

	/**
	 * Starts a 300 ms CollapseAnimation from the view's current measured height.
	 */
	private void collapseView(final View view) {
		final int initialHeight = view.getMeasuredHeight();
		Animation anim = new CollapseAnimation(this, view, initialHeight);
		anim.setDuration(300);
		view.startAnimation(anim);
	}

	public static class SugUserViewHolder {
		View rootView;
		UserInfoLayout userInfoLayout;
		SingleLineImagelayout picLayout;
		TextView reasonView;
		View noSugView;
		View confirmView;
		View sugTitle;

		/**
		 * Null until the user layout has been assigned.
		 */
		public UserInfoProtocol getUserInfo() {
			return userInfoLayout == null ? null : userInfoLayout
					.getUserInfoProtocol();
		}
	}

	@Override
	public void onClick(View v) {
		// bindSugUserView sets the holder as the tag of all three clickable views, so every case
		// here has one.
		final SugUserViewHolder holder = (SugUserViewHolder) v.getTag();
		switch (v.getId()) {
		case R.id.sug_title:
			holder.confirmView.setVisibility(View.GONE);
			break;
		case R.id.no_sug:
			// Tapping no_sug toggles the confirm view; tapping the title only hides it.
			if (holder.confirmView.getVisibility() == View.GONE) {
				holder.confirmView.setVisibility(View.VISIBLE);
			} else {
				holder.confirmView.setVisibility(View.GONE);
			}
			break;
		case R.id.no_sug_confirm:
			StatisticsManager.getInstance().recordEventAtPosition("focus",
					"recomclose", "flow");
			// filter out this user and collapse the card.
			final UserInfoProtocol protocol = holder.getUserInfo();
			if (protocol != null) {
				FriendFilterOperation op = new FriendFilterOperation(
						protocol.getUid());
				// Recording the uid keeps the card hidden when the row is bound again, since later
				// binds check this set.
				dismissedUserIds.add(protocol.getUid());
				op.execute();
			}
			collapseView(holder.rootView);
			StatUtil.onEvent(context, NameTagTen.simpleName,
					"closeFeedRecommend");
			break;
		}
	}

	private View bindSugUserView(View convertView, ViewGroup parent,
			SugUserProtocol data, int position) {
		SugUserViewHolder holder;
		// Click listeners are attached only when a view is inflated; a recycled view keeps them.
		if (convertView == null) {
			holder = new SugUserViewHolder();
			final int layoutId = R.layout.sug_user_layout;
			convertView = LayoutInflater.from(context).inflate(layoutId,
					parent, false);
			holder.rootView = convertView.findViewById(R.id.root_view);
			holder.confirmView = convertView.findViewById(R.id.no_sug_confirm);
			holder.sugTitle = convertView.findViewById(R.id.sug_title);
			holder.reasonView = (TextView) convertView
					.findViewById(R.id.sug_reason);
			holder.noSugView = convertView.findViewById(R.id.no_sug);
			holder.noSugView.setOnClickListener(this);
			holder.confirmView.setOnClickListener(this);
			holder.sugTitle.setOnClickListener(this);
			holder.userInfoLayout = (UserInfoLayout) convertView
					.findViewById(R.id.user_infomation_layout);
			holder.picLayout = (SingleLineImagelayout) convertView
					.findViewById(R.id.pic_layout);
			holder.picLayout.setTotalWidth(imageWidth);
			holder.userInfoLayout.setFollowTags("focus", "focusclick", "flow");
			convertView.setTag(holder);
		} else {
			holder = (SugUserViewHolder) convertView.getTag();
		}
		// 禁止view的属性复用.
		final UserInfoProtocol protocol = data.getUserInfo();
		// A card with no user, or one the user dismissed, is hidden but still takes its row.
		if (protocol == null || dismissedUserIds.contains(protocol.getUid())) {
			holder.rootView.setVisibility(View.GONE);
			return convertView;
		}
		// Recycled views may come from a hidden or dismissed card, so visibility, tags and the
		// confirm view are all reset on every bind.
		holder.rootView.setVisibility(View.VISIBLE);
		// The section title shows only for cards mixed into the album flow.
		if (sugUserOverride == null) {
			holder.sugTitle.setVisibility(View.VISIBLE);
		} else {
			holder.sugTitle.setVisibility(View.GONE);
		}
		holder.noSugView.setTag(holder);
		holder.confirmView.setTag(holder);
		holder.sugTitle.setTag(holder);
		holder.confirmView.setVisibility(View.GONE);
		holder.reasonView.setText(protocol.getRecomReason());
		holder.userInfoLayout.setUserInfo(protocol);
		List<PicProtocol> pictures = data.getPicInfo();
		List<PicItem> items = new ArrayList<PicItem>();
		if (pictures != null) {
			for (int i = 0; i < pictures.size(); i++) {
				PicProtocol protocol2 = pictures.get(i);
				PicItem item = new PicItem(protocol2.getThumbnailUrl(),
						protocol2.getWidth(), protocol2.getHeight());
				items.add(item);
			}
		}
		// In mixed mode this is the user index that getView passed in, not the list row.
		holder.picLayout.setItemPosition(position);
		holder.picLayout.setImagesData(items);

		return convertView;
	}

	private View bindAlbumView(View convertView, ViewGroup parent,
			AlbumProtocol data, int position) {
		AlbumViewHolder holder;
		if (convertView == null) {
			holder = new AlbumViewHolder();
			final int albumLayoutId = R.layout.home_follow_album_layout;
			convertView = LayoutInflater.from(context).inflate(albumLayoutId,
					parent, false);
			holder.picLayout = (NineGridlayout) convertView
					.findViewById(R.id.pic_layout);
			// Set again below on every bind that has pictures, since a recycled view still carries
			// the album index it was inflated for.
			holder.picLayout.setParentPosition(position);
			holder.picLayout.setOnItemClickListener(this);
			holder.userInfoLayout = (UserInfoLayout) convertView
					.findViewById(R.id.user_infomation_layout);
			holder.descView = (TextView) convertView
					.findViewById(R.id.image_desc);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.location);
			holder.tagLayout = (TagFlowContainer) convertView
					.findViewById(R.id.tag_layout);
			holder.likeOne = (CommLikeLayout) convertView
					.findViewById(R.id.like_one);
			holder.likeTwo = (CommLikeLayout) convertView
					.findViewById(R.id.like_two);
			holder.locationLine = convertView.findViewById(R.id.location_line);
			holder.picLayout.setTotalWidth(imageWidth);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		final List<PicProtocol> pic = data.getObjList();

		// user info
		UserInfoProtocol user = data.getUserInfo();
		String relativeTime = TimeFormatUtils.formatRelativeTime(context,
				data.getTime());
		holder.userInfoLayout.bindUserInfo(user, relativeTime, false);
		// Replaced below by this adapter when the album has tags, so the tag listener is kept only
		// when there are no tags.
		holder.tagLayout.setOnMoreClickListener(new HomeFollowTagClickListener(
				this, position));
		// tags
		List<TagProtocol> tl = data.getTagList();
		if (tl != null && !tl.isEmpty()) {
			List<TagModel> tagModels = new ArrayList<TagModel>();
			for (TagProtocol tagProtocol : tl) {
				tagModels.add(new TagModel(tagProtocol));
			}
			holder.tagLayout.setVisibility(View.VISIBLE);
			holder.tagLayout.setTagData(tagModels);
			holder.tagLayout.setOnMoreClickListener(this);
		} else {
			holder.tagLayout.setVisibility(View.GONE);
		}

		if (pic == null || pic.size() == 0) {
			holder.picLayout.setVisibility(View.GONE);
		} else {
			holder.picLayout.setVisibility(View.VISIBLE);
			holder.picLayout.setParentPosition(position);
			holder.picLayout.setImagesData(pic);
		}
		// 点赞,评论显示
		holder.likeOne.bindAlbum(data, this, 2);
		holder.likeTwo.bindAlbum(data, this, 2);
		// 位置显示
		if (TextUtils.isEmpty(data.getLocation())) {
			// Without a location, likeOne shows and locationLine is hidden; with one, the location
			// text and likeTwo show instead.
			holder.locationLine.setVisibility(View.GONE);
			holder.likeOne.setVisibility(View.VISIBLE);
			holder.likeTwo.setVisibility(View.GONE);
		} else {
			holder.locationView.setText(data.getLocation());
			holder.locationLine.setVisibility(View.VISIBLE);
			holder.likeOne.setVisibility(View.GONE);
			holder.likeTwo.setVisibility(View.VISIBLE);
		}

		// 相册描述
		if (TextUtils.isEmpty(data.getDesc())) {
			holder.descView.setVisibility(View.GONE);
		} else {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(data.getDesc());
		}
		return convertView;
	}

	/**
	 * Also forgets dismissed uids and leaves override mode, so the next data load starts from the
	 * mixed flow.
	 */
	public void clear() {
		sugUserOverride = null;
		albums.clear();
		sugUsers.clear();
		dismissedUserIds.clear();
		notifyDataSetChanged();
	}

	/**
	 * 删除当前用户相册中的图片. 多个id或相册只剩一张时删除整个相册, 否则只删除该图片.
	 * 
	 * @param pid 逗号分隔的图片id
	 */
	public void removePicById(String pid) {
		if (TextUtils.isEmpty(pid) || albums.isEmpty()) {
			return;
		}
		int cnt = albums.size();
		// Only ids[0] is matched; more than one id only selects removing the whole album.
		String[] ids = pid.split(",");
		if (ids == null || ids.length == 0) {
			return;
		}
		// Only the current user's albums are searched, and the loop stops after the first removal,
		// so the fixed count cannot run past the shortened list. With "12,34" and picture 12
		// found, the whole album goes; with "12" alone it goes only if it was the album's last
		// picture.
		for (int i = 0; i < cnt; i++) {
			AlbumProtocol album = albums.get(i);
			UserInfoProtocol user = album.getUserInfo();
			String id = ids[0];
			if (!UserManager.isCurrentUser(user)) {
				continue;
			}
			List<PicProtocol> pics = album.getObjList();
			if (pics == null || pics.isEmpty()) {
				continue;
			}
			boolean removed = false;
			for (int j = 0, size = pics.size(); j < size; j++) {
				PicProtocol protocol = pics.get(j);
				if (id.equals(protocol.getPicId())) {
					if (ids.length > 1 || pics.size() == 1) {
						albums.remove(i);
					} else {
						pics.remove(j);
					}
					removed = true;
					break;
				}
			}
			if (removed) {
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * uid must not be null once any entry with a user is checked; the list is refreshed only when
	 * something changed.
	 */
	public void updateFollowState(String uid, int myFollow) {
		int cnt = sugUsers.size();
		boolean flag = false;
		for (int i = 0; i < cnt; i++) {
			SugUserProtocol sugUser = sugUsers.get(i);
			UserInfoProtocol user = sugUser.getUserInfo();
			if (user == null) {
				continue;
			}
			if (uid.equals(user.getUid()) && myFollow != user.getMyFollow()) {
				user.setMyFollow(myFollow);
				flag = true;
			}
		}
		// Override users are separate objects from sugUsers, so both lists are updated.
		if (sugUserOverride != null) {
			cnt = sugUserOverride.size();
			for (int i = 0; i < cnt; i++) {
				SugUserProtocol sugUser = sugUserOverride.get(i);
				UserInfoProtocol user = sugUser.getUserInfo();
				if (user == null) {
					continue;
				}
				if (uid.equals(user.getUid()) && myFollow != user.getMyFollow()) {
					user.setMyFollow(myFollow);
					flag = true;
				}
			}
		}
		cnt = albums.size();
		// Walking backwards keeps indexes valid while removing; albums with no user, and the
		// albums of uid when myFollow is 0, are dropped.
		for (int i = cnt - 1; i >= 0; i--) {
			AlbumProtocol album = albums.get(i);
			UserInfoProtocol user = album.getUserInfo();
			if (user == null || (myFollow == 0 && uid.equals(user.getUid()))) {
				albums.remove(i);
				flag = true;
			}
		}
		if (!flag) {
			return;
		}
		notifyDataSetChanged();
	}

	@Override
	public void onMoreClick(View tagCloudView) {
		StatisticsManager.getInstance().recordEventAtPosition("focus",
				"personclick", "commonrecom");
	}

}
