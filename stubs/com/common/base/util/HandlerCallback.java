// Stand-in for a handler helper of a common library (com.common.base.util), which no registry
// serves and the project does not hold under another name.
package com.common.base.util;

import android.os.Message;

/** Handles the messages of a CallbackHandler while it is active. */
public interface HandlerCallback {
    void handleMessage(Message msg);

    boolean isActive();
}
