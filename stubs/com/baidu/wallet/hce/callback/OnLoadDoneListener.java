// Stand-in for the HCE part of the vendor's wallet SDK (com.baidu.wallet.hce.callback), which no
// registry serves; the other hce packages under src/main/java are the project's own.
package com.baidu.wallet.hce.callback;

/** Told when the HCE engine has loaded. */
public interface OnLoadDoneListener {
    void onLoadDone();
}
