/*
 * Contract for sending a request again and returning that attempt's Result.
 */
package com.baidu.im.frame;

public interface Resender {
    Result resend();
}
