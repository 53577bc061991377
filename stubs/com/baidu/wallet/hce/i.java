// Stand-in for the native HCE engine of the vendor's wallet SDK (com.baidu.wallet.hce, under the names
// the app uses), which no registry serves; the hce subpackages under src/main/java are the project's
// own. Without the native engine the device offers no HCE.
package com.baidu.wallet.hce;

import android.content.Context;

public class i {

    /** Whether this device can pay by HCE; not without the engine. */
    public static boolean b(Context context) {
        return false;
    }
}
