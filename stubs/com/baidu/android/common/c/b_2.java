// Stand-in for the vendor's common Android library (com.baidu.android.common), which no registry
// serves, under the names the app uses.
package com.baidu.android.common.c;

import android.content.Context;

/** Device identity, older form. */
public class b_2 {

    /** The device's id as a hardware id would be given, or null when unknown. */
    public static String b(Context context) {
        return c.c(context);
    }
}
