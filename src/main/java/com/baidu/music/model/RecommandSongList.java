/*
 * Reads only the songlist array into Music objects through JSONHelper; unlike MusicList, it keeps
 * no total count.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 推荐歌曲列表
 */
public class RecommandSongList extends BaseObject {
    private List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }
}
