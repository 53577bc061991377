// Stand-in for the vendor's aggregated payment SDK (com.baidu.android.lbspay), which no registry
// serves. No payment is made here: every payment answers unpaid.
package com.baidu.android.lbspay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class BaiduLBSPay {
    /** The status of a payment that was not made. */
    public static final int PAY_STATUS_UNPAID = 2;

    private static final BaiduLBSPay INSTANCE = new BaiduLBSPay();

    public static BaiduLBSPay getInstance() {
        return INSTANCE;
    }

    /** Pays the order in params; answers unpaid on the main thread. */
    public void doPolymerPay(Context context, final LBSPayBack callback, Map<String, String> params, Map<String, String> extra) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(PAY_STATUS_UNPAID, "not paid");
            }
        });
    }
}
