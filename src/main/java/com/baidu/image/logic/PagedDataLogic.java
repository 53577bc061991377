/*
 * Splits a list into fixed-size pages. setItems copies the items and builds every page at once
 * into a map keyed by page index, and getPage and getPageCount then read only that map. Because
 * pages are built inside setItems, setPageSize must be called before it.
 */
package com.baidu.image.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页逻辑
 * 
 */
public abstract class PagedDataLogic<T> {

    /**
     * 列表总数据
     */
    private List<T> items = new ArrayList<T>();

    /**
     * 分页数据集合
     */
    private Map<Integer, List<T>> pageMap = new HashMap<Integer, List<T>>();

    /**
     * 分页数
     */
    private int pageCount = 0;

    /**
     * 每页item数量
     */
    private int pageSize = 0;

    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * 设置数据集
     * 
     * @param items
     */
    public void setItems(List<T> items) {
        if (this.items != null) {
            this.items.clear();
            pageMap.clear();
            this.items.addAll(items);
            // With 11 items and page size 5 this is (11 + 4) / 5 = 3 pages, holding 5, 5 and 1
            // items.
            pageCount = calcPageCount(this.items.size());

            // 循环加入pageMap数组，缓存所有的页面
            for (int i = 0; i < pageCount; i++) {
                buildPage(i);
            }
        }
    }

    /**
     * 计算页数量（向上取整）
     */
    public int calcPageCount(int length) {
        return (length + pageSize - 1) / pageSize;
    }
    
    /**
     * 构造单页
     */
    private void buildPage(int pageIndex) {
        int start = pageIndex * pageSize;
        int end = start + pageSize;
        // 每页item集合
        List<T> page = new ArrayList<T>();

        // 没有超出总列表数量
        while (start < items.size() && start < end) {
            if (start < items.size()) {
                page.add(items.get(start));
                start++;
            }
        }
        pageMap.put(pageIndex, page);
    }

    /**
     * 获取页面item
     */
    public List<T> getPage(int pageIndex) {
        if (pageMap.size() > 0 && pageMap.containsKey(pageIndex)) {
            return pageMap.get(pageIndex);
        }
        // An index with no built page, such as -1 or one past the last, gives null.
        return null;
    }

    /**
     * 获取页面数量
     */
    public int getPageCount() {
        if (pageMap != null && pageMap.size() > 0) {
            return pageMap.size();
        }
        return 0;
    }
}
