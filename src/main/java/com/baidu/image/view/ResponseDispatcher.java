/*
 * Default response handler of RequestDialogExecutor. It reads each response's code field by
 * reflection and calls the owner's callback's onSuccess when the string form of that code equals
 * the Success code, and onFailure otherwise. Comparing string forms lets either a numeric or a
 * string code match.
 */
package com.baidu.image.view;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.ReflectUtil;
import com.baidu.image.protocol.EProtocolCode;

class ResponseDispatcher extends BasePresenter {
    final RequestDialogExecutor owner;

    ResponseDispatcher(RequestDialogExecutor owner) {
        this.owner = owner;
    }

    @Override
    protected void onReceiveEvent(Object response) {
        if (owner.callback != null) {
            Object code = ReflectUtil.getFieldValue(response, "code");
            if (String.valueOf(EProtocolCode.Success.getCode()).equals(String.valueOf(code))) {
                owner.callback.onSuccess(response);
            } else {
                owner.callback.onFailure(response);
            }
        }
    }
}
