/*
 * Gathers the values for a realtime log call: guid, pid, mediaType, action, fr, slide and a list
 * of RealTimeLogItem entries. It offers setters only and is not Parcelable, so nothing in this
 * class reads the fields back. Unset ints stay 0 and unset references stay null.
 */
package com.baidu.image.protocol.realtimelog;

import com.baidu.image.protocol.RealTimeLogItem;

import java.util.List;

public class RealtimeLogRequest {

    String guid;
    String pid;
    String mediaType;
    int action;
    String fr;
    int slide;
    List<RealTimeLogItem> picList;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public void setSlide(int slide) {
        this.slide = slide;
    }

    public void setPicList(List<RealTimeLogItem> picList) {
        this.picList = picList;
    }
}
