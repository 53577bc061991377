/*
 * Reads the playlist title (null if absent) and its songlist array into Music objects via
 * JSONHelper. Error handling and caching come from BaseObject.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 歌单详情及其歌曲
 */
public class PlaylistMusicList extends BaseObject {
    private String mTitle;
    private List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mTitle = obj.optString("title", null);
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }

    public String getTitle() {
        return mTitle;
    }
}
