/*
 * Presenter that turns each IntBox event into RecordListener calls on the owning CameraRecorder,
 * and ignores events while no listener is set.
 */
package com.baidu.image.birecorder.controller;

import com.baidu.image.birecorder.model.IntBox;

class PreviewEventHandler extends com.baidu.image.framework.presenter.BasePresenter<IntBox> {

    final CameraRecorder controller;

    PreviewEventHandler(CameraRecorder controller) {
        this.controller = controller;
    }

    @Override
    protected void onReceiveEvent(IntBox arg) {
        dispatchEvent(arg);
    }

    /**
     * 100 calls onComplete and then onProgress(100); -1 calls only onError; any other value goes
     * to onProgress.
     */
    protected void dispatchEvent(IntBox arg) {
        if (controller.listener == null) {
            return;
        }
        if (arg.value == 100) {
            controller.listener.onComplete();
        }
        if (arg.value == -1) {
            controller.listener.onError();
        } else {
            controller.listener.onProgress(arg.value);
        }

    }
}
