/*
 * Turns the face view's capture callbacks into a result message for the activity's UI handler. An
 * error is sent as a failed result carrying the code and message, and is also logged to file. A
 * taken picture is sent as a success carrying the file path and thumbnail. Both paths go through
 * one helper that builds the result and posts it with code 3.
 */
package com.baidu.image.activity;

import android.os.Message;

import com.baidu.faceu.widget.FaceView;
import com.baidu.image.framework.utils.Logger;

class FaceViewCameraListener implements FaceView.LogCallback {

    final FaceViewActivity.ControlHandler callback;
    final FaceViewActivity activity;

    FaceViewCameraListener(FaceViewActivity.ControlHandler callback, FaceViewActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onMessage(int code, String message) {
        sendResult(false, code, message, "");
        Logger.errorToFile("FaceViewActivity", "take pic err" + message);
    }

    @Override
    public void log(String path, String thumb) {
        sendResult(true, 0, path, thumb);
        Logger.debug("FaceViewActivity", "take pic suc with path " + path);
    }

    private void sendResult(boolean success, int code, String message,
            String thumb) {
        FaceViewActivity.ResultData fvresult = new FaceViewActivity.ResultData();
        fvresult.success = success;
        fvresult.code = code;
        // message takes the message argument and data takes thumb; on success that means the file
        // path and the thumbnail.
        fvresult.message = message;
        fvresult.data = thumb;

        Message msg = new Message();
        msg.what = 3;
        msg.obj = fvresult;
        // Pending messages with the same code are removed first, so only the newest capture result
        // waits in the queue.
        activity.uiHandler.removeMessages(3);
        activity.uiHandler.sendMessage(msg);
    }

}
