/*
 * Parses a JSON response into a user that holds only the uid, which stays null when the "uid" key
 * is missing.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 登录用户
 */
public class User extends BaseObject {
    private String mUid;

    @Override
    protected void parse(JSONObject obj) {
        mUid = obj.optString("uid", null);
    }

    public String getUid() {
        return mUid;
    }
}
