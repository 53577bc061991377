/*
 * A checked exception that carries only a message; NetClient throws it on a content type mismatch.
 */
package com.baidu.music.net;

/**
 * 响应的内容类型与请求的不符
 */
public class MIMEException extends Exception {

    public MIMEException(String message) {
        super(message);
    }
}
