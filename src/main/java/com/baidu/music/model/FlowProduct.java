/*
 * Holds one phone number's flow package. parse reads six string fields, with null for missing
 * keys, and leaves mImsi untouched.
 */
package com.baidu.music.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一个手机号的联通流量包信息，保存在本地文件中
 */
public class FlowProduct extends BaseObject implements Serializable {
    /**
     * BaseObject is not Serializable, so serialization skips mErrorCode and mJson. An object read
     * back gets OK and no JSON from BaseObject's constructor.
     */
    private static final long serialVersionUID = 1L;

    public String mPhoneNo;
    public String mUserStatus;
    public String mAgentUrl;
    public String mAgentPort;
    public String mAgentWapUrl;
    public String mAgentWapPort;
    public String mImsi;

    @Override
    protected void parse(JSONObject obj) {
        mPhoneNo = obj.optString("phone_no", null);
        mUserStatus = obj.optString("user_status", null);
        mAgentUrl = obj.optString("agent_url", null);
        mAgentPort = obj.optString("agent_port", null);
        mAgentWapUrl = obj.optString("agent_wap_url", null);
        mAgentWapPort = obj.optString("agent_wap_port", null);
    }
}
