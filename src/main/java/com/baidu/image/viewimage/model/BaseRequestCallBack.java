package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.controller.DataStateHolder;

/*
 * common request callback with completion notifications
 */
public interface BaseRequestCallBack extends DataStateHolder {
    
    public void onRequestComplete();
    
    public void onRequestComplete(Object obj);

}
