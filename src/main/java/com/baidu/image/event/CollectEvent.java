/*
 * Tells which picture's collected state changed and to what; getFavState and isCollected both
 * return the same fav flag.
 */
package com.baidu.image.event;

/**
 * 图片的收藏状态变化
 */
public class CollectEvent {

    private String picId;

    private boolean fav;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean getFavState() {
        return fav;
    }

    public boolean isCollected() {
        return fav;
    }
}
