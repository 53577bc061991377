/*
 * Helpers that build HttpClient requests: GET with a query string and POST with a UTF-8 form body
 * and optional headers. Both apply the shared HttpParamsHelper settings before returning, and
 * neither sends the request.
 */
package com.baidu.image.viewimage.sapi;

import android.content.Context;

import com.baidu.net.HttpParamsHelper;
import com.baidu.net.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 生成接口请求：GET 的参数拼在地址后，POST 的参数放在表单里.
 */
public class BaseApi {

    /** GET 请求，params 拼在地址后 */
    protected static HttpUriRequest getHttpGetRequestByApi(Context context, String apiUrl,
            List<NameValuePair> params) {
        // Delegates; the two GET helpers give the same result.
        return getHttpGetRequestByApiWithParams(context, apiUrl, params);
    }

    protected static HttpUriRequest getHttpGetRequestByApiWithParams(Context context,
            String apiUrl, List<NameValuePair> params) {
        String url = apiUrl;
        // Null or empty params leave the URL unchanged.
        if (params != null && !params.isEmpty()) {
            url = apiUrl + (apiUrl.indexOf('?') >= 0 ? "&" : "?") + HttpUtils.buildQuery(params);
        }
        HttpGet get = new HttpGet(url);
        // Applied after the request is built, as it writes into that request's parameters.
        HttpParamsHelper.setupParams(context, get.getParams());
        return get;
    }

    /** POST 请求，params 为表单，headers 为附加的请求头（可为 null） */
    protected static HttpUriRequest getHttpRequestByApi(Context context, String apiUrl,
            List<NameValuePair> params, Map<String, String> headers) {
        HttpPost post = new HttpPost(apiUrl);
        HttpParamsHelper.setupParams(context, post.getParams());
        // setHeader replaces any earlier header of the same name.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                post.setHeader(header.getKey(), header.getValue());
            }
        }
        // Without params the POST has no body.
        if (params != null && !params.isEmpty()) {
            try {
                // If UTF-8 encoding fails the request is still returned, without a body.
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return post;
    }
}
