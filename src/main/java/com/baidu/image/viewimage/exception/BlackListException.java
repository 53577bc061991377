/*
 * Unchecked exception whose message is the string passed to its public constructor, returned by
 * WithMsgException.getMessage().
 */
package com.baidu.image.viewimage.exception;

public class BlackListException extends WithMsgException {

    private static final long serialVersionUID = 970184197268835309L;

    private BlackListException() {
        super("");
    }

    public BlackListException(String microblogId) {
        super(microblogId);
    }
}
