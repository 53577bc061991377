package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.faceu.widget.FaceView;
import com.baidu.image.framework.utils.Logger;

/**
 * Hands the saved picture, or the error, to the UI handler as a ResultData with code 3.
 */
class TakePhotoCallback implements FaceView.LogCallback {
    final Handler handler;
    final FaceViewActivity activity;

    TakePhotoCallback(Handler handler, FaceViewActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onMessage(int code, String msg) {
        sendResult(false, code, msg, "");
        Logger.errorToFile("FaceViewActivity", "take pic err" + msg);
    }

    @Override
    public void log(String path, String thumb) {
        sendResult(true, 0, path, thumb);
    }

    private void sendResult(boolean success, int code, String message, String data) {
        FaceViewActivity.ResultData result = new FaceViewActivity.ResultData();
        result.success = success;
        result.code = code;
        result.message = message;
        result.data = data;
        Message msg = new Message();
        msg.what = 3;
        msg.obj = result;
        activity.uiHandler.sendMessage(msg);
    }
}
