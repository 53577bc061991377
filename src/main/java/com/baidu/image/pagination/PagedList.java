/*
 * Splits a list of items into fixed-size pages that are built all at once when the items are set.
 * setPageSize must come before setItems, because both the page count and the page contents are
 * computed from it at that moment; changing the size later leaves the existing pages as they are.
 */
package com.baidu.image.pagination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表
 */
public abstract class PagedList<T> {
    private List<T> items = new ArrayList<T>();
    private Map<Integer, List<T>> pages = new HashMap<Integer, List<T>>();
    private int pageCount = 0;
    private int pageSize = 0;

    /**
     * Must be positive before setItems; with 0, the page-count division throws
     * ArithmeticException.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The given list's elements are copied into the internal list, and the old pages are dropped
     * before the new ones are built.
     */
    public void setItems(List<T> items) {
        if (this.items != null) {
            this.items.clear();
            this.pages.clear();
            this.items.addAll(items);

            pageCount = pageCountFor(this.items.size());

            for (int i = 0; i < pageCount; i++)
                buildPage(i);
        }
    }

    /**
     * For example, 10 items with a page size of 4 give (10 + 3) / 4 = 3 pages.
     */
    public int pageCountFor(int total) {
        // 向上取整，最后不满一页的也算一页
        return (total + pageSize - 1) / pageSize;
    }

    /**
     * Page i holds items from pageSize*i up to, but not including, pageSize*(i+1), stopping at the
     * end of the list; for example, page 2 of 10 items with size 4 gets items 8 and 9.
     */
    private void buildPage(int pageIndex) {
        int offset = pageSize * pageIndex;
        int left = offset + pageSize;

        List<T> page = new ArrayList<T>();
        while (offset < items.size()
                && offset < left) {
            if (offset < items.size())
                page.add(items.get(offset++));
        }
        pages.put(pageIndex, page);

    }

    /**
     * Returns null for any index with no built page, including negative or past-the-end indexes.
     */
    public List<T> getPage(int index) {
        if (pages.size() > 0 && pages.containsKey(index)) {
            return pages.get(index);
        }

        return null;
    }

    /**
     * Counts the built pages, which equals the page count from the last setItems; it is 0 before
     * any items are set.
     */
    public int getPageCount() {
        return pages != null && pages.size() > 0 ?
            pages.size() : 0;
    }
}
