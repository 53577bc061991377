/*
 * Defines a cross-process interface for running ffmpeg commands and a recording session, together
 * with its Binder plumbing. A caller passes an IBinder to TaskBinderStub.asInterface. It gets back
 * the service object itself when that lives in the same process, or otherwise a TaskBinderProxy
 * that writes each call's arguments into a Parcel and sends it with a transaction code. On the
 * service side, TaskBinderStub.onTransact reads the arguments back in the same order, calls the
 * matching method the service implements, and writes the result into the reply. Proxy and stub
 * must agree on the codes, the descriptor and the order of every write and read.
 */
package com.baidu.image.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaskBinder extends IInterface {
    /**
     * The callback travels as a binder object, and the service side receives a TaskCallback
     * through which it can call back into the caller's process.
     */
    public void registerCallback(TaskCallback callback) throws RemoteException;
    public void ffmpegInit(boolean evenNum) throws RemoteException;
    public int ffmpegRun(String[] args) throws RemoteException;
    public boolean ffmpegIsRunning() throws RemoteException;
    public void ffmpegExitTask() throws RemoteException;
    public void ffmpegEnableProcessCallback(int times) throws RemoteException;
    public void ffmpegDisableProcessCallback() throws RemoteException;

    // for record
    public boolean startRecord(IRecorderParameters parameters) throws RemoteException;
    public void stopNativeRecord() throws RemoteException;
    public void closeRecord() throws RemoteException;
    public boolean feedRecordYuv(byte[] yuv, int size) throws RemoteException;


    public static abstract class TaskBinderStub extends Binder implements ITaskBinder {
        /**
         * This interface token is written first into each request and checked by enforceInterface
         * on receipt, so every process sharing this interface must use the same string.
         */
        private static final String DESCRIPTOR = "com.baidu.image.aidl.ITaskBinder";

        /**
         * Both the proxy and the stub switch on these constants, so each method must keep a code
         * that no other method uses.
         */
        static final int TRANSACTION_registerCallback = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ffmpegInit = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_ffmpegRun = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_ffmpegIsRunning = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_ffmpegExitTask = FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_ffmpegEnableProcessCallback = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_ffmpegDisableProcessCallback = FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_startRecord = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stopNativeRecord = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_closeRecord = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_feedRecordYuv = FIRST_CALL_TRANSACTION + 10;

        public TaskBinderStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process can return it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If queryLocalInterface finds this interface, the object is
         * local and its methods are called directly with no Parcel; otherwise every call goes
         * through a new TaskBinderProxy.
         */
        public static ITaskBinder asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITaskBinder))) {
                return ((ITaskBinder) iin);
            }
            return new TaskBinderProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs for calls arriving through transact, which for a remote caller happen on a
            // Binder thread rather than the main thread. Each case must read the request in
            // exactly the order the proxy wrote it.
            boolean ret = true;
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the descriptor and is
                // answered without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface checks the token the proxy wrote and throws
                    // SecurityException when it does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // When the proxy was given a null callback it writes a null binder, which
                    // becomes a null callback here.
                    final TaskCallback cb = TaskCallback.TaskCallbackStub.asInterface(data.readStrongBinder());
                    registerCallback(cb);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_ffmpegInit: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, 1 for true and 0 for false, and any nonzero value
                    // reads as true.
                    final boolean _arg0 = (0 != data.readInt());
                    ffmpegInit(_arg0);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_ffmpegRun: {
                    data.enforceInterface(DESCRIPTOR);
                    final String[] _arg0 = data.createStringArray();
                    final int _result = ffmpegRun(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The argument array is written back after the result so the proxy can copy it
                    // into the caller's array; this order must match the proxy's reads.
                    reply.writeStringArray(_arg0);
                    ret = true;
                    break;
                }
                case TRANSACTION_ffmpegIsRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = ffmpegIsRunning();
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    ret = true;
                    break;
                }
                case TRANSACTION_ffmpegExitTask: {
                    data.enforceInterface(DESCRIPTOR);
                    ffmpegExitTask();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_ffmpegEnableProcessCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is passed straight to ffmpegEnableProcessCallback with no range
                    // check.
                    ffmpegEnableProcessCallback(data.readInt());
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_ffmpegDisableProcessCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ffmpegDisableProcessCallback();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_startRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    IRecorderParameters arg = null;
                    // A leading 1 marks that a parameters object follows; a 0 means the caller
                    // passed null, and startRecord then receives null.
                    if (0 != data.readInt()) {
                        arg = IRecorderParameters.CREATOR.createFromParcel(data);
                    }
                    final boolean ok = startRecord(arg);
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    ret = true;
                    break;
                }
                case TRANSACTION_stopNativeRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    stopNativeRecord();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_closeRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    closeRecord();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_feedRecordYuv: {
                    data.enforceInterface(DESCRIPTOR);
                    // The byte array is read before the size int because the proxy writes them in
                    // that order.
                    final byte[] arg = data.createByteArray();
                    final int len = data.readInt();
                    final boolean ok = feedRecordYuv(arg, len);
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    ret = true;
                    break;
                }
                default: {
                    // Codes not listed here, including the framework's own, go to
                    // Binder.onTransact.
                    ret = super.onTransact(code, data, reply, flags);
                    break;
                }
            }
            return ret;
        }
        /**
         * Client-side implementation used when the service is in another process. Each method
         * marshals its arguments and blocks on transact until the reply arrives.
         */
        private static class TaskBinderProxy implements ITaskBinder {

            private IBinder remote;

            TaskBinderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(final TaskCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Flags 0 make this a two-way call, so transact waits for the service to
                    // return, and readException rethrows any exception the service reported
                    // through the reply.
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0x00);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ffmpegInit(boolean evenNum) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(evenNum ? 1 : 0);
                    this.remote.transact(TRANSACTION_ffmpegInit, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int ffmpegRun(String[] args) throws RemoteException {
                // On a normal reply this is overwritten by the result; if transact or
                // readException throws, the exception leaves the method instead.
                int ret = -1;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(args);
                    this.remote.transact(TRANSACTION_ffmpegRun, data, reply, 0x00);
                    reply.readException();
                    ret = reply.readInt();
                    // Parcel.readStringArray copies the elements the service wrote back into args
                    // in place, so changes the service makes to the array's elements reach the
                    // caller's array.
                    reply.readStringArray(args);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public boolean ffmpegIsRunning() throws RemoteException {
                boolean ret = false;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_ffmpegIsRunning, data, reply, 0x00);
                    reply.readException();
                    ret = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public void ffmpegExitTask() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_ffmpegExitTask, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ffmpegEnableProcessCallback(int times) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(times);
                    this.remote.transact(TRANSACTION_ffmpegEnableProcessCallback, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ffmpegDisableProcessCallback() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_ffmpegDisableProcessCallback, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public boolean startRecord(IRecorderParameters parameters) throws RemoteException {
                boolean ok = false;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A 1 or 0 marker goes before the parameters so the stub can tell null from a
                    // present object.
                    if (null != parameters) {
                        data.writeInt(1);
                        // writeToParcel must write the fields in the order the stub's
                        // createFromParcel reads them.
                        parameters.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_startRecord, data, reply, 0x00);
                    reply.readException();
                    ok = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ok;
            }

            @Override
            public void stopNativeRecord() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stopNativeRecord, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void closeRecord() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_closeRecord, data, reply, 0x00);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean feedRecordYuv(byte[] yuv, int size) throws RemoteException {
                boolean ok = false;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the whole array and then size, and the stub reads them back in the
                    // same order. Here size travels as given and is not checked against the array
                    // length.
                    data.writeByteArray(yuv);
                    data.writeInt(size);
                    this.remote.transact(TRANSACTION_feedRecordYuv, data, reply, 0x00);
                    reply.readException();
                    ok = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ok;
            }

        }
    }
}
