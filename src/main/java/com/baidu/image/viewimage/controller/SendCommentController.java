/*
 * Posts a comment for the image and text given to setContent, then reads the JSON status of the
 * reply. Status 0 sends this controller to handler as a data-updated message. Any other value
 * becomes a LOAD_ERROR message whose WithMsgException carries the status as text. setContent must
 * come before the request is built, because createRequest reads both fields at that point.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.exception.WithMsgException;
import com.baidu.image.viewimage.fragment.BaseFragment;
import com.baidu.net.HttpCallBack;
import com.baidu.net.NetRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 给一张图片发评论. 发送成功时把自己作为 DATA_UPDATED 消息发给 handler; 服务端拒绝时以
 * WithMsgException 带回它的状态码 (1 到 5), 其他失败由请求回调报告.
 */
public class SendCommentController implements DataSource, DataStateHolder {
    /** 发评论接口 */
    static final String COMMENT_SEND_URL = ImageUrlConfig.API_BASE_URL + "/comment/add";

    private final Handler handler;
    private String picId;
    private String content;

    public SendCommentController(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setContent(String picId, String content) {
        this.picId = picId;
        this.content = content;
    }

    @Override
    public DataStateHolder getListener() {
        return this;
    }

    @Override
    public void onError(Exception e) {
        handler.obtainMessage(BaseFragment.LOAD_ERROR, new ErrorEvent(this, e)).sendToTarget();
    }

    @Override
    public long beginRefresh() {
        return System.currentTimeMillis();
    }

    @Override
    public NetRequest createRequest(HttpCallBack callBack) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("image_id", picId));
        params.add(new BasicNameValuePair("content", content));
        return new NetRequest(COMMENT_SEND_URL, params, callBack);
    }

    @Override
    public int getTaskType() {
        return 201;
    }

    @Override
    public void handleHttpResult(String result) {
        int status;
        try {
            // optInt gives -1 when status is missing or not a number, and the catch gives -1 when
            // the body is not a JSON object, so a malformed reply takes the same error path as a
            // refusal. For example, {"status":3} yields the exception message "3", and an empty
            // body yields "-1".
            status = new JSONObject(result).optInt("status", -1);
        } catch (Exception e) {
            status = -1;
        }
        if (status == 0) {
            // Success uses the message code defined in DefaultResultListener, not a BaseFragment
            // code, and the message object is this controller.
            handler.obtainMessage(DefaultResultListener.MSG_DATA_UPDATED, this).sendToTarget();
        } else {
            onError(new WithMsgException(String.valueOf(status)));
        }
    }

    @Override
    public void onContentLoaded() {
    }

    @Override
    public void onStop() {
    }
}
