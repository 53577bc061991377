/*
 * One home-page channel: display name, tag, icon, sort position and subscription flag.
 */
package com.baidu.image.viewimage.model;

/**
 * 首页的一个频道格子. url 是频道的标签，也用作格子视图的 tag.
 */
public class PageGridItem {
    private String name;
    private String url;
    private String icon;
    /**
     * Sort position among channels; its order is rebuilt when the config is read.
     */
    private int itemIndex;
    /** 0 未订阅，1 已订阅 */
    private int isSubscribed;

    /**
     * Values are stored as given; PageGridPage builds items from config or server data.
     */
    public PageGridItem(String name, String url, String icon, int itemIndex, int isSubscribed) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.itemIndex = itemIndex;
        this.isSubscribed = isSubscribed;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
