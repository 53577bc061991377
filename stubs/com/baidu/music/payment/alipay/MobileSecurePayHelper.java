// Stand-in for the Alipay mobile secure-payment client bundled in the vendor's music SDK, which
// can't be had. It answers unpaid: the payment service is never found on the device.
package com.baidu.music.payment.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

    public MobileSecurePayHelper(Context context) {
    }

    /** Whether the secure-payment service is installed: never. */
    public boolean detectMobile_sp() {
        return false;
    }
}
