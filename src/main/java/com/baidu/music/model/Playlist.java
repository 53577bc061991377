/*
 * Adds only a tag set through setTag; parsing reads no fields.
 */
package com.baidu.music.model;

/**
 * 一页歌单，tag 为请求的歌单分类
 */
public class Playlist extends BaseObject {
    private String mTag;

    public void setTag(String tag) {
        mTag = tag;
    }
}
