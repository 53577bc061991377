// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.config;

import android.content.Context;

/** Which push channel the device uses: the vendor's own, or a phone maker's. */
public class ModeConfig {

    /** Run once the mode is known. */
    public interface Callback {
        void execute();
    }

    /** Whether the phone maker's channel of Huawei is used; not here. */
    public static boolean isHuaweiMode(Context context) {
        return false;
    }

    /** Whether the phone maker's channel of Xiaomi is used; not here. */
    public static boolean isXiaomiMode(Context context) {
        return false;
    }
}
