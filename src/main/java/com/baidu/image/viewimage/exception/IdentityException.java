/*
 * Unchecked exception with a caller-supplied message; BaseFragment.showError toasts that message,
 * or a login prompt when it is empty.
 */
package com.baidu.image.viewimage.exception;

public class IdentityException extends WithMsgException {

    private static final long serialVersionUID = 970184197268835309L;

    private IdentityException() {
        super("");
    }

    public IdentityException(String errorMsg) {
        super(errorMsg);
    }
}
