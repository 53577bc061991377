/*
 * Static front end to the bound UploadService, used for ffmpeg tasks and native recording. Binding
 * stores the remote ITaskBinder in a static field when the connection callback fires, and every
 * other method forwards to that binder. Callers must bind first (bindService, or reBindService,
 * which waits for the connection). The recording and run methods are synchronized on the class, so
 * those calls never overlap, and they rethrow any failure as ServiceConnectException keeping only
 * the message. setProcessCallback and ffmpegExitTask only print their failures.
 */
package com.baidu.image.videoutils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.image.aidl.IRecorderParameters;
import com.baidu.image.aidl.TaskCallback;
import com.baidu.image.aidl.ITaskBinder;

public class VideoUploadHelper {
    /**
     * Volatile so the polling loop in reBindService sees the value written by the connection
     * callback on another thread.
     */
    static volatile ITaskBinder mService;

    private static ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw IBinder into the typed ITaskBinder proxy that all forwarding methods
            // call.
            mService = ITaskBinder.TaskBinderStub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes isServiceConnect report false until the next connection.
            mService = null;

        }
    };

    public static void bindService(Context context){
        context.bindService(new Intent(context, UploadService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    public static boolean reBindService(Context context){
        context.bindService(new Intent(context, UploadService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
        // Polls every 200 ms until onServiceConnected sets mService. The method returns only then,
        // so true is its only result; an interruption is printed and the wait goes on.
        while(mService == null){
            try{
                Thread.sleep(200);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
        return true;
    }

    public static void unbindService(Context context){
        context.unbindService(mServiceConnection);
    }

    public static boolean isServiceConnect(){
        return mService != null;
    }
    
    public static void setProcessCallback(final IProcessCallback callback, int svalue) {
        try {
            // The plain IProcessCallback is wrapped in a binder stub so the service can report
            // percentages back across the process boundary.
            TaskCallback.TaskCallbackStub processCallback = new TaskCallback.TaskCallbackStub() {

                @Override
                public void onProcess(int percent) {
                    callback.onProcess(percent);
                }
            };
            mService.registerCallback(processCallback);
            mService.ffmpegEnableProcessCallback(svalue);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void ffmpegExitTask(){
        try {
            mService.ffmpegExitTask();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static synchronized int ffmpegMainRun(String[] str) throws ServiceConnectException {
        try {
            return mService.ffmpegRun(str);
        }catch (Exception e){
            // Any failure, including a call made while no binder is set, becomes a
            // ServiceConnectException carrying only the original message.
            throw new ServiceConnectException(e.getMessage());
        }
    }

    public static synchronized boolean startRecord(IRecorderParameters parameters) throws ServiceConnectException {
        try {
            return mService.startRecord(parameters);
        }catch (Exception e){
            throw new ServiceConnectException(e.getMessage());
        }
    }

    public static synchronized void stopNativeRecord() throws ServiceConnectException {
        try {
            mService.stopNativeRecord();
        }catch (Exception e){
            throw new ServiceConnectException(e.getMessage());
        }
    }

    public static synchronized void closeRecord() throws ServiceConnectException {
        try {
            mService.closeRecord();
        }catch (Exception e){
            throw new ServiceConnectException(e.getMessage());
        }
    }

    public static synchronized boolean feedRecordYuv(byte[] data, int rotation) throws ServiceConnectException {
        try{
            return mService.feedRecordYuv(data, rotation);
        }catch (Exception e){
            throw new ServiceConnectException(e.getMessage());
        }
    }
}
