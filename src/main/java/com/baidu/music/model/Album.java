/*
 * Reads the album's song count from total (0 if absent) and its songlist array into Music objects
 * through JSONHelper.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 专辑及其歌曲
 */
public class Album extends BaseObject {
    private int mTotalCount;
    private List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mTotalCount = obj.optInt("total", 0);
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
