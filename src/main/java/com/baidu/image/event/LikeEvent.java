/*
 * Pairs a picture id with its new liked state; the flag stays false until setLiked is called.
 */
package com.baidu.image.event;

/**
 * 图片的喜欢状态变化
 */
public class LikeEvent {

    private String picId;

    private boolean liked;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
