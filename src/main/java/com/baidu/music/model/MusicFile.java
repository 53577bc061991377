/*
 * Reads one file entry: link, display link and extension default to null, while file_size defaults
 * to the string "0".
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 歌曲的一个码率的文件
 */
public class MusicFile extends BaseObject {
    public String mFileLink;
    public String mShowLink;
    public String mFileExt;
    public String mFileSize;

    @Override
    protected void parse(JSONObject obj) {
        mFileLink = obj.optString("file_link", null);
        mShowLink = obj.optString("show_link", null);
        mFileExt = obj.optString("file_extension", null);
        mFileSize = obj.optString("file_size", "0");
    }
}
