/*
 * Unchecked exception whose message is the string given to its only public constructor.
 */
package com.baidu.image.viewimage.exception;

/**
 * 网信关闭时，抛出此异常
 */
public class MsgClosedException extends WithMsgException {

    private static final long serialVersionUID = 1200586215527802254L;

    private MsgClosedException() {
        super("");
    }

    public MsgClosedException(String mid) {
        super(mid);
    }
}
