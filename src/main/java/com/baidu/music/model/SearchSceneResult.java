/*
 * Parses four independent arrays, scene_info, album_info, artist_info and song_info, each into its
 * own list through JSONHelper. A missing array affects only its own list. Artist reads no fields
 * of its own, so its entries carry only BaseObject state.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 场景搜索结果：场景、专辑、歌手、歌曲四类
 */
public class SearchSceneResult extends BaseObject {
    public List<Scene> mSceneInfos;
    public List<Album> mAlbums;
    public List<Artist> mArtists;
    public List<Music> mMusics;

    @Override
    protected void parse(JSONObject obj) {
        mSceneInfos = new JSONHelper<Scene>().parseJSONArray(obj.optJSONArray("scene_info"), new Scene());
        mAlbums = new JSONHelper<Album>().parseJSONArray(obj.optJSONArray("album_info"), new Album());
        mArtists = new JSONHelper<Artist>().parseJSONArray(obj.optJSONArray("artist_info"), new Artist());
        mMusics = new JSONHelper<Music>().parseJSONArray(obj.optJSONArray("song_info"), new Music());
    }
}
