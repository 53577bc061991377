package com.baidu.image.model;

import android.text.TextUtils;

/**
 * A keyword with a page and page size. Chat image rows use it for the local image path and its
 * display width and height.
 */
public class SearchQuery {

    private String keyword;
    private int page;
    private int pageSize;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isKeywordEmpty() {
        return TextUtils.isEmpty(keyword);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
