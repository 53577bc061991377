/*
 * Holds a guid and a video id for a danmaku list request, both settable only.
 */
package com.baidu.image.protocol.danmu;

public class DanMuListRequest {

    String guid;
    String vid;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
