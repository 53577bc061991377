// Stand-in for the vendor's user feedback SDK start-up entry (name as the app calls it), which no
// registry serves. It registers nothing.
package com.baidu.ufosdk;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
