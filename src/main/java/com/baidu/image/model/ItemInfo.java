/*
 * A plain mutable holder with five fields. Each setter stores its value without validation.
 * Strings stay null and numbers stay 0 until they are set, so readers should handle unset values.
 */
package com.baidu.image.model;

/**
 * A generic item: title, subtitle, url, sort order and view count.
 */
public class ItemInfo {

    private String title;
    private String subtitle;
    private String url;
    private int sortOrder;
    private int viewCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
