/*
 * Exposes the status code and ShareResult payload. msg has no getter.
 */
package com.baidu.image.protocol.share;

public class ShareResultResponse {

    int code;
    String msg;
    ShareResult data;

    public int getCode() {
        return code;
    }

    public ShareResult getData() {
        return data;
    }
}
