/*
 * Declares the native functions of the push engine and exposes each one through a protected Java
 * method with the same arguments, so subclasses such as MqttConnection never touch the private
 * natives. The natives resolve only after the engine library has been loaded into the process.
 */
package com.melnerio.android.pushclient;

import android.content.Context;
import android.os.PowerManager;

public class MqttConnectionJNIBridge {
    private native void init(String libPath, Context context);

    private native void attachObject(String deviceId, String journeyId, String hceData, String installationId);

    private native void ping();

    private native void requestMessage(String s1, String s2, String s3);

    private native boolean isConnected();

    private native void setPM(PowerManager newPM);
    
    private native void cleanPM();
    
    private native void detachObject();
    
    
    private native void setOnlineState(int newState);

    protected void initConnection(String libPath, Context ctx){
    	init(libPath, ctx);
    }
    
    /**
     * Arguments are passed straight through in the same order.
     */
    protected void attach(String deviceId, String journeyId, String hceData, String installationId){
    	attachObject(deviceId, journeyId, hceData, installationId);
    }
    

    protected void sendRequest(String s1, String s2, String s3){
    	requestMessage(s1, s2, s3);
    }
    
    protected void detach(){
    	detachObject();
    }
    
    protected void sendPing(){
    	ping();
    }
    
	protected boolean checkConnected(){
		return isConnected();
	}
    
	protected void setPowerManager(PowerManager newPM){
    	setPM(newPM);
    }
	protected void updateOnlineState(int newState){
		setOnlineState(newState);
	}

}
