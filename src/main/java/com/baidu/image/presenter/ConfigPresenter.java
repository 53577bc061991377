/*
 * Requests the app configuration: load builds a new GetConfigOperation, binds this subscriber to
 * receive its BrowseGetConfigResponse, then executes it, so each call sends a separate request.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.GetConfigOperation;
import com.baidu.image.protocol.getconfig.BrowseGetConfigResponse;

/** 获取配置信息业务层 */
public class ConfigPresenter extends EventSubscriber<BrowseGetConfigResponse> {

    public void load() {
        GetConfigOperation getConfigOperation = new GetConfigOperation();
        getConfigOperation.bindRequester(this);
        getConfigOperation.execute();
    }

    @Override
    protected void onEvent(BrowseGetConfigResponse response) {
    }
}
