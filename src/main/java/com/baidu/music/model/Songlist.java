/*
 * Parses a cloud playlist's total (0 if absent) and its songlist array into Music objects through
 * JSONHelper.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 云端歌单详情，getCount 为歌单的歌曲总数
 */
public class Songlist extends BaseObject {
    private int mCount;
    private List<Music> mSongs;

    @Override
    protected void parse(JSONObject obj) {
        mCount = obj.optInt("total", 0);
        mSongs = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public int getCount() {
        return mCount;
    }

    public List<Music> getSongs() {
        return mSongs;
    }
}
