// Stand-in for the statistics agent bundled (obfuscated) inside the vendor's music SDK, which no
// registry serves. It records nothing: no event leaves the device.
package com.baidu.g.c;

import android.content.Context;

public class c {

    /** Sets the send strategy. */
    public static void a(Context context, int strategy, String appKey) {
    }

    /** Starts the agent. */
    public static void a(Context context, String appKey) {
    }
}
