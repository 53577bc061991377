/*
 * Unchecked exception for which BaseFragment.showError shows no toast and onLoadMoreFailed just
 * hides the footer.
 */
package com.baidu.image.viewimage.exception;

/**
 * 不处理显示的异常
 */
public class SilentException extends RuntimeException {
    private static final long serialVersionUID = 5064550528260757901L;
}
