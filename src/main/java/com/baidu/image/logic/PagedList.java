/*
 * Holds a copy of a list and splits it into fixed-size pages, kept in a map keyed by page number.
 * setPageSize must be called with a positive size before setItems, because pages are only rebuilt
 * inside setItems and countPages divides by the size.
 */
package com.baidu.image.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PagedList<T> {
	private List<T> items = new ArrayList<T>();
	private Map<Integer, List<T>> pages = new HashMap<Integer, List<T>>();

	private int pageCount = 0;
	private int pageSize = 0;

	public void setPageSize(int size) {
		this.pageSize = size;
	}

	public void setItems(List<T> items) {
		if (this.items == null) {
			return;
		}

		this.items.clear();
		pages.clear();

		this.items.addAll(items);
		pageCount = this.countPages(this.items.size());
		for (int i = 0; i < pageCount; i++) {
			this.fillPage(i);
		}
	}

	/**
	 * With 12 items and a page size of 5 this gives (12 + 4) / 5 = 3 pages, and fillPage(2) then
	 * takes only items 10 and 11.
	 */
	public int countPages(int totalCount) {
		// round up so that a partly filled last page is kept
		return (totalCount + pageSize - 1) / pageSize;
	}

	private void fillPage(int index) {
		int startIndex = index * pageSize;
		int endIndex = startIndex + pageSize;

		List<T> pageItems = new ArrayList<T>();
		while (startIndex < items.size() && startIndex < endIndex) {
			if (startIndex < items.size()) {
				pageItems.add(items.get(startIndex));
				startIndex++;
			}
		}

		pages.put(index, pageItems);
	}

	/**
	 * Returns null for an index with no page, and for every index when no pages exist.
	 */
	public List<T> getPage(int index) {
		return pages.size() > 0 ? pages.containsKey(index) ? pages.get(index)
				: null : null;
	}

	public int getPageCount() {
		return pages != null && pages.size() > 0 ? pages.size() : 0;
	}
}
