/*
 * Defines a three-call Binder interface (stop, query running state, enable or disable) together
 * with the stub and proxy that carry it between processes. Callers get an IRemoteService from
 * asInterface: the stub itself when the binder is local, otherwise a RemoteServiceProxy. Each
 * proxy method writes the interface token and any argument into a Parcel, calls transact with a
 * numeric code, then reads back the exception marker and any result. On the service side,
 * onTransact checks the token, dispatches on the same code and writes the reply in the same order.
 */
package com.melnerio.android.pushclient;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends android.os.IInterface {
	
	void stopService() throws android.os.RemoteException;

	boolean isRunning() throws android.os.RemoteException;

	void setEnabled(final boolean flag) throws android.os.RemoteException;

	public static abstract class RemoteServiceStub extends android.os.Binder
			implements IRemoteService {
		/**
		 * Proxy and stub both use these codes, so changing one value on one side alone would send
		 * calls to the wrong method.
		 */
		private static final int TRANSACTION_stopService = 1;
		
		private static final int TRANSACTION_isRunning = 2;
		
		private static final int TRANSACTION_setEnabled = 3;

		public RemoteServiceStub() {
			// Registering this object under the descriptor lets queryLocalInterface in asInterface
			// return it directly to callers in the same process, with no parcels.
			this.attachInterface(this,
					"com.melnerio.android.pushclient.IRemoteService");
		}

		public static IRemoteService asInterface(
				final android.os.IBinder binder) {
			if (binder == null) {
				return null;
			}
			final IInterface iface = binder
					.queryLocalInterface("com.melnerio.android.pushclient.IRemoteService");
			if (((iface != null) && (iface instanceof IRemoteService))) {
				return ((IRemoteService) iface);
			}
			return (new RemoteServiceProxy(binder));
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(final int code, final Parcel data,
				final Parcel reply, final int flags) throws RemoteException {
			
			switch (code) {
			// Answers the framework's descriptor query by writing the interface name; no token
			// check is made for this code.
			case 1598968902: {
				reply.writeString("com.melnerio.android.pushclient.IRemoteService");
				return true;
			}

			case TRANSACTION_stopService:{
				// Throws SecurityException unless the parcel starts with the same descriptor the
				// proxy wrote through writeInterfaceToken.
				data.enforceInterface("com.melnerio.android.pushclient.IRemoteService");
				stopService();
				
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isRunning:{
				data.enforceInterface("com.melnerio.android.pushclient.IRemoteService");
				final boolean _result = isRunning();
				reply.writeNoException();
				// Booleans travel as ints: true is 1, false is 0, and the proxy reads any non-zero
				// value as true.
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_setEnabled:{
				data.enforceInterface("com.melnerio.android.pushclient.IRemoteService");
				setEnabled((0 != data.readInt()));
				reply.writeNoException();
				return true;
			}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class RemoteServiceProxy implements IRemoteService {
			private android.os.IBinder remote;

			RemoteServiceProxy(android.os.IBinder remote) {
				this.remote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}

			@Override
			public void stopService() throws android.os.RemoteException {

				final Parcel _data = Parcel.obtain();
				final Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.melnerio.android.pushclient.IRemoteService");
					remote.transact(TRANSACTION_stopService, _data, _reply,
							0);
					// Rethrows here an exception that the remote side recorded in place of
					// writeNoException.
					_reply.readException();
				} finally {
					// Both parcels come from a pool and go back in finally, so a failing transact
					// does not leak them.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isRunning() throws android.os.RemoteException {
				boolean _result = false;

				final Parcel _data = Parcel.obtain();
				final Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.melnerio.android.pushclient.IRemoteService");
					remote.transact(TRANSACTION_isRunning, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void setEnabled(boolean flag) throws RemoteException {
				final Parcel _data = Parcel.obtain();
				final Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.melnerio.android.pushclient.IRemoteService");
					_data.writeInt(((flag) ? 1 : 0));
					remote.transact(TRANSACTION_setEnabled, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
			}
		}
	}
}
