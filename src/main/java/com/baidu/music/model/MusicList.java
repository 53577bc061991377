/*
 * Reads total (0 if absent) and songlist into Music objects. mType comes only from setType, so
 * parsing, including parsing from cache, leaves it unchanged.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 一页歌曲，mCount 为服务端的歌曲总数
 */
public class MusicList extends BaseObject {
    public int mCount;
    private String mType;
    private List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mCount = obj.optInt("total", 0);
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }

    public void setType(String type) {
        mType = type;
    }
}
