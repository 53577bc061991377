/*
 * Plain, non-Parcelable reply holding code and msg; only code has a getter.
 */
package com.baidu.image.protocol.norecommend;

public class NoRecommendResponse {

    int code;
    String msg;

    public int getCode() {
        return code;
    }
}
