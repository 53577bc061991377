/*
 * Submits a like for the image whose id was given to setMid, sending it as the single mid
 * parameter. Only failures come back, as LOAD_ERROR messages, because a successful response is
 * ignored. setMid must be called before the request is created, since createRequest reads the
 * field at that moment.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.fragment.BaseFragment;
import com.baidu.net.HttpCallBack;
import com.baidu.net.NetRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 给一张图片点赞. 界面先改好赞数, 这里只把赞提交给服务端; 失败以 LOAD_ERROR 消息发给 handler.
 */
public class LikeController implements DataSource, DataStateHolder {
    /** 点赞接口 */
    static final String LIKE_URL = ImageUrlConfig.API_BASE_URL + "/praise";

    private final Handler handler;
    /**
     * The field can be changed, so one controller can serve several images. It is null until
     * setMid is called, in which case createRequest builds the mid pair with a null value.
     */
    private String mid;

    public LikeController(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setMid(String mid) {
        this.mid = mid;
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
        params.add(new BasicNameValuePair("mid", mid));
        return new NetRequest(LIKE_URL, params, callBack);
    }

    @Override
    public int getTaskType() {
        return 201;
    }

    @Override
    public void handleHttpResult(String result) {
    }

    @Override
    public void onContentLoaded() {
    }

    @Override
    public void onStop() {
    }
}
