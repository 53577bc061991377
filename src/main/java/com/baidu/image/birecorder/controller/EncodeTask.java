/*
 * Operation that calls finishEncoding on the current session when it runs; doWork returns false
 * whatever that call does.
 */
package com.baidu.image.birecorder.controller;

import com.baidu.image.framework.operation.NormalOperation;

class EncodeTask extends NormalOperation {

    EncodeTask(CameraRecorder controller) {
        this.controller = controller;
    }

    final CameraRecorder controller;

    @Override
    public String getName() {
        return "encoder";
    }

    @Override
    protected boolean doWork() {
        RecordSessionManager.getInstance().getRecording().finishEncoding();
        return false;
    }

}
