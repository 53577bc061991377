/*
 * Receives toggle flags as a presenter event and copies needUpdate onto the return-top view. It
 * shows the view when auto-show is on and the flags report collected.
 */
package com.baidu.image.view;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.ToggleFlags;

/**
 * 自动收起回调类
 */
class ReturnTopEventCallback extends BasePresenter {

    final ReturnTopView view;

    ReturnTopEventCallback(ReturnTopView parent){
        view = parent;
    }

    @Override
    protected void onReceiveEvent(Object obj) {
        onModelReceived((ToggleFlags) obj);
    }

    protected void onModelReceived(ToggleFlags t) {
        view.needUpdate = t.needUpdate;
        if (view.autoShow && t.collected) {
            view.setViewShow(true);
        }

    }
}
