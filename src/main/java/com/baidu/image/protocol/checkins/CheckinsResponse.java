/*
 * Check-in result with a code and a message; there are no setters, so callers can only read the
 * fields.
 */
package com.baidu.image.protocol.checkins;

public class CheckinsResponse {

    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
