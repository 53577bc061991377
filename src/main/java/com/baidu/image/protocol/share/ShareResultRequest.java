/*
 * Carries the vid for a share-result call, set through its only setter.
 */
package com.baidu.image.protocol.share;

public class ShareResultRequest {

    String vid;

    public void setVid(String vid) {
        this.vid = vid;
    }
}
