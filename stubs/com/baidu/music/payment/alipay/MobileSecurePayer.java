// Stand-in for the Alipay mobile secure-payment client bundled in the vendor's music SDK, which
// can't be had. It answers unpaid: every payment finishes with the failure status 4000.
package com.baidu.music.payment.alipay;

import android.app.Activity;

public class MobileSecurePayer {

    public interface PayCallback {
        void onFinish(String result);
    }

    public void pay(String orderInfo, PayCallback callback, Activity activity) {
        if (callback != null) {
            callback.onFinish("resultStatus={4000};memo={payment service not available};result={}");
        }
    }
}
