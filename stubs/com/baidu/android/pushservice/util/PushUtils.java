// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.util;

import android.content.Context;

/** Which app's push service is the active one; here always this app's. */
public class PushUtils {

    public static String getActivePackageName(Context context) {
        return context.getPackageName();
    }

    public static void updateServiceState(Context context, boolean enabled, boolean notify) {
    }
}
