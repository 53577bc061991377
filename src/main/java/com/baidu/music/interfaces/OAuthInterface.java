package com.baidu.music.interfaces;

/**
 * 授权相关回调
 */
public interface OAuthInterface {

    public interface onAuthorizeFinishListener {
        /**
         * @param status 0 为完成，其它为 OAuthException 的错误码
         */
        public void onAuthorizeFinish(int status);
    }
}
