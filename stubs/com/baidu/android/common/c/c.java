// Stand-in for the vendor's common Android library (com.baidu.android.common), which no registry
// serves, under the names the app uses.
package com.baidu.android.common.c;

import android.content.Context;
import android.provider.Settings;

/** Device identity. */
public class c {

    /** The device's id as a hardware id would be given, or null when unknown. */
    public static String c(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's unique id for the vendor's services. */
    public static String b(Context context) {
        String id = c(context);
        return id == null ? null : id.toUpperCase() + "|0";
    }
}
