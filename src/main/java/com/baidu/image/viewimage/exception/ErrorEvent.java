/*
 * Pairs a failure with the object that reported it. error and exception hold the same reference,
 * so readers may use either field.
 */
package com.baidu.image.viewimage.exception;

/**
 * 一次出错：出错的来源（通常是发请求的控制器）和异常. error 与 exception 是同一个异常.
 */
public class ErrorEvent {
    public final Object source;
    public final Exception exception;
    public final Exception error;

    public ErrorEvent(Object source, Exception exception) {
        this.source = source;
        this.exception = exception;
        this.error = exception;
    }
}
