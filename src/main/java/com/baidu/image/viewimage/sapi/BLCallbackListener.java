package com.baidu.image.viewimage.sapi;

import org.json.JSONObject;

/**
 * 业务逻辑对象（BL）执行完任务后的回调.
 */
public interface BLCallbackListener {

    /**
     * @param tag 任务名
     * @param resultCode 0 为成功
     * @param jsonResult 服务端返回的数据，失败时可能为 null
     */
    void onBLCallback(String tag, int resultCode, JSONObject jsonResult);
}
