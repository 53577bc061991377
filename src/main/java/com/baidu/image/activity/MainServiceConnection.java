/*
 * Keeps MainActivity.mMainService pointing at the bound MainService: the field is set when the
 * connection comes up and reset to null when it drops.
 */
package com.baidu.image.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.image.service.MainService;

class MainServiceConnection implements ServiceConnection{

	final MainActivity activity;
	
	MainServiceConnection(MainActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // 获得实例化的Service的引用
        MainService.LocalBinder binder = (MainService.LocalBinder) service;
        // The cast only succeeds for a local MainService.LocalBinder; any other binder throws
        // ClassCastException.
        activity.mMainService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Code that reads mMainService must allow for null here and before the first connection.
        activity.mMainService = null;
    }

}
