// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    /** Turns the vendor's own push channel on or off; there is none here. */
    public static void setStatus(Context context, boolean enabled) {
    }

    public static int getStatsLevel() {
        return 0;
    }

    public static int getDebugLevel() {
        return 0;
    }
}
