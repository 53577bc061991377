/*
 * Client-side handle to HcePushService. bindRemote starts the service by class name and binds to
 * it, and RemoteServiceConnection stores the IRemoteService proxy and sets connected once the
 * system reports the binding. stopRemote and setRemoteFlag forward to that proxy and have no
 * effect until the binding completes, because service stays null until then. unbind releases the
 * binding only when both bound and connected are set.
 */
package com.melnerio.android.pushclient;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushAndroidClient extends BroadcastReceiver{
	Context context;
	
	private IRemoteService service;
    private RemoteServiceConnection connection = new RemoteServiceConnection();
    private int attempts = 0;
    private String clientHandle;
    private volatile boolean bound = false; 
    private volatile boolean connected = false;
    private static ExecutorService executor = Executors.newCachedThreadPool();
    

	public PushAndroidClient(Context ctx){
		context = ctx;
	}
	
	/**
	 * Remote failures are printed and not rethrown.
	 */
	public void stopRemote(){
		if(service != null){
			try {
				service.stopService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		else{
			Log.e("PushAndroidClient", "Push Service is null");
		}
	}
	/**
	 * The null check stops a new bind only after onServiceConnected has fired; calls made before
	 * that start and bind the service again.
	 */
	public void bindRemote(){
		if(service == null){
			Intent intent = new Intent();
			intent.setClassName(context.getApplicationContext(),
					"com.melnerio.android.pushclient.HcePushService");

			context.getApplicationContext().startService(intent);
			context.startService(intent);
			
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			registerReceiver(this);
		}
	}
	
	/**
	 * Sets bound, which unbind requires before it will release the binding.
	 */
	private void registerReceiver(BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("HcePushService.callbackToActivity.v0");
		bound = true;
	}
	
	public void setRemoteFlag(boolean en){
		if(service != null){
			try {
				service.setEnabled(en);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		Bundle data = intent.getExtras();
		
		String handle = data.getString("HcePushService.clientHandle");
		
		// don't want to get informed of calls not made by self
		if (handle==null || !handle.equals(clientHandle)) {
			return; 
		}
	
		// Only the messageArrived and onConnectionLost actions are handled; any other action is
		// ignored.
		String action = data.getString("HcePushService.callbackAction");
			
		
		if ("messageArrived".equals(action)) { 
			
			handleMessageArrived(data);
		} 
		else 
		if ("onConnectionLost".equals(action)) { 
			handleConnectionLost(data);
		} 
	}
	
    /**
     * unbindService throws IllegalArgumentException when the connection is not registered; that
     * case is ignored and connected stays unchanged.
     */
    public void unbind() {
        if (context != null && bound) {
            synchronized (this) {
                this.bound = false;
            }
            if(connected){
	            try {
	        		context.unbindService(connection);
	        		connected = false;
	            } catch (IllegalArgumentException e) {
	            }
            }
        }
    }
    
	
	private void handleConnectionLost(Bundle data) {
		
	}

	private void handleMessageArrived(Bundle data) {
		
	}

	
    /**
     * The system calls these on the main thread; a disconnect clears the proxy so later calls log
     * or skip instead of using a dead binder.
     */
    private final class RemoteServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PushAndroidClient.this.service = IRemoteService.RemoteServiceStub.asInterface(service);
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PushAndroidClient.this.service = null; 
            connected = false;
        }
    }
}
