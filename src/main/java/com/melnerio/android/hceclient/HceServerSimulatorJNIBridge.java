/*
 * Attaches a native server simulator on construction. Its native methods clear the canned HTTP
 * answers or queue new ones, given with a URL, with POST data, or with just a response code and
 * body.
 */
package com.melnerio.android.hceclient;

class HceServerSimulatorJNIBridge {


    HceServerSimulatorJNIBridge() {  attachObject(); }

    private native void attachObject();

    protected native void detachObject();

    protected native void clearHttpAnswers();

    private native void addHttpAnswerByUrl( String url, int rsp, byte[] data );
    private native void addHttpAnswer( int rsp, byte[] data );
    private native void addHttpAnswerByPostData( byte[] data, int rsp, byte[] rsp_data );

}
