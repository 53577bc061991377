// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.stats;

import android.content.Context;

/** Reports an event of the push service; nothing is sent here. */
public class StatsReporter {

    public static void report(Context context, String eventId, int result, String value) {
    }
}
