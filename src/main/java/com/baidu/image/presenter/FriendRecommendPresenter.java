/*
 * Loads friend suggestions into a list: loadData picks a request by type, either the phonebook
 * refresh request (type -1) or a page request for the type's source, and loadMore pages onward.
 * onEvent routes each result by its success flag and status code, and several outcomes chain on by
 * switching type to 3 and calling refresh, so a refresh or recommendation result leads to loading
 * the contact list. The adapter shares the items list, and UserActionListener updates follow
 * states in it.
 */
package com.baidu.image.presenter;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.TitledCount;
import com.baidu.image.operation.GetDiscoverFriendsOperation;
import com.baidu.image.operation.PhonebookFriendsOperation;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责处理好友推荐页面的数据加载
 */
@SuppressWarnings("all")
public class FriendRecommendPresenter extends EventSubscriber<FriendRecommendPresenter.FriendListResult>{
	// 适配器的数据集，与adapter中的items是同步的对象
	private final List<FriendItem> items = new ArrayList<FriendItem>();

	// 好友刷新请求
	private PhonebookFriendsOperation refreshRequest = new PhonebookFriendsOperation();

	// 好友翻页请求
	private GetDiscoverFriendsOperation pageRequest = new GetDiscoverFriendsOperation();

	/**
	 * Item offset of the recommendation pages; loadMore adds one page size per call.
	 */
	private int recommendOffset = 0;

	private SharedPresManager prefs;

	final PullToRefreshListView listView;

	/**
	 * Set by every request and cleared when any result arrives.
	 */
	private volatile boolean loading = false;

	final BaseListAdapter<FriendItem> adapter;

	// 监听关注事件
	UserActionListener eventListener = new UserActionListener();

	// 当前通讯录页数
	private int contactOffset = 0;

	/**
	 * count carries a status code: onEvent compares it with -100000 and the protocol success code;
	 * start is checked against the page size in hasMore.
	 */
	public final static class FriendListResult{

		int count;

		List<FriendItem> items;

		String message;

		boolean success;

		int total;

		int start;

		public List<FriendItem> getItems(){
			return items;
		}

		public void setItems(List<FriendItem> items){
			this.items = items;
		}

		public void setMessage(String message){
			this.message = message;
		}

		public int getCount(){
			return count;
		}

		public void setCount(int count){
			this.count = count;
		}

		public int getTotal(){
			return total;
		}

		public void setTotal(int total){
			this.total = total;
		}

		public boolean isSuccess(){
			return success;
		}

		public void setSuccess(boolean success){
			this.success = success;
		}

		public int getStart(){
			return start;
		}

		public void setStart(int start){
			this.start = start;
		}
	};

	/**
	 * 好友推荐view层抽象
	 */
	public interface FriendListView{
		public void onDataLoaded();

		public void onNoMoreData();

		public void onRefreshing();

		public void onError();

		public void onAuthFailed();

		public void onEmpty();

		public void onFirstPageEmpty();

	}

	// view层抽象
	private final FriendListView view;

	/**
	 * Request selector: -1 sends the phonebook refresh request and 3 pages the contact list; 1 and
	 * 2 choose which preferences and stat tags apply.
	 */
	volatile int type;

	public FriendRecommendPresenter(FriendListView view, PullToRefreshListView listView, int type){
		refreshRequest.bindRequester(this);
		pageRequest.bindRequester(this);
		this.view = view;
		this.type = type;

		this.listView = listView;

		// Row image width is the screen width minus the padding on both sides.
		int width = ScreenUtils.getScreenWidth()
				- this.listView.getResources().getDimensionPixelSize(R.dimen.found_user_image_padding) * 2;
		// The adapter gets the same list object as items, so handleRecommend can append to items
		// and just notify the adapter.
		adapter = new FriendsAdapter(this, this.listView.getContext(), items,
				R.layout.item_title_friends_list, type, width);

		this.listView.setAdapter(adapter);
		this.prefs = BaiduImageApplication.getInstance().getSharedPresManager();

		this.listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public void setType(int type){
		this.type = type;
	}

	public void refresh(){
		loadData(false);

	}

	public void loadData(boolean isFacebook){
		if(isFacebook){
			adapter.clear();
		}

		// The type switches to contacts right after the refresh request is sent, so the response
		// arrives with type 3 and later loadMore calls page contacts.
		if(type == -1){
			refreshRequest.execute();
			view.onRefreshing();

			switchToContacts();
		}
		else{
			pageRequest.setSourceId(type);
			pageRequest.execute();

			if(!(type == 3)){
				view.onRefreshing();
			}
		}
		loading = true;
	}

	public boolean isLoading(){
		return loading;
	}

	/**
	 * Each source keeps its own offset; with a page size of 20, three calls from zero request
	 * pages 20, 40 and 60.
	 */
	public void loadMore(){
		if(type == 3){
			pageRequest.setPage(contactOffset + pageRequest.getPageSize());
			contactOffset += pageRequest.getPageSize();
		}
		else{
			pageRequest.setPage(recommendOffset + pageRequest.getPageSize());
			recommendOffset += pageRequest.getPageSize();
		}
		pageRequest.setSourceId(type);
		pageRequest.execute();

		loading = true;
	}

	// 切换到通讯录找好友的页面
	private void switchToContacts(){
		pageRequest.setPage(0);
		type = 3;
	}

	// 切换到推荐好友的页面
	private void switchToRecommend(){
		pageRequest.setPage(0);
		type = -1;
	}

	/**
	 * More pages exist when the result is full and not past the total: with page size 20, start
	 * 20, page 40 and total 100, 60 < 100 gives true; start 10 gives false.
	 */
	private boolean hasMore(FriendListResult result){
		return result.getStart() >= pageRequest.getPageSize()
				&& result.getStart() + pageRequest.getPage() < result.getTotal();
	}

	@Override
	protected void onEvent(FriendListResult data){
		loading = false;
		// A result with the success flag set is treated as a refresh result; results without it
		// are treated as paged.
		if(data.isSuccess()){
			if(data.getCount() == -100000){
				view.onAuthFailed();

			}
			else if(data.getCount() != EProtocolCode.Success.getCode()){
				// Other error codes reset type to -1, so the next loadData sends the refresh
				// request again.
				setType(-1);
				view.onError();

			}
			else{
				// 处理请求成功的状况
				if(data.getItems() != null && data.getItems().size() > 0){
					List<FriendItem> friends = data.getItems();
					if(friends == null || friends.size() == 0){
						view.onEmpty();
						refresh();

					}
					else{
						prefs.setDiscoverPbHasRealtime(true);
						adapter.addAll(friends);
						view.onDataLoaded();

						// Whether refreshed friends arrived or not, loading continues with the
						// contact list.
						switchToContacts();
						refresh();
					}
				}
				else{
					view.onEmpty();

					switchToContacts();
					refresh();

				}
			}
		}
		else{
			if(data.getCount() != EProtocolCode.Success.getCode()){
				view.onError();
			}
			else if(type != 3){
				// Page results go to handleRecommend unless type is 3.
				handleRecommend(data);
			}
			else{
				handleContacts(data);
			}

		}
	}

	/**
	 * Every row whose user id matches gets the new follow status, and the adapter is redrawn for
	 * each match.
	 */
	private void updateFollowState(String uid, int curStatus){
		for(int i = 0, size = items.size(); i < size; i++){
			FriendItem item = items.get(i);
			UserInfoProtocol info = item.getFriend().getUserInfo();
			if(info != null && info.getUid().equals(uid)){
				info.setMyFollow(curStatus);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void handleRecommend(FriendListResult data){
		// An empty source of type 1 reloads through the refresh request if a refresh has once
		// returned friends, otherwise it shows the empty state.
		if(data.getTotal() == 0 && type == 1){
			if(prefs.getDiscoverPbHasRealtime()){
				switchToRecommend();
				refresh();
			}
			else{
				view.onEmpty();

			}
			return;
		}

		// A start of 0 ends recommendations: the empty state shows only when this was the first
		// page, then contacts are loaded.
		if(data.getStart() == 0){
			if(pageRequest.getPage() == 0){
				view.onEmpty();

			}

			switchToContacts();
			refresh();

		}
		else{
			List<FriendItem> newItems = data.getItems();
			int count = newItems != null ? newItems.size() : 0;
			// From the first page's first user only, type 1 stores its create time and mobile, and
			// type 2 its create time.
			if(pageRequest.getPage() == 0 && count > 0){
				FriendItem item = newItems.get(0);
				UserInfoProtocol user = item.getFriend().getUserInfo();
				if(user != null){
					if(type == 1){
						if(user.getCreateTime() != 0){
							prefs.setFaceuLastPopupTime(user.getCreateTime());
						}

						if(!TextUtils.isEmpty(user.getMobile())){
							prefs.setDiscoverPbLastPhone(user.getMobile());
						}
					}
					else if(type == 2){
						if(user.getCreateTime() != 0){
							prefs.setDiscoverWeiboTimestamp(user.getCreateTime());
						}
					}
				}
			}

			// The last recommendation page moves on to contacts; otherwise auto load more is
			// enabled for the next page.
			if(!hasMore(data)){
				switchToContacts();
				refresh();

			}
			else{
				listView.setAutoLoadMore(true);
			}
			if(newItems != null){
				items.addAll(newItems);
			}
			adapter.notifyDataSetChanged();
			view.onDataLoaded();

		}
	}

	private void handleContacts(FriendListResult data){
		// A start of 0 means no contacts: the first-page empty state on page 0, otherwise the end
		// of the list.
		if(data.getStart() == 0){
			if(pageRequest.getPage() == 0){
				view.onFirstPageEmpty();

			}
			else{
				view.onNoMoreData();
			}
		}
		else{
			adapter.addAll(data.getItems());
			if(!hasMore(data)){
				view.onNoMoreData();
			}
			else{
				// 在回调数据后再同意加载更多
				listView.setAutoLoadMore(true);
			}
		}
	}

	private class UserActionListener extends EventSubscriber<TitledCount>{

		@Override
		protected void onEvent(TitledCount countItem){
			// Count 3 is handled as a follow change: title is the user id and total the new follow
			// status; other counts are ignored.
			switch (countItem.getCount()){
				case 3:
					int status = countItem.getTotal();
					updateFollowState(countItem.getTitle(), status);
					break;
				default:
					break;
			}
		}
	}
}
