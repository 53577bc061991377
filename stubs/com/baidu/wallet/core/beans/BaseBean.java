// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** One request to the wallet server. */
public abstract class BaseBean {
    /** The error code of a request that could not reach the server. */
    public static final int ERROR_NETWORK = -8;

    protected Context mContext;
    protected IBeanResponseCallback mRspCallback;

    public BaseBean(Context context) {
        mContext = context;
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        mRspCallback = callback;
    }

    public abstract void execBean();

    /** Sends the request and parses the answer into the response type; it fails here. */
    protected void execBean(Class<?> responseType) {
        final IBeanResponseCallback callback = mRspCallback;
        if (callback == null) {
            return;
        }
        final int beanId = getBeanId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleFailure(beanId, ERROR_NETWORK, "no network");
            }
        });
    }

    public abstract List generateRequestParam();

    public abstract int getBeanId();

    public abstract String getUrl();
}
