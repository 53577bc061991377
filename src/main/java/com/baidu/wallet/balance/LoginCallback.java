package com.baidu.wallet.balance;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.core.utils.LogUtil;

/**
 * Sign-in asked for from the not-logged-in state. A successful sign-in clears that state and sends
 * the next query back to the first page; a failed one leaves the screen as it is.
 */
class LoginCallback implements ILoginBackListener {
    final BalanceTransActivity activity;

    LoginCallback(BalanceTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String message) {
        activity.loadState = 0;
        activity.pageIndex = 0;
    }

    @Override
    public void onFail(int statusCode, String message) {
        LogUtil.d("BalanceTransActivity login failed : " + statusCode + " " + message);
    }
}
