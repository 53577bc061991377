// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushService;

/** Keeps the push service started. */
public class PushServiceUtils {

    public static void checkService(Context context) {
        context.startService(new Intent(context, PushService.class));
    }
}
