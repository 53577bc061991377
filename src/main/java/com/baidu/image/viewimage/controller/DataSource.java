package com.baidu.image.viewimage.controller;

import com.baidu.net.HttpCallBack;
import com.baidu.net.NetRequest;

/**
 * 可由 ModelHandleAdapter 发请求的数据源.
 */
public interface DataSource {

    DataStateHolder getListener();

    /** 开始刷新，返回请求时间 */
    long beginRefresh();

    /** 当前页的请求，无法请求时为 null */
    NetRequest createRequest(HttpCallBack callBack);

    /** 101、102、201 的响应正文交给 handleHttpResult；103 读完正文后调用 onContentLoaded */
    int getTaskType();

    void handleHttpResult(String jsonResult);

    void onContentLoaded();

    void onStop();
}
