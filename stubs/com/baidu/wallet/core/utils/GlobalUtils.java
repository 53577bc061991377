// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class GlobalUtils {

    /** Shows the activity's dialog of this id, if the activity can show it. */
    public static void safeShowDialog(Context context, int id, String message) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                ((Activity) context).showDialog(id);
            } catch (RuntimeException e) {
                // the activity makes no dialog of this id
            }
        }
    }

    public static void safeDismissDialog(Context context, int id) {
        if (context instanceof Activity) {
            try {
                ((Activity) context).removeDialog(id);
            } catch (RuntimeException e) {
                // no such dialog is showing
            }
        }
    }

    public static void toast(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
