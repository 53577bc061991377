/*
 * Defines a one-method Binder interface through which a process receives int frame values by
 * onProcess, using the same stub-and-proxy pattern as ITaskBinder. asInterface returns a local
 * object or wraps a remote binder in TaskCallbackProxy, and the proxy writes the descriptor and
 * the frame int. TaskCallbackStub.onTransact then checks the descriptor, reads the int and calls
 * onProcess. ITaskBinder.registerCallback is the shown route by which such a callback reaches the
 * other process.
 */
package com.baidu.image.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TaskCallback extends IInterface {
    public void onProcess(int frame) throws RemoteException;

    public static abstract class TaskCallbackStub extends Binder implements TaskCallback {
        /**
         * enforceInterface checks this token, so both ends must use this exact string, which is
         * separate from ITaskBinder's.
         */
        private static final String DESCRIPTOR = "com.baidu.image.aidl.ITaskCallback";
        static final int TRANSACTION_onProcess = FIRST_CALL_TRANSACTION;
        public TaskCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        public static TaskCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof TaskCallback))) {
                return ((TaskCallback) iin);
            }
            return new TaskCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean ret = true;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                // Reads the single int that the proxy wrote after the token.
                case TRANSACTION_onProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg = data.readInt();
                    onProcess(arg);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                default: {
                    ret = super.onTransact(code, data, reply, flags);
                    break;
                }
            }

            return ret;
        }

        private static class TaskCallbackProxy implements TaskCallback {
            private IBinder remote;
            TaskCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProcess(int frame) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(frame);
                    // Flags 0 make this a blocking two-way call, so the calling thread waits until
                    // the receiver's onProcess returns.
                    this.remote.transact(TRANSACTION_onProcess, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
