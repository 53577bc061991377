/*
 * Mutable holder for the current search term. It stays null until setQuery is called.
 */
package com.baidu.image.query;

/**
 * 当前搜索词
 */
public class QueryHolder {

    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
