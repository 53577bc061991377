/*
 * Authorization failure carrying an error code. The two-string form uses ERROR_SERVER and the
 * message "error: description", for example code -1 with "invalid_client: bad key".
 */
package com.baidu.music.model;

/**
 * 授权请求失败
 */
public class OAuthException extends Exception {
    /**
     * 服务端返回了 error 的错误码
     */
    public static final int ERROR_SERVER = -1;

    private final int mErrorCode;

    public OAuthException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public OAuthException(String error, String description) {
        this(ERROR_SERVER, error + ": " + description);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
