/*
 * Holds the outcome of result-only requests. parse fills isFavSong, songListId and orderInfo from
 * "isFavorite", "listId" and "orderInfo", with 0 or null when a key is missing. parse never sets
 * id.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 只关心结果的请求（收藏、歌单操作、下单）的返回
 */
public class VirtualObject extends BaseObject {
    /**
     * 请求的歌曲 id
     */
    public String id;
    /**
     * 1 为已收藏
     */
    public int isFavSong;
    public String songListId;
    public String orderInfo;

    @Override
    protected void parse(JSONObject obj) {
        isFavSong = obj.optInt("isFavorite", 0);
        songListId = obj.optString("listId", null);
        orderInfo = obj.optString("orderInfo", null);
    }
}
