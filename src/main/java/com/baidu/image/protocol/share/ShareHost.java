/*
 * Holds one host string, readable through getHost. Nothing here sets it.
 */
package com.baidu.image.protocol.share;

public class ShareHost {

    String host;

    public String getHost() {
        return host;
    }
}
