/*
 * Derives the image and API URL prefixes from one host, which is read once when the class loads,
 * so changing the property later has no effect.
 */
package com.baidu.image.viewimage;

/**
 * 图片地址的服务端前缀；系统属性 viewimage.image.host 可改指其他服务器（如测试时的本机）.
 */
public class ImageUrlConfig {
    private static final String HOST = System.getProperty("viewimage.image.host", "http://tu.baidu.com");
    /** 原图地址前缀，后接 /it/ 与参数 */
    public static final String IT_BASE_URL = HOST;
    /** 缩略图服务前缀，后接路径与参数 */
    public static final String DISPLAY_BASE_URL = HOST + "/timg?";
    /** 客户端接口前缀 */
    public static final String API_BASE_URL = HOST + "/wise";
}
