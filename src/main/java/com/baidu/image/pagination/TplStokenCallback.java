/*
 * Receives the result of a SAPI template stoken request made by WalletLoginListener. The success
 * and failure hooks cast the generic SapiResult to GetTplStokenResult and pass it to handleSuccess
 * or handleFailure. The start and finish hooks take no action.
 */
package com.baidu.image.pagination;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SapiResult;

/**
 * 获取Stoken的回调
 */
class TplStokenCallback extends GetTplStokenCallback {
    /**
     * The listener that issued the stoken request.
     */
    final WalletLoginListener owner;

    TplStokenCallback(WalletLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(SapiResult result) {
        handleFailure((GetTplStokenResult) result);
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleSuccess((GetTplStokenResult) result);
    }

    public void handleFailure(GetTplStokenResult tokenResult) {
        // 接口失败
    }

    public void handleSuccess(GetTplStokenResult tokenResult) {
        // 接口成功

    }
}
