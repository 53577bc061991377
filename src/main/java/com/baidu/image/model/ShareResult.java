package com.baidu.image.model;

/**
 * The result code a social share reports back: 0 done, -2 cancelled, -3 failed.
 */
public class ShareResult {

    private int code;

    public ShareResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
