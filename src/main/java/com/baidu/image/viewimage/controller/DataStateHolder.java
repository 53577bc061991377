/*
 * One-method listener that receives the exception from a failed data request.
 */
package com.baidu.image.viewimage.controller;

/**
 * 接收数据请求出错的通知.
 */
public interface DataStateHolder {

    void onError(Exception e);
}
