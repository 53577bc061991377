package com.baidu.image.impl;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.model.ShareResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享结果回调监听器
 */

public class QqShareListener implements IUiListener {

    /**
     * Posts a ShareResult event: 0 on complete, -3 on error, -2 on cancel. The response
     * object and error details are not forwarded.
     */
    @Override
    public void onComplete(Object o) {
        BaiduImageApplication.getInstance().postEvent(new ShareResult(0));
    }

    @Override
    public void onError(UiError uiError) {
        BaiduImageApplication.getInstance().postEvent(new ShareResult(-3));
    }

    @Override
    public void onCancel() {
        BaiduImageApplication.getInstance().postEvent(new ShareResult(-2));
    }

}
