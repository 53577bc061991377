/*
 * Reads the songlist array into the public mItems through JSONHelper; Topic has no getter.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 专题及其歌曲
 */
public class Topic extends BaseObject {
    public List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }
}
