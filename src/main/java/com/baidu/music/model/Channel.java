/*
 * Reads total as a string defaulting to "0", and the songlist array into Music objects through
 * JSONHelper.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 电台频道及其歌曲，mMusicCount 为频道歌曲总数
 */
public class Channel extends BaseObject {
    public String mMusicCount;
    private List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mMusicCount = obj.optString("total", "0");
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }
}
