/*
 * Bound service that hands every client the same binder, whose methods forward ffmpeg and recorder
 * requests directly to static VideoNativeAdapter methods. All clients therefore share one native
 * state. Progress values reported by the adapter are relayed back to a client-supplied
 * TaskCallback.
 */
package com.baidu.image.videoutils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.baidu.image.aidl.IRecorderParameters;
import com.baidu.image.aidl.TaskCallback;
import com.baidu.image.aidl.ITaskBinder;

/**
 * Service exposing the native ffmpeg and recorder functions through a binder.
 */
public class UploadService extends Service {

    /**
     * Created once per service instance and returned from every bind, so all connected clients
     * reach the same delegating methods.
     */
    private final RemoteBinder mBinder = new RemoteBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static nested class with no reference to the service. It keeps no state of its own, so each
     * call only passes its arguments to the adapter.
     */
    public static class RemoteBinder extends ITaskBinder.TaskBinderStub {
        @Override
        public void registerCallback(final TaskCallback callback) throws RemoteException {
            // Wraps the remote callback in a local IProcessCallback so adapter progress values
            // cross the binder to the client. A RemoteException from the client side is printed
            // and swallowed, so it never reaches the adapter code that reports progress.
            VideoNativeAdapter.setProcessCallback(new IProcessCallback() {
                @Override
                public void onProcess(int current) {
                    try {
                        callback.onProcess(current);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void ffmpegInit(boolean enableLog) throws RemoteException {
            VideoNativeAdapter.ffmpegInit(enableLog);
        }

        @Override
        public int ffmpegRun(String[] cmdLine) throws RemoteException {
            // The adapter's integer result is returned to the caller unchanged.
            return VideoNativeAdapter.ffmpegMainRun(cmdLine);
        }

        @Override
        public boolean ffmpegIsRunning() throws RemoteException {
            return VideoNativeAdapter.ffmpegIsRunning();
        }

        @Override
        public void ffmpegExitTask() throws RemoteException {
            VideoNativeAdapter.ffmpegExitTask();
        }

        @Override
        public void ffmpegEnableProcessCallback(int interval) throws RemoteException {
            VideoNativeAdapter.ffmpegEnableProcessCallback(interval);
        }

        @Override
        public void ffmpegDisableProcessCallback() throws RemoteException {
            VideoNativeAdapter.ffmpegDisableProcessCallback();
        }

        @Override
        public boolean startRecord(IRecorderParameters parameters) {
            // The AIDL parameter object is wrapped in a RecorderParameters before the adapter sees
            // it, and the adapter's boolean result is returned as is.
            return VideoNativeAdapter.startRecord(new RecorderParameters(parameters));
        }

        @Override
        public void stopNativeRecord() {
            VideoNativeAdapter.stopNativeRecord();
        }

        @Override
        public void closeRecord() {
            VideoNativeAdapter.closeRecord();
        }

        @Override
        public boolean feedRecordYuv(byte[] data, int index) {
            // The frame bytes and the index are passed through unchanged, and the adapter's result
            // is returned.
            return VideoNativeAdapter.feedRecordYuv(data, index);
        }
    }
}
