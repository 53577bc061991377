/*
 * Checked exception with a message. MediaMerger rethrows it unchanged from its merge methods while
 * turning other exceptions into a false result.
 */
package com.baidu.image.videoutils;

public class ServiceConnectException extends Exception {
    public ServiceConnectException(String detailMessage) {
        super(detailMessage);
    }
}
