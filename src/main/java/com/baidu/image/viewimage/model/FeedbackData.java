/*
 * Holds the text and contact a user enters as feedback, both starting as empty strings rather than
 * null. Device OS, dev and UUID values are read from DeviceInfo on each call, and the app name and
 * version are fixed.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;

import com.base.common.utils.DeviceInfo;

public class FeedbackData {
    private String mContent;
    private String mContact;
    private Context mContext;

    public FeedbackData(Context applicationContext) {
        mContent = "";
        mContact = "";
        mContext = applicationContext;
    }
    
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContact() {
        return mContact;
    }

    public void setContact(String contact) {
        this.mContact = contact;
    }

    public String getOS() {
        return DeviceInfo.getOS();
    }

    public String getDev() {
        return DeviceInfo.getDev();
    }

    public String getUUID() {
        return DeviceInfo.getUUID();
    }

    public String getAppName() {
        return "viewimage";
    }

    public String getAppVersion() {
        return "1.0";  
    }
}
