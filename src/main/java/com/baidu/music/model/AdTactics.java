/*
 * Reads only tactics_id, which is null when the key is missing.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 广告策略
 */
public class AdTactics extends BaseObject {
    public String mTacticsId;

    @Override
    protected void parse(JSONObject obj) {
        mTacticsId = obj.optString("tactics_id", null);
    }
}
