/*
 * Uploads the image at path for recognition and reports back through handler. createRequest reads
 * the file and Base64-encodes it into a request. The server's response string is forwarded as a
 * RESULT message. A read failure or request error becomes a LOAD_ERROR message carrying an
 * ErrorEvent. The controller is its own listener, so the request machinery calls back into this
 * same object.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.fragment.BaseFragment;
import com.baidu.net.HttpCallBack;
import com.baidu.net.NetRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一张图片提交给识图接口. 服务端以跳转地址给出结果页, 该地址以 RESULT 消息发给 handler;
 * 读图或请求失败以 LOAD_ERROR 消息发出.
 */
public class ImageRecogController implements DataSource, DataStateHolder {
    /** 识图上传接口 */
    static final String RECOGNIZE_URL = ImageUrlConfig.API_BASE_URL + "/stu/upload";

    private final Handler handler;
    private final String path;

    public ImageRecogController(Context context, Handler handler, String path) {
        this.handler = handler;
        this.path = path;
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
        // A null read means the file could not be loaded, so the error is posted and null is
        // returned in place of a request.
        byte[] data = FileDirUtils.readFileBytes(path);
        if (data == null) {
            onError(new IOException("cannot read " + path));
            return null;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // NO_WRAP keeps the Base64 text on one line with no line breaks, so the whole image
        // travels as a single parameter value.
        params.add(new BasicNameValuePair("image", Base64.encodeToString(data, Base64.NO_WRAP)));
        return new NetRequest(RECOGNIZE_URL, params, callBack);
    }

    @Override
    public int getTaskType() {
        return 201;
    }

    @Override
    public void handleHttpResult(String result) {
        // The raw response text is passed on unparsed, and the receiver of RESULT must read the
        // result page address out of it.
        handler.obtainMessage(BaseFragment.RESULT, result).sendToTarget();
    }

    @Override
    public void onContentLoaded() {
    }

    @Override
    public void onStop() {
    }
}
