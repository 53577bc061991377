/*
 * IllegalArgumentException with a fixed message; because it is not a WithMsgException,
 * BaseFragment.showError shows generic network text instead.
 */
package com.baidu.image.viewimage.exception;

public class NullRequestCallBackException extends IllegalArgumentException {

    private static final long serialVersionUID = -7093255788754569645L;

    public NullRequestCallBackException() {
        super("RequestCallBack is not initialed");
    }
}
