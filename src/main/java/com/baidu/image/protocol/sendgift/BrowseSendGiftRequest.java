/*
 * Holds the guid, int gifttype, vid and vpos of a send-gift call, set through setters only. It is
 * a plain object, not Parcelable.
 */
package com.baidu.image.protocol.sendgift;

public class BrowseSendGiftRequest {

    String guid;
    int gifttype;
    String vid;
    String vpos;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVpos(String vpos) {
        this.vpos = vpos;
    }
}
