/*
 * Reads the scene's songlist into Music objects via JSONHelper; SearchSceneResult also uses it as
 * an element type.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 场景及其歌曲
 */
public class Scene extends BaseObject {
    private List<Music> mItems;

    @Override
    protected void parse(JSONObject obj) {
        mItems = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("songlist"), new Music());
    }

    public List<Music> getItems() {
        return mItems;
    }
}
