/*
 * Read-only view of a danmaku list result: a code, a message and a Data payload.
 */
package com.baidu.image.protocol.danmu;

public class DanMuListResponse {

    int code;
    String msg;
    Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
