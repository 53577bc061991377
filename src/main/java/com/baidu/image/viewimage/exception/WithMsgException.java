/*
 * Base unchecked exception whose getMessage() returns the constructor's string from its own field,
 * including null or empty.
 */
package com.baidu.image.viewimage.exception;

public class WithMsgException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String mExceptionMsg;

    public WithMsgException(String msg) {
        super(msg);
        this.mExceptionMsg = msg;
    }

    @Override
    public String getMessage() {
        return this.mExceptionMsg;
    }
}
