/*
 * Holds one ad material. parse copies seven fields as strings, leaving null for any key the JSON
 * lacks.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 一条广告素材
 */
public class AdData extends BaseObject {
    public String mId;
    /**
     * 展示方式，见 AdvertiseMentMaterialHandler 的 ADVERTISEMENT_SHOW_TYPE_*
     */
    public String mDisplayType;
    public String mWebUrl;
    public String mPhone;
    public String mMessage;
    /**
     * 音频时长（毫秒）
     */
    public String mAudioDuration;
    /**
     * 展示时长（秒）
     */
    public String mDuration;

    @Override
    protected void parse(JSONObject obj) {
        mId = obj.optString("id", null);
        mDisplayType = obj.optString("display_type", null);
        mWebUrl = obj.optString("web_url", null);
        mPhone = obj.optString("phone", null);
        mMessage = obj.optString("message", null);
        mAudioDuration = obj.optString("audio_duration", null);
        // The two durations use different units: an audio_duration of "15000" and a duration of
        // "15" both mean 15 seconds.
        mDuration = obj.optString("duration", null);
    }
}
