package com.baidu.image.viewimage.controller;

import java.util.ArrayList;

/**
 * 接收数据控制器解析出的一页数据.
 */
public interface ResultListener<T> extends DataStateHolder {

    /** 网络返回的一页 */
    void onLoaded(ArrayList<T> items, boolean isLoadingMore);

    /** 本地缓存中的一页 */
    void onLoadedSimple(ArrayList<T> items, boolean isLoadingMore);
}
