// Stand-in for the statistics agent bundled (obfuscated) inside the vendor's music SDK, which no
// registry serves. It records nothing: no event leaves the device.
package com.baidu.g;

import android.content.Context;

public class j {

    /** Sets the user id. */
    public static void a(Context context, String userId, boolean withCache, String appKey) {
    }

    /** Turns exception reporting on or off. */
    public static void a(boolean enabled, String appKey) {
    }

    /** Sets the app version name. */
    public static void a(String versionName, String appKey) {
    }

    /** Sets the report strategy. */
    public static void a(int strategy, String appKey) {
    }

    /** Counts an event. */
    public static void a(Context context, String eventId, String label, int count, String appKey) {
    }
}
