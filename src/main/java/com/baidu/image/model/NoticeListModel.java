/*
 * Holds the paging state for a notice list: page number, next cursor, refreshing and has-more
 * flags, and the notices themselves.
 */
package com.baidu.image.model;

import java.util.ArrayList;

public class NoticeListModel {
	private int page;
	private String nextCursor;
	private boolean refreshing;
	private ArrayList<NoticeModel> notices;
	private boolean hasMore;
	
	/**
	 * Starts at page 0, not refreshing, with no more pages and an empty cursor; nextCursor has no
	 * accessor, so it stays empty. The notice list starts empty and mutable, so it is non-null
	 * until setNotices is given null.
	 */
	public NoticeListModel() {
		page = 0;
		nextCursor = "";
		refreshing = false;
		notices = new ArrayList<NoticeModel>();
		hasMore = false;
	}
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public ArrayList<NoticeModel> getNotices() {
		return notices;
	}
	public void setNotices(ArrayList<NoticeModel> notices) {
		this.notices = notices;
	}
	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
}
