/*
 * Callbacks for one NetRequest: NetManager calls onStart first, then at most one of onSuccess and
 * onException, and skips them once the request is canceled.
 */
package com.baidu.net;

import org.apache.http.HttpResponse;

/**
 * NetManager 执行请求的回调，在请求线程上调用.
 */
public interface HttpCallBack {

    enum EXCEPTION_TYPE {
        /** 连接或读取超时 */
        TIMEOUT,
        /** 其他网络错误 */
        NETWORK,
        /** 服务端返回了非 2xx 状态 */
        HTTP_STATUS
    }

    void onStart(NetRequest request);

    void onSuccess(NetRequest request, HttpResponse response);

    void onException(NetRequest request, EXCEPTION_TYPE type, Exception exp);
}
