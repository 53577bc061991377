/*
 * Callback with no arguments that HceEngineJNIBridge.notifyListener invokes on the registered
 * listener.
 */
package com.melnerio.android.hceclient;

public interface StateListener {

    public void onStateChanged();

}
