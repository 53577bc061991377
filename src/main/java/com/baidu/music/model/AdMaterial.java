/*
 * Turns the materials array into AdData objects through JSONHelper, passing a new AdData as the
 * element type.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告素材列表
 */
public class AdMaterial extends BaseObject {
    public List<AdData> mAdDataList;

    @Override
    protected void parse(JSONObject obj) {
        mAdDataList = new JSONHelper<AdData>().parseJSONArray(obj.optJSONArray("materials"), new AdData());
    }
}
