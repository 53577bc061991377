/*
 * Carries the uid for a share-host lookup, set through its only setter.
 */
package com.baidu.image.protocol.share;

public class BrowserShareHostRequest {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
