/*
 * Reads only the image url, which is null when the response lacks it.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 歌手头像
 */
public class Avatar extends BaseObject {
    public String mUrl;

    @Override
    protected void parse(JSONObject obj) {
        mUrl = obj.optString("url", null);
    }
}
