package com.melnerio.android.pushclient;

import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;

class RemoteServiceImpl extends IRemoteService.RemoteServiceStub {
	final HcePushService service;

	RemoteServiceImpl(final HcePushService service) {
		this.service = service;
	}

	@Override
	public void stopService() throws RemoteException {
		service.scheduleHttpPing();
	}

	@Override
	public boolean isRunning() throws RemoteException {
		// Reports the native connection state, not whether the service process is alive.
		return this.service.getPushHandler().isConnected();
	}

	@Override
	public void setEnabled(boolean flag) throws RemoteException {
		
		try {
			String state = null;
			state = HcePushService.getRegistrationState(this.service.getApplicationContext());
			// Disabling writes 1, the state in which the push cycle and the HTTP ping are skipped,
			// and ends the open session. Enabling rewrites any state other than 2 to 2, sets the
			// ping interval to 10 and reschedules the alarm.
			if (!flag) {
				this.service.saveInstallation("1");
				this.service.stopPushSession();
			} else if(Integer.parseInt(state) != 2) {
				this.service.saveInstallation("2");
				HcePushService.pingInterval = 10;
				this.service.scheduleAlarm();
			}
			
		} catch (IOException io) {
			Log.e("HcePushService", Log.getStackTraceString(io));

		}
	
	}
}
