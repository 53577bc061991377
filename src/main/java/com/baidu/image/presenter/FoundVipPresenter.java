/*
 * Loads pages of recommended users for one tag of the found page into a list adapter and a tag
 * flow layout. loadNextPage requests the current page and disables tag clicks. onEvent applies the
 * response: on the first page it rebuilds the tag row and clears the list, then it appends the
 * users and advances the page counter. reset returns paging to the first page, and a failed
 * response shows an empty-state view whose retry resets and reloads.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.adapter.FoundVipListAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.BrowseFoundVipOperation;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.protocol.foundsubsidiaryvip.BrowseFoundSubsidiaryVipResponse;
import com.baidu.image.protocol.foundsubsidiaryvip.Data;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.SameHeightFlowLayout;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FoundVipPresenter extends EventSubscriber<BrowseFoundSubsidiaryVipResponse> {
	/**
	 * Page index, not an item offset: the request start is offset * pageSize, so after two loaded
	 * pages the next request asks for items starting at 60.
	 */
	private int offset = 0;
	private int pageSize = 30;
	private boolean loading = false;
	/**
	 * Set when a page returns fewer than pageSize users; loadNextPage sends nothing while it is
	 * set, until reset clears it.
	 */
	private boolean noMore = false;
	private String channel;
	private FoundVipListAdapter adapter;
	private Context context;
	private PullToRefreshListView listView;

	private String tagName;
	private SameHeightFlowLayout tagLayout;
	private ArrayList<TagProtocol> tagList = new ArrayList<TagProtocol>();

	EmptyWarnView emptyView;

	public FoundVipPresenter(Context context, FoundVipListAdapter adapter, PullToRefreshListView listView,
			SameHeightFlowLayout tagLayout, String channel, String tagName) {
		this.context = context;
		this.listView = listView;
		this.channel = channel;
		this.adapter = adapter;
		// A null tag falls back to the default recommend tag.
		if (tagName == null) {
			this.tagName = "推荐";
		} else {
			this.tagName = tagName;
		}
		this.tagLayout = tagLayout;
		this.emptyView = new EmptyWarnView(this.context);
		((ViewGroup) this.listView.getParent()).addView(this.emptyView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.listView.setEmptyView(emptyView);
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void reset() {
		this.offset = 0;
		this.noMore = false;
		this.loading = false;
		listView.setLoadMoreState(LoadMoreState.Normel);
	}

	@Override
	protected void onEvent(BrowseFoundSubsidiaryVipResponse response) {
		emptyView.hideAll();
		loading = false;
		// On the first page, old tags and list items are dropped before the response is checked,
		// so they are also cleared when it fails.
		if (offset == 0) {
			tagList.clear();
			adapter.clear();
		}

		// Success needs code 0, message "success", a vip list and a current tag name; the first
		// page's list must also be non-empty, while a later page may be empty.
		if (response.getCode() == 0 && response.getMsg().equals("success") && response.getData() != null && response.getData().getVipList() != null
				&& ((offset != 0 || response.getData().getVipList() != null) && (offset != 0 || response.getData().getVipList().size() != 0)) && response.getData().getCurTagname() != null) {
			Data data = response.getData();
			String curTagName = data.getCurTagname();
			// Tags are rebuilt only with the first page, marking curTagName as the selected tag.
			if (offset == 0) {
				List<String> tagList32 = data.getVipTagList();
				for (int i = 0; i < tagList32.size(); i++) {
					TagProtocol log = new TagProtocol();
					log.setWord(tagList32.get(i));
					tagList.add(log);
				}
				tagLayout.setTags(tagList, curTagName);
			}

			List<VipList> vipList = new ArrayList<VipList>();
			if (data != null && data.getVipList() != null) {
				for (com.baidu.image.protocol.foundsubsidiaryvip.VipList vipList2 : data.getVipList()) {
					VipList log = new VipList();
					log.setUserInfo(vipList2.getUserInfo());
					log.setPicInfo(vipList2.getPicInfo());
					vipList.add(log);
				}
			}
			// A short page, e.g. 12 users against a page size of 30, marks the end and switches
			// the list footer to its no-more state.
			if (vipList.size() < pageSize) {
				noMore = true;
				this.listView.setLoadMoreState(LoadMoreState.None);
			}
			if (vipList.size() != 0) {
				adapter.addVips(vipList);
			}
			// The page counter advances only on success, so after a failure the same start is
			// requested again.
			offset++;
			this.tagLayout.setClickable(true);
			this.tagLayout.setTextViewClickAble(true);

		} else {
			emptyView.setIcon(R.drawable.warn_empty_load_error);
			emptyView.setMessage(R.string.warn_load_error_message);
			emptyView.setClickListener(new FoundVipRetryClickListener(this));
		}
	}

	public void loadNextPage() {
		if (!noMore) {
			BrowseFoundVipOperation browseFoundVipOperation = new BrowseFoundVipOperation(channel, offset * pageSize, pageSize, tagName);
			browseFoundVipOperation.bindRequester(this);
			// Tag clicks stay disabled while a request is in flight and are enabled again only in
			// the success branch of onEvent.
			this.tagLayout.setClickable(false);
			this.tagLayout.setTextViewClickAble(false);
			browseFoundVipOperation.execute();
			loading = true;
		}
	}

	public boolean isLoading() {
		return loading;
	}

}
