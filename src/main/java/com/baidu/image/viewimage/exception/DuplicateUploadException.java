/*
 * Unchecked exception carrying the given string as its message; the private no-argument
 * constructor makes callers supply one.
 */
package com.baidu.image.viewimage.exception;

public class DuplicateUploadException extends WithMsgException {

    private static final long serialVersionUID = 970184197268835309L;

    private DuplicateUploadException() {
        super("");
    }

    public DuplicateUploadException(String microblogId) {
        super(microblogId);
    }
}
