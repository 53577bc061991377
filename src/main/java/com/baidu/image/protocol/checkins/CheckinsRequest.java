/*
 * Holds a uid for a check-in request; it can be set but has no getter.
 */
package com.baidu.image.protocol.checkins;

public class CheckinsRequest {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
