/*
 * Decides whether a picture status code makes the picture unavailable.
 */
package com.baidu.image.common;

import com.baidu.image.config.ProtocolErrorMessages;

/**
 * 图片状态判断
 */
public class StatusChecker {

    /**
     * 审核中或未通过审核的图片不可用。
     */
    public static boolean isUnavailable(int status) {
        // Any status that ProtocolErrorMessages treats as a reject code counts as unavailable.
        return ProtocolErrorMessages.isRejectCode(status);
    }
}
