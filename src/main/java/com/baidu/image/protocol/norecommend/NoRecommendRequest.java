/*
 * Plain, non-Parcelable holder for uid and guid, filled only through setters.
 */
package com.baidu.image.protocol.norecommend;

public class NoRecommendRequest {

    String uid;
    String guid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
