/*
 * Reads query, total kept as a string defaulting to "0", and the song_list array (underscored,
 * unlike songlist elsewhere) into Music objects.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 歌曲搜索结果，mCount 为结果总数
 */
public class SearchResult extends BaseObject {
    public String mQuery;
    public String mCount;
    public List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mQuery = obj.optString("query", null);
        mCount = obj.optString("total", "0");
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("song_list"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }
}
