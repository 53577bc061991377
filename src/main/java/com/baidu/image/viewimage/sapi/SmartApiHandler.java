/*
 * Delivers the outcome of one request to a SmartApiListener on the handler's thread. The message's
 * what code chooses between onSuccess with the result object and onServerFailure, with a toast for
 * network, connection or server errors unless the request is silent. The first message handled
 * sets isConsumed, so any later message to the same handler is dropped without reaching the
 * listener, and onRequestEnd runs once after the chosen callback.
 */
package com.baidu.image.viewimage.sapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONBase;

/**
 * 请求回调处理
 */
public class SmartApiHandler extends Handler {

    public static final int MSG_SUCCESS = 0x0;
    public static final int MSG_NETWORK_FAILURE = 0x1;
    public static final int MSG_SERVER_FAILURE = 0x2;
    public static final int MSG_NO_CONNECTION = 0x3;

    /**
     * 后台请求
     */
    private boolean isSilentRequest = false;
    /**
     * 是否已经处理了一次handleMessage
     */
    private boolean isConsumed = false;

    SmartApiListener listener;

    public SmartApiHandler(SmartApiListener l, boolean isSilent) {
        isSilentRequest = isSilent;
        listener = l;
    }

    /**
     * 服务端数据异常处理
     */
    private void handleServerFailure(JSONBase json) {
        if (!TextUtils.isEmpty(json.getDesc())) {
            ToastUtils.show(json.getDesc());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The flag is never cleared, so one handler instance serves a single request.
        if (!isConsumed) {
            isConsumed = true;
            switch (msg.what) {
                case MSG_SUCCESS:
                    listener.onSuccess(msg.obj);
                    break;
                case MSG_NETWORK_FAILURE:
                    if (!isSilentRequest) {
                        ToastUtils.show(R.string.data_error);
                    }
                    listener.onServerFailure(null);
                    break;
                case MSG_SERVER_FAILURE:
                    if (msg.obj == null) {
                        listener.onServerFailure(null);
                    } else {
                        if (!isSilentRequest && msg.obj != null) {
                            // The listener's boolean return decides whether the server's
                            // description is shown as a toast; returning false suppresses it, and
                            // an empty description shows nothing.
                            if (listener.onServerFailure((JSONBase) msg.obj)) {
                                handleServerFailure((JSONBase) msg.obj);
                            }
                        } else {
                            // Only silent requests get the call without the JSON, so each
                            // listener sees one onServerFailure call.
                            listener.onServerFailure(null);
                        }
                    }
                    break;
                case MSG_NO_CONNECTION:
                    if (!isSilentRequest) {
                        ToastUtils.show(R.string.no_connection_toast);
                    }
                    listener.onServerFailure(null);
                    break;
            }
            // Runs for every handled message, also for a what value that matches no case, after
            // the callback picked by the switch.
            listener.onRequestEnd();
            super.handleMessage(msg);
        }
    }

}
