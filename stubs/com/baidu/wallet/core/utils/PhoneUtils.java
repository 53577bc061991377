// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.utils;

import android.content.Context;
import android.os.Build;

public class PhoneUtils {

    /** The wallet's user agent: device model and Android version. */
    public static String getUA(Context context) {
        return "BaiduWallet_" + Build.MODEL + "_Android_" + Build.VERSION.RELEASE;
    }
}
