package com.baidu.image.utils;

/**
 * 网络请求结果类型
 */
public class NetworkUtils {

    public enum NetworkType {
        /** 本地出错 */
        Error,
        /** 非wifi网络 */
        NoWifi,
        /** 没有网络 */
        NoNet,
        /** 其他错误 */
        OtherError
    }
}
