/*
 * Unchecked exception whose message is the string passed to its public constructor; no instance
 * can be created without one.
 */
package com.baidu.image.viewimage.exception;

public class UserDedouncedException extends WithMsgException {

    private static final long serialVersionUID = -7416566152108864132L;

    private UserDedouncedException() {
        super("");
    }

    public UserDedouncedException(String mid) {
        super(mid);
    }
}
