package com.baidu.im.frame;

/**
 * The statuses the tasks report by name.
 */
public final class ResultCode {
    public static final Status PARAM_ERROR = Status.PARAM_ERROR;

    private ResultCode() {
    }
}
