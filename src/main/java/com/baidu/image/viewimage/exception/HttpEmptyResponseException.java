/*
 * Unchecked exception with an empty message, so BaseFragment.showError replaces it with a network
 * error text.
 */
package com.baidu.image.viewimage.exception;

/**
 * 当Http返回内容为null时，抛出此异常
 */
public class HttpEmptyResponseException extends WithMsgException {

    private static final long serialVersionUID = 2444129942290170397L;

    public HttpEmptyResponseException() {
        super("");
    }
}
