/*
 * Models one song. parse reads the song fields from a nested songinfo object when there is one,
 * and otherwise from the top level. The per-bitrate files array is always read from the top level.
 * isAvailable and isValid test the request result and the id.
 */
package com.baidu.music.model;

import com.baidu.i.g;
import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 歌曲信息，items 为各码率的文件
 */
public class Music extends BaseObject {
    public String mId;
    public String mTitle;
    public String mArtist;
    public String mAlbumTitle;
    public String mPicBig;
    public String mLrcLink;
    /**
     * 版权类型，"3" 为不可下载
     */
    public String mCopyType;
    /**
     * 资源类型，"2"、"3" 为收费资源
     */
    public String mResouceType;
    /**
     * 请求的码率
     */
    public String bitrate;

    private List<MusicFile> mItems;

    @Override
    protected void parse(JSONObject obj) {
        // Example: {"songinfo":{"song_id":"1"},"files":[]} and {"song_id":"1","files":[]} both
        // give mId "1".
        JSONObject info = obj.optJSONObject("songinfo");
        if (info == null) {
            info = obj;
        }
        mId = info.optString("song_id", null);
        mTitle = info.optString("title", null);
        mArtist = info.optString("author", null);
        mAlbumTitle = info.optString("album_title", null);
        mPicBig = info.optString("pic_big", null);
        mLrcLink = info.optString("lrclink", null);
        mCopyType = info.optString("copy_type", null);
        // A missing resource_type becomes "0", which is neither of the paid values 2 and 3.
        mResouceType = info.optString("resource_type", "0");
        mItems = new JSONHelper<MusicFile>().parseJSONArray(obj.optJSONArray("files"), new MusicFile());
    }

    public List<MusicFile> getItems() {
        return mItems;
    }

    public void setItems(List<MusicFile> items) {
        mItems = items;
    }

    /**
     * 请求成功
     */
    public boolean isAvailable() {
        return getErrorCode() == OK;
    }

    /**
     * 有歌曲 id
     */
    public boolean isValid() {
        return !g.a(mId);
    }

    /**
     * Only positive ids pass; 0 and -1 are rejected.
     */
    public static boolean isValidId(long id) {
        return id > 0;
    }
}
