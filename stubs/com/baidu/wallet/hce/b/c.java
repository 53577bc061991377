// Stand-in for the native HCE engine of the vendor's wallet SDK (com.baidu.wallet.hce, under the names
// the app uses), which no registry serves; the hce subpackages under src/main/java are the project's
// own. Without the native engine the device offers no HCE.
package com.baidu.wallet.hce.b;

import android.content.Context;

/** Loads the HCE engine's native libraries. */
public class c {
    private static c instance;

    /** Told when the engine has loaded. */
    public interface a {
        void onLoadDone();
    }

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** Loads the engine; without its libraries it never finishes, so the callback is not run. */
    public void a(a callback) {
    }
}
