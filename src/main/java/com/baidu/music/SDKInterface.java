package com.baidu.music;

/**
 * 接入方实现，SDK 在 token 失效时回调
 */
public interface SDKInterface {

    /**
     * 登录用户的 token 失效，需要重新登录
     */
    public void onAccountTokenInvalid();

    /**
     * 公共 token 失效，需要重新授权
     */
    public void onOrdinaryInvalid();
}
