/*
 * Exposes the status code and ShareHost payload. msg has no getter.
 */
package com.baidu.image.protocol.share;

public class BrowserShareHostResponse {

    int code;
    String msg;
    ShareHost data;

    public int getCode() {
        return code;
    }

    public ShareHost getData() {
        return data;
    }
}
