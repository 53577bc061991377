package com.baidu.music;

/**
 * SDK 公共配置
 */
public class Config {
    /**
     * 请求参数及响应的字符编码
     */
    public static final String ENCODING = "UTF-8";
}
