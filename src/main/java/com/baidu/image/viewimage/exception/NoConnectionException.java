/*
 * Unchecked exception carrying a caller-supplied message, which BaseFragment.showError toasts when
 * it is non-empty.
 */
package com.baidu.image.viewimage.exception;

/**
 * For Http connection error.
 */
public class NoConnectionException extends WithMsgException {
    private static final long serialVersionUID = 3989011019072179505L;

    public NoConnectionException(String message) {
        super(message);
    }
}
