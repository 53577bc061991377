/*
 * Payload of the danmaku list response, holding a vid, a uid and the list of danmaku entries.
 */
package com.baidu.image.protocol.danmu;

import java.util.ArrayList;
import java.util.List;

public class Data {

    String vid;
    String uid;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when nothing
     * was filled in. The getter hands out this same list, so changes by callers show up here.
     */
    List<DanMuProtocol> danmakuList = new ArrayList<DanMuProtocol>();

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<DanMuProtocol> getDanmakuList() {
        return danmakuList;
    }
}
