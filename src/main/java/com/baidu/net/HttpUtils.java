/*
 * Encodes name-value pairs as a URL query string without the leading question mark.
 */
package com.baidu.net;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.util.List;

/**
 * 拼接 URL 参数.
 */
public class HttpUtils {

    /** 按顺序编码成 a=1&b=2 形式（UTF-8） */
    public static String buildQuery(List<NameValuePair> params) {
        return URLEncodedUtils.format(params, "UTF-8");
    }
}
