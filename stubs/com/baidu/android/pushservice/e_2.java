// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

/** Tags of this device at the push service. */
public class e_2 {

    /** Sets the tags. */
    public static void a(Context context, List<String> tags) {
    }

    /** Deletes the tags. */
    public static void b(Context context, List<String> tags) {
    }
}
